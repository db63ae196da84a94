// Stand-in for Minecraft 1.20.1 (not the real game): a block type with its hardness and plain physical traits.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block implements ItemLike {
    private final Properties properties;
    private BlockState defaultState;

    public Block(Properties properties) {
        this.properties = properties;
        this.defaultState = new BlockState(this, defaultValues());
    }

    /** The block's state properties with their default values; none for a plain block. */
    protected Map<Property<?>, Comparable<?>> defaultValues() {
        return new LinkedHashMap<>();
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    public MutableComponent m_49954_() {
        return Component.m_237115_(getDescriptionId());
    }

    public String getDescriptionId() {
        return ResourceLocation.descriptionId("block", BuiltInRegistries.BLOCK.m_7981_(this));
    }

    @Override
    public Item m_5456_() {
        return BlockItem.byBlock(this);
    }

    public boolean isAir() {
        return properties.air;
    }

    public boolean isLiquid() {
        return properties.liquid;
    }

    /** Whether an entity stands on or is stopped by this block. */
    public boolean blocksMotion() {
        return !properties.air && !properties.liquid && !properties.noCollision;
    }

    public boolean isLeaves() {
        return properties.leaves;
    }

    public float getDestroyTime() {
        return properties.destroyTime;
    }

    /** Light the block gives off (0-15). */
    public int getLightEmission() {
        return properties.lightEmission;
    }

    /** The block entity this block holds at pos, if any. */
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return null;
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.BLOCK.m_7981_(this);
        return "Block{" + (id == null ? "unregistered" : id) + "}";
    }

    public static class Properties {
        float destroyTime;
        boolean air;
        boolean liquid;
        boolean noCollision;
        boolean leaves;
        int lightEmission;

        public static Properties of() {
            return new Properties();
        }

        public Properties strength(float destroyTime) {
            // Only the destroy time is set here, unlike Minecraft, where strength with one value
            // sets both destroy time and explosion resistance.
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties air() {
            this.air = true;
            this.noCollision = true;
            return this;
        }

        public Properties liquid() {
            this.liquid = true;
            this.noCollision = true;
            return this;
        }

        public Properties noCollission() {
            this.noCollision = true;
            return this;
        }

        public Properties leaves() {
            this.leaves = true;
            return this;
        }

        public Properties lightLevel(int light) {
            this.lightEmission = light;
            return this;
        }
    }
}
