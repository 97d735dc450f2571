/*
 * Carries one entity's thrust and hover flags from the server to the client. The handler passes
 * the whole message to ClientSuitStates.apply on the client's main thread.
 */
package de.peldedor.ironsuit.network;

import de.peldedor.ironsuit.client.ClientSuitStates;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server to client: carries one player's thrust and hover state. */
public record SuitStateMessage(int entityId, boolean thrusting, boolean hovering)
{
    public static void encode(SuitStateMessage msg, FriendlyByteBuf buf)
    {
        buf.m_130130_(msg.entityId);
        buf.writeBoolean(msg.thrusting);
        buf.writeBoolean(msg.hovering);
    }

    public static SuitStateMessage decode(FriendlyByteBuf buf)
    {
        // Fields are read in the order encode writes them: entity id, thrusting, hovering. Java
        // evaluates the constructor arguments left to right.
        return new SuitStateMessage(buf.m_130242_(), buf.readBoolean(), buf.readBoolean());
    }

    public static void handle(SuitStateMessage msg, Supplier<NetworkEvent.Context> ctx)
    {
        // The handler checks no sender because this message only travels to the client, and
        // DistExecutor runs ClientSuitStates.apply only on the physical client.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientSuitStates.apply(msg)));
        ctx.get().setPacketHandled(true);
    }
}
