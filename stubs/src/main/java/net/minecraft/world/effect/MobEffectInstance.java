// Stand-in for Minecraft 1.20.1 (not the real game): an effect on an entity, with its time left and level.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffectInstance {
    private static final int INFINITE_DURATION = -1;

    private final MobEffect effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean visible;

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    public MobEffect getEffect() {
        return effect;
    }

    /** Ticks left; -1 for an endless effect. */
    public int getDuration() {
        return duration;
    }

    /** Level minus one: 0 is level I. */
    public int getAmplifier() {
        return amplifier;
    }

    public boolean isAmbient() {
        return ambient;
    }

    /** Whether the effect shows particles. */
    public boolean isVisible() {
        return visible;
    }

    public boolean isInfiniteDuration() {
        return duration == INFINITE_DURATION;
    }

    /** Counts one tick down; answers whether the effect still lasts. */
    public boolean tick() {
        if (isInfiniteDuration()) return true;
        if (duration > 0) duration--;
        return duration > 0;
    }

    /** "slowness x 2, Duration: 40"; level I leaves out the " x 1". */
    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.f_256974_.m_7981_(effect);
        String name = id == null ? "unregistered_effect" : id.m_135815_();
        if (amplifier > 0) name += " x " + (amplifier + 1);
        return name + ", Duration: " + (isInfiniteDuration() ? "infinite" : String.valueOf(duration));
    }
}
