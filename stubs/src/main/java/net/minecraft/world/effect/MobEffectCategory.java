// Stand-in for Minecraft 1.20.1 (not the real game): whether a mob effect helps, harms or neither.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
