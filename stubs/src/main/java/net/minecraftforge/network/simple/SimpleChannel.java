// Stand-in for Forge 47: a channel of numbered messages. Every message goes encode, bytes,
// decode, with its direction checked, to its handler.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Messages never leave the process: transfer writes the id as one byte, encodes, then decodes the
 * same bytes with that id's decoder, and deliver runs the handler with the sender and executor its
 * caller passes. The protocol version and accept predicates are ignored, and there is no
 * handshake.
 */
public class SimpleChannel {
    private record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                              Optional<NetworkDirection> direction) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> protocolVersion, Predicate<String> clientAccepted,
                         Predicate<String> serverAccepted) {
        this.name = name;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        Message<M> message = new Message<>(id, type, encoder, decoder, handler, direction);
        byType.put(type, message);
        byId.put(id, message);
    }

    public <M> void sendToServer(M message) {
        Minecraft.m_91087_().getConnection().toServer(this, message);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer player : target.players()) {
            if (player.f_8906_ != null && player.f_8906_.connection != null) {
                player.f_8906_.connection.toClient(this, message);
            }
        }
    }

    /** Encodes the message to bytes and decodes them again, as the wire would. */
    @SuppressWarnings("unchecked")
    public <M> Object transfer(M message, NetworkDirection direction) {
        Message<M> sent = (Message<M>) byType.get(message.getClass());
        if (sent == null) {
            throw new IllegalArgumentException("Unregistered message on " + name + ": " + message.getClass());
        }
        if (sent.direction.isPresent() && sent.direction.get() != direction) {
            throw new IllegalStateException(message.getClass().getSimpleName() + " may not travel " + direction);
        }
        FriendlyByteBuf out = new FriendlyByteBuf();
        out.writeByte(sent.id);
        sent.encoder.accept(message, out);
        FriendlyByteBuf in = new FriendlyByteBuf(out.toByteArray());
        Object decoded = byId.get((int) in.readByte()).decoder.apply(in);
        if (in.readableBytes()) {
            throw new IllegalStateException("Bytes left after decoding " + decoded);
        }
        return decoded;
    }

    /** Transfers the message and runs its handler on the receiving side. */
    @SuppressWarnings("unchecked")
    public <M> void deliver(M message, NetworkDirection direction, @Nullable ServerPlayer sender, Executor mainThread) {
        M decoded = (M) transfer(message, direction);
        NetworkEvent.Context context = new NetworkEvent.Context(sender, mainThread);
        ((Message<M>) byType.get(decoded.getClass())).handler.accept(decoded, () -> context);
    }
}
