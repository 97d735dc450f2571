package de.peldedor.ironsuit.client;

import de.peldedor.core.config.ConfigBatch;
import de.peldedor.ironsuit.IronSuitConfig;
import de.peldedor.ironsuit.suit.ThrustPower;

/**
 * Holds the thrust power and its persistence in the client config. Changes take
 * effect immediately and are written once the value has stayed unchanged for a
 * short delay.
 */
final class PowerStore {
    private static final long SAVE_DELAY_MS = 1000;

    /**
     * Used until the client config is loaded; tick() then replaces it with the stored value.
     */
    private static int power = ThrustPower.DEFAULT;
    private static boolean loaded;
    /** The value considered written to disk. */
    private static int lastPersisted;
    /** A change is waiting to be written. */
    private static boolean dirty;
    private static long changedAt;
    /** A self-initiated write has not been applied back yet - ignore that echo. */
    private static volatile boolean settling;

    private PowerStore() {
    }

    static int get() {
        return power;
    }

    /** The player set a value. Takes effect immediately, is written after the delay. */
    static void set(int value) {
        power = value;
        dirty = true;
        changedAt = System.currentTimeMillis();
    }

    /** Once per client tick: load, pick up external changes, write pending input. */
    static void tick() {
        if (!IronSuitConfig.POWER.owner().isClientLoaded()) return;
        if (!loaded) {
            loaded = true;
            // Input made before loading is kept instead of being replaced by the stored value.
            if (!dirty) power = IronSuitConfig.POWER.getStored();
            lastPersisted = IronSuitConfig.POWER.getStored();
        }
        if (dirty) {
            // Each set() restarts the delay: changes at 0 ms and 600 ms are written once, at 1600
            // ms or later.
            if (System.currentTimeMillis() - changedAt >= SAVE_DELAY_MS) flush();
            // While input is pending, stored values are not read, so local input wins over outside
            // edits.
            return;
        }
        // our own write must not read back as an external change
        if (settling) return;
        int stored = IronSuitConfig.POWER.getStored();
        // A stored value differs from the last known write only through an outside change, which
        // is then taken over.
        if (stored != lastPersisted) {
            lastPersisted = stored;
            power = stored;
        }
    }

    /** Writes pending input immediately. */
    static void flush() {
        if (!dirty || !IronSuitConfig.POWER.owner().isClientLoaded()) return;
        dirty = false;
        // Set before the write starts; the apply callback clears it, which is why the field is
        // volatile.
        settling = true;
        // Updated before the write so the stored value reads back as already known.
        lastPersisted = power;
        new ConfigBatch().value(IronSuitConfig.POWER, power).apply(() -> settling = false);
    }
}
