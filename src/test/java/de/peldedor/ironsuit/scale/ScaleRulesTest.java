/*
 * Checks the pure scale helpers and the order of refusals in SuitScale.request. ScaleMath.step
 * moves a log2 size by whole steps on a grid of a given fineness and clamps it to a range, and
 * format renders the multiplier. largestFitting finds the biggest size that fits under a ceiling.
 * request reports missing Pehkui first, then a disabled feature, then a stack that is not
 * leggings, then a lack of permission.
 */
package de.peldedor.ironsuit.scale;

import static de.peldedor.ironsuit.scale.SuitScale.Result.DISABLED;
import static de.peldedor.ironsuit.scale.SuitScale.Result.NOT_ALLOWED;
import static de.peldedor.ironsuit.scale.SuitScale.Result.NOT_LEGGINGS;
import static de.peldedor.ironsuit.scale.SuitScale.Result.NO_PEHKUI;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.peldedor.ironsuit.HostTest;
import de.peldedor.ironsuit.IronSuit;
import de.peldedor.ironsuit.IronSuitConfig;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class ScaleRulesTest extends HostTest {
    @Test
    void stepSnapsToTheGridAndClamps() {
        // With grid 8 (steps of 0.125), 0.3 snaps to 0.25, and one step up gives 0.375.
        assertEquals(0.375, ScaleMath.step(0.3, 1, 8, -5, 5));
        assertEquals(0.25, ScaleMath.step(0.3, 0, 8, -5, 5));
        assertEquals(-4.0, ScaleMath.step(-0.9, -3, 0, -5, 5));
        // 0.875 plus two steps is 1.125, which is clamped to the upper bound 1.
        assertEquals(1.0, ScaleMath.step(0.875, 2, 8, -2, 1));
        // Each range is first widened to include 0, so 1..7 and -7..-1 both give 0. Values stay
        // within ±5, so 6 gives 5 and -6 gives -5.
        assertEquals(0.0, ScaleMath.clamp(-0.5, 1, 7));
        assertEquals(0.0, ScaleMath.clamp(0.5, -7, -1));
        assertEquals(5.0, ScaleMath.clamp(6, -7, 7));
        assertEquals(-5.0, ScaleMath.clamp(-6, -7, 7));
    }

    @Test
    void formatShowsTheMultiplier() {
        assertEquals("\u00d71", ScaleMath.format(0));
        // A tiny negative value still shows as ×1.
        assertEquals("\u00d71", ScaleMath.format(-1e-12));
        assertEquals("\u00d72", ScaleMath.format(1));
        // Shrinking is shown as a reciprocal: 2^0.125 is about 1.0905, so the text is ×1/1.09.
        assertEquals("\u00d71/1.09", ScaleMath.format(-0.125));
        // Multipliers below 10 get two decimals and 12.5 gets one.
        assertEquals("\u00d71.50", ScaleMath.format(ScaleMath.log2Of(1.5)));
        assertEquals("\u00d712.5", ScaleMath.format(ScaleMath.log2Of(12.5)));
    }

    @Test
    void largestFittingStaysOnTheGridAndAboveFrom() {
        // A solid block from y 66.1 upward forms a low ceiling.
        server.overworld().addSolid(new AABB(-5, 66.1, -5, 5, 70, 5));
        // Under the ceiling the result is 0.125, on the grid below the 0.9 asked for. An asked
        // value of 0.2 that fits is returned as is.
        assertEquals(0.125, SuitScale.largestFitting(player(), 0, 0.9));
        assertEquals(0.2, SuitScale.largestFitting(player(), 0, 0.2));
        // When starting from 0.2, the result never drops below that start.
        assertEquals(0.2, SuitScale.largestFitting(player(), 0.2, 1));
    }

    @Test
    void requestReportsPehkuiThenDisabledThenLeggingsThenPermission() {
        ItemStack legs = new ItemStack(IronSuit.LEGGINGS.get());
        config(IronSuitConfig.SCALE_PERMISSION, IronSuitConfig.ScalePermission.OPS);
        // With OPS permission a plain player gets NOT_ALLOWED, but an empty stack is reported as
        // NOT_LEGGINGS first.
        assertEquals(NOT_ALLOWED, SuitScale.request(player(), legs, 1, false));
        assertEquals(NOT_LEGGINGS, SuitScale.request(player(), ItemStack.EMPTY, 1, false));
        config(IronSuitConfig.SCALE_ENABLED, false);
        // With scaling disabled the stack is not even looked at, so null gives DISABLED.
        assertEquals(DISABLED, SuitScale.request(player(), null, 1, false));
        ScaleCompat.overrideForTest(false);
        try {
            // Forcing Pehkui to absent outranks all the other refusals. The finally block clears
            // the override so later runs see the real value.
            assertEquals(NO_PEHKUI, SuitScale.request(player(), null, 1, false));
        } finally {
            ScaleCompat.overrideForTest(null);
        }
    }
}
