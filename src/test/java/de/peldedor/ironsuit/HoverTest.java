/*
 * Drives the suit's hover key through the game harness and checks hover state on the server and on
 * the client together. The key can work as a toggle or, when configured, as a hold, and each run
 * asserts the ability flags and values after toggles. One run checks that turning hover off
 * restores only what turning it on granted. Another covers refusals (hover disabled, blocked
 * dimension) and the ways hover ends (suit removed, flag cleared). A third covers relog, a server
 * restart with landing protection, and death followed by respawn.
 */
package de.peldedor.ironsuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.ironsuit.client.ClientSuitStates;
import de.peldedor.ironsuit.suit.SuitServer;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class HoverTest extends HostTest {
    /**
     * Every call ticks twice after the click, and callers assert server and client hover state
     * straight away, so they rely on both sides having caught up within those two ticks.
     */
    private static void toggle() {
        client.click("key.ironsuit.hover");
        game.tick(2);
    }

    private static Abilities abilities() {
        return player().m_150110_();
    }

    @Test
    void toggleGrantsFlightAndRestoresOnlyWhatItGranted() {
        wear(EquipmentSlot.CHEST, IronSuit.SUIT.get());
        toggle();
        assertTrue(SuitServer.isHovering(player()));
        assertTrue(ClientSuitStates.selfHovering());
        assertTrue(abilities().f_35936_ && abilities().f_35935_ && local().m_150110_().f_35935_);
        // Hover lowers the value read by m_35942_ from 0.05 to 0.03, and the second toggle sets it
        // back to 0.05.
        assertEquals(0.03F, abilities().m_35942_());
        // Each toggle adds one entry to the level's recorded sounds: the on sound at index 0 and
        // the off sound at index 1.
        assertEquals(SoundEvents.f_11736_, player().m_9236_().sounds.get(0).sound());
        toggle();
        assertFalse(SuitServer.isHovering(player()) || ClientSuitStates.selfHovering());
        assertFalse(abilities().f_35936_ || abilities().f_35935_);
        assertEquals(0.05F, abilities().m_35942_());
        assertEquals(SoundEvents.f_11738_, player().m_9236_().sounds.get(1).sound());

        toggle();
        // A value changed while hovering survives hover ending, so turning hover off does not
        // blindly restore the value saved when it started.
        abilities().m_35943_(0.1F);
        toggle();
        assertEquals(0.1F, abilities().m_35942_());
        // In creative the first of the two flags is already set, so a full on/off cycle must leave
        // it set, because hover did not grant it.
        server.setGameMode(player(), GameType.CREATIVE);
        toggle();
        toggle();
        assertTrue(abilities().f_35936_);
    }

    @Test
    void holdModeRefusalsAndEnds() {
        ItemStack chest = wear(EquipmentSlot.CHEST, IronSuit.SUIT.get());
        // In HOLD mode hover lasts only while the key is down. The mode is set back to TOGGLE
        // afterwards so toggle() works for the rest of the run.
        config(IronSuitConfig.HOVER_KEY_MODE, IronSuitConfig.HoverKeyMode.HOLD);
        client.hold("key.ironsuit.hover");
        game.tick(2);
        assertTrue(SuitServer.isHovering(player()));
        client.release("key.ironsuit.hover");
        game.tick(2);
        assertFalse(SuitServer.isHovering(player()));
        config(IronSuitConfig.HOVER_KEY_MODE, IronSuitConfig.HoverKeyMode.TOGGLE);

        config(IronSuitConfig.HOVER_ENABLED, false);
        toggle();
        assertFalse(SuitServer.isHovering(player()));
        // A refusal for disabled hover sends this chat line and does not start hover.
        assertEquals("Hover is not available right now", lastMessage());
        config(IronSuitConfig.HOVER_ENABLED, true);
        // The player is moved into the_end, which is on the blocked list, so the toggle there must
        // not start hover.
        config(IronSuitConfig.BLOCKED_DIMENSIONS, java.util.List.of("minecraft:the_end"));
        server.changeDimension(player(), Level.END);
        toggle();
        assertFalse(SuitServer.isHovering(player()));
        server.changeDimension(player(), Level.OVERWORLD);

        toggle();
        // Taking off the chest piece ends hover on the next tick and clears the flag hover
        // granted.
        server.equip(player(), EquipmentSlot.CHEST, ItemStack.EMPTY);
        game.tick();
        assertFalse(SuitServer.isHovering(player()));
        assertFalse(abilities().f_35936_);
        server.equip(player(), EquipmentSlot.CHEST, chest);
        toggle();
        // Clearing this flag from outside the suit ends hover on the next tick as well.
        abilities().f_35935_ = false;
        game.tick();
        assertFalse(SuitServer.isHovering(player()));
    }

    @Test
    void flightIsRecoveredAfterLogoutServerStopAndRespawn() {
        wear(EquipmentSlot.CHEST, IronSuit.SUIT.get());
        toggle();
        // After quitting and rejoining, the flag granted by hover is no longer set.
        client.quit();
        client.rejoin();
        assertFalse(abilities().f_35936_);

        toggle();
        // The player is raised ten blocks before the restart, so a fall follows. The check that
        // health is still 20.0 after 40 ticks shows landing protection absorbed it.
        lift(10);
        game.tick();
        game.stopServer();
        server = game.startServer();
        assertFalse(abilities().f_35936_);
        assertTrue(SuitServer.hasLandingProtection(player()));
        game.tick(40);
        assertEquals(20.0F, player().getHealth());

        toggle();
        server.kill(player());
        server.respawn(player());
        game.tick();
        // Death and respawn remove the persistent "ironsuit:grantedFlight" marker as well as the
        // hover state.
        assertFalse(player().getPersistentData().m_128441_("ironsuit:grantedFlight"));
        assertFalse(SuitServer.isHovering(player()));
    }
}
