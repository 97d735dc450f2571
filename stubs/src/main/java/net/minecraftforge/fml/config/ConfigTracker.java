// Stand-in for Forge 47's config tracker: loads, reloads and unloads registered config files, driven by the host.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final Map<String, ModConfig> fileMap = new HashMap<>();
    private final Map<ModConfig.Type, List<ModConfig>> configSets = new EnumMap<>(ModConfig.Type.class);

    /** Called by ModLoadingContext.registerConfig; two configs with one file name conflict, as in Forge. */
    public void trackConfig(ModConfig config) {
        if (fileMap.putIfAbsent(config.getFileName(), config) != null) {
            throw new IllegalStateException("Config conflict detected: " + config.getFileName());
        }
        configSets.computeIfAbsent(config.getType(), t -> new ArrayList<>()).add(config);
    }

    /**
     * Opens every registered config of the type at directory/fileName (created with the defaults and
     * comments when missing, invalid values corrected and written back), then posts Loading on its mod bus.
     */
    public void loadConfigs(ModConfig.Type type, Path directory) {
        try {
            Files.createDirectories(directory);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ModConfig config : configSets.getOrDefault(type, List.of())) {
            CommentedFileConfig data = CommentedFileConfig.builder(directory.resolve(config.getFileName()),
                    TomlFormat.instance()).sync().preserveInsertionOrder().writingMode(WritingMode.REPLACE).build();
            data.load();
            config.setConfigData(data);
            config.fireEvent(new ModConfigEvent.Loading(config));
        }
    }

    /** Posts Unloading for every loaded config of the type, then closes its file (unsaved changes are dropped). */
    public void unloadConfigs(ModConfig.Type type) {
        for (ModConfig config : configSets.getOrDefault(type, List.of())) {
            CommentedFileConfig data = config.getConfigData();
            if (data != null) {
                config.fireEvent(new ModConfigEvent.Unloading(config));
                config.setConfigData(null);
                data.close();
            }
        }
    }

    /**
     * The host calls this once per tick: every loaded config whose file changed on disk since it was last
     * read or written here is read again (and corrected), then Reloading is posted.
     */
    public void checkForChanges() {
        for (List<ModConfig> configs : configSets.values()) {
            for (ModConfig config : configs) {
                if (config.changedOnDisk()) {
                    CommentedFileConfig data = config.getConfigData();
                    data.load();
                    config.setConfigData(data);
                    config.fireEvent(new ModConfigEvent.Reloading(config));
                }
            }
        }
    }
}
