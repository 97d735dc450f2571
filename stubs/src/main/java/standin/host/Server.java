// Stand-in host: the integrated or dedicated server. Three levels with game time and a floor;
// players join and leave with their events and saved data, are ticked as the game does (flight-
// kick counter, effects, elytra gliding, landing and fall damage, player tick events), die,
// respawn and change dimension. Messages from clients run on its main thread, that is, at the
// start of its next tick.
package standin.host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import virtuoel.pehkui.api.ScaleData;
import virtuoel.pehkui.api.ScaleTypes;

public class Server {
    public static final double FLOOR_Y = 64.0;

    /** What the game saves of a player. */
    record Saved(Inventory inventory, Abilities abilities, CompoundTag persistentData, GameType gameMode,
                 ResourceKey<Level> dimension, Vec3 position, boolean onGround, float health,
                 @Nullable ScaleData scale) {
    }

    private final Game game;
    public final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    public final List<ServerPlayer> players = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();
    /** Connections of players who have no local client: what they receive, by player UUID. */
    final Map<UUID, Connection> remote = new LinkedHashMap<>();
    public final List<String> kicked = new ArrayList<>();

    Server(Game game) {
        this.game = game;
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(key, new ServerLevel(key, FLOOR_Y));
        }
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, game.worldDir().resolve("serverconfig"));
    }

    void execute(Runnable task) {
        tasks.add(task);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    /** A player joins through the connection: restored from saved data or placed at spawn. */
    ServerPlayer join(Connection connection, UUID uuid) {
        Saved saved = game.savedPlayers.get(uuid);
        ServerLevel level = levels.get(saved == null ? Level.OVERWORLD : saved.dimension);
        ServerPlayer player = new ServerPlayer(level);
        player.setUUID(uuid);
        if (saved == null) {
            player.setPos(0.5, FLOOR_Y, 0.5);
            player.setOnGround(true);
        } else {
            player.m_150109_().copyFrom(saved.inventory);
            player.m_150110_().copyFrom(saved.abilities);
            player.setPersistentData(saved.persistentData.copy());
            player.copyGameMode(saved.gameMode);
            player.setPos(saved.position.f_82479_, saved.position.f_82480_, saved.position.f_82481_);
            player.setOnGround(saved.onGround);
            player.setHealth(saved.health);
            if (saved.scale != null) {
                ScaleTypes.BASE.getScaleData(player).copyFrom(saved.scale);
            }
        }
        new ServerGamePacketListenerImpl(player, connection);
        connection.player = player;
        add(player, level);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        startTracking(player);
        return player;
    }

    /** A second player joins through a connection of its own; what reaches its client is kept there. */
    public ServerPlayer joinRemote() {
        Connection connection = new Connection(this::execute, null);
        UUID uuid = UUID.randomUUID();
        remote.put(uuid, connection);
        return join(connection, uuid);
    }

    /** What the client of a player without a local client has received. */
    public List<Object> received(ServerPlayer player) {
        return remote.get(player.m_20148_()).received;
    }

    /** Sends a message from the client of a player without a local client. */
    public void sendFrom(ServerPlayer player, Object message, net.minecraftforge.network.simple.SimpleChannel channel) {
        remote.get(player.m_20148_()).toServer(channel, message);
    }

    private void add(ServerPlayer player, ServerLevel level) {
        player.setLevel(level);
        level.m_6907_().add(player);
        players.add(player);
    }

    private void startTracking(ServerPlayer player) {
        for (ServerPlayer other : player.serverLevel().m_6907_()) {
            if (other != player) {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(other, player));
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
            }
        }
    }

    private void save(ServerPlayer p) {
        Inventory inventory = new Inventory(p);
        inventory.copyFrom(p.m_150109_());
        Abilities abilities = new Abilities();
        abilities.copyFrom(p.m_150110_());
        ScaleData scale = ScaleTypes.BASE.getScaleData(p);
        game.savedPlayers.put(p.m_20148_(), new Saved(inventory, abilities, p.getPersistentData().copy(),
                p.gameMode(), p.m_9236_().m_46472_(), p.m_20182_(), p.m_20096_(), p.getHealth(),
                scale.getPersistence() ? scale : null));
    }

    /** The player leaves: the logged-out event, then its data is saved. */
    public void leave(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        save(player);
        remove(player);
    }

    private void remove(ServerPlayer player) {
        player.serverLevel().m_6907_().remove(player);
        players.remove(player);
        player.setRemoved();
    }

    void stop() {
        tasks.clear();
        players.forEach(this::save);
        for (ServerPlayer player : List.copyOf(players)) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
            remove(player);
        }
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
        ConfigTracker.INSTANCE.unloadConfigs(ModConfig.Type.SERVER);
    }

    public void equip(ServerPlayer player, EquipmentSlot slot, ItemStack stack) {
        player.m_150109_().setItem(slot == EquipmentSlot.MAINHAND ? player.m_150109_().selected
                : Inventory.indexOf(slot), stack);
    }

    public void setGameMode(ServerPlayer player, GameType mode) {
        player.setGameMode(mode);
    }

    public void changeDimension(ServerPlayer player, ResourceKey<Level> dimension) {
        player.serverLevel().m_6907_().remove(player);
        ServerLevel level = levels.get(dimension);
        player.setLevel(level);
        level.m_6907_().add(player);
        startTracking(player);
    }

    /** The player dies unless a listener cancels the death; its items are dropped. */
    public boolean kill(ServerPlayer player) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player))) {
            return false;
        }
        player.setHealth(0.0F);
        Inventory inventory = player.m_150109_();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            inventory.setItem(i, ItemStack.EMPTY);
        }
        return true;
    }

    /** A new player replaces the dead one: same id, UUID and connection, a clone event, then respawn. */
    public ServerPlayer respawn(ServerPlayer dead) {
        ServerLevel level = overworld();
        ServerPlayer player = new ServerPlayer(level);
        player.setId(dead.m_19879_());
        player.setUUID(dead.m_20148_());
        player.setGameMode(dead.gameMode());
        player.setPermissionLevel(dead.m_20310_(4) ? 4 : dead.m_20310_(2) ? 2 : 0);
        player.setPos(0.5, FLOOR_Y, 0.5);
        player.setOnGround(true);
        ScaleData scale = ScaleTypes.BASE.getScaleData(dead);
        if (scale.getPersistence()) {
            ScaleTypes.BASE.getScaleData(player).copyFrom(scale);
        }
        Connection connection = dead.f_8906_.connection;
        new ServerGamePacketListenerImpl(player, connection);
        connection.player = player;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead, true));
        remove(dead);
        add(player, level);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    /** Finds the player with this UUID, such as the local player after a respawn. */
    public ServerPlayer player(UUID uuid) {
        return players.stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    void tick() {
        List<Runnable> now = List.copyOf(tasks);
        tasks.clear();
        now.forEach(Runnable::run);
        levels.values().forEach(l -> l.setGameTime(l.m_46467_() + 1));
        for (ServerPlayer player : List.copyOf(players)) {
            if (!remote.containsKey(player.m_20148_())) {
                game.client().sendPosition(player);
            } else {
                double y = player.m_20186_();
                Physics.move(player);
                land(player, player.m_20186_() - y);
            }
            tickPlayer(player);
        }
    }

    /** Fall distance grows while going down and is spent on landing: LivingFallEvent, then damage. */
    void land(ServerPlayer player, double dy) {
        if (player.m_150110_().f_35935_ || player.m_20069_()) {
            player.f_19789_ = 0.0F;
        } else if (player.m_20096_()) {
            if (player.f_19789_ > 0.0F) {
                LivingFallEvent event = new LivingFallEvent(player, player.f_19789_, 1.0F);
                if (!MinecraftForge.EVENT_BUS.post(event)) {
                    int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
                    if (damage > 0) {
                        player.setHealth(player.getHealth() - damage);
                        if (player.getHealth() <= 0.0F) {
                            kill(player);
                        }
                    }
                }
            }
            player.f_19789_ = 0.0F;
        } else if (dy < 0) {
            player.f_19789_ -= (float) dy;
        }
    }

    private void tickPlayer(ServerPlayer player) {
        if (!player.f_8906_.tick()) {
            kicked.add(player.m_20148_() + ": Flying is not enabled on this server");
            leave(player);
            return;
        }
        player.f_19797_++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        player.tickEffects();
        glide(player);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        if (ModList.get().isLoaded("pehkui")) {
            ScaleTypes.BASE.getScaleData(player).tick();
        }
    }

    /** Starts an elytra glide in mid-air when the chest item allows it, as the jump key does. */
    void startGliding(Player player) {
        ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
        if (!player.m_20096_() && !player.m_21255_() && !player.m_20069_()
                && chest.getItem() != null && chest.getItem().canElytraFly(chest, player)) {
            player.setFallFlying(true, 0);
        }
    }

    /** Each glide tick asks the chest item whether the glide goes on. */
    private static void glide(Player player) {
        if (!player.m_21255_()) {
            return;
        }
        ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
        int ticks = player.getFallFlyingTicks();
        boolean on = !player.m_20096_() && !chest.m_41619_() && chest.getItem().canElytraFly(chest, player)
                && chest.getItem().elytraFlightTick(chest, player, ticks);
        player.setFallFlying(on, on ? ticks + 1 : 0);
    }
}
