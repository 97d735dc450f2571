/*
 * Boots its own game with false as the last boot argument and checks that, when size changes are
 * unavailable, every way of asking for one changes nothing. The leggings tooltip says the Pehkui
 * mod is needed. A wheel scroll over the worn leggings in the inventory and a worn-scale message
 * from a remote player both leave the stored size at 0 and the width at 0.6. Only the remote
 * sender gets a chat message.
 */
package de.peldedor.ironsuit.scale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.ironsuit.IronSuit;
import de.peldedor.ironsuit.network.ScaleMessage;
import de.peldedor.ironsuit.network.SuitNetwork;
import de.peldedor.ironsuit.suit.SuitLeggingsItem;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

import standin.host.Client;
import standin.host.Game;
import standin.host.Server;

class ScaleNoPehkuiTest {
    @Test
    void withoutPehkuiTheTooltipSaysSoAndRequestsChangeNothing() {
        Game game = Game.boot(IronSuit.class, Dist.CLIENT, false);
        Server server = game.startServer();
        Client client = game.client();
        ItemStack legs = new ItemStack(IronSuit.LEGGINGS.get());
        assertEquals("Changing size needs the Pehkui mod",
                legs.getTooltipLines(null, TooltipFlag.NORMAL).get(1).getString());
        server.equip(client.serverPlayer(), EquipmentSlot.LEGS, legs);
        ServerPlayer other = server.joinRemote();
        server.equip(other, EquipmentSlot.LEGS, legs.copy());
        game.tick();
        client.openInventory();
        // Slot 2 is where the wheel scroll is aimed in the open inventory.
        client.pointAt(2);
        client.scroll(1);
        server.sendFrom(other, ScaleMessage.worn(1, false), SuitNetwork.CHANNEL);
        // Twelve ticks allow time for a size change to show before the checks run.
        game.tick(12);
        assertEquals(0, SuitLeggingsItem.scaleLog2(legs));
        assertEquals(0, SuitLeggingsItem.scaleLog2(other.m_6844_(EquipmentSlot.LEGS)));
        assertEquals(0.6F, client.player().m_20205_());
        assertEquals(Component.m_237115_("message.ironsuit.scale.no_pehkui").getString(),
                other.messages.get(0).getString());
        // The local scroll produces no chat message, while the remote request gets the no_pehkui
        // one.
        assertTrue(client.serverPlayer().messages.isEmpty());
    }
}
