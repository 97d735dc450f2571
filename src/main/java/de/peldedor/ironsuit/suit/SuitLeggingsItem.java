package de.peldedor.ironsuit.suit;

import de.peldedor.ironsuit.scale.ScaleCompat;
import de.peldedor.ironsuit.scale.ScaleMath;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * The suit leggings store how large the wearer is (Pehkui scale) under {@link #TAG_SCALE}.
 *
 * <p>The stored value is a base-2 logarithm of the scale rather than the scale itself.
 *
 * <p>Pehkui is an optional dependency: the scale only has an effect via {@link ScaleCompat}
 * while it is installed; otherwise the tooltip says that Pehkui is missing.
 */
public class SuitLeggingsItem extends SuitArmorItem {

    public static final String TAG_SCALE = "IronSuitScale";

    public SuitLeggingsItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    /** Stored scale as log2 (0 when nothing has been stored yet). */
    public static double scaleLog2(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A missing tag or key yields 0, i.e. scale 2^0 = 1, so fresh leggings mean normal size.
        return tag != null && tag.m_128441_(TAG_SCALE) ? tag.m_128459_(TAG_SCALE) : 0.0;
    }

    public static void setScaleLog2(ItemStack stack, double log2) {
        // The key is removed rather than written as 0, and scaleLog2 still reads that back as 0.
        if (ScaleMath.isOne(log2)) {
            // clean up: scale 1 is the implicit state, no empty tag remains
            CompoundTag tag = stack.m_41783_();
            if (tag != null) {
                tag.m_128473_(TAG_SCALE);
                // The whole tag is dropped only when nothing else is left in it, so other data on
                // the stack stays.
                if (tag.m_128456_()) {
                    stack.m_41751_(null);
                }
            }
        } else {
            // Scale 2 is stored as 1.0 and scale 0.5 as -1.0, so doubling and halving are equal
            // steps.
            stack.m_41784_().m_128347_(TAG_SCALE, log2);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        if (ScaleCompat.available()) {
            tooltip.add(Component.m_237110_("item.ironsuit.iron_suit_leggings.tip.size",
                    ScaleMath.format(scaleLog2(stack))).m_130940_(ChatFormatting.AQUA));
            tooltip.add(Component.m_237115_("item.ironsuit.iron_suit_leggings.tip.scroll")
                    .m_130940_(ChatFormatting.GRAY));
        } else {
            tooltip.add(Component.m_237115_("item.ironsuit.iron_suit_leggings.tip.no_pehkui")
                    .m_130940_(ChatFormatting.DARK_GRAY));
        }
        // Subclasses call this last, so the bonus block follows their own tips.
        super.m_7373_(stack, level, tooltip, flag);
    }
}
