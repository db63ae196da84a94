// Stand-in for Minecraft 1.20.1 (not the real game): a mod channel's message, as bytes.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;

public record ClientboundCustomPayloadPacket(ResourceLocation channel, byte[] data) implements Packet<ClientGamePacketListener> {
}
