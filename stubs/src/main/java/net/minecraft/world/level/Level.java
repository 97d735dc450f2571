// Stand-in for Minecraft 1.20.1: a dimension with game time, a solid floor and placed solid
// boxes; it records the sounds and game events it is given.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    public record Played(SoundEvent sound, double x, double y, double z, float volume, float pitch) {
    }

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final double floorY;
    private final List<AABB> solids;
    private long gameTime;
    public final List<Played> sounds = new ArrayList<>();
    public final List<GameEvent> gameEvents = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide, double floorY, List<AABB> solids) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.floorY = floorY;
        this.solids = solids;
    }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.create("dimension", new ResourceLocation("minecraft", name));
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public double floorY() {
        return floorY;
    }

    public List<AABB> solids() {
        return solids;
    }

    /** True when the box reaches into neither the floor nor a solid box. */
    public boolean m_45756_(@Nullable Entity entity, AABB box) {
        // Ignores entity and tests only the floor and listed boxes; the game also checks blocks,
        // entities and the world border.
        return box.minY >= floorY && solids.stream().noneMatch(box::intersects);
    }

    public abstract List<? extends Player> m_6907_();

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound,
                        SoundSource source, float volume, float pitch) {
        // Records the sound, ignoring except and source, where the game sends it to nearby players
        // other than except.
        sounds.add(new Played(sound, x, y, z, volume, pitch));
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void gameEvent(Entity entity, GameEvent event) {
        gameEvents.add(event);
    }
}
