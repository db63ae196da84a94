/*
 * Maps an ItemStack to one of five rarity tiers by matching its id path against fixed name sets,
 * then against name prefixes and exact names. Each tier carries an ARGB colour and a one-character
 * formatting code. forItem tests tiers from highest to lowest, so an id that matches several rules
 * gets the highest.
 */
package net.elvedex.challengeroulette.client;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Rarity tiers for drum items, used for color-coding.
 */
public enum Rarity {
    COMMON    (0, 0xFFFFFFFF),
    UNCOMMON  (1, 0xFF55FF55),
    RARE      (2, 0xFF5555FF),
    EPIC      (3, 0xFFAA00FF),
    LEGENDARY (4, 0xFFFFAA00);

    /**
     * tier equals the constant's ordinal, from 0 for COMMON to 4 for LEGENDARY.
     */
    public final int tier;
    public final int color;

    Rarity(int tier, int color) {
        this.tier = tier;
        this.color = color;
    }

    /** フォーマット文字列用のカラーコードを返す (§印なしの1文字) */
    public char colorCode() {
        // The switch covers every constant, so it needs no default branch.
        return switch (this) {
            case COMMON    -> 'f'; // White
            case UNCOMMON  -> 'a'; // Green
            case RARE      -> 'b'; // Aqua
            case EPIC      -> 'd'; // Pink/Magenta
            case LEGENDARY -> '6'; // Gold
        };
    }

    private static final Set<String> LEGENDARY_ITEMS = Set.of(
            "enchanted_golden_apple", "beacon", "dragon_egg",
            "elytra", "nether_star"
    );

    private static final Set<String> EPIC_ITEMS = Set.of(
            "totem_of_undying", "trident", "heart_of_the_sea",
            "shulker_shell", "end_crystal", "dragon_head",
            "conduit", "mace", "heavy_core"
    );

    private static final Set<String> RARE_ITEMS = Set.of(
            "golden_apple", "experience_bottle", "saddle", "name_tag",
            "music_disc_13", "music_disc_cat", "music_disc_blocks",
            "music_disc_chirp", "music_disc_far", "music_disc_mall",
            "music_disc_mellohi", "music_disc_stal", "music_disc_strad",
            "music_disc_ward", "music_disc_11", "music_disc_wait",
            "music_disc_otherside"
    );

    /** Epic music discs (ranked above default rare discs) */
    private static final Set<String> EPIC_MUSIC = Set.of(
            "music_disc_5", "music_disc_pigstep", "music_disc_relic",
            "music_disc_precipice", "music_disc_creator", "music_disc_creator_music_box"
    );

    /**
     * Determines rarity for an item stack based on ID patterns.
     * Explicit item lists are checked first, then name-prefix fallbacks.
     */
    public static Rarity forItem(ItemStack stack) {
        // When stack.m_41619_() is true, or the registry lookup below yields null, the result is
        // COMMON.
        if (stack.m_41619_()) return COMMON;

        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        if (id == null) return COMMON;
        // Every check below is a case-sensitive comparison on this string alone.
        String path = id.m_135815_();

        // Check explicit lists first
        if (LEGENDARY_ITEMS.contains(path)) return LEGENDARY;
        // Legendary is tested first, so "enchanted_golden_apple" is LEGENDARY before the
        // "enchanted_" prefix could make it RARE.
        if (EPIC_ITEMS.contains(path)) return EPIC;
        // Both sets map to EPIC, so these discs outrank the discs in RARE_ITEMS.
        if (EPIC_MUSIC.contains(path)) return EPIC;
        // The explicit lists run before the prefixes, so "golden_apple" is RARE instead of
        // UNCOMMON through the "golden_" prefix.
        if (RARE_ITEMS.contains(path)) return RARE;

        // Equipment material tiers (fallback)
        if (path.startsWith("diamond_") || path.startsWith("netherite_") || path.startsWith("enchanted_")) return RARE;
        // Example: "diamond_sword" stops at the prefix check above as RARE, "iron_pickaxe" and
        // "cooked_beef" are UNCOMMON here, and "stone" falls through to COMMON.
        if (path.startsWith("iron_") || path.startsWith("golden_") || path.startsWith("chainmail_")
                || path.startsWith("cooked_") || path.startsWith("bread") || path.equals("golden_carrot")
                || path.startsWith("bucket") || path.equals("shears") || path.equals("flint_and_steel")
                || path.equals("fishing_rod") || path.equals("bow") || path.equals("crossbow")
                || path.equals("compass") || path.equals("clock") || path.equals("spyglass")
                || path.equals("lead") || path.equals("name_tag") || path.equals("saddle")
                || path.equals("wind_charge") || path.equals("breeze_rod")) {
            return UNCOMMON;
        }

        return COMMON;
    }
}
