/*
 * Checks that the chestplate lets a player glide after jumping in mid-air, that thrust while
 * gliding moves the player exactly as ThrustPhysics.apply's glide branch predicts, and that
 * turning GLIDE_ENABLED off ends gliding and prevents a new glide.
 */
package de.peldedor.ironsuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.ironsuit.suit.ThrustPhysics;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class GlideTest extends HostTest {
    @Test
    void chestplateGlidesWhileAllowedAndThrustTakesTheGlideBranch() {
        wear(EquipmentSlot.CHEST, IronSuit.SUIT.get());
        game.tick();
        lift(200);
        game.tick();
        client.jump();
        game.tick(20);
        assertTrue(player().m_21255_());
        assertTrue(local().m_21255_());
        // Exactly two GameEvent.f_223705_ events must be in the server level's event list.
        assertEquals(2, player().m_9236_().gameEvents.stream().filter(e -> e == GameEvent.f_223705_).count());

        client.look(90, 0);
        client.hold("key.use");
        // Velocity and position are captured before the tick. The move over that one tick must
        // equal apply on the captured velocity with the glide flag true, within 1e-9.
        Vec3 v = local().m_20184_();
        Vec3 at = local().m_20182_();
        game.tick();
        Vec3 moved = local().m_20182_().m_82546_(at);
        Vec3 glide = ThrustPhysics.apply(v, local().m_20154_(), 0.5, 1.5, 1, true, false, false);
        assertEquals(0, moved.m_82546_(glide).m_82553_(), 1e-9);
        client.release("key.use");

        // Disabling glide ends the ongoing glide within two ticks, and a later jump does not start
        // one.
        config(IronSuitConfig.GLIDE_ENABLED, false);
        game.tick(2);
        assertFalse(player().m_21255_());
        client.jump();
        game.tick();
        assertFalse(player().m_21255_());
    }
}
