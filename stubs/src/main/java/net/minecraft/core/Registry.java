// Stand-in for Minecraft 1.20.1 (not the real game): a registry of values by id.
package net.minecraft.core;

import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.jetbrains.annotations.Nullable;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    /** The value under id; a defaulted registry (items, blocks) answers its default, others null. */
    @Nullable
    T m_7745_(@Nullable ResourceLocation id);

    boolean m_7804_(ResourceLocation id);

    @Nullable
    ResourceLocation m_7981_(T value);

    default Stream<T> m_123024_() {
        return StreamSupport.stream(spliterator(), false);
    }
}
