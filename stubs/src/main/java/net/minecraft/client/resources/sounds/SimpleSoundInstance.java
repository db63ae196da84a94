// Stand-in for Minecraft 1.20.1 (not the real game): a sound played once, in the world at a place or as a UI sound.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Keeps only the sound's id, category, volume, pitch, place and relative flag, while the game's
 * class also carries a random source, looping, delay and attenuation, which this stub leaves out.
 */
public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final SoundSource source;
    private final float volume;
    private final float pitch;
    private final double x;
    private final double y;
    private final double z;
    private final boolean relative;

    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, double x, double y, double z) {
        this(sound.getLocation(), source, volume, pitch, x, y, z, false);
    }

    private SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch,
                                double x, double y, double z, boolean relative) {
        this.location = location;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
        this.x = x;
        this.y = y;
        this.z = z;
        this.relative = relative;
    }

    /** forUI: a MASTER-category sound with no place. */
    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound.getLocation(), SoundSource.MASTER, volume, pitch, 0.0, 0.0, 0.0, true);
    }

    @Override
    public ResourceLocation getLocation() {
        return location;
    }

    @Override
    public SoundSource getSource() {
        return source;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public float getPitch() {
        return pitch;
    }

    @Override
    public double getX() {
        return x;
    }

    @Override
    public double getY() {
        return y;
    }

    @Override
    public double getZ() {
        return z;
    }

    @Override
    public boolean isRelative() {
        return relative;
    }
}
