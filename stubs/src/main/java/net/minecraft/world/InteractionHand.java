// Stand-in for Minecraft 1.20.1 (not the real game): main or off hand.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
