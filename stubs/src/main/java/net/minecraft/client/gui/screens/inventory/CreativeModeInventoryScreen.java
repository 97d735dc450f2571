// Stand-in for Minecraft 1.20.1: the creative inventory: a palette of a tab's items over a
// container of its own, then the player's hotbar.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
    public static class ItemPickerMenu extends AbstractContainerMenu {
        /**
         * Fills the palette once from the given list, up to 45 items, where Minecraft's menu
         * refills these slots as the tab scrolls.
         */
        ItemPickerMenu(Inventory inventory, List<ItemStack> palette) {
            super(0);
            SimpleContainer items = new SimpleContainer(45);
            for (int i = 0; i < palette.size() && i < 45; i++) {
                items.setItem(i, palette.get(i).copy());
                addSlot(items, i, 9 + (i % 9) * 18, 18 + (i / 9) * 18);
            }
            for (int i = 0; i < 9; i++) {
                addSlot(inventory, i, 9 + i * 18, 112);
            }
        }

        @Override
        public boolean m_6875_(Player player) {
            return true;
        }
    }

    public CreativeModeInventoryScreen(Inventory inventory, List<ItemStack> palette) {
        super(new ItemPickerMenu(inventory, palette));
    }
}
