// Stand-in for Minecraft 1.20.1 (not the real game): an item type with its stack size, durability and food.
package net.minecraft.world.item;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;
    @Nullable
    private final FoodProperties food;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.food = properties.food;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    /** "item.minecraft.diamond" for minecraft:diamond. */
    public String m_5524_() {
        return ResourceLocation.descriptionId("item", BuiltInRegistries.f_257033_.m_7981_(this));
    }

    public Component m_41466_() {
        return Component.m_237115_(m_5524_());
    }

    public Holder.Reference<Item> m_204114_() {
        Holder.Reference<Item> holder = BuiltInRegistries.f_257033_.holder(this);
        // In Minecraft every item gets its registry holder when constructed, so this lookup cannot
        // fail there; here an item not yet registered throws.
        if (holder == null) throw new IllegalStateException("Item not registered: " + this);
        return holder;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    @Nullable
    public FoodProperties getFoodProperties() {
        return food;
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
        return id == null ? "unregistered_item" : id.m_135815_();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        FoodProperties food;

        public Properties stacksTo(int size) {
            this.maxStackSize = size;
            return this;
        }

        /** A damageable item stacks to 1. */
        public Properties durability(int damage) {
            this.maxDamage = damage;
            this.maxStackSize = 1;
            return this;
        }

        public Properties food(FoodProperties food) {
            this.food = food;
            return this;
        }
    }
}
