// Stand-in for Forge 47 (not the real library): a config schema (sections, values, ranges, comments) over night-config.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileConfig;

/**
 * Built once by {@link Builder}; the loader (ConfigTracker) reads the file, calls {@link #correct} when
 * {@link #isCorrect} is false, and binds the data with {@link #acceptConfig}, after which the values read it.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, ConfigValue<?>> valuesByPath = new LinkedHashMap<>();
    private final Set<List<String>> sections;
    private final Map<List<String>, String> levelComments;
    private volatile CommentedConfig childConfig;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Set<List<String>> sections,
                            Map<List<String>, String> levelComments) {
        this.values = List.copyOf(values);
        for (ConfigValue<?> value : values) {
            valuesByPath.put(value.getPath(), value);
            value.spec = this;
        }
        this.sections = Collections.unmodifiableSet(new LinkedHashSet<>(sections));
        this.levelComments = Map.copyOf(levelComments);
    }

    /** Every value in definition order. */
    public List<ConfigValue<?>> getValues() {
        return values;
    }

    /** Binds the loaded data (null unbinds): from then on the values get/set it. */
    public void acceptConfig(CommentedConfig data) {
        this.childConfig = data;
    }

    public boolean isLoaded() {
        return childConfig != null;
    }

    /** True when every section is a table, every value is present and valid, and nothing else is there. */
    public boolean isCorrect(CommentedConfig config) {
        return check(config, false) == 0;
    }

    /**
     * Sets missing or wrong-typed values to their defaults, clamps out-of-range numbers into the range
     * (converting an integer/float of the wrong kind), removes entries the spec does not know, and
     * writes every comment. Returns the number of entries it changed (comments not counted).
     */
    public int correct(CommentedConfig config) {
        int changes = check(config, true);
        for (ConfigValue<?> value : values) {
            String comment = value.getSpec().getComment();
            if (comment.isEmpty()) {
                config.removeComment(value.getPath());
            } else {
                config.setComment(value.getPath(), comment);
            }
        }
        levelComments.forEach(config::setComment);
        return changes;
    }

    /** Writes the bound data to its file; nothing happens when it is not file-backed. */
    public void save() {
        CommentedConfig data = childConfig;
        if (data == null) {
            throw new IllegalStateException("Cannot save config value without assigned Config object present");
        }
        if (data instanceof FileConfig fileConfig) {
            fileConfig.save();
        }
    }

    private int check(CommentedConfig config, boolean fix) {
        int changes = 0;
        for (List<String> section : sections) {
            if (!(config.get(section) instanceof Config)) {
                changes++;
                if (fix) {
                    config.set(section, config.createSubConfig());
                }
            }
        }
        for (ConfigValue<?> value : values) {
            Object raw = config.get(value.getPath());
            ValueSpec spec = value.getSpec();
            if (!spec.test(raw)) {
                changes++;
                if (fix) {
                    config.set(value.getPath(), spec.correct(raw));
                }
            }
        }
        return changes + removeUnknown(config, config, List.of(), fix);
    }

    private int removeUnknown(CommentedConfig root, Config level, List<String> prefix, boolean fix) {
        int changes = 0;
        for (String key : new ArrayList<>(level.valueMap().keySet())) {
            List<String> path = new ArrayList<>(prefix);
            path.add(key);
            Object value = level.valueMap().get(key);
            if (sections.contains(path) && value instanceof Config sub) {
                changes += removeUnknown(root, sub, path, fix);
            } else if (!valuesByPath.containsKey(path)) {
                changes++;
                if (fix) {
                    root.remove(path);
                }
            }
        }
        return changes;
    }

    private static List<String> split(String path) {
        return Arrays.asList(path.split("\\."));
    }

    /** Builds a spec; comment() and translation() apply to the next push or define. */
    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Set<List<String>> paths = new LinkedHashSet<>();
        private final Set<List<String>> sections = new LinkedHashSet<>();
        private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
        private final List<String> pendingComment = new ArrayList<>();
        private String pendingTranslation;

        public Builder() {
        }

        /** Each string is one comment line (a string may itself hold several lines). */
        public Builder comment(String... comment) {
            pendingComment.addAll(Arrays.asList(comment));
            return this;
        }

        public Builder translation(String translationKey) {
            pendingTranslation = translationKey;
            return this;
        }

        /** Enters a section; dots separate nested sections. */
        public Builder push(String path) {
            return push(split(path));
        }

        public Builder push(List<String> path) {
            for (String part : path) {
                currentPath.add(part);
                List<String> section = List.copyOf(currentPath);
                if (paths.contains(section)) {
                    throw new IllegalArgumentException("Section " + section + " is already a value");
                }
                sections.add(section);
            }
            List<String> full = List.copyOf(currentPath);
            if (!pendingComment.isEmpty()) {
                levelComments.put(full, String.join("\n", pendingComment));
            }
            clearPending();
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) {
                throw new IllegalArgumentException("Cannot pop " + count + " sections when inside only "
                        + currentPath.size() + ": " + currentPath);
            }
            for (int i = 0; i < count; i++) {
                currentPath.remove(currentPath.size() - 1);
            }
            return this;
        }

        /** A value whose stored form must be of the default's class (e.g. a String). */
        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Objects.requireNonNull(defaultValue, "Default value of " + path);
            return add(new ConfigValue<>(fullPath(path), defaultValue, spec(null, defaultValue)));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue, spec(null, defaultValue)));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            Range<Integer> range = new Range<>(Integer.class, min, max);
            return add(new IntValue(fullPath(path), defaultValue, spec(range, defaultValue)));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            Range<Double> range = new Range<>(Double.class, min, max);
            return add(new DoubleValue(fullPath(path), defaultValue, spec(range, defaultValue)));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values, sections, levelComments);
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            List<String> result = List.copyOf(full);
            if (paths.contains(result) || sections.contains(result)) {
                throw new IllegalArgumentException("Config value " + result + " is defined twice");
            }
            return result;
        }

        private ValueSpec spec(Range<?> range, Object defaultValue) {
            String comment = String.join("\n", pendingComment);
            if (range != null) {
                comment = comment.isEmpty() ? "Range: " + range : comment + "\nRange: " + range;
            }
            ValueSpec spec = new ValueSpec(comment, pendingTranslation, range, defaultValue);
            clearPending();
            return spec;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            paths.add(value.getPath());
            values.add(value);
            return value;
        }

        private void clearPending() {
            pendingComment.clear();
            pendingTranslation = null;
        }
    }

    /** What the spec knows of one value: comment (with its "Range: a ~ b" line), translation key, range, default. */
    public static final class ValueSpec {
        private final String comment;
        private final String translationKey;
        private final Range<?> range;
        private final Object defaultValue;

        private ValueSpec(String comment, String translationKey, Range<?> range, Object defaultValue) {
            this.comment = comment;
            this.translationKey = translationKey;
            this.range = range;
            this.defaultValue = defaultValue;
        }

        public String getComment() {
            return comment;
        }

        /** Null when no translation() preceded the define. */
        public String getTranslationKey() {
            return translationKey;
        }

        /** Null for values defined without a range. */
        public Range<?> getRange() {
            return range;
        }

        public Object getDefault() {
            return defaultValue;
        }

        public boolean test(Object value) {
            if (range != null) {
                return range.test(value);
            }
            return value != null && defaultValue.getClass().isInstance(value);
        }

        public Object correct(Object value) {
            return range == null ? defaultValue : range.correct(value, defaultValue);
        }
    }

    /** An inclusive numeric range (Integer or Double). */
    public static final class Range<V extends Comparable<? super V>> {
        private final Class<V> clazz;
        private final V min;
        private final V max;

        private Range(Class<V> clazz, V min, V max) {
            if (min.compareTo(max) > 0) {
                throw new IllegalArgumentException("Range min " + min + " is greater than max " + max);
            }
            this.clazz = clazz;
            this.min = min;
            this.max = max;
        }

        public Class<V> getClazz() {
            return clazz;
        }

        public V getMin() {
            return min;
        }

        public V getMax() {
            return max;
        }

        public boolean test(Object value) {
            if (!clazz.isInstance(value)) {
                return false;
            }
            V v = clazz.cast(value);
            return min.compareTo(v) <= 0 && v.compareTo(max) <= 0;
        }

        /** Not a number: the default. A number: converted to this range's type and clamped into it. */
        public Object correct(Object value, Object defaultValue) {
            if (!(value instanceof Number number)) {
                return defaultValue;
            }
            boolean floating = number instanceof Double || number instanceof Float;
            if (floating && Double.isNaN(number.doubleValue())) {
                return defaultValue;
            }
            double lo = ((Number) min).doubleValue();
            double hi = ((Number) max).doubleValue();
            if (clazz == Integer.class) {
                if (floating) {
                    return (int) Math.max(lo, Math.min(hi, number.doubleValue()));
                }
                return (int) Math.max((Integer) min, Math.min((Integer) max, number.longValue()));
            }
            return Math.max(lo, Math.min(hi, number.doubleValue()));
        }

        @Override
        public String toString() {
            return min + " ~ " + max;
        }
    }

    /** One defined value. get() reads the loaded config; before loading it throws IllegalStateException. */
    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final ValueSpec valueSpec;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, ValueSpec valueSpec) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.valueSpec = valueSpec;
        }

        /** Section names then the key, e.g. ["Modifier — Time Bomb", "time_bomb_duration"]. */
        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        /** Comment, translation key, range and default of this value. */
        public ValueSpec getSpec() {
            return valueSpec;
        }

        @Override
        public T get() {
            Object raw = loadedConfig("get").get(path);
            return raw == null ? defaultValue : convert(raw);
        }

        /** Sets the value in the loaded config, which Forge opens autosaved: the file is written at once. */
        public void set(T value) {
            loadedConfig("set").set(path, value);
        }

        /** Writes the whole config file this value belongs to. */
        public void save() {
            loadedConfig("save");
            spec.save();
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }

        private CommentedConfig loadedConfig(String action) {
            if (spec == null) {
                throw new IllegalStateException("Cannot " + action + " config value before spec is built");
            }
            CommentedConfig config = spec.childConfig;
            if (config == null) {
                throw new IllegalStateException("Cannot " + action + " config value before config is loaded");
            }
            return config;
        }

        @Override
        public String toString() {
            return String.join(".", path);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue, ValueSpec valueSpec) {
            super(path, defaultValue, valueSpec);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer defaultValue, ValueSpec valueSpec) {
            super(path, defaultValue, valueSpec);
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double defaultValue, ValueSpec valueSpec) {
            super(path, defaultValue, valueSpec);
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }
}
