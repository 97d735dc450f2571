package de.peldedor.core.config;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Several option values written together: apply() sets them all, saves each touched file once, then
 * runs the callback.
 */
public final class ConfigBatch {
    /** One pending write per option; a later value for the same option replaces the earlier one. */
    private final Map<ConfigOption<?>, Runnable> writes = new LinkedHashMap<>();

    public <T> ConfigBatch value(ConfigOption<T> option, T value) {
        writes.put(option, () -> option.set(value));
        return this;
    }

    /** Every touched side must be loaded; otherwise nothing is written and this throws. */
    public void apply(Runnable callback) {
        Map<PeldedorConfig, Set<ConfigOption.Side>> touched = new LinkedHashMap<>();
        for (ConfigOption<?> option : writes.keySet()) {
            option.owner().requireLoaded(option.side());
            touched.computeIfAbsent(option.owner(), o -> EnumSet.noneOf(ConfigOption.Side.class))
                    .add(option.side());
        }
        writes.values().forEach(Runnable::run);
        touched.forEach((owner, sides) -> sides.forEach(owner::save));
        callback.run();
    }
}
