/*
 * Follows the thrust power value from the mouse wheel into the client config file and back. While
 * use is held, or while hovering with sneak held, the wheel steps power instead of the hotbar. The
 * new value reaches the file only after a delay, an edit made to the file outside the game is
 * adopted on the next tick, and quitting writes the current value out at once.
 */
package de.peldedor.ironsuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.ironsuit.client.SuitInput;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.entity.EquipmentSlot;

import org.junit.jupiter.api.Test;

class PowerTest extends HostTest {
    @Test
    void wheelStepsThePowerWhichReachesTheFileAndTakesOverOutsideEdits() throws Exception {
        Path file = game.dir.resolve("config/ironsuit-client.toml");
        wear(EquipmentSlot.CHEST, IronSuit.SUIT.get());
        int slot = local().m_150109_().selected;
        client.hold("key.use");
        game.tick(3);
        // With use held, one notch moves power from 50 to 60 and leaves the selected hotbar slot
        // unchanged.
        client.scroll(1.0);
        assertEquals(60, SuitInput.power());
        assertEquals(slot, local().m_150109_().selected);
        game.tick();
        // One tick later the file still says 50. After waiting over a second it says 60, so writes
        // to the file lag behind changes in memory.
        assertTrue(Files.readString(file).contains("power = 50"));
        Thread.sleep(1100);
        game.tick();
        assertTrue(Files.readString(file).contains("power = 60"));

        client.release("key.use");
        game.tick(2);
        // Once use is released, the wheel changes the hotbar slot and power stays at 60.
        client.scroll(1.0);
        assertNotEquals(slot, local().m_150109_().selected);
        assertEquals(60, SuitInput.power());

        // Rewriting the file to 30 is picked up by SuitInput on the next tick.
        Files.writeString(file, Files.readString(file).replace("power = 60", "power = 30"));
        game.tick();
        assertEquals(30, SuitInput.power());

        client.click("key.ironsuit.hover");
        game.tick(3);
        client.hold("key.sneak");
        // While hovering, sneak together with the wheel steps power down from 30 to 20.
        client.scroll(-1.0);
        client.release("key.sneak");
        assertEquals(20, SuitInput.power());
        client.quit();
        // Quitting writes 20 straight away, without the delay seen above.
        assertTrue(Files.readString(file).contains("power = 20"));
    }
}
