// Replacement for the Pehkui API: one entity's scale of one type, with a target it moves to over
// the tick delay, and whether it is saved with the entity.
package virtuoel.pehkui.api;

import net.minecraft.world.entity.Entity;

public class ScaleData {
    private final Entity entity;
    private float scale = 1.0F;
    private float initialScale = 1.0F;
    private float targetScale = 1.0F;
    private int scaleTickDelay = 20;
    private int ticks;
    private boolean persistent;

    ScaleData(Entity entity) {
        this.entity = entity;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
        this.initialScale = scale;
        this.ticks = 0;
        entity.boxScale = scale;
    }

    public float getTargetScale() {
        return targetScale;
    }

    /** Starts a transition from the current scale to the target over the tick delay. */
    public void setTargetScale(float target) {
        this.initialScale = scale;
        this.targetScale = target;
        this.ticks = 0;
    }

    public void setScaleTickDelay(int delay) {
        this.scaleTickDelay = delay;
    }

    public boolean getPersistence() {
        return persistent;
    }

    public void setPersistence(boolean persistent) {
        this.persistent = persistent;
    }

    /** Once per entity tick: moves the scale linearly toward the target; the box follows. */
    public void tick() {
        if (scale != targetScale) {
            ticks++;
            scale = ticks >= scaleTickDelay ? targetScale
                    : initialScale + (targetScale - initialScale) * ticks / scaleTickDelay;
            entity.boxScale = scale;
        }
    }

    /** Takes over another entity's scale, target and settings, as when a player is recreated. */
    public void copyFrom(ScaleData other) {
        scale = other.scale;
        initialScale = other.initialScale;
        targetScale = other.targetScale;
        scaleTickDelay = other.scaleTickDelay;
        ticks = other.ticks;
        persistent = other.persistent;
        entity.boxScale = scale;
    }
}
