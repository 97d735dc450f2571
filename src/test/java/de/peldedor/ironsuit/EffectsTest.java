/*
 * Checks the thruster sound and particles on the client, both for the local player and for a
 * second, remote player. playing() and count() read the client's sound list and the level's
 * particles. sound() asserts that exactly one looping thruster sound plays at three values read
 * from the given player, and returns it for volume and pitch checks. The second test drives the
 * remote player by sending ThrustMessage from the server as that player.
 */
package de.peldedor.ironsuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.ironsuit.network.SuitNetwork;
import de.peldedor.ironsuit.network.ThrustMessage;

import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.multiplayer.ClientLevel.Particle;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class EffectsTest extends HostTest {
    private static List<SoundInstance> playing() {
        return client.mc.m_91106_().playing;
    }

    private static AbstractSoundInstance sound(Player at) {
        // Fails when more or fewer than one sound plays, so every call also proves that no second
        // thruster sound was started.
        assertEquals(1, playing().size());
        AbstractSoundInstance s = (AbstractSoundInstance) playing().get(0);
        assertEquals(IronSuit.THRUSTER_SOUND.get(), s.getSound());
        assertTrue(s.isLooping());
        assertEquals(List.of(at.m_20185_(), at.m_20186_(), at.m_20189_()), List.of(s.getX(), s.getY(), s.getZ()));
        return s;
    }

    private static long count(ParticleOptions type) {
        // Counts the particles of one type among all those in the client level since the last
        // clear.
        return client.mc.f_91073_.particles.stream().map(Particle::type).filter(type::equals).count();
    }

    @Test
    void ownThrustSoundRampsFollowsPowerFadesAndParticlesCome() {
        wear(EquipmentSlot.CHEST, IronSuit.SUIT.get());
        client.mc.f_91066_.setCameraType(CameraType.THIRD_PERSON_BACK);
        client.hold("key.use");
        // After two ticks the sound exists, and each of the next four ticks must raise its volume,
        // so the ramp lasts at least that long.
        game.tick(2);
        float volume = sound(local()).getVolume();
        for (int i = 0; i < 4; i++) {
            game.tick();
            assertTrue(sound(local()).getVolume() > volume);
            volume = sound(local()).getVolume();
        }
        game.tick(2);
        // Once settled at default power, volume is 0.575 and pitch 0.725. One wheel notch (power
        // 50 to 60 with the default step of 10) raises the pitch by 0.035 to 0.76.
        assertEquals(0.575F, sound(local()).getVolume(), 1e-6);
        assertEquals(0.725F, sound(local()).getPitch(), 1e-6);
        client.scroll(1);
        game.tick();
        assertEquals(0.76F, sound(local()).getPitch(), 1e-6);
        // The particle list was never cleared, so these 18 particles of type f_123744_ are counted
        // over every tick since thrust began.
        assertEquals(18, count(ParticleTypes.f_123744_));

        client.release("key.use");
        game.tick(6);
        // Six ticks after release the volume is a sixth of 0.62, about 0.103, and one tick later
        // the sound is gone.
        assertEquals(0.62F / 6, sound(local()).getVolume(), 1e-6);
        game.tick();
        assertTrue(playing().isEmpty());

        client.click("key.ironsuit.hover");
        game.tick(3);
        // The list is cleared after hover has run three ticks. Over the next nine ticks exactly
        // six particles appear, all of type f_175830_, so hover spawns no thrust-type particles.
        client.mc.f_91073_.particles.clear();
        game.tick(9);
        assertEquals(6, count(ParticleTypes.f_175830_));
        assertEquals(6, client.mc.f_91073_.particles.size());
    }

    @Test
    void othersThrustSoundsAndSmokesUnlessParticlesAreOff() {
        // A second player joins, gets a chestplate, and sends ThrustMessage(true) on
        // SuitNetwork.CHANNEL as a client would.
        ServerPlayer second = server.joinRemote();
        server.equip(second, EquipmentSlot.CHEST, new ItemStack(IronSuit.SUIT.get()));
        server.sendFrom(second, new ThrustMessage(true), SuitNetwork.CHANNEL);
        game.tick(2);
        // Finds the client's copy of the second player by matching m_19879_ values.
        Player remote = client.mc.f_91073_.m_6907_().stream()
                .filter(p -> p.m_19879_() == second.m_19879_()).findFirst().orElseThrow();
        assertEquals(0.76F, sound(remote).getPitch(), 1e-6);
        assertEquals(4, count(ParticleTypes.f_123744_));

        // With particles off for three ticks the level stays empty while the sound keeps playing.
        // The option is restored before the asserts so that later steps spawn particles again.
        config(IronSuitConfig.PARTICLES, false);
        client.mc.f_91073_.particles.clear();
        game.tick(3);
        config(IronSuitConfig.PARTICLES, true);
        assertTrue(client.mc.f_91073_.particles.isEmpty());
        sound(remote);
        server.sendFrom(second, new ThrustMessage(false), SuitNetwork.CHANNEL);
        // ThrustMessage(false) ends the thrust, and eight ticks give the fade time to finish and
        // remove the sound.
        game.tick(8);
        assertTrue(playing().isEmpty());

        // f_20883_ is set on the server player before thrust resumes. In one cleared tick, two
        // flame-type particles then appear, each sharing the player's x and lying 0.13 away in z.
        second.f_20883_ = 90.0F;
        server.sendFrom(second, new ThrustMessage(true), SuitNetwork.CHANNEL);
        game.tick();
        client.mc.f_91073_.particles.clear();
        game.tick();
        sound(remote);
        List<Particle> flames = client.mc.f_91073_.particles.stream()
                .filter(p -> p.type() == ParticleTypes.f_123744_).toList();
        assertEquals(2, flames.size());
        for (Particle flame : flames) {
            assertEquals(remote.m_20185_(), flame.x(), 1e-6);
            assertEquals(0.13, Math.abs(flame.z() - remote.m_20189_()), 1e-6);
        }
        server.leave(second);
        // When the second player leaves, its sound stops within one tick.
        game.tick();
        assertTrue(playing().isEmpty());
    }
}
