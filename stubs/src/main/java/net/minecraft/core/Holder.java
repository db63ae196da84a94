// Stand-in for Minecraft 1.20.1 (not the real game): a value bound to a registry entry, or a direct value.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T m_203334_();

    boolean m_203656_(TagKey<T> tag);

    static <T> Holder<T> m_205709_(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
        @Override
        public T m_203334_() {
            return value;
        }

        /** An unregistered value is in no tag. */
        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return false;
        }
    }

    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() {
            return key;
        }

        @Override
        public T m_203334_() {
            return value;
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return tag.contains(key.m_135782_());
        }

        @Override
        public String toString() {
            return "Reference{" + key.m_135782_() + "}";
        }
    }
}
