/*
 * Checks chestplate wear in FuelMode.DURABILITY and the lack of it in the other mode. The
 * chestplate has 352 durability, so a value of 351 from wear() is the last point. wear() reads the
 * chest stack's m_41773_. ticks(n, w) pins the moment a point arrives to exactly the n-th tick.
 */
package de.peldedor.ironsuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.ironsuit.IronSuitConfig.FuelMode;
import de.peldedor.ironsuit.client.SuitInput;
import de.peldedor.ironsuit.suit.IronSuitItem;
import de.peldedor.ironsuit.suit.SuitServer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class FuelTest extends HostTest {
    private static int wear() {
        return player().m_6844_(EquipmentSlot.CHEST).m_41773_();
    }

    /**
     * After n - 1 ticks the value must still be one below the target, and it reaches the target on
     * the n-th tick. For example, ticks(41, 1) sees 0 after 40 ticks and 1 after 41.
     */
    private static void ticks(int n, int wear) {
        game.tick(n - 1);
        assertEquals(wear - 1, wear());
        game.tick();
        assertEquals(wear, wear());
    }

    @Test
    void durabilityWearsThrustHoverAndGlide() {
        config(IronSuitConfig.FUEL_MODE, FuelMode.DURABILITY);
        wear(EquipmentSlot.CHEST, IronSuit.SUIT.get());
        game.tick();
        client.click("key.ironsuit.hover");
        // Hover adds its first point on tick 41, thrust the next one on tick 21, and gliding the
        // third one on tick 20.
        ticks(41, 1);
        client.click("key.ironsuit.hover");
        game.tick(2);
        client.hold("key.use");
        ticks(21, 2);
        client.release("key.use");
        lift(100);
        game.tick();
        client.jump();
        ticks(20, 3);
    }

    @Test
    void lastPointStopsAndRefusesThrustHoverAndGlide() {
        config(IronSuitConfig.FUEL_MODE, FuelMode.DURABILITY);
        ItemStack chest = wear(EquipmentSlot.CHEST, IronSuit.SUIT.get());
        // 350 leaves two points. Twenty-one ticks of gliding spend one, reaching 351, and at that
        // last point gliding stops.
        chest.setDamageValue(350);
        lift(100);
        game.tick();
        client.jump();
        game.tick(21);
        assertEquals(351, chest.m_41773_());
        assertFalse(player().m_21255_());
        // At the last point a new jump does not glide. Hover is refused with the hover_unavailable
        // message, and thrust is refused on the client and by setThrusting.
        client.jump();
        game.tick();
        assertFalse(player().m_21255_());
        client.click("key.ironsuit.hover");
        client.hold("key.use");
        game.tick(2);
        assertFalse(SuitServer.isHovering(player()));
        assertEquals(Component.m_237115_("message.ironsuit.hover_unavailable").getString(), lastMessage());
        assertFalse(SuitInput.isThrusting());
        assertFalse(SuitServer.setThrusting(player(), true));

        // Setting the value back to 350 gives one point again. Hover and held use then run
        // together until 20 ticks spend that point, and both stop on the server and on the client.
        chest.setDamageValue(350);
        game.tick();
        client.click("key.ironsuit.hover");
        game.tick(3);
        assertTrue(SuitServer.isHovering(player()) && SuitServer.isThrusting(player()));
        game.tick(20);
        assertEquals(351, chest.m_41773_());
        assertFalse(SuitServer.isHovering(player()) || SuitServer.isThrusting(player()));
        assertFalse(SuitInput.isThrusting() || local().m_150110_().f_35935_);
        client.release("key.use");
    }

    @Test
    void noneModeWearsNothingAndHasFuelKeepsTheLastPoint() {
        ItemStack chest = wear(EquipmentSlot.CHEST, IronSuit.SUIT.get());
        chest.setDamageValue(351);
        // Without DURABILITY set, hasFuel is true even at 351, and 41 ticks of gliding and thrust
        // leave the value unchanged.
        assertTrue(IronSuitItem.hasFuel(chest));
        lift(100);
        game.tick();
        client.jump();
        client.hold("key.use");
        game.tick(41);
        assertTrue(player().m_21255_() && SuitServer.isThrusting(player()));
        assertEquals(351, chest.m_41773_());
        client.release("key.use");

        config(IronSuitConfig.FUEL_MODE, FuelMode.DURABILITY);
        // Once DURABILITY is set, 351 has no fuel and 350 has. A plain stack of Items.f_42416_
        // also counts as fuelled.
        assertFalse(IronSuitItem.hasFuel(chest));
        chest.setDamageValue(350);
        assertTrue(IronSuitItem.hasFuel(chest));
        assertTrue(IronSuitItem.hasFuel(new ItemStack(Items.f_42416_)));
    }
}
