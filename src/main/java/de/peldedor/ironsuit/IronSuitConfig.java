/*
 * Declares the mod's server and client config options as static fields, which stay null until
 * register() creates them all from one PeldedorConfig and then registers that config. register()
 * is package-private and is called once from the mod constructor. Callers read values through
 * get(option, fallback), which covers both the not-yet-registered case and a config file that is
 * not loaded yet. The scale limits are enums carrying a base-2 exponent rather than a raw factor.
 */
package de.peldedor.ironsuit;

import de.peldedor.core.config.ConfigOption;
import de.peldedor.core.config.PeldedorConfig;
import de.peldedor.ironsuit.scale.ScaleMath;
import de.peldedor.ironsuit.suit.ThrustPower;

import java.util.List;

public final class IronSuitConfig {
    public enum FuelMode {
        NONE, DURABILITY
    }

    /**
     * Every option field is null until register() runs; read them through get() rather than
     * calling get() on the option directly.
     */
    public static ConfigOption<Integer> MAX_SPEED;
    public static ConfigOption<Boolean> GLIDE_ENABLED;
    public static ConfigOption<Boolean> HOVER_ENABLED;
    public static ConfigOption<Boolean> LANDING_ASSIST;
    public static ConfigOption<FuelMode> FUEL_MODE;
    public static ConfigOption<List<String>> BLOCKED_DIMENSIONS;

    public static ConfigOption<Boolean> SET_NIGHT_VISION;
    public static ConfigOption<Boolean> SET_FALL_REDUCTION;
    public static ConfigOption<Integer> SET_FALL_REDUCTION_PERCENT;
    public static ConfigOption<Boolean> SET_THRUST_BOOST;
    public static ConfigOption<Integer> SET_THRUST_MULTIPLIER;

    public static ConfigOption<Boolean> SCALE_ENABLED;
    public static ConfigOption<ScalePermission> SCALE_PERMISSION;
    /**
     * Min and max are separate enums, so the allowed exponents are -5..0 for the minimum and 0..5
     * for the maximum, and the minimum can never exceed the maximum.
     */
    public static ConfigOption<MinScale> SCALE_MIN;
    public static ConfigOption<MaxScale> SCALE_MAX;
    public static ConfigOption<Integer> SCALE_STEPS;
    public static ConfigOption<Boolean> SCALE_RESET_ON_UNEQUIP;
    public static ConfigOption<Integer> SCALE_TRANSITION_TICKS;

    public enum ScalePermission {
        EVERYONE, CREATIVE, OPS
    }

    public enum MinScale {
        /**
         * log2 is the exponent of the size factor, matching the "per doubling" steps option: X1_8
         * carries -3, three halvings below X1 at 0.
         */
        X1_32(-5), X1_16(-4), X1_8(-3), X1_4(-2), X1_2(-1), X1(0);

        public final int log2;

        MinScale(int log2) {
            this.log2 = log2;
        }
    }

    public enum MaxScale {
        X1(0), X2(1), X4(2), X8(3), X16(4), X32(5);

        public final int log2;

        MaxScale(int log2) {
            this.log2 = log2;
        }
    }

    public static ConfigOption<Integer> POWER;
    public static ConfigOption<Integer> POWER_STEP;
    public static ConfigOption<HoverKeyMode> HOVER_KEY_MODE;
    public static ConfigOption<Boolean> SHOW_HUD;
    public static ConfigOption<Boolean> PARTICLES;
    public static ConfigOption<Boolean> NIGHT_VISION_SELF;

    public enum HoverKeyMode {
        TOGGLE, HOLD
    }

    private IronSuitConfig() {
    }

