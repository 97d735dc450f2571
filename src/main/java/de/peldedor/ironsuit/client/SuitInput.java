package de.peldedor.ironsuit.client;

import de.peldedor.ironsuit.IronSuitConfig;
import de.peldedor.ironsuit.network.HoverMessage;
import de.peldedor.ironsuit.network.NightVisionMessage;
import de.peldedor.ironsuit.network.SuitNetwork;
import de.peldedor.ironsuit.network.ThrustMessage;
import de.peldedor.ironsuit.suit.IronSuitItem;
import de.peldedor.ironsuit.suit.SetBonus;
import de.peldedor.ironsuit.suit.ThrustPhysics;
import de.peldedor.ironsuit.suit.ThrustPower;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;

/**
 * Client input: sends thrust on/off only on change and predicts motion locally so flights
 * feel immediate.
 */
public final class SuitInput {

    /**
     * Last thrust state sent to the server. A ThrustMessage goes out only when this flips.
     */
    private static boolean thrusting;
    /** Set after the server cut our thrust; cleared once the use key was released. */
    private static boolean blockedUntilRelease;
    private static boolean hoverKeyWasDown;
    /** What night vision this client last told the server about (null = nothing sent yet). */
    private static Boolean sentNightVision;

    private SuitInput() {}

    public static boolean isThrusting() {
        return thrusting;
    }

    public static int power() {
        return PowerStore.get();
    }

    /** Clears all input state while there is no player or level. */
    static void reset() {
        thrusting = false;
        blockedUntilRelease = false;
        hoverKeyWasDown = false;
        PowerStore.flush();
        // Resend the night-vision preference once a player and level exist again.
        sentNightVision = null;
    }

    /**
     * The server cut our thrust, or sent a state from before our request, so it is told that
     * thrust is off. The use key is still held, so without this latch the
     * thrust would switch right back on next tick. The latch holds until the key is released.
     */
    static void serverStoppedThrust() {
        if (thrusting) {
            thrusting = false;
            blockedUntilRelease = true;
            SuitNetwork.CHANNEL.sendToServer(new ThrustMessage(false));
        }
    }

    static void onClientTick(final TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;

        // Runs before the null check, so the store also ticks with no player or level.
        PowerStore.tick();

        final Minecraft mc = Minecraft.m_91087_();
        final LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) {
            reset();
            return;
        }

        final boolean worn = IronSuitItem.isWorn(player);
        handleHoverKey(worn);
        syncNightVisionPreference();

        final boolean useDown = mc.f_91066_.f_92095_.m_90857_();
        // Any tick with the key up releases the latch.
        if (!useDown) blockedUntilRelease = false;
        // wantsThrust comes last and returns true once thrust is on. While flying, only the checks
        // before it can switch thrust off, so aiming at a block mid-flight does not stop it.
        final boolean want = worn
                && useDown
                && !blockedUntilRelease
                && mc.f_91080_ == null
                && !player.m_5833_()
                && IronSuitItem.hasFuel(player.m_6844_(EquipmentSlot.CHEST))
                && !IronSuitItem.isBlockedIn(player.m_9236_())
                && wantsThrust(mc, player);

        if (want != thrusting) {
            thrusting = want;
            SuitNetwork.CHANNEL.sendToServer(new ThrustMessage(want));
        }

