package de.peldedor.ironsuit.scale;

import net.minecraft.world.entity.Entity;

/**
 * Abstraction over the scaling library. The scaling logic talks only to this interface,
 * so the library is touched by its implementation alone.
 */
public interface ScaleBackend
{
    /**
     * The size the entity is moving towards. During a transition this can differ from current().
     */
    float target(Entity entity);

    float current(Entity entity);

    /** Move towards {@code scale} over {@code transitionTicks} ticks. */
    void setTarget(Entity entity, float scale, int transitionTicks);

    /** Set the scale at once, without transition. */
    void setInstant(Entity entity, float scale);
}
