package de.peldedor.ironsuit.suit;

/**
 * Stepping of the thrust power percentage.
 */
public final class ThrustPower {
    public static final int MIN = 10;
    public static final int MAX = 100;
    public static final int DEFAULT = 50;

    private ThrustPower() {}

    /**
     * Moves {@code current} to the next multiple of the step size in the given direction.
     * {@code direction} >0 raises, <0 lowers and 0 keeps the value. The result
     * is always clamped to [MIN, MAX].
     */
    public static int step(int current, int direction, int stepSize) {
        int step = Math.max(1, stepSize);
        int next;
        if (direction > 0) {
            // With step 10, 47 becomes 50 and 50 becomes 60.
            next = (Math.floorDiv(current, step) + 1) * step;
        } else if (direction < 0) {
            // Rounds up, then moves one step lower. With step 10, 47 becomes 40 and 50 becomes 40.
            next = (Math.floorDiv(current + step - 1, step) - 1) * step;
        } else {
            next = current;
        }
        return Math.max(MIN, Math.min(MAX, next));
    }
}
