// Stand-in for Minecraft 1.20.1 (not the real game): which blocks count for a column's surface.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    /**
     * Lacks Minecraft's worldgen-only WORLD_SURFACE_WG and OCEAN_FLOOR_WG types.
     */
    public enum Types {
        WORLD_SURFACE(s -> !s.m_60795_()),
        OCEAN_FLOOR(s -> s.m_60734_().blocksMotion()),
        MOTION_BLOCKING(s -> s.m_60734_().blocksMotion() || s.m_60734_().isLiquid()),
        MOTION_BLOCKING_NO_LEAVES(s -> (s.m_60734_().blocksMotion() || s.m_60734_().isLiquid()) && !s.m_60734_().isLeaves());

        private final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) {
            this.isOpaque = isOpaque;
        }

        public boolean isOpaque(BlockState state) {
            return isOpaque.test(state);
        }
    }

    private Heightmap() {
    }
}
