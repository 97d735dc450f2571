/*
 * Keeps per-player suit state on the server in one map keyed by player UUID, turning setThrusting
 * and setHovering requests into that state, ability changes and SuitStateMessage packets for the
 * player and those tracking them. Each end-phase player tick runs tick, which forces thrust or
 * hover off once canUseSuit fails, burns fuel while either is on, manages landingProtection and
 * drops the entry when nothing is left to track. Starting a hover saves the earlier ability flag
 * and fly speed into the player's persistent data, so restoreFlight can put them back on stop,
 * logout or the next login. onFall cancels falls while active or protected and otherwise applies
 * the set bonus factor.
 */
package de.peldedor.ironsuit.suit;

import de.peldedor.ironsuit.IronSuitConfig;
import de.peldedor.ironsuit.network.SuitNetwork;
import de.peldedor.ironsuit.network.SuitStateMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Abilities;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.network.PacketDistributor;

/** Server-authoritative suit state: thrusting, hovering, flight, fuel and fall safety. */
public final class SuitServer {
    public static final float HOVER_FLY_SPEED = 0.03F;
    /**
     * Ticks between fuel draws while thrusting; hovering waits twice as long, so 20 means one draw
     * per 20 ticks of thrust and per 40 ticks of hover.
     */
    private static final int FUEL_INTERVAL = 20;
    /**
     * Persistent-data key present only between startHover and restoreFlight, forget or respawn;
     * its value is true when the suit switched the ability flag on itself, and only then does
     * restoreFlight switch it off again.
     */
    private static final String TAG_GRANTED = "ironsuit:grantedFlight";
    private static final String TAG_FLY_SPEED = "ironsuit:savedFlySpeed";

    /**
     * An entry lives only while thrusting, hovering or landingProtection holds, because tick
     * removes it otherwise, so a missing entry reads as all three false.
     */
    private static final Map<UUID, SuitState> STATES = new HashMap<>();

    private SuitServer() {}

    public static void registerEvents(IEventBus bus) {
        bus.addListener(SuitServer::onPlayerTick);
        bus.addListener(SuitServer::onFall);
        bus.addListener(SuitServer::onLogin);
        bus.addListener(SuitServer::onLogout);
        bus.addListener(SuitServer::onRespawn);
        bus.addListener(SuitServer::onStartTracking);
        // Clears this map and the set bonus data on server stop so no state carries into a later
        // server in the same process.
        bus.addListener((ServerStoppedEvent event) -> {
            STATES.clear();
            SetBonus.clear();
        });
    }

    public static boolean isThrusting(ServerPlayer player) {
        SuitState state = STATES.get(player.m_20148_());
        return state != null && state.thrusting;
    }

    public static boolean isHovering(ServerPlayer player) {
        SuitState state = STATES.get(player.m_20148_());
        return state != null && state.hovering;
    }

    public static boolean hasLandingProtection(ServerPlayer player) {
        SuitState state = STATES.get(player.m_20148_());
        return state != null && state.landingProtection;
    }

    public static boolean canUseSuit(ServerPlayer player) {
        return IronSuitItem.isWorn(player)
                && !player.m_5833_()
                && !IronSuitItem.isBlockedIn(player.m_9236_())
                && IronSuitItem.hasFuel(player.m_6844_(EquipmentSlot.CHEST));
    }

    /**
     * Returns whether thrust is on after the call. A start request that fails canUseSuit with no
     * entry sends an all-false sync, so the client drops any thrust it showed, and creates no
     * entry.
     */
    public static boolean setThrusting(ServerPlayer player, boolean thrusting) {
        boolean accepted = thrusting && canUseSuit(player);
        SuitState state = STATES.get(player.m_20148_());
        if (state == null && !accepted) {
            if (thrusting) {
                sync(player, false, false);
            }
            return false;
        }
        state = STATES.computeIfAbsent(player.m_20148_(), id -> new SuitState());
        // The second test resyncs even when nothing changes: thrusting true, not usable, stored
        // false still sends a correcting packet.
        if (state.thrusting != accepted || thrusting != accepted) {
            state.thrusting = accepted;
            if (accepted) {
                player.f_19789_ = 0.0F;
                FlightKickGuard.reset(player);
            }
            sync(player, state);
        }
        return accepted;
    }

