/*
 * Sends a single thrust flag from the client to the server, where handle finds the sending player
 * and calls SuitServer.setThrusting on the main game thread.
 */
package de.peldedor.ironsuit.network;

import de.peldedor.ironsuit.suit.SuitServer;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: sets the sender's thrust state. */
public record ThrustMessage(boolean thrusting)
{
    public static void encode(ThrustMessage msg, FriendlyByteBuf buf)
    {
        buf.writeBoolean(msg.thrusting);
    }

    public static ThrustMessage decode(FriendlyByteBuf buf)
    {
        // Reads back the one boolean that encode writes, so the two methods must change together.
        return new ThrustMessage(buf.readBoolean());
    }

    public static void handle(ThrustMessage msg, Supplier<NetworkEvent.Context> ctx)
    {
        ServerPlayer player = ctx.get().getSender();
        // With no sending player the update is skipped, yet the packet is still marked handled.
        if (player != null)
        {
            // Defers the state change from the network thread to the main game thread.
            ctx.get().enqueueWork(() -> SuitServer.setThrusting(player, msg.thrusting));
        }
        ctx.get().setPacketHandled(true);
    }
}
