package de.peldedor.ironsuit;

import de.peldedor.core.config.ConfigBatch;
import de.peldedor.core.config.ConfigOption;

import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import standin.host.Client;
import standin.host.Game;
import standin.host.Server;

/**
 * Boots the mod in the stand-in game once per test class (each class runs in its own JVM, one
 * game per process) and gives every test a new world with the local player on the floor.
 */
public abstract class HostTest {
    protected static Game game;
    protected static Server server;
    protected static Client client;

    @BeforeAll
    static void boot() {
        game = Game.boot(IronSuit.class);
    }

    @BeforeEach
    void newWorld() {
        if (game.server() != null) {
            game.stopServer();
            game.deleteWorld();
        }
        server = game.startServer();
        client = game.client();
        game.tick();
    }

    protected static ServerPlayer player() {
        return client.serverPlayer();
    }

    protected static LocalPlayer local() {
        return client.player();
    }

    protected static ItemStack wear(EquipmentSlot slot, Item item) {
        ItemStack stack = new ItemStack(item);
        server.equip(player(), slot, stack);
        return stack;
    }

    protected static void wearSuit() {
        wear(EquipmentSlot.HEAD, IronSuit.HELMET.get());
        wear(EquipmentSlot.CHEST, IronSuit.SUIT.get());
        wear(EquipmentSlot.LEGS, IronSuit.LEGGINGS.get());
        wear(EquipmentSlot.FEET, IronSuit.BOOTS.get());
    }

    /** Sets an option the way the mod writes its own: a batch that saves the file. */
    protected static <T> void config(ConfigOption<T> option, T value) {
        new ConfigBatch().value(option, value).apply(() -> { });
    }

    /** Puts the local player this many blocks above the floor, in mid-air. */
    protected static void lift(double height) {
        local().setPos(local().m_20185_(), Server.FLOOR_Y + height, local().m_20189_());
        local().setOnGround(false);
    }

    protected static List<String> texts(List<Component> lines) {
        return lines.stream().map(Component::getString).toList();
    }

    protected static String lastMessage() {
        List<Component> messages = player().messages;
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1).getString();
    }
}
