// Stand-in for Minecraft 1.20.1 (not the real game): which items an enchantment may go on.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/** Armour pieces are known by their id's ending, weapons and tools by the vanilla item tags. */
public enum EnchantmentCategory {
    /**
     * The game's enum also has WEARABLE and VANISHABLE, which this stub lacks.
     */
    ARMOR {
        @Override
        public boolean canEnchant(Item item) {
            return ARMOR_HEAD.canEnchant(item) || ARMOR_CHEST.canEnchant(item) || ARMOR_LEGS.canEnchant(item) || ARMOR_FEET.canEnchant(item);
        }
    },
    ARMOR_FEET {
        @Override
        public boolean canEnchant(Item item) {
            return path(item).endsWith("_boots");
        }
    },
    ARMOR_LEGS {
        @Override
        public boolean canEnchant(Item item) {
            return path(item).endsWith("_leggings");
        }
    },
    ARMOR_CHEST {
        @Override
        public boolean canEnchant(Item item) {
            return path(item).endsWith("_chestplate");
        }
    },
    ARMOR_HEAD {
        @Override
        public boolean canEnchant(Item item) {
            return path(item).endsWith("_helmet");
        }
    },
    WEAPON {
        @Override
        public boolean canEnchant(Item item) {
            return in(item, ItemTags.f_271388_);
        }
    },
    DIGGER {
        @Override
        public boolean canEnchant(Item item) {
            return in(item, ItemTags.f_271360_) || in(item, ItemTags.f_271207_) || in(item, ItemTags.f_271138_) || in(item, ItemTags.f_271298_);
        }
    },
    FISHING_ROD {
        @Override
        public boolean canEnchant(Item item) {
            return path(item).equals("fishing_rod");
        }
    },
    TRIDENT {
        @Override
        public boolean canEnchant(Item item) {
            return path(item).equals("trident");
        }
    },
    BREAKABLE {
        @Override
        public boolean canEnchant(Item item) {
            return item.getMaxDamage() > 0;
        }
    },
    BOW {
        @Override
        public boolean canEnchant(Item item) {
            return path(item).equals("bow");
        }
    },
    CROSSBOW {
        @Override
        public boolean canEnchant(Item item) {
            return path(item).equals("crossbow");
        }
    };

    public abstract boolean canEnchant(Item item);

    /**
     * An unregistered item fits no category here except BREAKABLE, because both helpers need a
     * registry id, whereas the game tests the item's class.
     */
    private static String path(Item item) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
        return id == null ? "" : id.m_135815_();
    }

    private static boolean in(Item item, TagKey<Item> tag) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
        return id != null && tag.contains(id);
    }
}
