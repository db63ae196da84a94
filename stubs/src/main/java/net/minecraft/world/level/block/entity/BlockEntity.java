// Stand-in for Minecraft 1.20.1 (not the real game): extra state held by a block at a position.
package net.minecraft.world.level.block.entity;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    protected final BlockPos worldPosition;
    @Nullable
    protected Level level;
    private boolean removed;

    protected BlockEntity(BlockPos pos, BlockState state) {
        this.worldPosition = pos;
    }

    public BlockPos m_58899_() {
        return worldPosition;
    }

    @Nullable
    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved() {
        this.removed = true;
    }

    /** One server tick of this block entity, or nothing for one that does not tick. */
    public void serverTick() {
    }

    public boolean ticks() {
        return false;
    }
}
