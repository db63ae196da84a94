// Stand-in for Forge 47 (not the real library): a registered object, reached with get().
package net.minecraftforge.registries;

import java.util.function.Supplier;

public final class RegistryObject<T> implements Supplier<T> {
    private final T value;

    private RegistryObject(T value) {
        this.value = value;
    }

    public static <T> RegistryObject<T> of(T value) {
        return new RegistryObject<>(value);
    }

    @Override
    public T get() {
        return value;
    }
}
