// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla furnace, blast furnace, smoker and campfire recipes.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Vanilla ids, cooking times (smelting 200, blasting and smoking 100, campfire 600 ticks) and experience. */
public final class VanillaRecipes {
    /** A new list of all the recipes, ores first, then foods, blocks and the rest. */
    public static List<Recipe<?>> all() {
        // The game loads its cooking recipes from data pack JSON files rather than from code, and
        // it has many that this list leaves out, such as sponge drying and glazed terracotta.
        List<Recipe<?>> r = new ArrayList<>();
        ore(r, Items.IRON_INGOT, 0.7f, "iron_ingot", Items.RAW_IRON, Items.IRON_ORE, Items.DEEPSLATE_IRON_ORE);
        ore(r, Items.COPPER_INGOT, 0.7f, "copper_ingot", Items.RAW_COPPER, Items.COPPER_ORE, Items.DEEPSLATE_COPPER_ORE);
        ore(r, Items.GOLD_INGOT, 1.0f, "gold_ingot", Items.RAW_GOLD, Items.GOLD_ORE, Items.DEEPSLATE_GOLD_ORE,
                Items.NETHER_GOLD_ORE);
        ore(r, Items.COAL, 0.1f, "coal", Items.COAL_ORE, Items.DEEPSLATE_COAL_ORE);
        ore(r, Items.REDSTONE, 0.7f, "redstone", Items.REDSTONE_ORE, Items.DEEPSLATE_REDSTONE_ORE);
        ore(r, Items.LAPIS_LAZULI, 0.2f, "lapis_lazuli", Items.LAPIS_ORE, Items.DEEPSLATE_LAPIS_ORE);
        ore(r, Items.DIAMOND, 1.0f, "diamond", Items.DIAMOND_ORE, Items.DEEPSLATE_DIAMOND_ORE);
        ore(r, Items.f_42616_, 1.0f, "emerald", Items.EMERALD_ORE, Items.DEEPSLATE_EMERALD_ORE);
        ore(r, Items.QUARTZ, 0.2f, "quartz", Items.NETHER_QUARTZ_ORE);
        // The game names its ancient debris recipes netherite_scrap and
        // netherite_scrap_from_blasting, not the longer ids this helper builds, and its quartz
        // recipes are likewise named quartz and quartz_from_blasting.
        ore(r, Items.NETHERITE_SCRAP, 2.0f, "netherite_scrap", Items.ANCIENT_DEBRIS);
        food(r, Items.f_42580_, "cooked_beef", 0.35f, Items.f_42579_);
        food(r, Items.f_42486_, "cooked_porkchop", 0.35f, Items.f_42485_);
        food(r, Items.f_42582_, "cooked_chicken", 0.35f, Items.f_42581_);
        food(r, Items.f_42659_, "cooked_mutton", 0.35f, Items.f_42658_);
        food(r, Items.f_42698_, "cooked_rabbit", 0.35f, Items.f_42697_);
        food(r, Items.f_42530_, "cooked_cod", 0.35f, Items.f_42526_);
        food(r, Items.f_42531_, "cooked_salmon", 0.35f, Items.f_42527_);
        food(r, Items.BAKED_POTATO, "baked_potato", 0.35f, Items.POTATO);
        food(r, Items.f_42576_, "dried_kelp_from_smelting", 0.1f, Items.f_41910_);
        smelting(r, "glass", Items.f_41904_, 0.1f, CookingBookCategory.BLOCKS, Items.SAND, Items.RED_SAND);
        smelting(r, "stone", Items.STONE, 0.1f, CookingBookCategory.BLOCKS, Items.COBBLESTONE);
        smelting(r, "smooth_stone", Items.SMOOTH_STONE, 0.1f, CookingBookCategory.BLOCKS, Items.STONE);
        smelting(r, "cracked_stone_bricks", Items.CRACKED_STONE_BRICKS, 0.1f, CookingBookCategory.BLOCKS, Items.STONE_BRICKS);
        smelting(r, "deepslate", Items.DEEPSLATE, 0.1f, CookingBookCategory.BLOCKS, Items.COBBLED_DEEPSLATE);
        smelting(r, "terracotta", Items.TERRACOTTA, 0.35f, CookingBookCategory.BLOCKS, Items.CLAY);
        // This is a fixed list of eight logs, whereas the game's charcoal recipe takes the
        // logs_that_burn item tag, which also holds woods and stripped logs.
        smelting(r, "charcoal", Items.CHARCOAL, 0.15f, CookingBookCategory.MISC,
                Items.f_41837_, Items.SPRUCE_LOG, Items.BIRCH_LOG, Items.JUNGLE_LOG,
                Items.ACACIA_LOG, Items.DARK_OAK_LOG, Items.MANGROVE_LOG, Items.CHERRY_LOG);
        smelting(r, "brick", Items.f_42460_, 0.3f, CookingBookCategory.MISC, Items.f_42461_);
        smelting(r, "nether_brick", Items.NETHER_BRICK, 0.1f, CookingBookCategory.MISC, Items.NETHERRACK);
        smelting(r, "green_dye", Items.GREEN_DYE, 1.0f, CookingBookCategory.MISC, Items.f_41982_);
        smelting(r, "popped_chorus_fruit", Items.POPPED_CHORUS_FRUIT, 0.1f, CookingBookCategory.MISC, Items.CHORUS_FRUIT);
        return r;
    }

    /** Smelting and blasting of each input: "iron_ingot_from_smelting_raw_iron", "..._from_blasting_...". */
    private static void ore(List<Recipe<?>> r, Item result, float xp, String group, Item... inputs) {
        for (Item input : inputs) {
            String name = path(result) + "_from_%s_" + path(input);
            r.add(new SmeltingRecipe(id(name.formatted("smelting")), group, CookingBookCategory.MISC, Ingredient.of(input),
                    new ItemStack(result), xp, 200));
            r.add(new BlastingRecipe(id(name.formatted("blasting")), group, CookingBookCategory.MISC, Ingredient.of(input),
                    new ItemStack(result), xp, 100));
        }
    }

    /** Smelting under smeltingId; smoking and campfire cooking as "<result>_from_smoking", "..._from_campfire_cooking". */
    private static void food(List<Recipe<?>> r, Item result, String smeltingId, float xp, Item input) {
        Ingredient ingredient = Ingredient.of(input);
        r.add(new SmeltingRecipe(id(smeltingId), "", CookingBookCategory.FOOD, ingredient, new ItemStack(result), xp, 200));
        r.add(new SmokingRecipe(id(path(result) + "_from_smoking"), "", CookingBookCategory.FOOD, ingredient,
                new ItemStack(result), xp, 100));
        r.add(new CampfireCookingRecipe(id(path(result) + "_from_campfire_cooking"), "", CookingBookCategory.FOOD, ingredient,
                new ItemStack(result), xp, 600));
    }

    private static void smelting(List<Recipe<?>> r, String id, Item result, float xp, CookingBookCategory category, Item... inputs) {
        r.add(new SmeltingRecipe(id(id), "", category, Ingredient.of(inputs), new ItemStack(result), xp, 200));
    }

    private static String path(Item item) {
        return BuiltInRegistries.f_257033_.m_7981_(item).m_135815_();
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("minecraft", path);
    }

    private VanillaRecipes() {
    }
}
