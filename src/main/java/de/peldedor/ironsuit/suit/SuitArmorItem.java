/*
 * Base armor item whose tooltip override appends a gold header, then one line per entry from
 * SetBonus.describe(). IronSuitItem and SuitLeggingsItem add their own tips first and call this
 * last, so the set-bonus block always ends their tooltips.
 */
package de.peldedor.ironsuit.suit;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** Armor piece with a gold "set bonus" list in the tooltip. */
public class SuitArmorItem extends ArmorItem {

    public SuitArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.ironsuit.set_bonus").m_130940_(ChatFormatting.GOLD));
        for (Component line : SetBonus.describe()) {
            // Each bonus line is prefixed with a space to indent it under the header, and the
            // whole line is coloured dark aqua.
            tooltip.add(Component.m_237113_(" ").m_7220_(line).m_130940_(ChatFormatting.DARK_AQUA));
        }
    }
}