        if (thrusting) {
            // Predict the velocity change locally: see ThrustPhysics.
            // Speed config is blocks/second; the player ticks at 20 Hz.
            final double maxPerTick = IronSuitConfig.get(IronSuitConfig.MAX_SPEED, 30) / 20.0;
            player.m_20256_(ThrustPhysics.apply(
                    player.m_20184_(),
                    player.m_20154_(),
                    power() / 100.0,
                    maxPerTick,
                    SetBonus.thrustMultiplier(player),
                    player.m_21255_(),
                    player.m_150110_().f_35935_,
                    player.m_20096_(),
                    player.m_20205_() / Player.f_36088_.f_20377_));
            player.m_183634_(); // reset fall distance
        }
    }

    private static boolean wantsThrust(final Minecraft mc, final LocalPlayer player) {
        if (thrusting) return true; // already on: keep going
        // Fall-flying always thrusts.
        if (player.m_21255_()) return true;
        if (player.m_6117_()) return false; // never launch while using an item
        // Aiming at a block or entity: the use key is meant for that target.
        if (mc.f_91077_ != null && mc.f_91077_.m_6662_() != HitResult.Type.MISS) return false;
        // On the ground, in water or hovering, only an empty main hand starts the thrust.
        return (!player.m_20096_() && !player.m_20069_() && !ClientSuitStates.selfHovering())
                || player.m_21205_().m_41619_();
    }

    /** Mirrors the night-vision preference to the server whenever it changes (and at session start). */
    private static void syncNightVisionPreference() {
        final boolean wanted = IronSuitConfig.get(IronSuitConfig.NIGHT_VISION_SELF, true);
        // The null left by reset() forces a send on the next tick that has a player and a level.
        if (sentNightVision == null || sentNightVision != wanted) {
            sentNightVision = wanted;
            SuitNetwork.CHANNEL.sendToServer(new NightVisionMessage(wanted));
        }
    }

    private static void handleHoverKey(final boolean worn) {
        final IronSuitConfig.HoverKeyMode mode = IronSuitConfig.get(IronSuitConfig.HOVER_KEY_MODE, IronSuitConfig.HoverKeyMode.TOGGLE);
        if (mode == IronSuitConfig.HoverKeyMode.HOLD) {
            final boolean down = SuitClient.HOVER_KEY.m_90857_();
            // Hold mode only reads the key state: drain queued clicks.
            while (SuitClient.HOVER_KEY.m_90859_()) {}
            if (down != hoverKeyWasDown) {
                hoverKeyWasDown = down;
                // A release is always sent; a press only with the suit worn.
                if (!down || worn) {
                    SuitNetwork.CHANNEL.sendToServer(new HoverMessage(down));
                }
            }
        } else {
            // Hold mode starts from "released" again after switching back.
            hoverKeyWasDown = false;
            // Each queued click sends a toggle from selfHovering. Nothing here changes that value,
            // so several clicks in one tick send the same request.
            while (SuitClient.HOVER_KEY.m_90859_()) {
                // Toggling off works without the suit too; toggling on needs it worn.
                if (worn || ClientSuitStates.selfHovering()) {
                    SuitNetwork.CHANNEL.sendToServer(new HoverMessage(!ClientSuitStates.selfHovering()));
                }
            }
        }
    }

    /** Power adjustment: while thrusting, fall-flying, or sneaking while hovering. */
    static void onScroll(final InputEvent.MouseScrollingEvent event) {
        final Minecraft mc = Minecraft.m_91087_();
        final LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91080_ != null || event.getScrollDelta() == 0) return;
        if (!IronSuitItem.isWorn(player)) return;
        final boolean sneakHover = ClientSuitStates.selfHovering() && mc.f_91066_.f_92090_.m_90857_();
        // Outside these cases the event is left alone and the hotbar scrolls as usual.
        if (!thrusting && !player.m_21255_() && !sneakHover) return;

        final int step = IronSuitConfig.get(IronSuitConfig.POWER_STEP, 10);
        // One step per event, whatever the delta's size. Only its sign counts.
        PowerStore.set(ThrustPower.step(power(), event.getScrollDelta() > 0 ? 1 : -1, step));
        SuitHud.powerChanged();
        event.setCanceled(true); // don't scroll the hotbar
    }

    /** The use key drives the thrust, so no item use happens while thrusting. */
    static void onInteraction(final InputEvent.InteractionKeyMappingTriggered event) {
        if (event.isUseItem() && thrusting) {
            event.setCanceled(true);
            // No arm swing either.
            event.setSwingHand(false);
        }
    }
}
