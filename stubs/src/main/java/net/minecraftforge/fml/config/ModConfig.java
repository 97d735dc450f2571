// Stand-in for Forge 47: one registered config file of a mod (type, spec, file name, owning mod bus).
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.Nullable;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;
    private final IEventBus modEventBus;
    /** The open file while loaded, else null. */
    @Nullable
    private CommentedFileConfig configData;
    /** The file's content as last read or written through this config. */
    @Nullable
    private String lastKnown;

    public ModConfig(Type type, ForgeConfigSpec spec, String fileName, IEventBus modEventBus) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
        this.modEventBus = modEventBus;
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return fileName;
    }

    /** Writes the in-memory values (with their comments) to the file. */
    public void save() {
        Objects.requireNonNull(configData, "config not loaded").save();
        lastKnown = readFile();
    }

    @Nullable
    CommentedFileConfig getConfigData() {
        return configData;
    }

    /** Hands the read file to the spec (which corrects it) and remembers what the file then holds. */
    void setConfigData(@Nullable CommentedFileConfig data) {
        configData = data;
        spec.setConfig(data);
        lastKnown = data == null ? null : readFile();
    }

    /** True when the loaded file's content differs from what was last read or written here. */
    boolean changedOnDisk() {
        return configData != null && !Objects.equals(readFile(), lastKnown);
    }

    void fireEvent(ModConfigEvent event) {
        modEventBus.post(event);
    }

    /** The file's content, or null when it is missing. */
    @Nullable
    private String readFile() {
        Path path = configData.getNioPath();
        try {
            return Files.exists(path) ? Files.readString(path) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
