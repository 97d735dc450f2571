// Stand-in host: does for the mod what FML and Minecraft do. Boot constructs the @Mod class with
// its mod bus and loading context, fires the registry, creative tab, key mapping and overlay
// events, and loads the client config; then it runs an integrated server with the local client
// (or, as a dedicated server, no client) tick by tick.
package standin.host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.annotation.Nullable;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class Game {
    public final Dist dist;
    public final Path dir;
    public final EventBus modBus = new EventBus();
    public final List<KeyMapping> keyMappings;
    /** HUD overlays in drawing order, the vanilla hotbar first. */
    public final Map<ResourceLocation, IGuiOverlay> overlays = new LinkedHashMap<>();
    public final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> creativeTabs = new LinkedHashMap<>();
    /** Saved player data by UUID: kept across logouts and server restarts. */
    final Map<java.util.UUID, Server.Saved> savedPlayers = new HashMap<>();
    @Nullable
    private Server server;
    @Nullable
    private final Client client;

    private Game(Class<?> modClass, Dist dist, boolean pehkui, Path dir) {
        this.dist = dist;
        this.dir = dir;
        FMLEnvironment.dist = dist;
        String modId = modClass.getAnnotation(Mod.class).value();
        Set<String> mods = new TreeSet<>(List.of("minecraft", "forge", modId));
        if (pehkui) {
            mods.add("pehkui");
        }
        ModList.set(new ModList(mods));
        ModLoadingContext.get().setActive(modId, modBus);
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + modId, e);
        }
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.allTabs()) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            creativeTabs.put(tab, event.getEntries());
        }
        if (dist == Dist.CLIENT) {
            RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
            modBus.post(keys);
            keyMappings = keys.getMappings();
            overlays.put(VanillaGuiOverlay.HOTBAR.id(), (gui, g, partialTick, width, height) -> { });
            modBus.post(new RegisterGuiOverlaysEvent(overlays));
            ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, dir.resolve("config"));
            client = new Client(this);
        } else {
            keyMappings = List.of();
            client = null;
        }
    }

    /** Boots the mod as a client with Pehkui present, in a new game folder. */
    public static Game boot(Class<?> modClass) {
        return boot(modClass, Dist.CLIENT, true);
    }

    /** Boots in a new game folder, which is deleted when the process ends. */
    public static Game boot(Class<?> modClass, Dist dist, boolean pehkui) {
        try {
            Path dir = Files.createTempDirectory("ironsuit-game");
            Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(dir)));
            return new Game(modClass, dist, pehkui, dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts the server of the world; on a client the local player joins it. */
    public Server startServer() {
        if (server != null) {
            throw new IllegalStateException("The server runs already");
        }
        server = new Server(this);
        if (client != null) {
            client.join(server);
        }
        return server;
    }

    /** Stops the server: the local client disconnects, players are saved, the world's config unloads. */
    public void stopServer() {
        if (client != null) {
            client.disconnect();
        }
        server.stop();
        server = null;
    }

    /** Deletes the world's folder, its server config included, so the next server starts anew. */
    public void deleteWorld() {
        savedPlayers.clear();
        delete(worldDir());
    }

    private static void delete(Path dir) {
        try (var files = Files.walk(dir)) {
            files.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    Path worldDir() {
        return dir.resolve("saves/world");
    }

    public Server server() {
        return server;
    }

    public Client client() {
        return client;
    }

    @Nullable
    public KeyMapping key(String name) {
        if (client != null) {
            if (name.equals("key.use")) {
                return client.mc.f_91066_.f_92095_;
            }
            if (name.equals("key.sneak")) {
                return client.mc.f_91066_.f_92090_;
            }
        }
        return keyMappings.stream().filter(k -> k.getName().equals(name)).findFirst().orElse(null);
    }

    /** One game tick: config files, the server's tick, then the client's. */
    public void tick() {
        ConfigTracker.INSTANCE.checkForChanges();
        if (server != null) {
            server.tick();
        }
        if (client != null) {
            client.tick();
        }
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }
}
