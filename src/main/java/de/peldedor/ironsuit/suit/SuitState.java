package de.peldedor.ironsuit.suit;

/** Mutable state stored per player on the server side. */
final class SuitState {
    boolean thrusting;
    boolean hovering;
    boolean landingProtection;
    int fuelTicks;

    /**
     * Thrust and hover count as active; landing protection alone does not.
     */
    boolean active() {
        return thrusting || hovering;
    }
}
