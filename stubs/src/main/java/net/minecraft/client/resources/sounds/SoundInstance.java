// Stand-in for Minecraft 1.20.1 (not the real game): a sound to play: which one, its category, volume, pitch and place.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    ResourceLocation getLocation();

    SoundSource getSource();

    float getVolume();

    float getPitch();

    double getX();

    double getY();

    double getZ();

    /** True for sounds heard the same everywhere (UI sounds); false for sounds at a place in the world. */
    boolean isRelative();
}
