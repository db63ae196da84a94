// Stand-in for Minecraft 1.20.1 (not the real game): the players on the server: join, leave, respawn, broadcast.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** A player joins at the world spawn: Forge's PlayerLoggedInEvent follows. */
    public void placeNewPlayer(ServerPlayer player) {
        ServerLevel level = server.m_129783_();
        BlockPos spawn = level.m_220360_();
        player.m_6034_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
        players.add(player);
        level.m_7967_(player);
        MinecraftServer.LOGGER.info("{} joined the game", player.m_7755_().getString());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** A player leaves: Forge's PlayerLoggedOutEvent first. */
    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_9236_().removeEntity(player);
        players.remove(player);
        MinecraftServer.LOGGER.info("{} left the game", player.m_7755_().getString());
    }

    public void removeAll() {
        for (ServerPlayer p : new ArrayList<>(players)) remove(p);
    }

    /** A dead player comes back at the world spawn: Forge's PlayerRespawnEvent follows. */
    public ServerPlayer respawn(ServerPlayer player) {
        BlockPos spawn = server.m_129783_().m_220360_();
        player.respawnAt(new Vec3(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        return player;
    }

    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    public List<ServerPlayer> m_11314_() {
        return Collections.unmodifiableList(new ArrayList<>(players));
    }

    /** To every player, in chat or (overlay) on the action bar; chat also into the server log. */
    public void m_240416_(Component message, boolean overlay) {
        if (!overlay) MinecraftServer.LOGGER.info("[System] {}", message.getString());
        for (ServerPlayer p : new ArrayList<>(players)) p.m_5661_(message, overlay);
    }
}