    /**
     * Repeating the current value only resyncs; starting needs a usable suit and the hover option,
     * otherwise the player gets the hover_unavailable message. Returns the resulting hover state.
     */
    public static boolean setHovering(ServerPlayer player, boolean hovering) {
        SuitState state = STATES.computeIfAbsent(player.m_20148_(), id -> new SuitState());
        if (hovering == state.hovering) {
            sync(player, state);
            return hovering;
        }
        if (hovering) {
            if (!canUseSuit(player) || !IronSuitConfig.get(IronSuitConfig.HOVER_ENABLED, true)) {
                player.m_5661_(Component.m_237115_("message.ironsuit.hover_unavailable"), true);
                sync(player, state);
                return false;
            }
            startHover(player, state);
        } else {
            stopHover(player, state);
        }
        sync(player, state);
        return state.hovering;
    }

    private static void startHover(ServerPlayer player, SuitState state) {
        Abilities abilities = player.m_150110_();
        CompoundTag data = player.getPersistentData();
        // Saved before the flags are forced on, so the tag records whether the suit granted
        // flight; the saved speed comes back only if the speed is still HOVER_FLY_SPEED at
        // restore.
        data.m_128379_(TAG_GRANTED, !abilities.f_35936_);
        data.m_128350_(TAG_FLY_SPEED, abilities.m_35942_());
        abilities.f_35936_ = true;
        abilities.f_35935_ = true;
        abilities.m_35943_(HOVER_FLY_SPEED);
        player.m_6885_();
        player.f_19789_ = 0.0F;
        state.hovering = true;
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11736_, SoundSource.PLAYERS, 0.35F, 1.9F);
    }

    private static void stopHover(ServerPlayer player, SuitState state) {
        restoreFlight(player);
        player.f_19789_ = 0.0F;
        // Stopping in mid-air arms landingProtection, so the first fall event after the hover is
        // cancelled.
        if (!player.m_20096_() && IronSuitConfig.get(IronSuitConfig.LANDING_ASSIST, true)) {
            state.landingProtection = true;
        }
        state.hovering = false;
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11738_, SoundSource.PLAYERS, 0.35F, 1.9F);
    }

    private static void restoreFlight(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // Without the tag no hover was started or it was already restored, so repeated calls
        // change nothing.
        if (!data.m_128441_(TAG_GRANTED)) {
            return;
        }
        Abilities abilities = player.m_150110_();
        // Flags are cleared only when the suit granted them, and never while m_7500_ or m_5833_
        // holds, so flight from those cases survives.
        if (data.m_128471_(TAG_GRANTED) && !player.m_7500_() && !player.m_5833_()) {
            abilities.f_35936_ = false;
            abilities.f_35935_ = false;
        }
        // A fly speed changed by something else during the hover is kept; only the suit's own
        // hover speed is replaced.
        if (abilities.m_35942_() == HOVER_FLY_SPEED && data.m_128441_(TAG_FLY_SPEED)) {
            abilities.m_35943_(data.m_128457_(TAG_FLY_SPEED));
        }
        data.m_128473_(TAG_GRANTED);
        data.m_128473_(TAG_FLY_SPEED);
        player.m_6885_();
    }

    /**
     * Players without an entry are skipped; a sync goes out only when hover or thrust is forced
     * off here, not for fuel or protection changes.
     */
    public static void tick(ServerPlayer player) {
        SuitState state = STATES.get(player.m_20148_());
        if (state == null) {
            return;
        }

        boolean changed = false;
        boolean usable = canUseSuit(player);
        // Hover also ends when the ability flag checked here has been turned off elsewhere,
        // keeping state and abilities in step.
        if (state.hovering && (!usable
                || !IronSuitConfig.get(IronSuitConfig.HOVER_ENABLED, true)
                || !player.m_150110_().f_35935_)) {
            stopHover(player, state);
            changed = true;
        }
        if (state.thrusting && !usable) {
            state.thrusting = false;
            changed = true;
        }

        if (state.active()) {
            player.f_19789_ = 0.0F;
            if (state.thrusting) {
                FlightKickGuard.reset(player);
            }
            // While active and airborne the protection stays armed, so the landing after thrust or
            // hover ends is covered.
            if (!player.m_20096_() && IronSuitConfig.get(IronSuitConfig.LANDING_ASSIST, true)) {
                state.landingProtection = true;
            }
            // Hovering burns fuel at half the rate of thrusting.
            if (++state.fuelTicks >= FUEL_INTERVAL * (state.thrusting ? 1 : 2)) {
                // fuelTicks lives only as long as the entry, so after removal a new start counts
                // from zero again.
                state.fuelTicks = 0;
                IronSuitItem.consumeFuel(player, player.m_6844_(EquipmentSlot.CHEST));
            }
        } else if (player.m_20096_() || player.m_20069_()) {
            state.landingProtection = false;
        }

        if (changed) {
            sync(player, state);
        }
        if (!state.active() && !state.landingProtection) {
            STATES.remove(player.m_20148_());
        }
    }

    private static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only server players at the end phase are handled, so suit and set bonus update once per
        // tick.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            tick(player);
            SetBonus.tick(player);
        }
    }

    public static void onFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        SuitState state = STATES.get(player.m_20148_());
        // A protected fall is cancelled once and uses up the protection; the set bonus is not
        // consulted then.
        if (state != null && (state.active() || state.landingProtection)) {
            event.setDistance(0.0F);
            event.setCanceled(true);
            state.landingProtection = false;
            return;
        }
        // The set bonus may reduce or fully negate fall damage.
        float factor = SetBonus.fallDamageFactor(player);
        // A factor at or below zero cancels the event, 0.5 halves the current multiplier, and 1 or
        // more leaves it unchanged.
        if (factor <= 0.0F) {
            event.setCanceled(true);
        } else if (factor < 1.0F) {
            event.setDamageMultiplier(event.getDamageMultiplier() * factor);
        }
    }

    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player
                && player.getPersistentData().m_128441_(TAG_GRANTED)) {
            // Recover flight left over from an earlier session and protect the new landing.
            restoreFlight(player);
            // Only a player logging in mid-air gets an entry; tick removes it once they land or
            // reach water.
            if (!player.m_20096_() && IronSuitConfig.get(IronSuitConfig.LANDING_ASSIST, true)) {
                STATES.computeIfAbsent(player.m_20148_(), id -> new SuitState())
                        .landingProtection = true;
            }
        }
    }

    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            SetBonus.forget(player);
            // The entry is removed first; if the player was hovering, the saved abilities are
            // restored so the tags do not reach the next login.
            SuitState state = STATES.remove(player.m_20148_());
            if (state != null && state.hovering) {
                restoreFlight(player);
            }
        }
    }

    private static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // After respawn the saved values are discarded rather than restored, and an all-false
            // sync is sent only if an entry existed.
            player.getPersistentData().m_128473_(TAG_GRANTED);
            player.getPersistentData().m_128473_(TAG_FLY_SPEED);
            if (STATES.remove(player.m_20148_()) != null) {
                sync(player, false, false);
            }
        }
    }

    private static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getTarget() instanceof ServerPlayer target
                && event.getEntity() instanceof ServerPlayer viewer) {
            SuitState state = STATES.get(target.m_20148_());
            // A new viewer is told only about an active state; inactive players cause no packet.
            if (state != null && state.active() && !(viewer instanceof FakePlayer)) {
                SuitNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> viewer),
                        new SuitStateMessage(target.m_19879_(), state.thrusting, state.hovering));
            }
        }
    }

    private static void sync(ServerPlayer player, SuitState state) {
        sync(player, state.thrusting, state.hovering);
    }

    /**
     * Sent to the player and everyone tracking them; FakePlayers get nothing.
     */
    private static void sync(ServerPlayer player, boolean thrusting, boolean hovering) {
        if (player instanceof FakePlayer) {
            return;
        }
        SuitStateMessage msg = new SuitStateMessage(player.m_19879_(), thrusting, hovering);
        SuitNetwork.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), msg);
    }

    /** Remove only the in-memory state without sending packets. */
    public static void forgetStateOnly(ServerPlayer player) {
        STATES.remove(player.m_20148_());
    }

    /** Drop the in-memory state and the persistent flight tags without restoring flight. */
    public static void forget(ServerPlayer player) {
        // Unlike restoreFlight, this leaves the ability flags and fly speed exactly as they are.
        STATES.remove(player.m_20148_());
        player.getPersistentData().m_128473_(TAG_GRANTED);
        player.getPersistentData().m_128473_(TAG_FLY_SPEED);
    }
}
