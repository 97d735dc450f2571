package de.peldedor.ironsuit.suit;

import de.peldedor.ironsuit.IronSuit;
import de.peldedor.ironsuit.IronSuitConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

/**
 * Iron Suit set bonuses - active while all four pieces are worn:
 * <ul>
 *   <li><b>Night vision:</b> a Night Vision effect that is refreshed by {@link #tick} while
 *       wanted (see {@link #setNightVisionWanted}), and removed again when it no longer is.</li>
 *   <li><b>Fall damage reduction:</b> {@link #fallDamageFactor} scales fall damage.</li>
 *   <li><b>Thrust boost:</b> {@link #thrustMultiplier} scales the thruster forces.</li>
 * </ul>
 * All parts are config-toggleable.
 */
public final class SetBonus {

    /** Duration of each night-vision refresh in ticks. */
    static final int NIGHT_VISION_TICKS = 400;
    /** Refresh as soon as fewer than this many ticks of the effect remain. */
    private static final int NIGHT_VISION_REFRESH_BELOW = 300;

    /** Thruster speed cap per tick while boosted. */
    public static final double MAX_BOOSTED_SPEED_PER_TICK = 9.0;

    /** Persistent NBT marker on the player, set while our night vision effect is applied.
     *  Lets us tell our own effect apart from one that came from elsewhere. */
    private static final String TAG_NIGHT_VISION = "ironsuit:nightVision";

    /** Per-player "is night vision wanted?" storage (UUID -> toggle state). Missing entries
     *  mean "wanted". Kept in memory only, not persisted. */
    private static final Map<UUID, Boolean> NIGHT_VISION_WANTED = new HashMap<>();

    private SetBonus() {
    }

    /** True with all four pieces of the Iron Suit worn. */
    public static boolean hasFullSet(LivingEntity entity) {
        return entity.m_6844_(EquipmentSlot.HEAD).m_150930_(IronSuit.HELMET.get())
            && entity.m_6844_(EquipmentSlot.CHEST).m_150930_(IronSuit.SUIT.get())
            && entity.m_6844_(EquipmentSlot.LEGS).m_150930_(IronSuit.LEGGINGS.get())
            && entity.m_6844_(EquipmentSlot.FEET).m_150930_(IronSuit.BOOTS.get());
    }

    /** Factor for the thruster forces. */
    public static double thrustMultiplier(LivingEntity entity) {
        if (hasFullSet(entity) && IronSuitConfig.get(IronSuitConfig.SET_THRUST_BOOST, true)) {
            // The config is a percent: 150 gives 1.5, 200 gives 2.0.
            return IronSuitConfig.get(IronSuitConfig.SET_THRUST_MULTIPLIER, 150) / 100.0;
        }
        return 1.0;
    }

    /** Factor for incoming fall damage. */
    public static float fallDamageFactor(LivingEntity entity) {
        if (hasFullSet(entity) && IronSuitConfig.get(IronSuitConfig.SET_FALL_REDUCTION, true)) {
            // Percent reduction to factor: 50 gives 0.5, 25 gives 0.75, 100 gives 0 (no fall
            // damage).
            return 1.0f - IronSuitConfig.get(IronSuitConfig.SET_FALL_REDUCTION_PERCENT, 50) / 100.0f;
        }
        return 1.0f;
    }

    /** Arms or disarms the night vision for this player. */
    public static void setNightVisionWanted(ServerPlayer player, boolean wanted) {
        // Only the latest value per UUID is kept. It stays until forget or clear is called.
        NIGHT_VISION_WANTED.put(player.m_20148_(), wanted);
    }

    /** Forgets a player's toggle. */
    static void forget(ServerPlayer player) {
        NIGHT_VISION_WANTED.remove(player.m_20148_());
    }

    /** Clears all night vision toggles. */
    static void clear() {
        NIGHT_VISION_WANTED.clear();
    }

    /** Once per server tick per player: applies or refreshes the night vision while it is
     *  wanted, and removes our own effect once it no longer is. */
    public static void tick(ServerPlayer player) {
        // A player who never toggled counts as wanted. Removing any piece makes this false on the
        // next tick, which takes the else branch.
        boolean wanted = hasFullSet(player)
            && IronSuitConfig.get(IronSuitConfig.SET_NIGHT_VISION, true)
            && NIGHT_VISION_WANTED.getOrDefault(player.m_20148_(), true)
            && !player.m_5833_();
        MobEffectInstance current = player.m_21124_(MobEffects.f_19611_);
        if (wanted) {
            // With 400-tick refreshes and a 300 threshold, the effect is renewed about every 100
            // ticks rather than every tick. An effect with 300 or more ticks left is not touched.
            boolean refresh = current == null
                // an infinite effect is left alone
                || (!current.m_267577_() && current.m_19557_() < NIGHT_VISION_REFRESH_BELOW);
            if (refresh) {
                // ambient, without particles, icon shown
                player.m_7292_(new MobEffectInstance(MobEffects.f_19611_,
                    NIGHT_VISION_TICKS, 0, true, false, true));
                // Set on every refresh, so the else branch can later tell that the last effect
                // came from here.
                player.getPersistentData().m_128379_(TAG_NIGHT_VISION, true);
            }
        } else if (player.getPersistentData().m_128471_(TAG_NIGHT_VISION)) {
            // only remove an ambient, finite effect no longer than ours, so other sources stay
            if (current != null && !current.m_267577_()
                    && current.m_19557_() <= NIGHT_VISION_TICKS && current.m_19571_()) {
                player.m_21195_(MobEffects.f_19611_);
            }
            player.getPersistentData().m_128473_(TAG_NIGHT_VISION);
        }
    }

    /** Lines for the item tooltip (only the enabled parts). */
    public static List<Component> describe() {
        List<Component> lines = new ArrayList<>();
        if (IronSuitConfig.get(IronSuitConfig.SET_NIGHT_VISION, true)) {
            lines.add(Component.m_237115_("item.ironsuit.set_bonus.night_vision"));
        }
        if (IronSuitConfig.get(IronSuitConfig.SET_FALL_REDUCTION, true)) {
            lines.add(Component.m_237110_("item.ironsuit.set_bonus.fall",
                IronSuitConfig.get(IronSuitConfig.SET_FALL_REDUCTION_PERCENT, 50)));
        }
        if (IronSuitConfig.get(IronSuitConfig.SET_THRUST_BOOST, true)) {
            lines.add(Component.m_237110_("item.ironsuit.set_bonus.thrust",
                IronSuitConfig.get(IronSuitConfig.SET_THRUST_MULTIPLIER, 150)));
        }
        // The "none" line appears only with all three parts disabled, so the list is never empty.
        if (lines.isEmpty()) {
            lines.add(Component.m_237115_("item.ironsuit.set_bonus.none"));
        }
        return lines;
    }
}
