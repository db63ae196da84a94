// Stand-in for Minecraft 1.20.1 (not the real game): plays sounds into a record (no audio): each played sound with its
// category, volume, pitch and the volume it is heard at; keeps the master gain the way the sound engine's listener does.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Options;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
    /** A played sound; heard is volume x category volume x master gain. */
    public record Played(ResourceLocation sound, SoundSource source, float volume, float pitch, float heard,
                         double x, double y, double z, boolean relative) {
        @Override
        public String toString() {
            String where = relative ? "ui" : String.format(Locale.ROOT, "@ %.1f %.1f %.1f", x, y, z);
            return String.format(Locale.ROOT, "%s [%s] volume %.2f pitch %.2f heard %.2f %s",
                    sound, source.getName(), volume, pitch, heard, where);
        }
    }

    private final Options options;
    private final List<Played> played = new ArrayList<>();
    private float masterGain;

    public SoundManager(Options options) {
        this.options = options;
        this.masterGain = options.m_92147_(SoundSource.MASTER);
    }

    /** play: recorded unless its category is at zero; pitch is held in 0.5..2, as the engine does. */
    public void m_120367_(SoundInstance sound) {
        float volume = Math.max(0.0f, Math.min(1.0f, sound.getVolume() * categoryVolume(sound.getSource())));
        if (volume <= 0.0f) return;
        float pitch = Math.max(0.5f, Math.min(2.0f, sound.getPitch()));
        Played p = new Played(sound.getLocation(), sound.getSource(), sound.getVolume(), pitch, volume * masterGain,
                sound.getX(), sound.getY(), sound.getZ(), sound.isRelative());
        played.add(p);
    }

    /** updateSourceVolume: MASTER sets the listener's gain; other categories follow their option value. */
    public void m_120358_(SoundSource source, float volume) {
        if (source == SoundSource.MASTER) masterGain = volume;
    }

    private float categoryVolume(SoundSource source) {
        return source == null || source == SoundSource.MASTER ? 1.0f : options.m_92147_(source);
    }

    /** The volume a category is heard at now (master gain included). */
    public float getSourceVolume(SoundSource source) {
        return categoryVolume(source) * masterGain;
    }

    public List<Played> played() {
        return Collections.unmodifiableList(played);
    }

    public void clearPlayed() {
        played.clear();
    }
}
