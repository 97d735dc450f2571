package de.peldedor.ironsuit.network;

import de.peldedor.ironsuit.scale.SuitScale;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server: requests a size change of a suit leggings stack.
 * The client names the slot; the server performs every check itself.
 *
 * <p>{@code containerId} is {@link #OWN_INVENTORY} to address the own inventory, or the id
 * of the open menu ({@link net.minecraft.world.inventory.AbstractContainerMenu#f_38840_}).
 * {@code index} is an inventory index for the own inventory
 * ({@link SuitScale#WORN_LEGS_INDEX} for the worn leggings) and a menu slot index otherwise;
 * {@code delta} is the number of steps (capped server-side); {@code reset} returns to the
 * default size instead.
 */
public record ScaleMessage(int containerId, int index, int delta, boolean reset)
{
    /** Sentinel {@code containerId}: address the own inventory. */
    public static final int OWN_INVENTORY = -1;

    /** A request for the worn leggings. */
    public static ScaleMessage worn(int delta, boolean reset)
    {
        // Worn requests always take the own-inventory path at the armor index.
        return new ScaleMessage(OWN_INVENTORY, SuitScale.WORN_LEGS_INDEX, delta, reset);
    }

    public static void encode(ScaleMessage msg, FriendlyByteBuf buf)
    {
        // decode reads three ints and then the boolean in this exact order. Reordering either side
        // shifts every field.
        buf.m_130130_(msg.containerId);
        buf.m_130130_(msg.index);
        buf.m_130130_(msg.delta);
        buf.writeBoolean(msg.reset);
    }

    public static ScaleMessage decode(FriendlyByteBuf buf)
    {
        return new ScaleMessage(buf.m_130242_(), buf.m_130242_(), buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(ScaleMessage msg, Supplier<NetworkEvent.Context> ctx)
    {
        ServerPlayer player = ctx.get().getSender();
        if (player != null)
        {
            ctx.get().enqueueWork(() -> {
                // Only the sentinel -1 selects the own inventory. Any other id is matched against
                // the open menu inside requestMenu, and a stale id is treated as no stack.
                SuitScale.Result result = msg.containerId == OWN_INVENTORY
                        ? SuitScale.requestInventory(player, msg.index, msg.delta, msg.reset)
                        : SuitScale.requestMenu(player, msg.containerId, msg.index, msg.delta, msg.reset);
                SuitScale.feedback(player, result);
            });
        }
        ctx.get().setPacketHandled(true);
    }
}
