// Stand-in for Minecraft 1.20.1: a level of the server, holding its players.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Not in the game; feeds the collision boxes Level checks.
 */
public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(ResourceKey<Level> dimension, double floorY) {
        super(dimension, false, floorY, new ArrayList<>());
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return players;
    }

    public void addSolid(AABB box) {
        solids().add(box);
    }
}
