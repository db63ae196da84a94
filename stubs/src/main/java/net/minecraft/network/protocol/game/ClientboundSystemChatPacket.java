// Stand-in for Minecraft 1.20.1 (not the real game): a system chat line, or an action-bar text when overlay.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSystemChatPacket(Component content, boolean overlay) implements Packet<ClientGamePacketListener> {
}
