package de.peldedor.ironsuit.scale;

import de.peldedor.ironsuit.IronSuit;
import de.peldedor.ironsuit.IronSuitConfig;
import de.peldedor.ironsuit.suit.SuitLeggingsItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * The player facing scaling feature: request handling, permission checks, applying the
 * stored size to the wearer, and the death rules. All entity effects go through
 * {@link ScaleBackend}; without a backend every entry point returns early (see {@link ScaleCompat}).
 */
public final class SuitScale
{
    /** Outcome of a scale request. */
    public enum Result
    {
        /** The leggings now hold their next size. */
        CHANGED,
        /** Nothing to change (already at that size or at a limit). */
        UNCHANGED,
        /** No scaling backend is available. */
        NO_PEHKUI,
        /** Scaling is switched off in the config. */
        DISABLED,
        /** Denied by the configured scale permission. */
        NOT_ALLOWED,
        /** The targeted stack is not a suit leggings. */
        NOT_LEGGINGS,
        /** Stepped, but not as far as asked, for lack of room. */
        LIMITED_BY_ROOM
    }

    /**
     * Inventory index of the worn leggings: armor slots start at index 36, offset by the
     * equipment slot's index.
     */
    public static final int WORN_LEGS_INDEX = 36 + EquipmentSlot.LEGS.m_20749_();

    /** Persistent-data flag marking players whose scale this mod has set. */
    static final String TAG_MANAGED = "ironsuit:scaled";

    /** A scale this close to the target counts as already there. */
    private static final double EPS = 1.0e-4;

    /** Minimum game ticks between two "no room" messages for the same player. */
    private static final int ROOM_MESSAGE_INTERVAL = 40;

    /** Ticks between room checks while growing back towards the default size without leggings control. */
    private static final int RETRY_INTERVAL = 10;

    /** Game time of the last "no room" message, per player. */
    private static final Map<UUID, Long> LAST_ROOM_MESSAGE = new HashMap<>();

    private SuitScale()
    {
    }

    public static void registerEvents(IEventBus bus)
    {
        // The tick handler acts only in the END phase and only for server players.
        bus.addListener(SuitScale::onPlayerTick);
        // Lowest, so a death canceled by another handler is already seen as canceled.
        bus.addListener(EventPriority.LOWEST, SuitScale::onDeath);
        bus.addListener(SuitScale::onClone);
        // Rate-limit state must not outlive the server.
        bus.addListener((ServerStoppedEvent e) -> LAST_ROOM_MESSAGE.clear());
    }

    // --- config ---------------------------------------------------------------

    public static boolean enabled()
    {
        return IronSuitConfig.get(IronSuitConfig.SCALE_ENABLED, true);
    }

    public static double minLog2()
    {
        // The config holds an enum, and its log2 field is the exponent bound.
        return IronSuitConfig.get(IronSuitConfig.SCALE_MIN, IronSuitConfig.MinScale.X1_32).log2;
    }

    public static double maxLog2()
    {
        return IronSuitConfig.get(IronSuitConfig.SCALE_MAX, IronSuitConfig.MaxScale.X32).log2;
    }

    public static int steps()
    {
        return IronSuitConfig.get(IronSuitConfig.SCALE_STEPS, ScaleMath.DEFAULT_STEPS);
    }

    /** Clamp into the configured limits. */
    public static double clamp(double log2)
    {
        return ScaleMath.clamp(log2, minLog2(), maxLog2());
    }

    // --- permission -----------------------------------------------------------

    /**
     * Whether this player may be scaled, per the configured permission. Spectators never may.
     */
    public static boolean permitted(ServerPlayer player)
    {
        // Checked before the config, so no permission setting lets a spectator be scaled.
        if (player.m_5833_())
        {
            return false;
        }
        return switch (IronSuitConfig.get(IronSuitConfig.SCALE_PERMISSION, IronSuitConfig.ScalePermission.EVERYONE))
        {
            case EVERYONE -> true;
            case CREATIVE -> player.m_7500_() || player.m_20310_(2);
            case OPS -> player.m_20310_(2);
        };
    }

    // --- requests ---------------------------------------------------------------

    public static boolean isLeggings(ItemStack stack)
    {
        return stack.m_150930_(IronSuit.LEGGINGS.get());
    }

