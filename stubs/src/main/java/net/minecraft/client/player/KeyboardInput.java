// Stand-in for Minecraft 1.20.1 (not the real game): movement input read from the movement key mappings.
package net.minecraft.client.player;

import net.minecraft.client.Options;

public class KeyboardInput extends Input {
    private final Options options;

    public KeyboardInput(Options options) {
        this.options = options;
    }

    private static float impulse(boolean positive, boolean negative) {
        return positive == negative ? 0.0f : positive ? 1.0f : -1.0f;
    }

    @Override
    public void tick(boolean slow, float sneakFactor) {
        f_108568_ = options.keyUp.isDown();
        f_108569_ = options.keyDown.isDown();
        f_108570_ = options.keyLeft.isDown();
        f_108571_ = options.keyRight.isDown();
        f_108567_ = impulse(f_108568_, f_108569_);
        f_108566_ = impulse(f_108570_, f_108571_);
        jumping = options.f_92089_.isDown();
        shiftKeyDown = options.keyShift.isDown();
        if (slow) {
            f_108566_ *= sneakFactor;
            f_108567_ *= sneakFactor;
        }
    }
}
