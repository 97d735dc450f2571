/*
 * Boots its own game without HostTest, so no server runs at first. It then checks the client
 * config file's text, the fallback values given before the server config loads, the correction of
 * an out-of-range edit on reload, and a ConfigBatch that writes to both files at once.
 */
package de.peldedor.ironsuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.core.config.ConfigBatch;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.host.Game;

class ConfigTest {
    @Test
    void filesDefaultsRangesBatchesAndFallbacks() throws Exception {
        Game game = Game.boot(IronSuit.class);
        Path client = game.dir.resolve("config/ironsuit-client.toml");
        String toml = Files.readString(client);
        // These are default values and the opening words of comments. Each is passed as the
        // assertion message, so a failure names the missing line.
        for (String line : List.of("power = 50", "step = 10", "keyMode = \"TOGGLE\"", "enabled = true",
                "particles = true", "nightVisionSelf = true", "#Current thrust power in percent",
                "#How many percent one mouse wheel step", "#TOGGLE: the hover key", "#Show the thrust power",
                "#Show thruster flames and smoke.", "#Use the full-set night vision yourself")) {
            assertTrue(toml.contains(line), line);
        }
        // A server option gives the fallback until the server file loads; the client file does not count.
        assertEquals(7, IronSuitConfig.get(IronSuitConfig.MAX_SPEED, 7));
        // POWER is a client option and the client file is already loaded, so its stored 50 is
        // returned and the fallback 1 is ignored.
        assertEquals(50, IronSuitConfig.get(IronSuitConfig.POWER, 1));
        game.startServer();
        assertEquals(30, IronSuitConfig.get(IronSuitConfig.MAX_SPEED, 7));

        // 500 is written directly into the file, and one tick lets it reload. getStored reads past
        // the cache and sees 100, the value the out-of-range 500 is corrected to.
        Files.writeString(client, toml.replace("power = 50", "power = 500"));
        game.tick();
        assertEquals(100, IronSuitConfig.POWER.getStored());

        // A one-element array so the callback lambda can record that it ran.
        boolean[] ran = {false};
        // The batch mixes a client option and a server option. apply checks that both sides are
        // loaded, sets both values, saves each file once, and only then runs the callback.
        new ConfigBatch().value(IronSuitConfig.POWER, 70).value(IronSuitConfig.MAX_SPEED, 40).apply(() -> ran[0] = true);
        assertTrue(ran[0]);
        assertTrue(Files.readString(client).contains("power = 70"));
        assertTrue(Files.readString(game.dir.resolve("saves/world/serverconfig/ironsuit-server.toml"))
                .contains("maxSpeed = 40"));
        // After apply, the server option no longer returns the fallback 7; it returns the newly
        // written 40.
        assertEquals(40, IronSuitConfig.get(IronSuitConfig.MAX_SPEED, 7));
    }
}
