// Stand-in for Forge 47: a config's options (defaults, comments, ranges, validators) over a night-config file.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    @Nullable
    private CommentedConfig childConfig;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        for (ConfigValue<?> value : values) {
            value.spec = this;
        }
    }

    /**
     * Takes the loaded config (null when it is unloaded). As Forge does, a missing or invalid value is
     * corrected and a corrected file is saved; every value gets its comment; cached values are dropped.
     */
    public void setConfig(@Nullable CommentedConfig config) {
        childConfig = config;
        if (config != null) {
            boolean corrected = false;
            // Only the defined paths are checked, so file entries that no value defines stay,
            // whereas Forge's correction removes them.
            for (ConfigValue<?> value : values) {
                Object raw = config.get(value.path);
                if (!value.isValid(raw)) {
                    config.set(value.path, value.correct(raw));
                    corrected = true;
                }
                if (value.comment != null) {
                    config.setComment(value.path, value.comment);
                }
            }
            if (corrected && config instanceof FileConfig file) {
                file.save();
            }
        }
        for (ConfigValue<?> value : values) {
            value.clearCache();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        @Nullable
        private String comment;

        /** The comment of the next defined value, one line per argument. */
        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(split(path), defaultValue, takeComment(null)));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(split(path), defaultValue, takeComment("Range: " + min + " ~ " + max), min, max));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            V[] constants = defaultValue.getDeclaringClass().getEnumConstants();
            String allowed = Arrays.stream(constants).map(Enum::name).collect(Collectors.joining(", "));
            return add(new EnumValue<>(split(path), defaultValue, takeComment("Allowed Values: " + allowed), constants));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            return add(new ListValue<>(split(path), defaultValue, takeComment(null), elementValidator));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        /** The pending comment with Forge's extra line (range, allowed values) appended; clears it. */
        @Nullable
        private String takeComment(@Nullable String extra) {
            String result = comment == null ? extra : extra == null ? comment : comment + "\n" + extra;
            comment = null;
            return result;
        }

        private static List<String> split(String path) {
            return List.of(path.split("\\."));
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        @Nullable
        private final String comment;
        @Nullable
        private ForgeConfigSpec spec;
        @Nullable
        private T cachedValue;

        ConfigValue(List<String> path, T defaultValue, @Nullable String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        /** The loaded value (the default while no file is loaded), cached until the next load or reload. */
        public T get() {
            if (spec == null) {
                throw new IllegalStateException("Cannot get config value before spec is built");
            }
            if (cachedValue != null) {
                return cachedValue;
            }
            // Before a config is loaded this stub gives the default silently; Forge logs a warning
            // in production and throws otherwise.
            if (spec.childConfig == null) {
                return defaultValue;
            }
            Object raw = spec.childConfig.get(path);
            cachedValue = raw == null ? defaultValue : convert(raw);
            return cachedValue;
        }

        /** Sets the value in the loaded config; the file changes when the config is saved. */
        public void set(T value) {
            if (spec == null || spec.childConfig == null) {
                throw new IllegalStateException("Cannot set config value without assigned Config object present");
            }
            spec.childConfig.set(path, toRaw(value));
            cachedValue = value;
        }

        /** Drops the cached value: the next get() reads the loaded config. */
        public void clearCache() {
            cachedValue = null;
        }

        boolean isValid(@Nullable Object raw) {
            return raw != null;
        }

        Object correct(@Nullable Object raw) {
            return toRaw(defaultValue);
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }

        Object toRaw(T value) {
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, @Nullable String comment) {
            super(path, defaultValue, comment);
        }

        @Override
        boolean isValid(@Nullable Object raw) {
            return raw instanceof Boolean;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, @Nullable String comment, int min, int max) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean isValid(@Nullable Object raw) {
            return raw instanceof Integer i && i >= min && i <= max;
        }

        /** As Forge's range does: a number outside the range is clamped to it, anything else takes the default. */
        @Override
        Object correct(@Nullable Object raw) {
            return raw instanceof Integer i ? Math.max(min, Math.min(max, i)) : super.correct(raw);
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    /** Stored in the file by name; read back by name, ignoring case, as Forge does. */
    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        private final T[] constants;

        EnumValue(List<String> path, T defaultValue, @Nullable String comment, T[] constants) {
            super(path, defaultValue, comment);
            this.constants = constants;
        }

        @Override
        boolean isValid(@Nullable Object raw) {
            return raw != null && find(raw) != null;
        }

        @Override
        T convert(Object raw) {
            return find(raw);
        }

        @Override
        Object toRaw(T value) {
            return value.name();
        }

        @Nullable
        private T find(Object raw) {
            for (T constant : constants) {
                if (constant == raw || raw instanceof String s && constant.name().equalsIgnoreCase(s)) {
                    return constant;
                }
            }
            return null;
        }
    }

    /** As Forge's list value: elements that fail the validator are dropped; no valid element left gives the default. */
    private static class ListValue<T> extends ConfigValue<List<? extends T>> {
        private final Predicate<Object> elementValidator;

        ListValue(List<String> path, List<? extends T> defaultValue, @Nullable String comment,
                Predicate<Object> elementValidator) {
            super(path, defaultValue, comment);
            this.elementValidator = elementValidator;
        }

        @Override
        boolean isValid(@Nullable Object raw) {
            return raw instanceof List<?> list && list.stream().allMatch(elementValidator);
        }

        @Override
        Object correct(@Nullable Object raw) {
            if (raw instanceof List<?> list) {
                List<?> valid = list.stream().filter(elementValidator).toList();
                if (!valid.isEmpty()) {
                    return valid;
                }
            }
            return super.correct(raw);
        }
    }
}
