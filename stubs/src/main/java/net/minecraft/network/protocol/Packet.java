// Stand-in for Minecraft 1.20.1 (not the real game): a message from server to client (kept as an object, not bytes).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
