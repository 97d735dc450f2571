/*
 * Checks the full-set bonus: wearing every suit piece grants ambient night vision, which is topped
 * up while worn. The bonus is withdrawn when the client opts out or a piece is removed, and a
 * night vision effect from another source is left alone. A further run compares thrust speed with
 * the chest piece alone and with the full set.
 */
package de.peldedor.ironsuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class SetBonusTest extends HostTest {
    static MobEffectInstance nightVision() {
        // Returns the player's current night vision instance, or null when there is none.
        return player().m_21124_(MobEffects.f_19611_);
    }

    @Test
    void fullSetGivesAmbientNightVisionRenewedBelow300UntilTheClientOptsOut() {
        wearSuit();
        game.tick(2);
        assertTrue(nightVision().m_19571_());
        assertEquals(399, nightVision().m_19557_());
        game.tick(150);
        // 150 ticks after reading 399 the duration is 350, not 249, so the effect was renewed once
        // its time fell below 300.
        assertEquals(350, nightVision().m_19557_());
        config(IronSuitConfig.NIGHT_VISION_SELF, false);
        game.tick(3);
        MobEffectInstance after = nightVision();
        // The option is switched back on before the null check, so a failing assertion still
        // leaves it on.
        config(IronSuitConfig.NIGHT_VISION_SELF, true);
        assertNull(after);
    }

    @Test
    void takingAPieceOffRemovesOnlyTheSuitsNightVision() {
        // An ambient 300-tick night vision effect from outside the suit is present before the suit
        // goes on.
        MobEffectInstance beacon = new MobEffectInstance(MobEffects.f_19611_, 300, 0, true, false, true);
        player().m_7292_(beacon);
        game.tick();
        assertEquals(beacon, nightVision());
        wearSuit();
        game.tick(2);
        server.equip(player(), EquipmentSlot.HEAD, ItemStack.EMPTY);
        game.tick();
        // After the helmet comes off no night vision remains, which includes the earlier 300-tick
        // one.
        assertNull(nightVision());
        // A longer ambient effect and a plain 400-tick effect, each added while the helmet is
        // worn, must both survive the helmet coming off unchanged.
        for (MobEffectInstance other : new MobEffectInstance[] {
                new MobEffectInstance(MobEffects.f_19611_, 1000, 0, true, false, true),
                new MobEffectInstance(MobEffects.f_19611_, 400) }) {
            player().m_21195_(MobEffects.f_19611_);
            wear(EquipmentSlot.HEAD, IronSuit.HELMET.get());
            game.tick(2);
            player().m_7292_(other);
            server.equip(player(), EquipmentSlot.HEAD, ItemStack.EMPTY);
            game.tick();
            assertEquals(other, nightVision());
        }
    }

    @Test
    void fullSetThrustsFaster() {
        double[] speeds = new double[2];
        wear(EquipmentSlot.CHEST, IronSuit.SUIT.get());
        // The view is pitched straight up, so the speed after six ticks of thrust comes from
        // upward thrust.
        client.look(0, -90);
        for (int i = 0; i < 2; i++) {
            client.hold("key.use");
            game.tick(6);
            speeds[i] = local().m_20184_().m_82553_();
            client.release("key.use");
            game.tick(100);
            // After a 100-tick rest, the second pass runs with the full set on. The full set must
            // be over 1.3 times faster than the chest piece alone.
            wearSuit();
        }
        assertTrue(speeds[1] > speeds[0] * 1.3, speeds[0] + " " + speeds[1]);
    }
}
