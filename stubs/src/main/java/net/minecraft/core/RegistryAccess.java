// Stand-in for Minecraft 1.20.1 (not the real game): the level's registries, here the built-in ones.
package net.minecraft.core;

import java.util.NoSuchElementException;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess BUILT_IN = new RegistryAccess() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> HolderLookup.RegistryLookup<T> m_255025_(ResourceKey<? extends Registry<? extends T>> registryKey) {
            MappedRegistry<T> registry = (MappedRegistry<T>) BuiltInRegistries.byKey(registryKey.m_135782_());
            // A missing registry throws NoSuchElementException here, whereas the game's
            // lookupOrThrow throws IllegalStateException.
            if (registry == null) throw new NoSuchElementException("Missing registry: " + registryKey.m_135782_());
            return () -> registry.holders().stream();
        }
    };
}
