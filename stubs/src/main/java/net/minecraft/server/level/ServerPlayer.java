// Stand-in for Minecraft 1.20.1 (not the real game): a player on the server, with its connection and game mode.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    /** connection */
    public ServerGamePacketListenerImpl f_8906_;
    /** gameMode */
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();
    private final MinecraftServer server;
    /** Moved by a client (its client copy sends the position), not by this server. */
    public boolean clientControlled;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        this.server = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level;
    }

    @Override
    public boolean m_5833_() {
        return f_8941_.m_9290_() == GameType.SPECTATOR;
    }

    @Override
    public boolean m_7500_() {
        return f_8941_.m_9290_() == GameType.CREATIVE;
    }

    /** True when the mode changed. A spectator flies through blocks. */
    public boolean m_143403_(GameType type) {
        if (f_8941_.m_9290_() == type) return false;
        f_8941_.changeGameModeForPlayer(type);
        noPhysics = type == GameType.SPECTATOR;
        return true;
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        f_8906_.m_9829_(new ClientboundSystemChatPacket(message, actionBar));
    }

    @Override
    public void m_213846_(Component message) {
        m_5661_(message, false);
    }

    @Override
    protected boolean isMovedByServer() {
        return !clientControlled;
    }

    /** Back to life as a fresh player at pos: full health and food, no effects, attributes at their defaults. */
    public void respawnAt(Vec3 pos) {
        removeAllEffects();
        resetAttributes();
        dead = false;
        deathTime = 0;
        m_21153_(m_21233_());
        m_36324_().setFoodLevel(20);
        m_7311_(0);
        m_5810_();
        setPose(Pose.STANDING);
        m_20256_(Vec3.ZERO);
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        teleported = true;
    }
}
