// Stand-in for Minecraft 1.20.1 (not the real game): a Smoking recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Lacks the game's getSerializer and getToastSymbol overrides.
 */
public class SmokingRecipe extends AbstractCookingRecipe {
    public SmokingRecipe(ResourceLocation id, String group, CookingBookCategory category, Ingredient ingredient,
                      ItemStack result, float experience, int cookingTime) {
        super(RecipeType.SMOKING, id, group, category, ingredient, result, experience, cookingTime);
    }
}
