/*
 * Checks what booting the mod on the client leaves behind: four items and the thruster sound in
 * the registries, three key mappings in order, two overlays after the hotbar, a client config file
 * on disk, and creative tab contents in helmet-to-boots order.
 */
package de.peldedor.ironsuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class BootTest extends HostTest {
    @Test
    void bootRegistersItemsSoundKeysAndOverlays() {
        // Each item is looked up by its id in the ironsuit namespace. The name is passed as the
        // assertion message, so a failure names the missing item.
        for (String name : List.of("iron_suit", "iron_suit_helmet", "iron_suit_leggings", "iron_suit_boots")) {
            assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation("ironsuit", name)), name);
        }
        assertEquals(IronSuit.THRUSTER_SOUND.get(),
                ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("ironsuit", "thruster")));
        // Both lists are compared whole, so the order is checked and any extra mapping or overlay
        // also fails.
        assertEquals(List.of("key.ironsuit.hover", "key.ironsuit.scale", "key.ironsuit.scale_reset"),
                game.keyMappings.stream().map(KeyMapping::getName).toList());
        assertEquals(List.of("minecraft:hotbar", "ironsuit:power", "ironsuit:size"),
                game.overlays.keySet().stream().map(ResourceLocation::toString).toList());
        // The client config file must exist as a regular file under the game directory.
        assertTrue(game.dir.resolve("config/ironsuit-client.toml").toFile().isFile());
    }

    @Test
    void combatTabHoldsThePiecesHelmetToBoots() {
        // The tab f_256797_ must hold exactly the four pieces in this order, and BUILDING_BLOCKS
        // must hold nothing.
        assertEquals(List.of(IronSuit.HELMET.get(), IronSuit.SUIT.get(), IronSuit.LEGGINGS.get(), IronSuit.BOOTS.get()),
                game.creativeTabs.get(CreativeModeTabs.f_256797_).stream().map(ItemStack::getItem).toList());
        assertTrue(game.creativeTabs.get(CreativeModeTabs.BUILDING_BLOCKS).isEmpty());
    }
}
