/*
 * Checks fall damage with the suit: thrust protects only the next landing, hover ended in mid-air
 * protects unless LANDING_ASSIST is off, and the full set reduces fall damage. fall() lifts the
 * player and gives 40 ticks to land, then returns health. hoverOffInMidAir() hovers for five ticks
 * at 10.5 blocks and then switches hover off. Health is not restored between calls within a test,
 * so results add up.
 */
package de.peldedor.ironsuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.ironsuit.suit.SuitServer;

import net.minecraft.world.entity.EquipmentSlot;

import org.junit.jupiter.api.Test;

import standin.host.Server;

class FallSafetyTest extends HostTest {
    static float fall(double height) {
        lift(height);
        game.tick(40);
        return player().getHealth();
    }

    static void hoverOffInMidAir() {
        lift(10.5);
        client.click("key.ironsuit.hover");
        game.tick(5);
        client.click("key.ironsuit.hover");
        game.tick(40);
    }

    @Test
    void thrustProtectsTheNextLandingOnly() {
        wear(EquipmentSlot.CHEST, IronSuit.SUIT.get());
        client.look(0, -90);
        client.hold("key.use");
        game.tick(10);
        client.release("key.use");
        game.tick(3);
        // Three ticks after release the player is still more than six blocks up and holds landing
        // protection.
        assertTrue(local().m_20186_() > Server.FLOOR_Y + 6 && SuitServer.hasLandingProtection(player()));
        game.tick(60);
        assertTrue(local().m_20096_());
        assertEquals(20, player().getHealth());
        // The landing used up the protection, so the next unprotected 10.5-block fall costs 7
        // health, from 20 to 13.
        assertFalse(SuitServer.hasLandingProtection(player()));
        assertEquals(13, fall(10.5));
    }

    @Test
    void hoverEndingInMidAirProtectsUnlessLandingAssistIsOff() {
        wear(EquipmentSlot.CHEST, IronSuit.SUIT.get());
        hoverOffInMidAir();
        assertEquals(20, player().getHealth());
        config(IronSuitConfig.LANDING_ASSIST, false);
        hoverOffInMidAir();
        // With the assist off, the same hover ending costs the full 7 health.
        assertEquals(13, player().getHealth());
    }

    @Test
    void fullSetCutsFallDamageByTheConfiguredPercent() {
        wearSuit();
        // At the default percent a 10.5-block fall costs 4 health, from 20 to 16. At 100 percent
        // the next fall costs nothing and health stays 16. With reduction off it costs 7, from 16
        // to 9.
        assertEquals(16, fall(10.5));
        config(IronSuitConfig.SET_FALL_REDUCTION_PERCENT, 100);
        assertEquals(16, fall(10.5));
        config(IronSuitConfig.SET_FALL_REDUCTION, false);
        assertEquals(9, fall(10.5));
    }
}
