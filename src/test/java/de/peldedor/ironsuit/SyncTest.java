/*
 * Checks how suit thrust and hover states travel between server and clients. Messages sent as a
 * second, remote player must show up in the local client's per-entity view of that player. A
 * player who joins later is sent the current state, and quitting clears all client state. A fake
 * player is sent nothing and is never stored, and a state message carrying the local player's own
 * id sets only the self hover flag.
 */
package de.peldedor.ironsuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.ironsuit.client.ClientSuitStates;
import de.peldedor.ironsuit.client.SuitInput;
import de.peldedor.ironsuit.network.HoverMessage;
import de.peldedor.ironsuit.network.SuitNetwork;
import de.peldedor.ironsuit.network.SuitStateMessage;
import de.peldedor.ironsuit.network.ThrustMessage;
import de.peldedor.ironsuit.suit.SuitServer;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.FakePlayer;

import org.junit.jupiter.api.Test;

class SyncTest extends HostTest {
    /**
     * Joins a remote player and gives it the suit chest piece, so its thrust and hover requests
     * are accepted.
     */
    private static ServerPlayer second() {
        ServerPlayer second = server.joinRemote();
        server.equip(second, EquipmentSlot.CHEST, new ItemStack(IronSuit.SUIT.get()));
        return second;
    }

    /**
     * Sends msg as coming from the given player, ticks once, then checks the local client's thrust
     * and hover flags for that player's id.
     */
    private static void send(ServerPlayer from, Object msg, boolean thrusting, boolean hovering) {
        server.sendFrom(from, msg, SuitNetwork.CHANNEL);
        game.tick();
        assertEquals(List.of(thrusting, hovering), List.of(ClientSuitStates.isThrusting(from.m_19879_()),
                ClientSuitStates.isHovering(from.m_19879_())));
    }

    @Test
    void othersThrustAndHoverReachTheClientAndEnd() {
        ServerPlayer second = second();
        // Thrust and hover are tracked separately: each message changes only its own flag.
        send(second, new ThrustMessage(true), true, false);
        send(second, new HoverMessage(true), true, true);
        send(second, new ThrustMessage(false), false, true);
        send(second, new HoverMessage(false), false, false);
    }

    @Test
    void newViewerGetsActiveStateAndLogoutClearsAll() {
        wear(EquipmentSlot.CHEST, IronSuit.SUIT.get());
        game.tick();
        client.click("key.ironsuit.hover");
        game.tick(3);
        ServerPlayer second = second();
        // A viewer who joins while the local player hovers receives exactly one state message with
        // thrust off and hover on.
        assertEquals(List.of(new SuitStateMessage(player().m_19879_(), false, true)), server.received(second));
        send(second, new ThrustMessage(true), true, false);
        client.hold("key.use");
        game.tick(2);
        assertTrue(SuitInput.isThrusting() && ClientSuitStates.selfHovering());
        // Quitting clears the own thrust and hover flags and other players' entries. Releasing use
        // afterwards does not bring any of them back.
        client.quit();
        client.release("key.use");
        assertFalse(SuitInput.isThrusting() || ClientSuitStates.selfHovering()
                || ClientSuitStates.isThrusting(second.m_19879_()));
    }

    @Test
    void fakePlayerIsSentNothingAndOwnStateStaysOutOfTheMap() {
        ServerPlayer second = second();
        FakePlayer fake = new FakePlayer(server.overworld());
        // Without the suit the fake player's request is refused. With it the request is accepted,
        // yet the other player receives nothing and the client stores nothing for it.
        assertFalse(SuitServer.setThrusting(fake, true));
        server.equip(fake, EquipmentSlot.CHEST, new ItemStack(IronSuit.SUIT.get()));
        assertTrue(SuitServer.setThrusting(fake, true));
        game.tick();
        assertTrue(server.received(second).isEmpty());
        assertFalse(ClientSuitStates.isThrusting(fake.m_19879_()));

        int self = local().m_19879_();
        // A message about the local player's own id sets selfHovering but adds no entry to the
        // per-entity map, so the thrust bit in it is never visible.
        ClientSuitStates.apply(new SuitStateMessage(self, true, true));
        assertTrue(ClientSuitStates.selfHovering());
        assertFalse(ClientSuitStates.isThrusting(self) || ClientSuitStates.isHovering(self));
    }
}
