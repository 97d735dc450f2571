// Stand-in for Minecraft 1.20.1: something holding item stacks in numbered slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    ItemStack m_8020_(int index);

    void setItem(int index, ItemStack stack);

    void setChanged();
}
