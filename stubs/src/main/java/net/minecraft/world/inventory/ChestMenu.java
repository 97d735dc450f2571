// Stand-in for Minecraft 1.20.1: a chest's menu: the chest's slots, then the player's.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ChestMenu extends AbstractContainerMenu {
    private final Container chest;

    public ChestMenu(int containerId, Inventory inventory, Container chest) {
        super(containerId);
        this.chest = chest;
        for (int i = 0; i < chest.m_6643_(); i++) {
            addSlot(chest, i, 8 + (i % 9) * 18, 18 + (i / 9) * 18);
        }
        addPlayerSlots(inventory, 32 + (chest.m_6643_() / 9) * 18);
    }

    public Container getContainer() {
        return chest;
    }

    /** Usable while it is the player's open menu; the stand-in world has no distance to check. */
    @Override
    public boolean m_6875_(Player player) {
        return player.f_36096_ == this;
    }
}
