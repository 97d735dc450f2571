/*
 * Checks thrust from holding the use key, end to end. The first tick of motion must match
 * ThrustPhysics.apply, sustained thrust must cause no kick, item use or swing, and other players
 * must see thrust start and stop. Thrust is refused wherever use means something else or the suit
 * cannot work, and a refusal latches the client until use is released. The server must end a
 * thrust the client already dropped, and a refused request from a player without a suit only sends
 * an off state.
 */
package de.peldedor.ironsuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.ironsuit.client.SuitInput;
import de.peldedor.ironsuit.network.SuitStateMessage;
import de.peldedor.ironsuit.suit.FlightKickGuard;
import de.peldedor.ironsuit.suit.SuitServer;
import de.peldedor.ironsuit.suit.ThrustPhysics;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.host.Server;

class ThrustTest extends HostTest {
    @Test
    void holdingUseThrustsFollowingThePhysicsWithoutKickOrItemUse() {
        wear(EquipmentSlot.CHEST, IronSuit.SUIT.get());
        ServerPlayer other = server.joinRemote();
        // Looking straight up makes the first tick's climb comparable with the physics call, which
        // gets the same constants and the current velocity and look.
        client.look(0.0F, -90.0F);
        game.tick();
        client.hold("key.use");
        Vec3 before = local().m_20182_();
        Vec3 expected = ThrustPhysics.apply(local().m_20184_(), local().m_20154_(), 0.5, 1.5, 1.0,
                false, false, true, 1.0);
        game.tick();
        // Only the vertical displacement over that one tick is compared, with a tolerance of 1e-9.
        assertEquals(expected.f_82480_, local().m_20186_() - before.f_82480_, 1.0E-9);
        game.tick(100);
        int id = player().m_19879_();
        assertTrue(SuitServer.isThrusting(player()));
        assertTrue(local().m_20186_() > Server.FLOOR_Y + 20);
        // After 100 ticks of climbing, this field is 0, FlightKickGuard reports 0, and no kick has
        // been recorded.
        assertEquals(0.0F, player().f_19789_);
        assertEquals(0, FlightKickGuard.get(player()));
        assertTrue(server.kicked.isEmpty());
        // Thrusting produced neither an item use nor a swing.
        assertEquals(0, client.itemUses + client.swings);
        assertTrue(server.received(other).contains(new SuitStateMessage(id, true, false)));
        client.release("key.use");
        game.tick(2);
        assertFalse(SuitServer.isThrusting(player()));
        // The last message the other player received is thrust off, hover off.
        assertEquals(new SuitStateMessage(id, false, false), server.received(other).get(server.received(other).size() - 1));
    }

    @Test
    void noThrustWhereUseMeansSomethingElseOrTheSuitCannotWork() {
        ItemStack chest = wear(EquipmentSlot.CHEST, IronSuit.SUIT.get());
        config(IronSuitConfig.BLOCKED_DIMENSIONS, List.of("minecraft:the_nether"));
        // Each pair is a setup followed by its undo: looking at a block, using an item, holding
        // this item in the main hand, an open inventory, spectator mode, no chest piece, and the
        // blocked nether dimension.
        List<Runnable[]> cases = List.of(
                new Runnable[] {() -> client.lookAt(HitResult.Type.BLOCK), () -> client.lookAt(HitResult.Type.MISS)},
                new Runnable[] {() -> local().setUsingItem(true), () -> local().setUsingItem(false)},
                new Runnable[] {() -> wear(EquipmentSlot.MAINHAND, Items.f_42416_), () -> wear(EquipmentSlot.MAINHAND, null)},
                new Runnable[] {() -> client.openInventory(), () -> client.closeScreen()},
                new Runnable[] {() -> server.setGameMode(player(), GameType.SPECTATOR),
                        () -> server.setGameMode(player(), GameType.SURVIVAL)},
                new Runnable[] {() -> server.equip(player(), EquipmentSlot.CHEST, ItemStack.EMPTY),
                        () -> server.equip(player(), EquipmentSlot.CHEST, chest)},
                new Runnable[] {() -> server.changeDimension(player(), Level.NETHER),
                        () -> server.changeDimension(player(), Level.OVERWORLD)});
        for (Runnable[] c : cases) {
            c[0].run();
            game.tick();
            client.hold("key.use");
            game.tick(3);
            // Use is released before each undo, so the next case starts with the key up.
            assertFalse(SuitServer.isThrusting(player()));
            client.release("key.use");
            c[1].run();
            game.tick();
        }
        // Once every undo has run, holding use thrusts again, which shows the undos left no
        // refusal behind.
        client.hold("key.use");
        game.tick(3);
        assertTrue(SuitServer.isThrusting(player()));
    }

    @Test
    void aRefusedThrustLatchesTheClientUntilUseIsReleased() {
        // In durability fuel mode, damage one short of the maximum leaves the suit unable to
        // thrust, so the client drops thrust.
        config(IronSuitConfig.FUEL_MODE, IronSuitConfig.FuelMode.DURABILITY);
        ItemStack chest = wear(EquipmentSlot.CHEST, IronSuit.SUIT.get());
        game.tick();
        client.hold("key.use");
        game.tick();
        assertTrue(SuitInput.isThrusting());
        chest.setDamageValue(chest.m_41776_() - 1);
        game.tick(2);
        assertFalse(SuitInput.isThrusting());
        // Repairing the suit while use is still held does not resume thrust on either side. Only
        // releasing and pressing again does.
        chest.setDamageValue(0);
        game.tick(3);
        assertFalse(SuitInput.isThrusting());
        assertFalse(SuitServer.isThrusting(player()));
        client.release("key.use");
        game.tick();
        client.hold("key.use");
        game.tick(2);
        assertTrue(SuitServer.isThrusting(player()));

        // A state sent before the server took the new thrust request latches the client: the
        // server must end that thrust too.
        client.release("key.use");
        game.tick(2);
        client.hold("key.use");
        // The hover click and the new hold land on the same tick. After four ticks, client and
        // server must agree on thrust.
        client.click("key.ironsuit.hover");
        game.tick(4);
        assertEquals(SuitInput.isThrusting(), SuitServer.isThrusting(player()));
    }

    @Test
    void aRefusedRequestWithoutEntryOnlySyncsOff() {
        // The player wears no suit here, so both requests return false.
        ServerPlayer other = server.joinRemote();
        game.tick();
        int before = server.received(other).size();
        assertFalse(SuitServer.setThrusting(player(), true));
        assertFalse(SuitServer.setThrusting(player(), false));
        // The other player sees exactly one new message, thrust and hover off, and no landing
        // protection is set.
        assertEquals(List.of(new SuitStateMessage(player().m_19879_(), false, false)),
                server.received(other).subList(before, server.received(other).size()));
        assertFalse(SuitServer.hasLandingProtection(player()));
    }
}
