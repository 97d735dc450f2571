/*
 * Draws thruster exhaust and hover particles and drives looping thruster sounds for every player
 * in the client level, once per client tick in the END phase. The local player's thrust comes from
 * SuitInput and other players' thrust and hover come from ClientSuitStates by m_19879_ id. SOUNDS
 * is the only state kept between ticks: one ThrusterSound per id, replaced when absent, reporting
 * m_7801_, or already ending, and dropped once it reports m_7801_. Thrust and hover particles
 * never appear for the same player in one tick.
 */
package de.peldedor.ironsuit.client;

import de.peldedor.ironsuit.IronSuitConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;

/**
 * Client-side particles and thruster sounds while suited players thrust or hover.
 */
final class SuitEffects {

    /**
     * Keyed by player.m_19879_(), so one thruster sound per player at a time.
     */
    private static final Map<Integer, ThrusterSound> SOUNDS = new HashMap<>();

    private SuitEffects() {}

    static void onClientTick(final TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        final Minecraft mc = Minecraft.m_91087_();
        final ClientLevel level = mc.f_91073_;
        if (level == null || mc.f_91074_ == null || mc.m_91104_()) {
            if (level == null) {
                // Only a missing level clears the map; a missing player or m_91104_ just skips the
                // tick and keeps the sounds.
                SOUNDS.clear();
            }
            return;
        }

        final boolean particles = IronSuitConfig.get(IronSuitConfig.PARTICLES, true);
        for (final Player player : level.m_6907_()) {
            final boolean self = player == mc.f_91074_;
            final boolean thrusting = self ? SuitInput.isThrusting()
                    : ClientSuitStates.isThrusting(player.m_19879_());
            final boolean hovering = self ? ClientSuitStates.selfHovering()
                    : ClientSuitStates.isHovering(player.m_19879_());

            if (thrusting) {
                ThrusterSound sound = SOUNDS.get(player.m_19879_());
                if (sound == null || sound.m_7801_() || sound.isEnding()) {
                    sound = new ThrusterSound(player);
                    SOUNDS.put(player.m_19879_(), sound);
                    mc.m_91106_().m_120367_(sound);
                }
                // In first person the own exhaust is thinned out.
                if (particles && (!self || !mc.f_91066_.m_92176_().m_90612_()
                        || level.f_46441_.m_188503_(3) == 0)) {
                    thrustParticles(level, player);
                }
            } else {
                final ThrusterSound sound = SOUNDS.get(player.m_19879_());
                if (sound != null) {
                    // Ending starts the fade but leaves the entry in SOUNDS until the sound
                    // reports m_7801_.
                    sound.end();
                }
                // Hover particles only appear when not thrusting, on ticks where f_19797_ is a
                // multiple of three.
                if (hovering && particles && player.f_19797_ % 3 == 0) {
                    hoverParticles(level, player);
                }
            }
        }

        final Iterator<ThrusterSound> it = SOUNDS.values().iterator();
        while (it.hasNext()) {
            // Prunes finished sounds so the map does not keep entries for players who stopped
            // thrusting.
            if (it.next().m_7801_()) it.remove();
        }
    }

    private static void thrustParticles(final ClientLevel level, final Player player) {
        final RandomSource random = level.f_46441_;
        final Vec3 facing = player.m_20154_();
        // Exhaust goes opposite to thrust, slightly downward.
        final Vec3 exhaust = facing.m_82490_(-0.25).m_82520_(0.0, -0.05, 0.0);
        // 0.017453292 is π/180, turning the degree value into radians for cos and sin.
        final float yaw = player.f_20883_ * 0.017453292F;
        // A unit horizontal vector used to offset the two boots by ±0.13 and the hand points by
        // ±0.4.
        final Vec3 side = new Vec3(Math.cos(yaw), 0.0, Math.sin(yaw));

        final Vec3 feet;
        final Vec3 hands;
        if (player.m_21255_()) {
            // Fall-flying: emit behind the body, along the look vector.
            final Vec3 chest = player.m_20182_().m_82520_(0.0, 0.3, 0.0);
            // Feet sit 1.1 behind the chest along the look vector, hands 0.1 behind.
            feet = chest.m_82546_(facing.m_82490_(1.1));
            hands = chest.m_82546_(facing.m_82490_(0.1));
        } else {
            feet = player.m_20182_().m_82520_(0.0, 0.1, 0.0);
            hands = player.m_20182_().m_82520_(0.0, 0.75, 0.0);
        }

        // s takes only -1 and 1, one pass per side of the body.
        for (int s = -1; s <= 1; s += 2) {
            final Vec3 boot = feet.m_82549_(side.m_82490_(0.13 * s));
            spawn(level, ParticleTypes.f_123744_, boot, exhaust, random, 0.03);
            // Each boot gets the first particle every tick, the second with one chance in three,
            // the hand particle with one in two.
            if (random.m_188503_(3) == 0) {
                spawn(level, ParticleTypes.f_123762_, boot, exhaust.m_82490_(0.6), random, 0.05);
            }
            if (random.m_188503_(2) == 0) {
                spawn(level, ParticleTypes.f_175834_, hands.m_82549_(side.m_82490_(0.4 * s)),
                        exhaust.m_82490_(0.7), random, 0.02);
            }
        }
    }

    private static void hoverParticles(final ClientLevel level, final Player player) {
        final RandomSource random = level.f_46441_;
        final Vec3 feet = player.m_20182_();
        for (int s = -1; s <= 1; s += 2) {
            final float yaw = player.f_20883_ * 0.017453292F;
            final Vec3 boot = feet.m_82520_(Math.cos(yaw) * 0.13 * s, 0.05, Math.sin(yaw) * 0.13 * s);
            // Straight-down drift of 0.08 per tick plus the random spread.
            spawn(level, ParticleTypes.f_175830_, boot, new Vec3(0.0, -0.08, 0.0),
                    random, 0.02);
        }
    }

    private static void spawn(final ClientLevel level, final ParticleOptions type,
                              final Vec3 pos, final Vec3 vel, final RandomSource random, final double spread) {
        // Only velocity is jittered: each component gets a Gaussian sample times spread, so with
        // spread 0.03 a sample of 1.0 adds 0.03; position is exact.
        level.m_7106_(type, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                vel.f_82479_ + random.m_188583_() * spread,
                vel.f_82480_ + random.m_188583_() * spread,
                vel.f_82481_ + random.m_188583_() * spread);
    }
}
