/*
 * Renders the suit HUD through the client harness and checks the drawn texts, their positions and
 * colours, and when nothing is drawn at all. The panel shows a power line, a Hover line while
 * hovering and a Size line when the leggings are scaled. Lines stack upward from the power line,
 * and the panel moves to the other side of the screen for a left main arm. The HUD is absent when
 * switched off in config, when the GUI is hidden, or in spectator mode.
 */
package de.peldedor.ironsuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.ironsuit.suit.SuitLeggingsItem;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

class HudTest extends HostTest {
    private static Drawn text(GuiGraphics g, String text) {
        // Returns the first drawn entry with exactly this text. orElseThrow fails the run if no
        // such entry was drawn.
        return g.drawn.stream().filter(d -> text.equals(d.text())).findFirst().orElseThrow();
    }

    /**
     * Equips chest and leggings and ticks once so the HUD sees the suit. The leggings are returned
     * so callers can set their scale.
     */
    private static ItemStack suit() {
        wear(EquipmentSlot.CHEST, IronSuit.SUIT.get());
        ItemStack legs = wear(EquipmentSlot.LEGS, IronSuit.LEGGINGS.get());
        game.tick();
        return legs;
    }

    @Test
    void powerPanelHoverBadgeAndSizeReadout() {
        config(IronSuitConfig.POWER, 45);
        ItemStack legs = suit();
        GuiGraphics g = client.render();
        assertEquals(List.of("Power 45"), g.texts());
        Drawn power = text(g, "Power 45");
        // For a right main arm the power line sits at x 313, y 223, and five entries in colour
        // 0xFF2BD4C4 are drawn on row 234 beneath it.
        assertEquals(List.of(313, 223), List.of(power.x1(), power.y1()));
        assertEquals(5, g.drawn.stream().filter(d -> d.y1() == 234 && d.color() == 0xFF2BD4C4).count());

        client.hold("key.use");
        game.tick();
        // Holding use draws the power line in a different colour.
        assertNotEquals(power.color(), text(client.render(), "Power 45").color());
        client.release("key.use");
        // A scale log2 of 1 is shown as "Size ×2" because 2^1 = 2.
        SuitLeggingsItem.setScaleLog2(legs, 1);
        client.click("key.ironsuit.hover");
        game.tick(3);
        g = client.render();
        assertEquals(List.of("Power 45", "Hover", "Size ×2"), g.texts());
        // Each extra line sits 12 pixels above the previous one: power at 223, Hover at 211, Size
        // at 199, all at x 313.
        assertEquals(List.of(313, 211, 313, 199), List.of(text(g, "Hover").x1(), text(g, "Hover").y1(),
                text(g, "Size ×2").x1(), text(g, "Size ×2").y1()));

        local().setMainArm(HumanoidArm.LEFT);
        g = client.render();
        // With a left main arm the lines move to the left side, and their x positions become 64,
        // 83 and 71.
        assertEquals(List.of(64, 83, 71), List.of(text(g, "Power 45").x1(), text(g, "Hover").x1(),
                text(g, "Size ×2").x1()));
    }

    @Test
    void nothingWhenSwitchedOffGuiHiddenOrSpectator() {
        SuitLeggingsItem.setScaleLog2(suit(), 1);
        game.tick();
        // Without hover only two lines are drawn: power and size.
        assertEquals(2, client.render().texts().size());
        config(IronSuitConfig.SHOW_HUD, false);
        assertTrue(client.render().drawn.isEmpty());
        config(IronSuitConfig.SHOW_HUD, true);
        // While this option flag is set nothing is drawn. It is cleared again before the spectator
        // case.
        client.mc.f_91066_.f_92062_ = true;
        assertTrue(client.render().drawn.isEmpty());
        client.mc.f_91066_.f_92062_ = false;
        server.setGameMode(player(), GameType.SPECTATOR);
        game.tick();
        assertTrue(client.render().drawn.isEmpty());
    }
}