    static void register() {
        // All options must be created on this instance before cfg.register() at the end; an option
        // added after that call would not be part of the registered config.
        PeldedorConfig cfg = PeldedorConfig.create("ironsuit");

        // serverInt takes key, default, minimum, maximum and description: here 30 blocks per
        // second, allowed from 5 to 80.
        MAX_SPEED = cfg.serverInt("thrust.maxSpeed", 30, 5, 80,
                "Top speed the thrusters push you to at 100% power, " +
                "in blocks per second (elytra + firework is about 33).");
        GLIDE_ENABLED = cfg.serverBool("glide.enabled", true,
                "Whether the suit can glide like an elytra.");
        HOVER_ENABLED = cfg.serverBool("hover.enabled", true,
                "Whether the hover mode may be used.");
        LANDING_ASSIST = cfg.serverBool("suit.landingAssist", true,
                "After thrusting or hovering, the suit absorbs the fall damage of the next landing.");
        FUEL_MODE = cfg.serverEnum("suit.fuel", FuelMode.NONE,
                "NONE: thrusters, hover and gliding are free. "
                + "DURABILITY: they wear the suit down like an elytra.");
        BLOCKED_DIMENSIONS = cfg.serverStringList("suit.blockedDimensions", List.of(),
                "Dimensions (e.g. minecraft:the_nether) where thrusters and hover do not work.");

        SET_NIGHT_VISION = cfg.serverBool("setBonus.nightVision", true,
                "Full set: the helmet gives night vision.");
        SET_FALL_REDUCTION = cfg.serverBool("setBonus.fallReduction", true,
                "Full set: less fall damage.");
        // Allowed range is 0 to 100; at 50 a 10-point fall costs 5.
        SET_FALL_REDUCTION_PERCENT = cfg.serverInt("setBonus.fallReductionPercent", 50, 0, 100,
                "Full set: how many percent of the fall damage the suit absorbs (100 = none at all).");
        SET_THRUST_BOOST = cfg.serverBool("setBonus.thrustBoost", true,
                "Full set: stronger and faster thrusters.");
        // Range 100 to 200 means the full set adds between nothing and double the chestplate-only
        // value; 150 gives one and a half times.
        SET_THRUST_MULTIPLIER = cfg.serverInt("setBonus.thrustMultiplier", 150, 100, 200,
                "Full set: thrust strength and top speed in percent of the chestplate alone "
                + "(top speed is capped at 180 blocks/s).");

        SCALE_ENABLED = cfg.serverBool("scale.enabled", true,
                "Whether the leggings can change the wearer's size (needs the Pehkui mod).");
        SCALE_PERMISSION = cfg.serverEnum("scale.permission", ScalePermission.EVERYONE,
                "Who may change their size: EVERYONE, CREATIVE (creative mode or operators) "
                + "or OPS (operators only).");
        SCALE_MIN = cfg.serverEnum("scale.min", MinScale.X1_32,
                "Smallest size the leggings allow.");
        SCALE_MAX = cfg.serverEnum("scale.max", MaxScale.X32,
                "Largest size the leggings allow.");
        // The default comes from ScaleMath.DEFAULT_STEPS, bounded to 4..16; with 8, eight notches
        // make one doubling.
        SCALE_STEPS = cfg.serverInt("scale.stepsPerDoubling", ScaleMath.DEFAULT_STEPS, 4, 16,
                "Mouse wheel notches per doubling of the size (8: one notch = factor 1.09).");
        SCALE_RESET_ON_UNEQUIP = cfg.serverBool("scale.resetOnUnequip", true,
                "Taking the leggings off smoothly brings you back to normal size.");
        // Allowed range is 0 to 40 ticks, so a size change takes at most two seconds.
        SCALE_TRANSITION_TICKS = cfg.serverInt("scale.transitionTicks", 10, 0, 40,
                "How many ticks a size change takes (20 ticks = 1 second, 0 = instant).");

        // Default and bounds come from ThrustPower, so the stored value uses the same limits as
        // the constants defined there.
        POWER = cfg.clientInt("thrust.power", ThrustPower.DEFAULT, ThrustPower.MIN, ThrustPower.MAX,
                "Current thrust power in percent; the mouse wheel changes it and it is "
                + "remembered across restarts.", false);
        POWER_STEP = cfg.clientInt("power.step", 10, 5, 50,
                "How many percent one mouse wheel step changes the thrust power.", true);
        HOVER_KEY_MODE = cfg.clientEnum("hover.keyMode", HoverKeyMode.TOGGLE,
                "TOGGLE: the hover key switches hover mode on and off. "
                + "HOLD: hover only while the key is held.", true);
        SHOW_HUD = cfg.clientBool("hud.enabled", true,
                "Show the thrust power next to the hotbar while wearing the suit.", false);
        PARTICLES = cfg.clientBool("effects.particles", true,
                "Show thruster flames and smoke.", false);
        NIGHT_VISION_SELF = cfg.clientBool("setBonus.nightVisionSelf", true,
                "Use the full-set night vision yourself (turn off if you do not like it).", true);

        // Registered last so that every option above exists when the config is handed over.
        cfg.register();
    }

    /** The option's current value, or the fallback if its file is not loaded yet. */
    public static <T> T get(ConfigOption<T> option, T fallback) {
        // A null option means register() has not run yet, so the fallback is returned instead of
        // failing.
        if (option == null) return fallback;
        PeldedorConfig owner = option.owner();
        // Server options wait for the server file and client options for the client file. For
        // example, get(MAX_SPEED, 30) returns 30 until the server config has loaded, and the
        // configured value afterwards.
        boolean loaded = option.side() == ConfigOption.Side.SERVER
                ? owner.isServerLoaded() : owner.isClientLoaded();
        return loaded ? option.get() : fallback;
    }
}
