// Stand-in for Minecraft 1.20.1: the player's own inventory menu: armour (head first), main,
// hotbar, offhand.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        super(0);
        for (int i = 0; i < 4; i++) {
            addSlot(inventory, 39 - i, 8, 8 + i * 18);
        }
        addPlayerSlots(inventory, 84);
        addSlot(inventory, 40, 77, 62);
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
