// Stand-in for Minecraft 1.20.1 (not the real game): a tag of a registry; its members are the ids bound to it.
package net.minecraft.tags;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Adds members (data the game loads from its tag files); a tag with none matches nothing. */
    public TagKey<T> bind(Collection<ResourceLocation> ids) {
        MEMBERS.computeIfAbsent(this, k -> ConcurrentHashMap.newKeySet()).addAll(ids);
        return this;
    }

    public boolean contains(ResourceLocation id) {
        Set<ResourceLocation> members = MEMBERS.get(this);
        return members != null && members.contains(id);
    }
}
