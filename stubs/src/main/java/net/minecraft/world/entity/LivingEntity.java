// Stand-in for Minecraft 1.20.1: equipment, effects, health, elytra gliding and item use.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private boolean fallFlying;
    private int fallFlyTicks;
    private boolean usingItem;
    private float health = 20.0F;
    public float f_20883_;

    protected LivingEntity(Level level) {
        super(level);
    }

    public abstract ItemStack m_6844_(EquipmentSlot slot);

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public boolean m_21255_() {
        return fallFlying;
    }

    public int getFallFlyingTicks() {
        return fallFlyTicks;
    }

    public void setFallFlying(boolean fallFlying, int ticks) {
        this.fallFlying = fallFlying;
        this.fallFlyTicks = ticks;
    }

    public boolean m_6117_() {
        return usingItem;
    }

    public void setUsingItem(boolean usingItem) {
        this.usingItem = usingItem;
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    /**
     * Replaces any instance of that effect and always returns true, where the game merges it with
     * the one present and may refuse it.
     */
    public boolean m_7292_(MobEffectInstance instance) {
        effects.put(instance.getEffect(), instance);
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    public Map<MobEffect, MobEffectInstance> getActiveEffects() {
        return effects;
    }

    /** Counts every effect down one tick and drops the ones that ran out. */
    public void tickEffects() {
        // Only counts down; the game also applies each effect.
        effects.values().removeIf(e -> !e.tick());
    }

    /** The item in that slot broke; the game shows its break particles, which nobody reads here. */
    public void m_21166_(EquipmentSlot slot) {
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }
}
