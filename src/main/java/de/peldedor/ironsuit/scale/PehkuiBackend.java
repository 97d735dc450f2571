package de.peldedor.ironsuit.scale;

import net.minecraft.world.entity.Entity;

import virtuoel.pehkui.api.ScaleData;
import virtuoel.pehkui.api.ScaleTypes;

/** The Pehkui backend, built only when Pehkui is loaded (see {@link ScaleCompat#backend}). */
final class PehkuiBackend implements ScaleBackend
{
    private static ScaleData data(Entity entity)
    {
        // Every method here works only on the BASE scale type.
        return ScaleTypes.BASE.getScaleData(entity);
    }

    @Override
    public float target(Entity entity)
    {
        return data(entity).getTargetScale();
    }

    @Override
    public float current(Entity entity)
    {
        return data(entity).getScale();
    }

    @Override
    public void setTarget(Entity entity, float scale, int ticks)
    {
        ScaleData data = data(entity);
        // persistence is set explicitly rather than relying on Pehkui's defaults
        data.setPersistence(true);
        // A delay of zero or less is raised to one tick.
        data.setScaleTickDelay(Math.max(1, ticks));
        data.setTargetScale(scale);
    }

    @Override
    public void setInstant(Entity entity, float scale)
    {
        ScaleData data = data(entity);
        // Setting the target as well keeps a pending transition from moving the scale away again.
        data.setScale(scale);
        data.setTargetScale(scale);
    }
}
