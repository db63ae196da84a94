// Stand-in for Minecraft 1.20.1 (not the real game): a player's connection: keeps what was sent, hands it to the client end.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private final List<Packet<?>> sent = new ArrayList<>();
    @Nullable
    private Consumer<Packet<?>> receiver;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** The host's client end, which receives every packet sent from now on. */
    public void setReceiver(@Nullable Consumer<Packet<?>> receiver) {
        this.receiver = receiver;
    }

    public void m_9829_(Packet<?> packet) {
        sent.add(packet);
        if (receiver != null) receiver.accept(packet);
    }

    public List<Packet<?>> sentPackets() {
        return Collections.unmodifiableList(sent);
    }
}
