/*
 * Writes one boolean on the client and reads it back on the server, where handle finds the sending
 * player and passes the flag to SuitServer.setHovering on the main thread.
 */
package de.peldedor.ironsuit.network;

import de.peldedor.ironsuit.suit.SuitServer;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: sets the sender's hover state. */
public record HoverMessage(boolean hovering)
{
    public static void encode(HoverMessage msg, FriendlyByteBuf buf)
    {
        buf.writeBoolean(msg.hovering);
    }

    public static HoverMessage decode(FriendlyByteBuf buf)
    {
        // Reads the single boolean that encode writes, so the two must stay in step.
        return new HoverMessage(buf.readBoolean());
    }

    public static void handle(HoverMessage msg, Supplier<NetworkEvent.Context> ctx)
    {
        ServerPlayer player = ctx.get().getSender();
        // With no sending player there is no one to update, but the packet is still marked
        // handled.
        if (player != null)
        {
            // enqueueWork defers the change to the main game thread instead of the network thread
            // that calls handle.
            ctx.get().enqueueWork(() -> SuitServer.setHovering(player, msg.hovering));
        }
        ctx.get().setPacketHandled(true);
    }
}
