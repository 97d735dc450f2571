/*
 * Builds one Forge SimpleChannel and binds five suit messages to fixed numeric ids, each with its
 * encode, decode and handle methods and the one direction it may travel. register must run before
 * any of these messages is sent. Client and server connect only when both sides report the same
 * protocol string.
 */
package de.peldedor.ironsuit.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class SuitNetwork
{
    /**
     * Both acceptance checks below compare against this exact string, so builds with different
     * values refuse each other.
     */
    private static final String PROTOCOL = "3";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("ironsuit", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    private SuitNetwork()
    {
    }

    public static void register()
    {
        // Each id is the discriminator sent on the wire, so both sides must register the same
        // class under the same number. New messages take the next free id.
        CHANNEL.registerMessage(0, ThrustMessage.class, ThrustMessage::encode,
                ThrustMessage::decode, ThrustMessage::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(1, HoverMessage.class, HoverMessage::encode,
                HoverMessage::decode, HoverMessage::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(2, SuitStateMessage.class, SuitStateMessage::encode,
                SuitStateMessage::decode, SuitStateMessage::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(3, NightVisionMessage.class, NightVisionMessage::encode,
                NightVisionMessage::decode, NightVisionMessage::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(4, ScaleMessage.class, ScaleMessage::encode,
                ScaleMessage::decode, ScaleMessage::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }
}