    /**
     * Resolve a request against a slot of the player's own inventory (the open-menu case
     * goes through {@link #requestMenu}).
     *
     * @param index inventory index, or {@link #WORN_LEGS_INDEX} for the equipped leggings
     * @param delta number of steps; its magnitude is capped
     * @param reset return to the default size instead of stepping
     */
    public static Result requestInventory(ServerPlayer player, int index, int delta, boolean reset)
    {
        Inventory inv = player.m_150109_();
        // an index outside the inventory yields no stack
        ItemStack stack = (index >= 0 && index < inv.m_6643_()) ? inv.m_8020_(index) : null;
        return request(player, stack, delta, reset);
    }

    /**
     * Resolve a request against a slot of the player's open menu. A menu whose id does not
     * match the request, or that the player may no longer use
     * ({@link AbstractContainerMenu#m_6875_}), yields no stack.
     *
     * @return like {@link #request}; when the stack was changed, the slot is marked changed.
     */
    public static Result requestMenu(ServerPlayer player, int containerId, int slotIndex, int delta, boolean reset)
    {
        AbstractContainerMenu menu = player.f_36096_;
        ItemStack stack = null;
        if (menu != null && menu.f_38840_ == containerId
                && slotIndex >= 0 && slotIndex < menu.f_38839_.size() && menu.m_6875_(player))
        {
            stack = menu.m_38853_(slotIndex).m_7993_();
        }
        Result result = request(player, stack, delta, reset);
        // Both results changed the stack.
        if (result == Result.CHANGED || result == Result.LIMITED_BY_ROOM)
        {
            // Both results imply a stack was found, so menu is non-null and slotIndex was in range
            // here.
            menu.m_38853_(slotIndex).m_6654_();
        }
        return result;
    }

    /**
     * Resolve a request against a concrete stack. A missing backend is reported first,
     * then a disabled config, then a stack that is no leggings, then a missing permission.
     *
     * <p>If the stack is the worn leggings, growing is limited to what fits around the player
     * and the new size is applied right away.
     */
    public static Result request(ServerPlayer player, @Nullable ItemStack stack, int delta, boolean reset)
    {
        ScaleBackend backend = ScaleCompat.backend();
        if (backend == null)
        {
            return Result.NO_PEHKUI;
        }
        if (!enabled())
        {
            return Result.DISABLED;
        }
        if (stack == null || !isLeggings(stack))
        {
            return Result.NOT_LEGGINGS;
        }
        if (!permitted(player))
        {
            return Result.NOT_ALLOWED;
        }
        // The current value is clamped first, so a size stored under wider limits steps from the
        // nearest allowed size.
        double current = clamp(SuitLeggingsItem.scaleLog2(stack));
        // Step on the configured grid; a single request moves at most 16 steps.
        double next = reset ? clamp(0.0)
                : ScaleMath.step(current, Integer.signum(delta) * Math.min(Math.abs(delta), 16),
                        steps(), minLog2(), maxLog2());
        Result result = Result.CHANGED;
        // only worn leggings resize at once; when growing, grow only as far as fits
        boolean worn = stack == player.m_6844_(EquipmentSlot.LEGS);
        if (worn)
        {
            // Growth is measured from the backend target, not from the stored value. Shrinking is
            // never room-checked.
            double from = ScaleMath.log2Of(backend.target(player));
            if (next > from + EPS)
            {
                double fit = largestFitting(player, from, next);
                if (fit < next - EPS)
                {
                    next = fit;
                    result = Result.LIMITED_BY_ROOM;
                }
            }
        }
        // Compares against the raw stored value, not the clamped current one. So a value outside
        // the limits is rewritten even when stepping lands back on it.
        if (Math.abs(next - SuitLeggingsItem.scaleLog2(stack)) < 1.0e-9)
        {
            // nothing to store; a room limit is still reported
            return result == Result.LIMITED_BY_ROOM ? result : Result.UNCHANGED;
        }
        // the stored value is always the clamped one
        SuitLeggingsItem.setScaleLog2(stack, next);
        if (worn)
        {
            // apply right away
            tick(player);
        }
        return result;
    }

    /**
     * Show an action bar line for {@link Result#NO_PEHKUI}, {@link Result#DISABLED},
     * {@link Result#NOT_ALLOWED} and {@link Result#LIMITED_BY_ROOM}; stay silent for the rest.
     */
    public static void feedback(ServerPlayer player, Result result)
    {
        // CHANGED, UNCHANGED and NOT_LEGGINGS produce no message.
        String key = switch (result)
        {
            case NO_PEHKUI -> "message.ironsuit.scale.no_pehkui";
            case DISABLED, NOT_ALLOWED -> "message.ironsuit.scale.not_allowed";
            case LIMITED_BY_ROOM -> "message.ironsuit.scale.no_room";
            default -> null;
        };
        if (key != null)
        {
            player.m_5661_(Component.m_237115_(key), true);
        }
    }

