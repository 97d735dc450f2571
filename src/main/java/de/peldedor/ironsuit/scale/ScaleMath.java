package de.peldedor.ironsuit.scale;

import java.util.Locale;

/**
 * Pure scale math on base-2 exponents: a scale factor is {@code 2^log2}, and steps move
 * on a grid of a fixed number of steps per doubling. Depends on nothing in Minecraft.
 */
public final class ScaleMath
{
    /** Steps per doubling. Eight keeps the per-step ratio at 2^{1/8} (about 9 percent). */
    public static final int DEFAULT_STEPS = 8;

    /** Hard bounds on the exponent: from 1/32 to 32 times the base size. */
    public static final int MIN_LOG2 = -5;
    public static final int MAX_LOG2 = 5;

    private static final double EPS = 1.0e-9;

    private ScaleMath()
    {
    }

    /**
     * Move {@code delta} steps from {@code log2} ({@code delta = stepsPerDoubling} is one
     * doubling up), rounded to the grid and clamped into {@code [minLog2, maxLog2]}. The grid
     * is anchored at {@code 0}, so the default size is always reachable.
     */
    public static double step(double log2, int delta, int stepsPerDoubling, double minLog2, double maxLog2)
    {
        // A step count of zero or less is treated as one step per doubling.
        int s = Math.max(1, stepsPerDoubling);
        // Snaps to the nearest grid point before adding delta. With 8 steps, log2 0.3 becomes k =
        // 2, and delta 1 gives 3/8 = 0.375. A delta of 0 only snaps to the grid.
        long k = Math.round(log2 * s) + delta;
        return clamp((double) k / s, minLog2, maxLog2);
    }

    /**
     * Clamp into {@code [minLog2, maxLog2]}. The limits themselves are kept within the
     * hard bounds and always include {@code 0}.
     */
    public static double clamp(double log2, double minLog2, double maxLog2)
    {
        // The limits are widened to include 0 and cut to ±5. For example, minLog2 1.0 becomes 0.0
        // and maxLog2 7 becomes 5.
        double lo = Math.max(MIN_LOG2, Math.min(0.0, minLog2));
        double hi = Math.min(MAX_LOG2, Math.max(0.0, maxLog2));
        return Math.max(lo, Math.min(hi, log2));
    }

    public static float scaleOf(double log2)
    {
        return (float) Math.pow(2.0, log2);
    }

    public static double log2Of(double scale)
    {
        // Zero gives negative infinity and a negative scale gives NaN.
        return Math.log(scale) / Math.log(2.0);
    }

    /** True when the exponent is the default size, within a small tolerance. */
    public static boolean isOne(double log2)
    {
        return Math.abs(log2) < EPS;
    }

    /**
     * Render the exponent as a multiplier: {@code ×1}, {@code ×2}, {@code ×4} for
     * exponents 0, 1, 2, and {@code ×1/1.09} for {@code -1/8}.
     */
    public static String format(double log2)
    {
        double scale = Math.pow(2.0, log2);
        // The tolerance keeps a scale a hair below 1 from printing as ×1/1.
        if (scale >= 1.0 - 1.0e-9)
        {
            // the times sign U+00D7, not the letter x
            return "\u00d7" + number(scale);
        }
        // Below one the reciprocal is shown. log2 -1/8 gives 2^(1/8) ≈ 1.0905, printed as ×1/1.09.
        return "\u00d71/" + number(1.0 / scale);
    }

    private static String number(double x)
    {
        // A value within 0.005 of an integer prints without decimals, so 4.003 becomes "4".
        double rounded = Math.rint(x);
        if (Math.abs(x - rounded) < 0.005)
        {
            return Long.toString((long) rounded);
        }
        // Two decimals below ten, one above.
        return String.format(Locale.ROOT, x < 10.0 ? "%.2f" : "%.1f", x);
    }
}
