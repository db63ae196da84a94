// Stand-in for Minecraft 1.20.1 (not the real game): one option's value with its range check; an illegal value falls back to
// the default, as in the game.
package net.minecraft.client;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntSupplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OptionInstance<T> {
    private static final Logger LOGGER = LoggerFactory.getLogger("OptionInstance");

    private final String caption;
    private final T initialValue;
    private final Function<T, Optional<T>> validator;
    private final Consumer<T> onValueUpdate;
    private T value;

    public OptionInstance(String caption, T initialValue, Function<T, Optional<T>> validator, Consumer<T> onValueUpdate) {
        this.caption = caption;
        this.initialValue = initialValue;
        this.validator = validator;
        this.onValueUpdate = onValueUpdate;
        this.value = initialValue;
    }

    /** 0.0 to 1.0; anything else is illegal. */
    public static Optional<Double> unitDouble(Double v) {
        return v != null && v >= 0.0 && v <= 1.0 ? Optional.of(v) : Optional.empty();
    }

    /** min to max inclusive; anything else is illegal. */
    public static Function<Integer, Optional<Integer>> intRange(int min, int max) {
        return v -> v != null && v >= min && v <= max ? Optional.of(v) : Optional.empty();
    }

    /** Held in min..max(), max computed when checked (the GUI scale's upper end depends on the window). */
    public static Function<Integer, Optional<Integer>> clampingIntRange(int min, IntSupplier max) {
        return v -> v == null ? Optional.empty() : Optional.of(Math.max(min, Math.min(max.getAsInt(), v)));
    }

    /** get */
    public T m_231551_() {
        return value;
    }

    /** set: checked first; an illegal value is logged and the default is set instead. Listeners hear real changes only. */
    public void m_231514_(T newValue) {
        T checked = validator.apply(newValue).orElseGet(() -> {
            LOGGER.error("Illegal option value {} for {}", newValue, caption);
            return initialValue;
        });
        if (!Objects.equals(value, checked)) {
            value = checked;
            onValueUpdate.accept(checked);
        }
    }

    @Override
    public String toString() {
        return caption + "=" + value;
    }
}
