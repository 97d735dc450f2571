/*
 * Boots Iron Suit, starts a server and puts all four suit pieces on the client's player, then
 * drives the client through thrust, thrust power, hover and resizing, printing what each move
 * produces. The steps build on one another: the same local player is lifted by thrust, then
 * switched to hover, then resized. Finally it prints the HUD texts and the chestplate tooltip and
 * stops the server.
 */
package de.peldedor.ironsuit.example;

import de.peldedor.ironsuit.IronSuit;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import standin.host.Client;
import standin.host.Game;
import standin.host.Server;

/** Boots Iron Suit in the stand-in game and plays a few moves as a player would. */
public final class Example {
    private Example() {
    }

    public static void main(String[] args) {
        // The server, the client and the registered items such as IronSuit.HELMET are all reached
        // through this booted game, so booting comes before everything else.
        Game game = Game.boot(IronSuit.class);
        Server server = game.startServer();
        Client client = game.client();
        ServerPlayer player = client.serverPlayer();
        server.equip(player, EquipmentSlot.HEAD, new ItemStack(IronSuit.HELMET.get()));
        server.equip(player, EquipmentSlot.CHEST, new ItemStack(IronSuit.SUIT.get()));
        server.equip(player, EquipmentSlot.LEGS, new ItemStack(IronSuit.LEGGINGS.get()));
        server.equip(player, EquipmentSlot.FEET, new ItemStack(IronSuit.BOOTS.get()));
        game.tick(2);

        System.out.println("== Thrust: holding use, looking up");
        client.look(0.0F, -90.0F);
        client.hold("key.use");
        LocalPlayer local = client.player();
        // Each pass advances one tick and prints the height above Server.FLOOR_Y and the speed.
        // The vector length is per tick, so multiplying by 20 ticks per second gives blocks per
        // second.
        for (int tick = 1; tick <= 20; tick++) {
            game.tick();
            System.out.printf("tick %2d  height %6.2f  speed %5.2f blocks/s%n", tick,
                    local.m_20186_() - Server.FLOOR_Y, local.m_20184_().m_82553_() * 20);
        }
        System.out.println("== Thrust power: one wheel notch up");
        // One notch up while use is still held changes the thrust power, and the HUD texts
        // rendered after the next tick show the new value.
        client.scroll(1.0);
        game.tick();
        print(client.render().texts());
        // Thrust is released before hover is clicked, so the later output shows hover on its own.
        client.release("key.use");
        game.tick(2);

        System.out.println("== Hover: click the hover key");
        client.click("key.ironsuit.hover");
        game.tick(3);
        System.out.println("flying " + local.m_150110_().f_35935_ + ", fly speed " + local.m_150110_().m_35942_());

        System.out.println("== Size: the scale key held with the wheel");
        // The scale key is held only around the scroll, so this wheel step resizes the suit
        // instead of setting thrust power as the earlier notch did. The 15 ticks run before the
        // box width is read.
        client.hold("key.ironsuit.scale");
        client.scroll(1.0);
        client.release("key.ironsuit.scale");
        game.tick(15);
        System.out.printf("box width %.3f%n", local.m_20205_());

        System.out.println("== HUD");
        print(client.render().texts());
        System.out.println("== Chestplate tooltip");
        // The tooltip is built with a null level, as ArmourTest does, and each line is reduced to
        // its plain string.
        print(new ItemStack(IronSuit.SUIT.get()).getTooltipLines(null, TooltipFlag.NORMAL).stream()
                .map(Component::getString).toList());
        game.stopServer();
    }

    /**
     * Indents each line by two spaces under the section heading printed before it.
     */
    private static void print(java.util.List<String> lines) {
        lines.forEach(line -> System.out.println("  " + line));
    }
}
