// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla item tags the mod checks, bound to their vanilla members.
package net.minecraft.tags;

import java.util.Arrays;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** Members are the tag's vanilla members among the items this stand-in registers. */
public final class ItemTags {
    /** LEAVES */
    public static final TagKey<Item> f_13143_ = bind("leaves",
            "oak_leaves", "spruce_leaves", "birch_leaves", "dark_oak_leaves");
    /** FLOWERS */
    public static final TagKey<Item> f_13149_ = bind("flowers",
            "dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "red_tulip", "oxeye_daisy", "cornflower",
            "lily_of_the_valley", "wither_rose", "sunflower");
    /** WOOL */
    public static final TagKey<Item> f_13167_ = bind("wool",
            "white_wool", "orange_wool", "magenta_wool", "light_blue_wool", "yellow_wool", "lime_wool", "pink_wool",
            "gray_wool", "light_gray_wool", "cyan_wool", "purple_wool", "blue_wool", "brown_wool", "green_wool", "red_wool",
            "black_wool");
    /** PLANKS */
    public static final TagKey<Item> f_13168_ = bind("planks",
            "oak_planks", "spruce_planks", "birch_planks", "jungle_planks", "acacia_planks", "dark_oak_planks",
            "mangrove_planks", "cherry_planks");
    /** SAPLINGS */
    public static final TagKey<Item> f_13180_ = bind("saplings",
            "oak_sapling", "spruce_sapling", "birch_sapling");
    /** LOGS */
    public static final TagKey<Item> f_13182_ = bind("logs",
            "oak_log", "spruce_log", "birch_log", "jungle_log", "acacia_log", "dark_oak_log", "mangrove_log", "cherry_log");
    /** SHOVELS */
    public static final TagKey<Item> f_271138_ = bind("shovels",
            "wooden_shovel", "stone_shovel", "golden_shovel", "iron_shovel", "diamond_shovel", "netherite_shovel");
    /** AXES */
    public static final TagKey<Item> f_271207_ = bind("axes",
            "wooden_axe", "stone_axe", "golden_axe", "iron_axe", "diamond_axe", "netherite_axe");
    /** HOES */
    public static final TagKey<Item> f_271298_ = bind("hoes",
            "wooden_hoe", "stone_hoe", "golden_hoe", "iron_hoe", "diamond_hoe", "netherite_hoe");
    /** PICKAXES */
    public static final TagKey<Item> f_271360_ = bind("pickaxes",
            "wooden_pickaxe", "stone_pickaxe", "golden_pickaxe", "iron_pickaxe", "diamond_pickaxe", "netherite_pickaxe");
    /** SWORDS */
    public static final TagKey<Item> f_271388_ = bind("swords",
            "wooden_sword", "stone_sword", "golden_sword", "iron_sword", "diamond_sword", "netherite_sword");

    /**
     * Members are fixed at class load, whereas the game binds item tags from data-pack files, so
     * there they follow the loaded packs and can change on reload.
     */
    private static TagKey<Item> bind(String path, String... members) {
        return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("minecraft", path))
                .bind(Arrays.stream(members).map(m -> new ResourceLocation("minecraft", m)).toList());
    }

    private ItemTags() {
    }
}
