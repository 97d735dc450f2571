// Stand-in for Minecraft 1.20.1: 0-35 main (0-8 hotbar), 36-39 armour by slot index, 40 offhand.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player f_35978_;
    public int selected;

    public Inventory(Player player) {
        super(41);
        this.f_35978_ = player;
    }

    /**
     * Not in the game; MAINHAND gives -1 since get reads selected instead.
     */
    public static int indexOf(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> -1;
            case OFFHAND -> 40;
            default -> 36 + slot.m_20749_();
        };
    }

    public ItemStack get(EquipmentSlot slot) {
        return m_8020_(slot == EquipmentSlot.MAINHAND ? selected : indexOf(slot));
    }

    public void copyFrom(Inventory other) {
        for (int i = 0; i < m_6643_(); i++) {
            setItem(i, other.m_8020_(i).copy());
        }
        selected = other.selected;
    }
}
