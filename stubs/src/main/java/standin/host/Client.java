// Stand-in host: the local client. Its player mirrors the server player (same id and UUID,
// equipment, abilities, effects) while it owns its own position and motion, which the server takes
// over. Input comes as a player gives it: keys held, released and clicked, the mouse wheel, the
// middle button, screens with a slot under the mouse; a frame draws the registered overlays, then
// the open screen's render event, into a GuiGraphics that records what was drawn.
package standin.host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Client {
    /** The scaled size of the game window, as the GUI sees it. */
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;

    private final Game game;
    public final Minecraft mc = new Minecraft();
    private final List<Runnable> tasks = new ArrayList<>();
    private final UUID uuid = UUID.randomUUID();
    @Nullable
    private Server server;
    @Nullable
    private ServerPlayer mirrored;
    @Nullable
    private SimpleContainer serverChest;
    private int rightClickDelay;
    public int mouseX;
    public int mouseY;
    /** Item uses that went through, and arm swings. */
    public int itemUses;
    public int swings;

    Client(Game game) {
        this.game = game;
    }

    void join(Server server) {
        this.server = server;
        Connection connection = new Connection(server::execute, tasks::add);
        mc.setConnection(connection);
        server.join(connection, uuid);
        pull();
    }

    /** The player quits the world: the client logs out and the server saves it. */
    public void quit() {
        Server from = server;
        ServerPlayer player = serverPlayer();
        disconnect();
        if (player != null) {
            from.leave(player);
        }
    }

    /** The local player joins the running server again. */
    public void rejoin() {
        join(game.server());
    }

    void disconnect() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        mc.f_91074_ = null;
        mc.f_91073_ = null;
        mc.f_91080_ = null;
        mc.setConnection(null);
        tasks.clear();
        mirrored = null;
        server = null;
    }

    @Nullable
    public ServerPlayer serverPlayer() {
        return server == null ? null : server.player(uuid);
    }

    public LocalPlayer player() {
        return mc.f_91074_;
    }

    /** Takes the server's state of the local player, and of the others in its level. */
    private void pull() {
        ServerPlayer sp = serverPlayer();
        if (sp == null) {
            if (mc.f_91074_ != null) {
                disconnect();
            }
            return;
        }
        ServerLevel serverLevel = sp.serverLevel();
        LocalPlayer lp = mc.f_91074_;
        if (lp == null || mc.f_91073_.m_46472_() != serverLevel.m_46472_() || sp != mirrored) {
            ClientLevel level = new ClientLevel(serverLevel.m_46472_(), serverLevel.floorY(), serverLevel.solids());
            if (lp == null) {
                lp = new LocalPlayer(level);
                lp.setId(sp.m_19879_());
                lp.setUUID(uuid);
            }
            lp.setLevel(level);
            lp.setPos(sp.m_20185_(), sp.m_20186_(), sp.m_20189_());
            lp.setOnGround(sp.m_20096_());
            lp.m_20256_(net.minecraft.world.phys.Vec3.ZERO);
            if (mc.f_91073_ != null) {
                mc.f_91073_.m_6907_().stream().filter(p -> p != mc.f_91074_).forEach(Player::setRemoved);
            }
            level.m_6907_().add(lp);
            mc.f_91073_ = level;
            mc.f_91074_ = lp;
            mirrored = sp;
        }
        LocalPlayer local = lp;
        int selected = lp.m_150109_().selected;
        lp.m_150109_().copyFrom(sp.m_150109_());
        lp.m_150109_().selected = selected;
        lp.m_150110_().copyFrom(sp.m_150110_());
        lp.getActiveEffects().clear();
        sp.getActiveEffects().values().forEach(e -> local.m_7292_(e.copy()));
        lp.copyGameMode(sp.gameMode());
        lp.setFallFlying(sp.m_21255_(), sp.getFallFlyingTicks());
        lp.setHealth(sp.getHealth());
        lp.boxScale = sp.boxScale;
        mc.f_91073_.setGameTime(serverLevel.m_46467_());
        if (serverChest != null && mc.f_91080_ instanceof ContainerScreen screen) {
            for (int i = 0; i < serverChest.m_6643_(); i++) {
                screen.m_6262_().getContainer().setItem(i, serverChest.m_8020_(i).copy());
            }
        }
        pullOthers(serverLevel);
    }

    private void pullOthers(ServerLevel serverLevel) {
        Map<Integer, Player> seen = new HashMap<>();
        mc.f_91073_.m_6907_().forEach(p -> seen.put(p.m_19879_(), p));
        List<Player> players = mc.f_91073_.m_6907_();
        players.clear();
        players.add(mc.f_91074_);
        for (ServerPlayer other : serverLevel.m_6907_()) {
            if (other.m_20148_().equals(uuid)) {
                continue;
            }
            Player remote = seen.get(other.m_19879_());
            if (remote == null) {
                remote = new RemotePlayer(mc.f_91073_);
                remote.setId(other.m_19879_());
                remote.setUUID(other.m_20148_());
            }
            remote.setPos(other.m_20185_(), other.m_20186_(), other.m_20189_());
            remote.setRot(other.getYRot(), other.getXRot());
            remote.f_20883_ = other.f_20883_;
            remote.m_150109_().copyFrom(other.m_150109_());
            remote.setFallFlying(other.m_21255_(), other.getFallFlyingTicks());
            players.add(remote);
        }
        seen.values().stream().filter(p -> !players.contains(p)).forEach(Player::setRemoved);
    }

    /** The server takes over the local player's position, as movement packets carry it. */
    void sendPosition(ServerPlayer sp) {
        LocalPlayer lp = mc.f_91074_;
        if (lp == null) {
            return;
        }
        double y = sp.m_20186_();
        sp.setPos(lp.m_20185_(), lp.m_20186_(), lp.m_20189_());
        sp.m_20256_(lp.m_20184_());
        sp.setOnGround(lp.m_20096_());
        sp.setRot(lp.getYRot(), lp.getXRot());
        sp.f_20883_ = lp.f_20883_;
        sp.m_150109_().selected = lp.m_150109_().selected;
        sp.setMainArm(lp.m_5737_());
        sp.setUsingItem(lp.m_6117_());
        server.land(sp, sp.m_20186_() - y);
    }

    /** Messages first, then the state the server sent after them, as the packets arrive in order. */
    void tick() {
        List<Runnable> now = List.copyOf(tasks);
        tasks.clear();
        now.forEach(Runnable::run);
        pull();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        LocalPlayer lp = mc.f_91074_;
        if (lp != null) {
            if (mc.f_91080_ == null) {
                handleUseKey();
            }
            Physics.move(lp);
            lp.f_19797_++;
            mc.f_91073_.m_6907_().stream().filter(p -> p != lp).forEach(p -> p.f_19797_++);
        }
        mc.m_91106_().tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Clicks of the use key, and every fourth tick while held, trigger an interaction. */
    private void handleUseKey() {
        KeyMapping use = mc.f_91066_.f_92095_;
        if (rightClickDelay > 0) {
            rightClickDelay--;
        }
        boolean trigger = false;
        while (use.m_90859_()) {
            trigger = true;
        }
        if (trigger || (use.m_90857_() && rightClickDelay == 0 && !mc.f_91074_.m_6117_())) {
            rightClickDelay = 4;
            InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(true);
            if (!MinecraftForge.EVENT_BUS.post(event)) {
                itemUses++;
            }
            if (event.shouldSwingHand()) {
                swings++;
            }
        }
    }

    private KeyMapping key(String name) {
        KeyMapping key = game.key(name);
        if (key == null) {
            throw new IllegalArgumentException("No key " + name);
        }
        return key;
    }

    public void hold(String key) {
        key(key).setDown(true);
    }

    public void release(String key) {
        key(key).setDown(false);
    }

    public void click(String key) {
        hold(key);
        release(key);
    }

    public void lookAt(HitResult.Type type) {
        mc.f_91077_ = type == HitResult.Type.MISS ? null : new HitResult(type);
    }

    /** Turns the local player's view: yaw and pitch in degrees (pitch -90 looks straight up). */
    public void look(float yaw, float pitch) {
        mc.f_91074_.setRot(yaw, pitch);
        mc.f_91074_.f_20883_ = yaw;
    }

    /** The jump key: a jump from the ground, or in mid-air the start of a glide. */
    public void jump() {
        LocalPlayer lp = mc.f_91074_;
        if (lp.m_20096_()) {
            lp.m_20256_(lp.m_20184_().m_82520_(0.0, 0.42, 0.0));
        } else {
            ServerPlayer sp = serverPlayer();
            server.execute(() -> server.startGliding(sp));
        }
    }

    /** The mouse wheel: over an open screen, or in the world, where unless canceled the hotbar moves. */
    public void scroll(double delta) {
        if (mc.f_91080_ != null) {
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseScrolled.Pre(mc.f_91080_, delta));
        } else if (!MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta))) {
            LocalPlayer lp = mc.f_91074_;
            lp.m_150109_().selected = Math.floorMod(lp.m_150109_().selected - (int) Math.signum(delta), 9);
        }
    }

    /** The middle mouse button over the open screen. */
    public void middleClick() {
        if (mc.f_91080_ != null) {
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(mc.f_91080_, 2));
        }
    }

    public InventoryScreen openInventory() {
        InventoryScreen screen = new InventoryScreen(mc.f_91074_.inventoryMenu);
        mc.f_91080_ = screen;
        return screen;
    }

    /** Opens a chest with this many rows: the server's menu, and the screen over its copy here. */
    public SimpleContainer openChest(int rows, int containerId) {
        ServerPlayer sp = serverPlayer();
        serverChest = new SimpleContainer(rows * 9);
        sp.f_36096_ = new ChestMenu(containerId, sp.m_150109_(), serverChest);
        mc.f_91080_ = new ContainerScreen(new ChestMenu(containerId, mc.f_91074_.m_150109_(),
                new SimpleContainer(rows * 9)));
        return serverChest;
    }

    /** The creative inventory on the combat tab. */
    public CreativeModeInventoryScreen openCreative() {
        CreativeModeInventoryScreen screen = new CreativeModeInventoryScreen(mc.f_91074_.m_150109_(),
                game.creativeTabs.get(CreativeModeTabs.f_256797_));
        mc.f_91080_ = screen;
        return screen;
    }

    public void closeScreen() {
        mc.f_91080_ = null;
        serverChest = null;
        ServerPlayer sp = serverPlayer();
        if (sp != null) {
            sp.f_36096_ = sp.inventoryMenu;
        }
    }

    /** Moves the mouse over the slot with this menu index of the open screen. */
    public Slot pointAt(int menuIndex) {
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) mc.f_91080_;
        Slot slot = screen.m_6262_().m_38853_(menuIndex);
        screen.hoveredSlot = slot;
        mouseX = (WIDTH - 176) / 2 + slot.x + 8;
        mouseY = (HEIGHT - 166) / 2 + slot.y + 8;
        return slot;
    }

    /** Draws one frame: the overlays in order, then the open screen's render event. */
    public GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics();
        if (mc.f_91074_ != null) {
            ForgeGui gui = new ForgeGui();
            game.overlays.values().forEach(o -> o.render(gui, graphics, 0.0F, WIDTH, HEIGHT));
        }
        Screen screen = mc.f_91080_;
        if (screen != null) {
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics, mouseX, mouseY));
        }
        return graphics;
    }
}
