// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla block tags the mod checks, bound to their vanilla members.
package net.minecraft.tags;

import java.util.Arrays;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** Members are the tag's vanilla members among the blocks this stand-in registers. */
public final class BlockTags {
    /** ANVIL */
    public static final TagKey<Block> f_13033_ = bind("anvil",
            "anvil", "chipped_anvil", "damaged_anvil");
    /** BEDS */
    public static final TagKey<Block> f_13038_ = bind("beds",
            "white_bed", "orange_bed", "magenta_bed", "light_blue_bed", "yellow_bed", "lime_bed", "pink_bed", "gray_bed",
            "light_gray_bed", "cyan_bed", "purple_bed", "blue_bed", "brown_bed", "green_bed", "red_bed", "black_bed");
    /** GOLD_ORES */
    public static final TagKey<Block> f_13043_ = bind("gold_ores",
            "gold_ore", "deepslate_gold_ore", "nether_gold_ore");
    /** IRON_ORES */
    public static final TagKey<Block> f_144258_ = bind("iron_ores",
            "iron_ore", "deepslate_iron_ore");
    /** DIAMOND_ORES */
    public static final TagKey<Block> f_144259_ = bind("diamond_ores",
            "diamond_ore", "deepslate_diamond_ore");
    /** REDSTONE_ORES */
    public static final TagKey<Block> f_144260_ = bind("redstone_ores",
            "redstone_ore", "deepslate_redstone_ore");
    /** LAPIS_ORES */
    public static final TagKey<Block> f_144261_ = bind("lapis_ores",
            "lapis_ore", "deepslate_lapis_ore");
    /** COAL_ORES */
    public static final TagKey<Block> f_144262_ = bind("coal_ores",
            "coal_ore", "deepslate_coal_ore");
    /** EMERALD_ORES */
    public static final TagKey<Block> f_144263_ = bind("emerald_ores",
            "emerald_ore", "deepslate_emerald_ore");
    /** COPPER_ORES */
    public static final TagKey<Block> f_144264_ = bind("copper_ores",
            "copper_ore", "deepslate_copper_ore");

    /**
     * Fixes the members when the class loads; in the game a tag key carries no members, which are
     * bound from data-pack tag files on load and reload.
     */
    private static TagKey<Block> bind(String path, String... members) {
        return TagKey.m_203882_(Registries.BLOCK, new ResourceLocation("minecraft", path))
                .bind(Arrays.stream(members).map(m -> new ResourceLocation("minecraft", m)).toList());
    }

    private BlockTags() {
    }
}
