// Stand-in for Minecraft 1.20.1: the client's copy of a level; records the particles added.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ClientLevel extends Level {
    public record Particle(ParticleOptions type, double x, double y, double z) {
    }

    private final List<Player> players = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();

    public ClientLevel(ResourceKey<Level> dimension, double floorY, List<AABB> solids) {
        super(dimension, true, floorY, solids);
    }

    @Override
    public List<Player> m_6907_() {
        return players;
    }

    /**
     * Records only the type and position and drops the velocity, where Minecraft passes everything
     * on to be rendered.
     */
    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(particle, x, y, z));
    }
}
