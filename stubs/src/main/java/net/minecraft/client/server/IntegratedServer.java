// Stand-in for Minecraft 1.20.1 (not the real game): the single-player server the client runs in its own JVM; ticked by the
// client's tick (not on a thread of its own), which skips it while a pause screen is open and the world is not open to LAN.
package net.minecraft.client.server;

import java.nio.file.Path;

import org.jetbrains.annotations.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameType;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(Path worldDir, String levelName, long seed) {
        super(worldDir, levelName, seed);
    }

    /**
     * publishServer (Open to LAN): no socket is opened; from now on m_6992_ isPublished is true. The game mode and command
     * permission would apply to players joining over LAN, and none can join here.
     */
    public boolean publishServer(@Nullable GameType gameMode, boolean allowCommands, int port) {
        publish();
        return true;
    }
}