    // --- per tick: apply and return to default ---------------------------------

    /**
     * Bring the player's scale in line with the worn leggings; called every tick from
     * {@link #onPlayerTick}.
     *
     * <ul>
     *   <li>While the leggings are worn and scaling is allowed, the stored size is the target,
     *       once the player is managed or the stored size differs from the default.</li>
     *   <li>Otherwise a managed player returns to the default size, unless the leggings were
     *       taken off, reset on unequip is disabled and scaling is still allowed.</li>
     *   <li>Growing is limited to what fits around the player; when controlled by the
     *       leggings, the stored size is lowered to the size that fit.</li>
     * </ul>
     *
     * <p>The managed flag is set whenever a size is applied, and cleared once the player
     * is back at the default size.
     */
    public static void tick(ServerPlayer player)
    {
        ScaleBackend backend = ScaleCompat.backend();
        if (backend == null)
        {
            return;
        }
        ItemStack legs = player.m_6844_(EquipmentSlot.LEGS);
        boolean worn = isLeggings(legs);
        CompoundTag data = player.getPersistentData();
        boolean managed = data.m_128471_(TAG_MANAGED);
        boolean allowed = enabled() && permitted(player) && player.m_6084_();
        // Without leggings the stored size counts as the default size.
        double stored = worn ? SuitLeggingsItem.scaleLog2(legs) : 0.0;
        // merely wearing leggings at default size never takes control of an unmanaged player
        boolean controlling = worn && allowed && (managed || !ScaleMath.isOne(stored));
        double desired;
        if (controlling)
        {
            desired = clamp(stored);
        }
        else if (managed)
        {
            // Keeps the size only while scaling is still allowed. Otherwise the player shrinks or
            // grows back to default.
            if (!worn && !IronSuitConfig.get(IronSuitConfig.SCALE_RESET_ON_UNEQUIP, true) && allowed)
            {
                // keep the size after taking the leggings off
                return;
            }
            desired = 0.0;
        }
        else
        {
            // not ours to change
            return;
        }
        // Compared to the target rather than the current scale, so a transition in progress is not
        // restarted every tick.
        double from = ScaleMath.log2Of(backend.target(player));
        if (Math.abs(desired - from) < EPS)
        {
            if (ScaleMath.isOne(desired) && managed)
            {
                // back at default size: no longer managed
                data.m_128473_(TAG_MANAGED);
            }
            return;
        }
        // Only growth needs room. Shrinking is always applied.
        if (desired > from)
        {
            // without leggings control, retry growing only every RETRY_INTERVAL ticks
            if (!controlling && player.f_19797_ % RETRY_INTERVAL != 0)
            {
                return;
            }
            double fit = largestFitting(player, from, desired);
            if (fit < desired - EPS)
            {
                roomMessage(player);
                if (controlling)
                {
                    // store the size that actually fit
                    SuitLeggingsItem.setScaleLog2(legs, fit);
                }
                desired = fit;
                if (Math.abs(desired - from) < EPS)
                {
                    // Nothing fits above the current target, so nothing is applied and the managed
                    // flag is left as it was.
                    return;
                }
            }
        }
        apply(backend, player, desired);
        // Set even when returning to default. The next tick that finds the target at default
        // clears it.
        data.m_128379_(TAG_MANAGED, true);
    }

    /**
     * Write the target size with the configured transition time; zero or less sets it at once.
     */
    private static void apply(ScaleBackend backend, ServerPlayer player, double log2)
    {
        int ticks = IronSuitConfig.get(IronSuitConfig.SCALE_TRANSITION_TICKS, 10);
        if (ticks <= 0)
        {
            backend.setInstant(player, ScaleMath.scaleOf(log2));
        }
        else
        {
            backend.setTarget(player, ScaleMath.scaleOf(log2), ticks);
        }
    }

    /**
     * The "no room" action bar message, at most once per {@link #ROOM_MESSAGE_INTERVAL}
     * ticks per player; game time going backwards allows it again.
     */
    private static void roomMessage(ServerPlayer player)
    {
        long now = player.m_9236_().m_46467_();
        // Entries are keyed by player UUID and kept until the server stops.
        Long last = LAST_ROOM_MESSAGE.get(player.m_20148_());
        if (last == null || now - last >= ROOM_MESSAGE_INTERVAL || now < last)
        {
            LAST_ROOM_MESSAGE.put(player.m_20148_(), now);
            player.m_5661_(Component.m_237115_("message.ironsuit.scale.no_room"), true);
        }
    }

