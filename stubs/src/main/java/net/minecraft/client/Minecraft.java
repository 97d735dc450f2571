// Stand-in for Minecraft 1.20.1: the client singleton with its player, level, screen, options,
// font, crosshair target, sounds and connection.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.Connection;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static Minecraft instance;

    @Nullable
    public LocalPlayer f_91074_;
    @Nullable
    public ClientLevel f_91073_;
    @Nullable
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    @Nullable
    public HitResult f_91077_;
    public boolean paused;
    private final SoundManager soundManager = new SoundManager();
    @Nullable
    private Connection connection;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public boolean m_91104_() {
        return paused;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    /**
     * Returns the Connection itself, where Minecraft's getConnection returns a
     * ClientPacketListener; setConnection exists only in this stub.
     */
    @Nullable
    public Connection getConnection() {
        return connection;
    }

    public void setConnection(@Nullable Connection connection) {
        this.connection = connection;
    }
}
