// Stand-in for Minecraft 1.20.1 (not the real game): vanilla enchantments with their 1.20.1 categories and max levels.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only some of the vanilla enchantments; the game also registers others, such as
 * depth_strider, sweeping, punch, flame, lure, riptide and the curses.
 */
public final class Enchantments {
    /** protection */
    public static final Enchantment ALL_DAMAGE_PROTECTION = register("protection", EnchantmentCategory.ARMOR, 4);
    public static final Enchantment FIRE_PROTECTION = register("fire_protection", EnchantmentCategory.ARMOR, 4);
    /** feather_falling */
    public static final Enchantment FALL_PROTECTION = register("feather_falling", EnchantmentCategory.ARMOR_FEET, 4);
    public static final Enchantment BLAST_PROTECTION = register("blast_protection", EnchantmentCategory.ARMOR, 4);
    public static final Enchantment RESPIRATION = register("respiration", EnchantmentCategory.ARMOR_HEAD, 3);
    public static final Enchantment AQUA_AFFINITY = register("aqua_affinity", EnchantmentCategory.ARMOR_HEAD, 1);
    /**
     * Here thorns goes only on chestplates, whereas the game also allows it on any other armour
     * piece.
     */
    public static final Enchantment THORNS = register("thorns", EnchantmentCategory.ARMOR_CHEST, 3);
    /**
     * Sharpness, smite and bane of arthropods get only the category check here, whereas the game
     * also lets them go on axes.
     */
    public static final Enchantment SHARPNESS = register("sharpness", EnchantmentCategory.WEAPON, 5);
    public static final Enchantment SMITE = register("smite", EnchantmentCategory.WEAPON, 5);
    public static final Enchantment BANE_OF_ARTHROPODS = register("bane_of_arthropods", EnchantmentCategory.WEAPON, 5);
    public static final Enchantment KNOCKBACK = register("knockback", EnchantmentCategory.WEAPON, 2);
    public static final Enchantment FIRE_ASPECT = register("fire_aspect", EnchantmentCategory.WEAPON, 2);
    /** looting */
    public static final Enchantment MOB_LOOTING = register("looting", EnchantmentCategory.WEAPON, 3);
    /** efficiency */
    public static final Enchantment BLOCK_EFFICIENCY = register("efficiency", EnchantmentCategory.DIGGER, 5);
    public static final Enchantment SILK_TOUCH = register("silk_touch", EnchantmentCategory.DIGGER, 1);
    public static final Enchantment UNBREAKING = register("unbreaking", EnchantmentCategory.BREAKABLE, 3);
    /** fortune */
    public static final Enchantment BLOCK_FORTUNE = register("fortune", EnchantmentCategory.DIGGER, 3);
    /** power */
    public static final Enchantment POWER_ARROWS = register("power", EnchantmentCategory.BOW, 5);
    /** infinity */
    public static final Enchantment INFINITY_ARROWS = register("infinity", EnchantmentCategory.BOW, 1);
    /** luck_of_the_sea */
    public static final Enchantment FISHING_LUCK = register("luck_of_the_sea", EnchantmentCategory.FISHING_ROD, 3);
    public static final Enchantment LOYALTY = register("loyalty", EnchantmentCategory.TRIDENT, 3);
    public static final Enchantment MULTISHOT = register("multishot", EnchantmentCategory.CROSSBOW, 1);
    public static final Enchantment MENDING = register("mending", EnchantmentCategory.BREAKABLE, 1);

    private static Enchantment register(String path, EnchantmentCategory category, int maxLevel) {
        return BuiltInRegistries.ENCHANTMENT.register(new ResourceLocation("minecraft", path), new Enchantment(category, maxLevel));
    }

    private Enchantments() {
    }
}
