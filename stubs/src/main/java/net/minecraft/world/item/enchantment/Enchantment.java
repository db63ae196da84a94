// Stand-in for Minecraft 1.20.1 (not the real game): a kind of enchantment, its items and its highest level.
package net.minecraft.world.item.enchantment;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class Enchantment {
    private static final String[] ROMAN = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

    private final EnchantmentCategory category;
    private final int maxLevel;

    protected Enchantment(EnchantmentCategory category, int maxLevel) {
        this.category = category;
        this.maxLevel = maxLevel;
    }

    /** canEnchant: whether the stack's item is of this enchantment's category. */
    public boolean m_6081_(ItemStack stack) {
        return category.canEnchant(stack.m_41720_());
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    /** "enchantment.minecraft.sharpness" for minecraft:sharpness. */
    public String getDescriptionId() {
        return ResourceLocation.descriptionId("enchantment", BuiltInRegistries.ENCHANTMENT.m_7981_(this));
    }

    /** "Sharpness III" in grey; the level is left out only for an enchantment whose one level is 1. */
    public MutableComponent getFullname(int level) {
        MutableComponent name = Component.m_237115_(getDescriptionId());
        if (level != 1 || maxLevel != 1) {
            name.m_130946_(" ").m_130946_(level >= 1 && level <= ROMAN.length ? ROMAN[level - 1] : String.valueOf(level));
        }
        return name.m_130940_(ChatFormatting.GRAY);
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ENCHANTMENT.m_7981_(this);
        return id == null ? "unregistered_enchantment" : id.toString();
    }
}
