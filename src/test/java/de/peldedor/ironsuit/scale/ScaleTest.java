/*
 * Drives leggings scaling through the client harness. The wheel works over leggings in inventory,
 * chest and creative screens, or with the scale key held and no screen open. A middle click or the
 * reset key returns size to normal. Each run checks the stored log2 size on the stack and the
 * player's width, which moves toward the target over the configured transition ticks. Config
 * limits, permission, a low ceiling, unequipping and death all constrain or reset the size.
 */
package de.peldedor.ironsuit.scale;

import static de.peldedor.ironsuit.IronSuitConfig.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.ironsuit.HostTest;
import de.peldedor.ironsuit.IronSuit;
import de.peldedor.ironsuit.network.ScaleMessage;
import de.peldedor.ironsuit.network.SuitNetwork;
import de.peldedor.ironsuit.suit.SuitLeggingsItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class ScaleTest extends HostTest {
    static double size(ItemStack legs) {
        return SuitLeggingsItem.scaleLog2(legs);
    }

    static ItemStack worn() {
        ItemStack legs = wear(EquipmentSlot.LEGS, IronSuit.LEGGINGS.get());
        game.tick();
        return legs;
    }

    static ItemStack legs() {
        return new ItemStack(IronSuit.LEGGINGS.get());
    }

    /**
     * Points at the slot, scrolls |notches| single notches in the sign's direction, then ticks
     * once for all of them.
     */
    static void wheel(int slot, int notches) {
        client.pointAt(slot);
        for (int i = 0; i < Math.abs(notches); i++) {
            client.scroll(Math.signum(notches));
        }
        game.tick();
    }

    static String text(String key) {
        return Component.m_237115_("message.ironsuit.scale." + key).getString();
    }

    static float width() {
        return local().m_20205_();
    }

    static void assertWidth(double log2) {
        // The base width 0.6 times the scale. For example log2 1 gives 1.2, with tolerance 1e-4.
        assertEquals(0.6 * ScaleMath.scaleOf(log2), width(), 1e-4);
    }

    @Test
    void wheelOverWornLeggingsStepsPredictsAndGrowsMiddleClickResets() {
        // A 20-tick transition makes the halfway width observable.
        config(SCALE_TRANSITION_TICKS, 20);
        ItemStack legs = worn();
        client.openInventory();
        client.pointAt(2);
        client.scroll(1);
        // The screen shows the predicted ×1.09 right after the scroll, before any tick.
        assertTrue(client.render().texts().contains("\u00d71.09"));
        game.tick(10);
        assertEquals(0.125, size(legs));
        // After 10 ticks the stack already stores 0.125, while the width is between 0.6 and the
        // final 0.654.
        assertTrue(width() > 0.61 && width() < 0.65);
        game.tick(11);
        assertWidth(0.125);
        client.middleClick();
        game.tick(21);
        assertEquals(0, size(legs));
        assertWidth(0);
    }

    @Test
    void chestSlotsGoByMenuAndCreativeOnlyByOwnInventory() {
        // The wheel over a chest slot changes that stack and marks the container changed exactly
        // once.
        SimpleContainer chest = client.openChest(1, 7);
        chest.setItem(0, legs());
        game.tick();
        wheel(0, 1);
        assertEquals(0.125, size(chest.m_8020_(0)));
        assertEquals(1, chest.changes());
        client.closeScreen();
        ItemStack worn = worn();
        ItemStack carried = legs();
        player().m_150109_().setItem(0, carried);
        game.tick();
        client.openCreative();
        // In the creative screen the wheel at slots 2 and 4 scales only the carried pair and
        // leaves the worn one at 0.
        wheel(2, 1);
        wheel(4, 1);
        assertEquals(0, size(worn));
        assertEquals(0.125, size(carried));
    }

    @Test
    void scaleKeyWheelAndResetKeyWithoutScreenAndLimits() {
        ItemStack legs = worn();
        // Without the scale key the wheel moves the hotbar, selecting 8. With the key held, the
        // same scroll scales the worn leggings.
        client.scroll(1);
        client.hold("key.ironsuit.scale");
        client.scroll(1);
        client.release("key.ironsuit.scale");
        game.tick();
        assertEquals(8, local().m_150109_().selected);
        assertEquals(0.125, size(legs));
        client.click("key.ironsuit.scale_reset");
        game.tick(2);
        assertEquals(0, size(legs));
        // Four steps per doubling make one notch 0.25. The limits X2 and X1_2 clamp the size to 1
        // and -1: five more notches stop at 1, and nine down stop at -1.
        config(SCALE_STEPS, 4);
        config(SCALE_MAX, MaxScale.X2);
        config(SCALE_MIN, MinScale.X1_2);
        ItemStack carried = legs();
        player().m_150109_().setItem(9, carried);
        game.tick();
        client.openInventory();
        wheel(4, 1);
        assertEquals(0.25, size(carried));
        wheel(4, 5);
        assertEquals(1, size(carried));
        wheel(4, -9);
        assertEquals(-1, size(carried));
    }

    @Test
    void permissionAndDisabledRefuse() {
        ItemStack legs = worn();
        client.openInventory();
        config(SCALE_PERMISSION, ScalePermission.CREATIVE);
        // Under CREATIVE permission a survival player is refused with not_allowed. Switching to
        // creative lets the next notch through.
        wheel(2, 1);
        assertEquals(0, size(legs));
        assertEquals(text("not_allowed"), lastMessage());
        server.setGameMode(player(), GameType.CREATIVE);
        wheel(2, 1);
        config(SCALE_PERMISSION, ScalePermission.OPS);
        // Under OPS permission the creative player is refused again until given permission level
        // 2, which takes the size to 0.25.
        wheel(2, 1);
        assertEquals(0.125, size(legs));
        player().setPermissionLevel(2);
        wheel(2, 1);
        assertEquals(0.25, size(legs));
        config(SCALE_ENABLED, false);
        // With scaling disabled neither the local wheel nor the remote worn request changes any
        // size. The remote player receives exactly one not_allowed message.
        wheel(2, 1);
        ServerPlayer other = server.joinRemote();
        server.equip(other, EquipmentSlot.LEGS, legs());
        server.sendFrom(other, ScaleMessage.worn(1, false), SuitNetwork.CHANNEL);
        game.tick();
        assertEquals(0.25, size(legs));
        assertEquals(0, size(other.m_6844_(EquipmentSlot.LEGS)));
        assertEquals(List.of(text("not_allowed")), other.messages.stream().map(Component::getString).toList());
    }

    @Test
    void growingUnderALowCeilingStopsAtTheLargestFit() {
        server.overworld().addSolid(new AABB(-5, 66.1, -5, 5, 70, 5));
        ItemStack legs = legs();
        player().m_150109_().setItem(9, legs);
        game.tick();
        client.openInventory();
        // Three notches set the carried pair to 0.375 while it sits in inventory.
        wheel(4, 3);
        client.closeScreen();
        player().m_150109_().setItem(9, ItemStack.EMPTY);
        server.equip(player(), EquipmentSlot.LEGS, legs);
        // Equipping it under the ceiling cuts it to 0.125, the largest fit, and sends no_room.
        game.tick(12);
        assertEquals(0.125, size(legs), 1e-6);
        assertWidth(0.125);
        assertEquals(text("no_room"), lastMessage());
        player().messages.clear();
        // With the key held, growing further is refused with no_room again, and the size stays
        // 0.125.
        client.hold("key.ironsuit.scale");
        client.scroll(1);
        game.tick();
        assertEquals(0.125, size(legs), 1e-6);
        assertEquals(text("no_room"), lastMessage());
    }

    @Test
    void unequipAndDeathReturnToNormalSize() {
        ItemStack legs = worn();
        client.openInventory();
        // Eight notches reach log2 1, which is double width.
        wheel(2, 8);
        game.tick(11);
        assertWidth(1);
        server.equip(player(), EquipmentSlot.LEGS, ItemStack.EMPTY);
        game.tick(11);
        assertWidth(0);
        // With reset on unequip turned off, the size is kept when the leggings come off. Death
        // still resets the stack to 0, and the respawned player has width 0.6.
        config(SCALE_RESET_ON_UNEQUIP, false);
        server.equip(player(), EquipmentSlot.LEGS, legs);
        game.tick(11);
        server.equip(player(), EquipmentSlot.LEGS, ItemStack.EMPTY);
        game.tick(11);
        assertWidth(1);
        server.equip(player(), EquipmentSlot.LEGS, legs);
        server.kill(player());
        assertEquals(0, size(legs));
        assertEquals(0.6F, server.respawn(player()).m_20205_());
    }
}
