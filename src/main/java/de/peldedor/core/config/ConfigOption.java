package de.peldedor.core.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * One option of a {@link PeldedorConfig}, on the server or the client side.
 */
public final class ConfigOption<T> {
    public enum Side {
        SERVER, CLIENT
    }

    private final PeldedorConfig owner;
    private final Side side;
    private final ForgeConfigSpec.ConfigValue<T> value;

    ConfigOption(PeldedorConfig owner, Side side, ForgeConfigSpec.ConfigValue<T> value) {
        this.owner = owner;
        this.side = side;
        this.value = value;
    }

    public PeldedorConfig owner() {
        return owner;
    }

    public Side side() {
        return side;
    }

    /** The current value (the default while its file is not loaded). */
    public T get() {
        return value.get();
    }

    /** The value the file holds now: read past the cache, so an outside edit shows once the file is reloaded. */
    public T getStored() {
        value.clearCache();
        return value.get();
    }

    void set(T newValue) {
        value.set(newValue);
    }
}