    // --- room check -----------------------------------------------------------

    /** The player's unscaled dimensions for the given pose. */
    static EntityDimensions baseDimensions(Pose pose)
    {
        return switch (pose)
        {
            // These sizes must match the box the player really has in each pose, or the room check
            // tests the wrong box.
            case CROUCHING -> EntityDimensions.m_20395_(0.6F, 1.5F);
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> EntityDimensions.m_20395_(0.6F, 0.6F);
            case SLEEPING, DYING -> EntityDimensions.m_20398_(0.2F, 0.2F);
            default -> Player.f_36088_;
        };
    }

    /**
     * Whether the player's box at {@code log2}, standing at their current position and
     * shrunk by a tiny margin, is free of collisions.
     */
    public static boolean fits(Player player, double log2)
    {
        EntityDimensions dims = baseDimensions(player.m_20089_());
        double scale = ScaleMath.scaleOf(log2);
        double half = dims.f_20377_ * scale / 2.0;
        // The box stands on the player's feet and is centered horizontally. A crouching box at
        // log2 1 is 1.2 wide and 3.0 high.
        AABB box = new AABB(player.m_20185_() - half, player.m_20186_(), player.m_20189_() - half,
                player.m_20185_() + half, player.m_20186_() + dims.f_20378_ * scale,
                player.m_20189_() + half)
                .m_82406_(1.0e-5);
        return player.m_9236_().m_45756_(player, box);
    }

    /**
     * The largest size up to {@code toLog2} at which the player still fits. Checks
     * {@code toLog2} itself, then descends on the step grid; never goes below {@code fromLog2}.
     */
    public static double largestFitting(Player player, double fromLog2, double toLog2)
    {
        if (fits(player, toLog2))
        {
            return toLog2;
        }
        int s = steps();
        // Starts at the highest grid point strictly below toLog2. With 8 steps, 1.0 starts at k =
        // 7 (0.875) and 0.9 also starts at k = 7. The 1e-9 keeps an exact grid value from rounding
        // up.
        long k = (long) Math.ceil(toLog2 * s - 1.0e-9) - 1;
        // fromLog2 itself is never tested. It is returned when no grid point above it fits.
        while (k / (double) s > fromLog2 + EPS)
        {
            double v = (double) k / s;
            if (fits(player, v))
            {
                return v;
            }
            k--;
        }
        return fromLog2;
    }

    // --- events ---------------------------------------------------------------

    private static void onPlayerTick(TickEvent.PlayerTickEvent event)
    {
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player)
        {
            tick(player);
        }
    }

    /** On death the worn leggings return to the default size, unless the death was canceled. */
    public static void onDeath(LivingDeathEvent event)
    {
        // Registered at LOWEST priority, so a cancellation by any other handler is already visible
        // here.
        if (event.isCanceled())
        {
            return;
        }
        if (event.getEntity() instanceof ServerPlayer player)
        {
            ItemStack legs = player.m_6844_(EquipmentSlot.LEGS);
            if (isLeggings(legs))
            {
                // Only the stored size is reset here. The applied scale is reset in onClone.
                SuitLeggingsItem.setScaleLog2(legs, 0.0);
            }
        }
    }

    /**
     * After a death, clear the managed flag on the new player and, if either the original
     * or the new player was managed, reset the scale to default at once.
     */
    public static void onClone(PlayerEvent.Clone event)
    {
        // A clone that is not a death, such as leaving the End, keeps both the flag and the scale.
        if (!event.isWasDeath() || !(event.getEntity() instanceof ServerPlayer player))
        {
            return;
        }
        boolean wasOurs = event.getOriginal().getPersistentData().m_128471_(TAG_MANAGED)
                || player.getPersistentData().m_128471_(TAG_MANAGED);
        // Cleared in every death case, so the new player starts unmanaged. tick takes control
        // again only once the worn leggings hold a non-default size.
        player.getPersistentData().m_128473_(TAG_MANAGED);
        ScaleBackend backend = ScaleCompat.backend();
        if (wasOurs && backend != null)
        {
            backend.setInstant(player, 1.0F);
        }
    }

    /** Whether this mod currently manages the player's scale. */
    public static boolean isManaged(Player player)
    {
        return player.getPersistentData().m_128471_(TAG_MANAGED);
    }
}
