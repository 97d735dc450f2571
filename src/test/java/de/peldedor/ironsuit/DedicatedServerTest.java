/*
 * Boots for a dedicated server and checks that the items are registered while no key mappings,
 * overlays, client or client config file exist. The server config loads once the server is
 * started.
 */
package de.peldedor.ironsuit;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import standin.host.Game;

class DedicatedServerTest {
    @Test
    void dedicatedServerRegistersItemsButNoClientPart() {
        Game game = Game.boot(IronSuit.class, Dist.DEDICATED_SERVER, true);
        assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation("ironsuit", "iron_suit")));
        assertTrue(game.keyMappings.isEmpty());
        assertTrue(game.overlays.isEmpty());
        assertNull(game.client());
        assertFalse(game.dir.resolve("config/ironsuit-client.toml").toFile().exists());
        game.startServer();
        // PeldedorConfig marks the server side loaded when its config event for the server spec
        // arrives, so this holds only after startServer.
        assertTrue(IronSuitConfig.MAX_SPEED.owner().isServerLoaded());
    }
}
