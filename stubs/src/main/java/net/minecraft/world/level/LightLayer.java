// Stand-in for Minecraft 1.20.1 (not the real game): sky light or block light.
package net.minecraft.world.level;

public enum LightLayer {
    SKY, BLOCK
}
