package de.peldedor.ironsuit.suit;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import org.slf4j.Logger;

/**
 * Gives access to the vanilla flight-kick counter ({@code aboveGroundTickCount}) on the
 * player's connection, so thrusting players can be kept from being kicked for flying.
 *
 * <p>The counter is a private field and is read and written via reflection. If it cannot be
 * found, an error is logged once and all operations become no-ops ({@link #get} returns -1).
 */
public final class FlightKickGuard {
    private static final Logger LOG = LogUtils.getLogger();

    /**
     * Resolved once when the class loads. A null here turns every method below into a no-op, so
     * callers never check for it.
     */
    @Nullable
    private static final Field ABOVE_GROUND_TICKS = find();

    private FlightKickGuard() {
    }

    @Nullable
    private static Field find() {
        try {
            // Catching the failure here keeps class initialisation from throwing, which would make
            // every later use of this class fail.
            return ObfuscationReflectionHelper.findField(ServerGamePacketListenerImpl.class, "f_9737_");
        } catch (RuntimeException e) {
            LOG.error("Iron Suit: cannot access aboveGroundTickCount, thrusting players may be kicked for flying", e);
            return null;
        }
    }

    /** Resets the counter to zero. */
    public static void reset(ServerPlayer player) {
        set(player, 0);
    }

    static void set(ServerPlayer player, int value) {
        // Returns silently when there is no field or no f_8906_ to write to.
        if (ABOVE_GROUND_TICKS == null || player.f_8906_ == null) return;
        try {
            ABOVE_GROUND_TICKS.setInt(player.f_8906_, value);
        } catch (IllegalAccessException ignored) {
            // The field was made accessible in find(), so this cannot really happen.
        }
    }

    public static int get(ServerPlayer player) {
        try {
            // -1 means "unavailable"; callers should keep it apart from a real counter value.
            return ABOVE_GROUND_TICKS != null && player.f_8906_ != null
                ? ABOVE_GROUND_TICKS.getInt(player.f_8906_) : -1;
        } catch (IllegalAccessException e) {
            return -1;
        }
    }

    /** Test hook for setting the counter directly. */
    public static void setForTest(ServerPlayer player, int value) {
        set(player, value);
    }
}
