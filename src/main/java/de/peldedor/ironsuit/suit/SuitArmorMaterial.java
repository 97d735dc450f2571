/*
 * Supplies the ArmorMaterial values for the suit pieces. Only the first two overrides depend on
 * the armor type; every other override returns a constant.
 */
package de.peldedor.ironsuit.suit;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public enum SuitArmorMaterial implements ArmorMaterial {
    IRON_SUIT;

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // This switch has no default, so it must list every ArmorItem.Type to compile.
        int base = switch (type) {
            case HELMET -> 11;
            case CHESTPLATE -> 16;
            case LEGGINGS -> 15;
            case BOOTS -> 13;
        };
        // The per-type base is scaled by 22: CHESTPLATE gives 16 * 22 = 352, and BOOTS gives 13 *
        // 22 = 286.
        return base * 22;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        return switch (type) {
            case HELMET -> 2;
            case CHESTPLATE -> 7;
            case LEGGINGS -> 5;
            case BOOTS -> 2;
        };
    }

    @Override
    public int m_6646_() {
        return 10;
    }

    @Override
    public SoundEvent m_7344_() {
        return SoundEvents.f_11677_;
    }

    @Override
    public Ingredient m_6230_() {
        return Ingredient.m_43929_(Items.f_42416_);
    }

    @Override
    public String m_6082_() {
        // Namespaced with the mod id "ironsuit", unlike a bare material name.
        return "ironsuit:iron_suit";
    }

    @Override
    public float m_6651_() {
        return 1.0F;
    }

    @Override
    public float m_6649_() {
        return 0.0F;
    }
}
