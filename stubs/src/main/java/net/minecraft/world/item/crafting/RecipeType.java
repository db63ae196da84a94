// Stand-in for Minecraft 1.20.1 (not the real game): the kind of a recipe (smelting, campfire cooking…).
package net.minecraft.world.item.crafting;

public final class RecipeType<T extends Recipe<?>> {
    /** SMELTING */
    public static final RecipeType<SmeltingRecipe> f_44108_ = new RecipeType<>("smelting");
    public static final RecipeType<BlastingRecipe> BLASTING = new RecipeType<>("blasting");
    public static final RecipeType<SmokingRecipe> SMOKING = new RecipeType<>("smoking");
    /** CAMPFIRE_COOKING */
    public static final RecipeType<CampfireCookingRecipe> f_44111_ = new RecipeType<>("campfire_cooking");

    private final String name;

    private RecipeType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
