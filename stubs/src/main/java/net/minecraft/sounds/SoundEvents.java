// Stand-in for Minecraft 1.20.1: the vanilla sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11677_ = vanilla("item.armor.equip_iron");
    public static final SoundEvent f_11736_ = vanilla("block.beacon.activate");
    public static final SoundEvent f_11738_ = vanilla("block.beacon.deactivate");

    /**
     * Builds without registering, unlike the game's sound events.
     */
    private static SoundEvent vanilla(String name) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", name));
    }
}
