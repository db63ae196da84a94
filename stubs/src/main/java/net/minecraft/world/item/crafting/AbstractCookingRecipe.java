// Stand-in for Minecraft 1.20.1 (not the real game): one input cooked into one result over time.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Lacks the game's getIngredients and getToastSymbol.
 */
public abstract class AbstractCookingRecipe implements Recipe<Container> {
    private final RecipeType<?> type;
    private final ResourceLocation id;
    private final String group;
    private final CookingBookCategory category;
    private final Ingredient ingredient;
    private final ItemStack result;
    private final float experience;
    private final int cookingTime;

    public AbstractCookingRecipe(RecipeType<?> type, ResourceLocation id, String group, CookingBookCategory category,
                                 Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        this.type = type;
        this.id = id;
        this.group = group;
        this.category = category;
        this.ingredient = ingredient;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    /** The input in slot 0 is accepted by the ingredient. */
    @Override
    public boolean m_5818_(Container container, Level level) {
        // An empty slot never matches here, since the stub's Ingredient rejects empty stacks,
        // whereas in the game an empty ingredient matches an empty stack.
        return ingredient.test(container.m_8020_(0));
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess registryAccess) {
        return result.m_41777_();
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return result;
    }

    public float m_43750_() {
        return experience;
    }

    public int getCookingTime() {
        return cookingTime;
    }

    public String getGroup() {
        return group;
    }

    public CookingBookCategory category() {
        return category;
    }

    @Override
    public ResourceLocation getId() {
        return id;
    }

    @Override
    public RecipeType<?> getType() {
        return type;
    }
}
