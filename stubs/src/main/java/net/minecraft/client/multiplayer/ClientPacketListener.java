// Stand-in for Minecraft 1.20.1 (not the real game): the client end of the connection to the integrated server: handles each
// packet the server sends to this client's player, on the game thread, as it arrives.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraftforge.network.NetworkRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientPacketListener implements ClientGamePacketListener {
    private static final Logger LOGGER = LoggerFactory.getLogger("ClientPacketListener");

    private final Minecraft minecraft;
    private boolean closed;

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** A packet from the server: chat/action bar, sound, particles, or a mod channel's message. */
    public void handle(Packet<?> packet) {
        if (closed) return;
        if (packet instanceof ClientboundSystemChatPacket chat) {
            minecraft.chatLog().add(chat.content(), chat.overlay());
        } else if (packet instanceof ClientboundSoundPacket sound) {
            minecraft.m_91106_().m_120367_(new SimpleSoundInstance(sound.sound().m_203334_(), sound.source(),
                    sound.volume(), sound.pitch(), sound.x(), sound.y(), sound.z()));
        } else if (packet instanceof ClientboundLevelParticlesPacket particles) {
            ClientLevel level = minecraft.f_91073_;
            if (level != null) level.addParticles(particles.particle(), particles.x(), particles.y(), particles.z(), particles.count());
        } else if (packet instanceof ClientboundCustomPayloadPacket payload) {
            if (!NetworkRegistry.handleClientbound(payload, Runnable::run)) {
                LOGGER.warn("Unknown custom packet channel: {}", payload.channel());
            }
        }
    }

    /** Nothing more is handled after this. */
    public void close() {
        closed = true;
    }
}
