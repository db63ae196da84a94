// Stand-in for Minecraft 1.20.1 (not the real game): what Forge's level events hand out.
package net.minecraft.world.level;

import org.jetbrains.annotations.Nullable;

import net.minecraft.server.MinecraftServer;

public interface LevelAccessor {
    boolean m_5776_();

    @Nullable
    MinecraftServer m_7654_();
}
