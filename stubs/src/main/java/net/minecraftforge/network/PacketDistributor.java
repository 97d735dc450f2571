// Stand-in for Forge 47: who a message from the server reaches. All players in one level track
// each other.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * TRACKING_ENTITY_AND_SELF reaches every server player in the entity's level, however far away;
 * Forge reaches only players tracking the entity, plus the entity itself.
 */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(entity ->
            entity.m_9236_().m_6907_().stream()
                    .filter(p -> p instanceof ServerPlayer)
                    .map(p -> (ServerPlayer) p).toList());

    public record PacketTarget(List<ServerPlayer> players) {
    }

    private final Function<T, List<ServerPlayer>> targets;

    private PacketDistributor(Function<T, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget(targets.apply(target.get()));
    }
}
