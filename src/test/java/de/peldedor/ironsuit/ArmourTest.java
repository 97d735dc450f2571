/*
 * Checks the four suit pieces' armour values and their tooltips as plain text. The first test
 * walks helmet, chestplate, leggings and boots together with arrays of expected defence and
 * durability, and checks the same material values on each piece. The second reads the tooltip
 * lines, then changes set-bonus options through HostTest.config and the leggings' scale, showing
 * that the tooltips follow both.
 */
package de.peldedor.ironsuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.ironsuit.suit.SuitLeggingsItem;

import java.util.List;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

class ArmourTest extends HostTest {
    /**
     * Builds the tooltip with no level and the normal flag, and returns it as plain strings
     * through HostTest.texts.
     */
    private static List<String> tooltip(ItemStack stack) {
        return texts(stack.getTooltipLines(null, TooltipFlag.NORMAL));
    }

    @Test
    void piecesCarryTheMaterialValues() {
        List<Item> pieces = List.of(IronSuit.HELMET.get(), IronSuit.SUIT.get(), IronSuit.LEGGINGS.get(), IronSuit.BOOTS.get());
        // Index i of both arrays belongs to pieces.get(i), so the helmet, chest, legs, boots order
        // must match in all three.
        int[] defence = {2, 7, 5, 2};
        int[] durability = {242, 352, 330, 286};
        for (int i = 0; i < 4; i++) {
            ArmorItem piece = (ArmorItem) pieces.get(i);
            assertEquals(defence[i], piece.getDefense());
            assertEquals(durability[i], new ItemStack(piece).m_41776_());
            ArmorMaterial material = piece.getMaterial();
            // All four pieces must report these same material values. The last check needs the
            // predicate from m_6230_ to accept a stack of Items.f_42416_.
            assertEquals(1.0F, material.m_6651_());
            assertEquals(10, material.m_6646_());
            assertTrue(material.m_6230_().test(new ItemStack(Items.f_42416_)));
        }
    }

    @Test
    void tooltipsReadAsTextAndFollowTheConfig() {
        List<String> chest = tooltip(new ItemStack(IronSuit.SUIT.get()));
        // The chestplate lists its own controls before the full set bonus block. The bonus lines
        // are indented by one space, and the boots show only that block.
        assertEquals(List.of("Iron Suit Chestplate", "Hold use to fire the thrusters",
                "Scroll while flying to set the thrust power", "Hover mode: Button 5", "Glides like an elytra",
                "Full set bonus:", " Night vision", " Takes 50 percent less fall damage",
                " Thrusters at 150 percent strength"), chest);
        assertEquals(List.of("Iron Suit Boots", "Full set bonus:", " Night vision",
                " Takes 50 percent less fall damage", " Thrusters at 150 percent strength"),
                tooltip(new ItemStack(IronSuit.BOOTS.get())));

        // Turning night vision off drops its line, and 25 is written into the fall-damage line.
        // These option values stay in force for the rest of this test.
        config(IronSuitConfig.SET_NIGHT_VISION, false);
        config(IronSuitConfig.SET_FALL_REDUCTION_PERCENT, 25);
        assertEquals(List.of("Iron Suit Helmet", "Full set bonus:", " Takes 25 percent less fall damage",
                " Thrusters at 150 percent strength"), tooltip(new ItemStack(IronSuit.HELMET.get())));
        // With fall reduction and thrust boost also off, no bonus is left, and the block shows the
        // single line " None".
        config(IronSuitConfig.SET_FALL_REDUCTION, false);
        config(IronSuitConfig.SET_THRUST_BOOST, false);
        assertEquals(List.of("Iron Suit Helmet", "Full set bonus:", " None"),
                tooltip(new ItemStack(IronSuit.HELMET.get())));

        ItemStack legs = new ItemStack(IronSuit.LEGGINGS.get());
        assertEquals("Size: ×1", tooltip(legs).get(1));
        assertEquals("Scroll over it in an inventory to resize, middle click to reset", tooltip(legs).get(2));
        // setScaleLog2 takes a base-2 logarithm. A value of 1.0 gives 2^1, shown as ×2. A value of
        // -0.125 gives 2^-0.125 ≈ 0.917, shown as the reciprocal 1/1.09 because 2^0.125 ≈ 1.0905.
        SuitLeggingsItem.setScaleLog2(legs, 1.0);
        assertEquals("Size: ×2", tooltip(legs).get(1));
        SuitLeggingsItem.setScaleLog2(legs, -0.125);
        assertEquals("Size: ×1/1.09", tooltip(legs).get(1));
    }
}
