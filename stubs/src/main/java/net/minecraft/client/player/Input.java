// Stand-in for Minecraft 1.20.1 (not the real game): the local player's movement input of one tick.
package net.minecraft.client.player;

public class Input {
    /** leftImpulse: +1 strafing left, -1 right. */
    public float f_108566_;
    /** forwardImpulse: +1 forward, -1 back. */
    public float f_108567_;
    /** up (forward key held) */
    public boolean f_108568_;
    /** down (back key held) */
    public boolean f_108569_;
    /** left */
    public boolean f_108570_;
    /** right */
    public boolean f_108571_;
    public boolean jumping;
    public boolean shiftKeyDown;

    /** Reads the input of this tick; slow (sneaking) scales the impulses by sneakFactor. */
    public void tick(boolean slow, float sneakFactor) {
    }
}
