// Stand-in for Minecraft 1.20.1: one slot of a menu, backed by a container index, drawn at x, y.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container f_40218_;
    private final int slot;
    public int f_40219_;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public int getSlotIndex() {
        return slot;
    }

    public ItemStack m_7993_() {
        return f_40218_.m_8020_(slot);
    }

    public void set(ItemStack stack) {
        f_40218_.setItem(slot, stack);
        m_6654_();
    }

    public void m_6654_() {
        f_40218_.setChanged();
    }
}
