// Stand-in for Minecraft 1.20.1: the link between one client and the server. Messages to the
// server run their handlers with the sender and the server's main thread; messages to the local
// client run its handlers with the client's main thread; a client that is not the local one
// (another player's game) keeps what it receives.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.simple.SimpleChannel;

public class Connection {
    private final Executor serverThread;
    @Nullable
    private final Executor clientThread;
    public ServerPlayer player;
    public final List<Object> received = new ArrayList<>();

    public Connection(Executor serverThread, @Nullable Executor clientThread) {
        this.serverThread = serverThread;
        this.clientThread = clientThread;
    }

    public void toServer(SimpleChannel channel, Object message) {
        channel.deliver(message, NetworkDirection.PLAY_TO_SERVER, player, serverThread);
    }

    public void toClient(SimpleChannel channel, Object message) {
        if (clientThread != null) {
            channel.deliver(message, NetworkDirection.PLAY_TO_CLIENT, null, clientThread);
        } else {
            received.add(channel.transfer(message, NetworkDirection.PLAY_TO_CLIENT));
        }
    }
}
