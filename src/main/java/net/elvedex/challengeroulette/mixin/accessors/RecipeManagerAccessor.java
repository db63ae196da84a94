/*
 * Gives read and replace access to RecipeManager's two recipe tables: recipes, keyed by recipe
 * type and then by id, and byName, keyed by id alone. Both tables index the same recipes, so
 * replacing only one of them makes lookups by type and lookups by name disagree.
 */
package net.elvedex.challengeroulette.mixin.accessors;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RecipeManager.class)
public interface RecipeManagerAccessor {

    @Accessor("recipes")
    Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> challengeroulette$getRecipes();

    @Accessor("recipes")
    void challengeroulette$setRecipes(Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> recipes);

    @Accessor("byName")
    Map<ResourceLocation, Recipe<?>> challengeroulette$getByName();

    @Accessor("byName")
    void challengeroulette$setByName(Map<ResourceLocation, Recipe<?>> byName);
}
