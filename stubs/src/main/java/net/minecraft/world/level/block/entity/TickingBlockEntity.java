// Stand-in for Minecraft 1.20.1 (not the real game): a block entity's entry in its level's ticker list.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public interface TickingBlockEntity {
    void tick();

    boolean isRemoved();

    BlockPos m_142689_();
}
