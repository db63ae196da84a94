package net.elvedex.challengeroulette.handler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.elvedex.challengeroulette.ChallengeData;
import net.elvedex.challengeroulette.ChallengeSavedData;
import net.elvedex.challengeroulette.mixin.accessors.RecipeManagerAccessor;

/**
 * Bridge that lets the vanilla Campfire smelt items while the "manual_smelting"
 * challengeroulette modifier is active.
 *
 * Approach: inject a custom {@link CampfireCookingRecipe} into the live recipe maps of the
 * {@link RecipeManager} on server ticks, re-injecting when the manager changes or no longer
 * contains the recipe. At match-time the bridge consults the current ChallengeData and only
 * matches when our modifier is present and a smelting recipe exists for the input.
 *
 * At assemble-time the bridge looks up the real SmeltingRecipe for the input and returns
 * its result, so the campfire output is what a furnace would produce.
 */
public class CampfireSmeltingBridge {

    public static final ResourceLocation RECIPE_ID =
            new ResourceLocation("challengeroulette", "manual_smelting_campfire");
    /**
     * volatile because these are written on server ticks and read later from inside the recipe.
     */
    private static volatile RecipeManager lastCheckedManager = null;
    private static volatile MinecraftServer lastServer = null;

    private CampfireSmeltingBridge() {}

    /**
     * Called every server tick. Re-injects the bridge recipe whenever the active
     * RecipeManager instance differs from the one we last saw or no longer holds the recipe.
     */
    public static void onServerTick(ServerLevel level) {
        MinecraftServer server = level.m_7654_();
        RecipeManager rm = server.m_129894_();
        // Stored on every tick so the recipe's resolveLevel can reach the overworld.
        lastServer = server;
        if (rm == null) return;
        // Injection is skipped only when the same manager still holds the recipe. A new manager
        // instance, or maps replaced without the bridge, triggers a fresh injection.
        if (lastCheckedManager == rm && managerHasRecipe(rm)) return;
        inject(rm);
        lastCheckedManager = rm;
    }

    private static boolean managerHasRecipe(RecipeManager rm) {
        try {
            // Any failure to read the map counts as absent, so inject runs again.
            return ((RecipeManagerAccessor) rm).challengeroulette$getByName().containsKey(RECIPE_ID);
        } catch (Exception e) {
            return false;
        }
    }

    private static void inject(RecipeManager rm) {
        try {
            BridgeCampfireRecipe bridge = new BridgeCampfireRecipe();
            RecipeManagerAccessor accessor = (RecipeManagerAccessor) rm;

            // RECIPES: Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>>
            Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> outer =
                    new HashMap<>(accessor.challengeroulette$getRecipes());
            Map<ResourceLocation, Recipe<?>> campfire =
                    new HashMap<>(outer.getOrDefault(RecipeType.f_44111_, Collections.emptyMap()));
            // put overwrites the earlier bridge under the same id, so repeated injection never
            // leaves duplicates.
            campfire.put(RECIPE_ID, bridge);
            outer.put(RecipeType.f_44111_, campfire);
            accessor.challengeroulette$setRecipes(outer);

            // BY_NAME: Map<ResourceLocation, Recipe<?>> (flat)
            Map<ResourceLocation, Recipe<?>> names =
                    new HashMap<>(accessor.challengeroulette$getByName());
            names.put(RECIPE_ID, bridge);
            // Both maps need the entry. The type map serves recipe lookup; the by-name map is what
            // managerHasRecipe checks.
            accessor.challengeroulette$setByName(names);
        } catch (Exception e) {
            // A failure is only printed. managerHasRecipe stays false, so the next tick tries
            // again.
            e.printStackTrace();
        }
    }

    private static boolean isSmeltingActive(Level level) {
        try {
            ChallengeData data = ChallengeSavedData.get(level).getData();
            // No challenge, an empty one, or a completed one means no campfire smelting.
            if (data == null || data.isEmpty() || data.completed()) return false;
            return data.hasModifier("manual_smelting");
        } catch (Exception e) {
            return false;
        }
    }

    private static SmeltingRecipe findSmelting(Level level, ItemStack input) {
        // A null level, null input or empty input yields null, which means no match.
        if (level == null || input == null || input.m_41619_()) return null;
        try {
            Optional<SmeltingRecipe> optional = level.m_7465_()
                    .m_44015_(RecipeType.f_44108_, new SimpleContainer(input), level);
            return optional.orElse(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The recipe object itself. Matches only when the modifier is active and the input
     * has a smelting recipe.
     */
    private static class BridgeCampfireRecipe extends CampfireCookingRecipe {

        /**
         * The empty ingredient and empty result are never used to decide anything, because
         * matching and output are overridden below. 600 ticks is 30 seconds at 20 ticks per
         * second.
         */
        BridgeCampfireRecipe() {
            // group=manual_smelting, category=MISC, ingredient=EMPTY
            super(RECIPE_ID,
                    "manual_smelting",
                    CookingBookCategory.MISC,
                    Ingredient.f_43901_,
                    ItemStack.f_41583_,
                    0.0f,
                    600 /* campfire cooking time, ticks */);
        }

        @Override
        public boolean m_5818_(Container container, Level level) {
            // Only slot 0 is checked as input.
            if (!isSmeltingActive(level)) return false;
            ItemStack input = container.m_8020_(0);
            if (input.m_41619_()) return false;
            return findSmelting(level, input) != null;
        }

        @Override
        public ItemStack m_5874_(Container container, net.minecraft.core.RegistryAccess registryAccess) {
            ItemStack input = container.m_8020_(0);
            Level level = resolveLevel();
            // Without a level or a smelting recipe, a copy of the input is returned, so the item
            // comes out unchanged rather than lost.
            if (level == null) return input.m_41619_() ? ItemStack.f_41583_ : input.m_41777_();
            SmeltingRecipe smelting = findSmelting(level, input);
            if (smelting == null) return input.m_41619_() ? ItemStack.f_41583_ : input.m_41777_();
            ItemStack result = smelting.m_8043_(registryAccess);
            return result == null || result.m_41619_() ? (input.m_41619_() ? ItemStack.f_41583_ : input.m_41777_()) : result.m_41777_();
        }

        @Override
        public ItemStack m_8043_(net.minecraft.core.RegistryAccess registryAccess) {
            // The fixed result is empty because the real output depends on the input and is known
            // only in assemble.
            return ItemStack.f_41583_;
        }

        @Override
        public float m_43750_() {
            // The bridge recipe grants no experience.
            return 0f;
        }

        private Level resolveLevel() {
            MinecraftServer server = lastServer;
            if (server == null) return null;
            // Smelting lookups always use the overworld, whatever dimension the campfire is in.
            return server.m_129783_();
        }
    }
}
