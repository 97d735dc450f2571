/*
 * Checks the pure thrust and power helpers directly, with no running game. ThrustPhysics.apply
 * turns a velocity and a look vector into the next velocity, and ThrustPower.step moves a power
 * value along a grid. The cases cover glide turns above the speed cap, the nine-blocks-per-tick
 * ceiling at several sizes, the clamping of sizeFactor, lift-off from rest and the power grid
 * ends.
 */
package de.peldedor.ironsuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.ironsuit.suit.ThrustPhysics;
import de.peldedor.ironsuit.suit.ThrustPower;

import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class PhysicsRulesTest {
    private static final Vec3 UP = new Vec3(0, 1, 0);

    @Test
    void glideTurnKeepsSpeedAboveTheCap() {
        // Starting at speed 3 with the glide flag set, a turn toward +z keeps the magnitude at
        // exactly 3 while shifting part of the x speed into z.
        Vec3 turned = ThrustPhysics.apply(new Vec3(3, 0, 0), new Vec3(0, 0, 1), 0.1, 1.0, 1.0, true, false, false);
        assertEquals(3.0, turned.m_82553_(), 1.0E-9);
        assertTrue(turned.f_82481_ > 0 && turned.f_82479_ < 3);
    }

    @Test
    void strengthAndSizeNeverPassNineBlocksPerTick() {
        // Sizes 1 and 100 both settle at exactly 9 after 300 applications straight up, so neither
        // size pushes speed past that ceiling.
        for (double size : new double[] {1.0, 100.0}) {
            Vec3 v = Vec3.ZERO;
            for (int i = 0; i < 300; i++) {
                v = ThrustPhysics.apply(v, UP, 1.0, 4.0, 3.0, false, true, false, size);
            }
            assertEquals(9.0, v.m_82553_(), 1.0E-6);
        }
        // sizeFactor clamps to the range 0.25 to 3, and a NaN size gives the neutral factor 1.
        assertEquals(0.25, ThrustPhysics.sizeFactor(0.01));
        assertEquals(3.0, ThrustPhysics.sizeFactor(100));
        assertEquals(1.0, ThrustPhysics.sizeFactor(Double.NaN));
    }

    @Test
    void liftOffUnlessAimingSteeplyDownAndZeroLookGoesUp() {
        Vec3 level = new Vec3(1, 0, 0);
        // From rest with a level look and the last flag set, vertical speed is 0.25. The same call
        // with size 16 gives 0.5.
        assertEquals(0.25, ThrustPhysics.apply(Vec3.ZERO, level, 0.5, 1.5, 1.0, false, false, true).f_82480_);
        assertEquals(0.5, ThrustPhysics.apply(Vec3.ZERO, level, 0.5, 1.5, 1.0, false, false, true, 16.0).f_82480_);
        assertTrue(ThrustPhysics.apply(Vec3.ZERO, new Vec3(0, -1, 0.5), 0.1, 1.5, 1.0, false, false, true).f_82480_ < 0.25);
        // A zero look vector still yields upward-only motion instead of no motion or sideways
        // motion.
        Vec3 still = ThrustPhysics.apply(Vec3.ZERO, Vec3.ZERO, 0.5, 1.5, 1.0, false, true, false);
        assertTrue(still.f_82480_ > 0 && still.f_82479_ == 0 && still.f_82481_ == 0);
    }

    @Test
    void powerStepsOnTheGridAndStopsAtBothEnds() {
        // With grid 10, 47 rounds up to 50 and down to 40. A value already on the grid, such as
        // 50, moves a full step. 100 and 10 are the ends. A zero direction leaves the value
        // unchanged, and grid 0 steps by 1.
        assertEquals(50, ThrustPower.step(47, 1, 10));
        assertEquals(40, ThrustPower.step(47, -1, 10));
        assertEquals(40, ThrustPower.step(50, -1, 10));
        assertEquals(100, ThrustPower.step(100, 1, 10));
        assertEquals(10, ThrustPower.step(10, -1, 10));
        assertEquals(10, ThrustPower.step(15, -1, 10));
        assertEquals(50, ThrustPower.step(50, 0, 10));
        assertEquals(51, ThrustPower.step(50, 1, 0));
    }
}
