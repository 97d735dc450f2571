/*
 * Carries one boolean from the client to the server, where handle finds the sending player and, on
 * the main thread, passes the flag to SetBonus.setNightVisionWanted.
 */
package de.peldedor.ironsuit.network;

import de.peldedor.ironsuit.suit.SetBonus;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: sets whether the sender wants night vision. */
public record NightVisionMessage(boolean wanted)
{
    public static void encode(NightVisionMessage msg, FriendlyByteBuf buf)
    {
        buf.writeBoolean(msg.wanted);
    }

    public static NightVisionMessage decode(FriendlyByteBuf buf)
    {
        // Reads the single boolean that encode writes, so any new field must be added to both
        // methods in the same order.
        return new NightVisionMessage(buf.readBoolean());
    }

    public static void handle(NightVisionMessage msg, Supplier<NetworkEvent.Context> ctx)
    {
        ServerPlayer player = ctx.get().getSender();
        // With no sending player nothing is stored, and the packet is still marked handled.
        if (player != null)
        {
            // Runs the change on the main game thread rather than the network thread.
            ctx.get().enqueueWork(() -> SetBonus.setNightVisionWanted(player, msg.wanted));
        }
        ctx.get().setPacketHandled(true);
    }
}
