package de.peldedor.ironsuit.suit;

import net.minecraft.world.phys.Vec3;

/**
 * Pure thrust movement formulas; velocities are in blocks per tick.
 */
public final class ThrustPhysics {
    /** Vanilla gravity per tick. */
    public static final double GRAVITY = 0.08;
    /**
     * Minimum upward speed when lifting off, scaled by the size factor clamped to [0.5, 2].
     */
    private static final double LIFT_OFF = 0.25;
    private static final double GLIDE_PULL = 0.08;

    private ThrustPhysics() {}

    /**
     * New motion vector for one tick at the default size.
     * gliding curves the path smoothly toward the look direction;
     * when not flying, gravity is counteracted.
     */
    public static Vec3 apply(Vec3 velocity, Vec3 look, double power, double maxSpeedPerTick,
                             double strength, boolean gliding, boolean flying,
                             boolean onGround) {
        return apply(velocity, look, power, maxSpeedPerTick, strength, gliding, flying, onGround, 1.0);
    }

    /**
     * Square-root scaling of the size, clamped to [0.25, 3.0]
     * (0.6 gives about 0.78, 2.0 about 1.41). Unknown or non-positive sizes give 1.0.
     */
    public static double sizeFactor(double size) {
        if (!(size > 0.0)) {
            return 1.0;
        }
        return Math.max(0.25, Math.min(3.0, Math.sqrt(size)));
    }

    /** Variant with a size factor: acceleration and speed cap scale with it. */
    public static Vec3 apply(Vec3 velocity, Vec3 look, double power, double maxSpeedPerTick,
                             double strength, boolean gliding, boolean flying,
                             boolean onGround, double size) {
        double f = sizeFactor(size);
        // Hard limit of 9 blocks per tick after size scaling.
        maxSpeedPerTick = Math.min(maxSpeedPerTick * f, 9.0);
        // A zero-length look vector falls back to straight up.
        Vec3 dir = look.m_82556_() < 1.0E-6 ? new Vec3(0, 1, 0) : look.m_82541_();
        double p = Math.max(0.1, Math.min(1.0, power));
        // Strength boosts both top speed and acceleration.
        double k = Math.max(1.0, strength);
        // The result never exceeds 9. For example, a cap of 4 with strength 3 gives 12, which is
        // cut to 9.
        maxSpeedPerTick = Math.min(maxSpeedPerTick * k, Math.max(maxSpeedPerTick, SetBonus.MAX_BOOSTED_SPEED_PER_TICK));

        if (gliding) {
            // The cap ranges from 32.5% of max speed at power 0.1 to full speed at power 1.
            double cap = maxSpeedPerTick * (0.25 + 0.75 * p);
            Vec3 pulled = velocity
                    .m_82549_(dir.m_82490_(cap).m_82546_(velocity)
                            .m_82490_(Math.min(0.5, GLIDE_PULL * (0.5 + p) * k)))
                    .m_82549_(dir.m_82490_(0.02 * p * k * f));
            // Turning toward the look direction must not bleed off speed above the cap.
            double speed = velocity.m_82553_();
            if (speed > cap && pulled.m_82553_() < speed) {
                return pulled.m_82541_().m_82490_(speed);    // direction changes, speed is kept
            }
            return limit(velocity, pulled, cap);
        }

        // The 0.15 * f floor keeps low power moving.
        double cap = Math.max(0.15 * f, maxSpeedPerTick * p);
        double accel = (0.04 + 0.08 * p) * k * f;
        Vec3 next = velocity.m_82549_(dir.m_82490_(accel));
        if (!flying) {
            next = next.m_82520_(0.0, GRAVITY, 0.0);    // counteract gravity
        }
        if (onGround && dir.f_82480_ > -0.3) {
            // Lift off the ground unless aiming steeply down.
            next = new Vec3(next.f_82479_, Math.max(next.f_82480_, LIFT_OFF * Math.max(0.5, Math.min(2.0, f))), next.f_82481_);
        }
        return limit(velocity, next, cap);
    }

    /**
     * Scales {@code next} down to the larger of the cap and the previous speed,
     * keeping its direction.
     */
    private static Vec3 limit(Vec3 before, Vec3 next, double cap) {
        double speed = next.m_82553_();
        // Never slows below the previous speed, so outside momentum is kept and only further
        // acceleration is cut.
        double allowed = Math.max(cap, before.m_82553_());
        return speed > allowed ? next.m_82490_(allowed / speed) : next;
    }
}
