// Stand-in for Minecraft 1.20.1: an applied effect with its remaining duration (-1: infinite).
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final boolean ambient;

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0, false, true, true);
    }

    /**
     * Drops amplifier, visible and showIcon, which the game keeps; copy passes 0 for the
     * amplifier.
     */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible,
                             boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.ambient = ambient;
    }

    public MobEffect getEffect() {
        return effect;
    }

    public int m_19557_() {
        return duration;
    }

    public boolean m_19571_() {
        return ambient;
    }

    public boolean m_267577_() {
        return duration == -1;
    }

    /** One tick down; false once the effect ran out. */
    public boolean tick() {
        if (m_267577_()) {
            return true;
        }
        return --duration > 0;
    }

    public MobEffectInstance copy() {
        return new MobEffectInstance(effect, duration, 0, ambient, true, true);
    }
}
