// Stand-in for Minecraft 1.20.1: the server's side of a player's connection, with the
// flight-kick counter.
package net.minecraft.server.network;

import javax.annotation.Nullable;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private static final int MAX_FLOATING_TICKS = 80;

    public final ServerPlayer player;
    @Nullable
    public final Connection connection;
    private int f_9737_;

    public ServerGamePacketListenerImpl(ServerPlayer player, @Nullable Connection connection) {
        this.player = player;
        this.connection = connection;
        player.f_8906_ = this;
    }

    /**
     * Once per server tick: counts the ticks a player who may not fly spends off the ground and
     * not gliding; false once that passes 80, when the game kicks the player.
     */
    public boolean tick() {
        if (!player.m_150110_().f_35936_ && !player.m_20096_() && !player.m_21255_() && !player.m_20069_()) {
            return ++f_9737_ <= MAX_FLOATING_TICKS;
        }
        f_9737_ = 0;
        return true;
    }
}
