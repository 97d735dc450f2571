// Stand-in for Minecraft 1.20.1: an open menu with its id and slots.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractContainerMenu {
    public final int f_38840_;
    public final List<Slot> f_38839_ = new ArrayList<>();

    protected AbstractContainerMenu(int containerId) {
        this.f_38840_ = containerId;
    }

    protected void addSlot(Container container, int index, int x, int y) {
        Slot slot = new Slot(container, index, x, y);
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
    }

    /** The main inventory in three rows, then the hotbar, from the given top. */
    protected void addPlayerSlots(Inventory inventory, int top) {
        for (int i = 9; i < 36; i++) {
            addSlot(inventory, i, 8 + (i % 9) * 18, top + (i / 9 - 1) * 18);
        }
        for (int i = 0; i < 9; i++) {
            addSlot(inventory, i, 8 + i * 18, top + 58);
        }
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public abstract boolean m_6875_(Player player);
}
