package de.peldedor.core.config;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * A mod's server and client config: options are declared first, then register() builds and registers
 * both files. Each option's comment is written into its file.
 */
public final class PeldedorConfig {
    private final String modId;
    private final ForgeConfigSpec.Builder serverBuilder = new ForgeConfigSpec.Builder();
    private final ForgeConfigSpec.Builder clientBuilder = new ForgeConfigSpec.Builder();
    private ForgeConfigSpec serverSpec;
    private ForgeConfigSpec clientSpec;
    /** The loaded file of each side; null while that side is not loaded. */
    @Nullable
    private ModConfig serverFile;
    @Nullable
    private ModConfig clientFile;

    private PeldedorConfig(String modId) {
        this.modId = modId;
    }

    public static PeldedorConfig create(String modId) {
        return new PeldedorConfig(modId);
    }

    public ConfigOption<Integer> serverInt(String path, int def, int min, int max, String comment) {
        return server(serverBuilder.comment(comment).defineInRange(path, def, min, max));
    }

    public ConfigOption<Boolean> serverBool(String path, boolean def, String comment) {
        return server(serverBuilder.comment(comment).define(path, def));
    }

    public <E extends Enum<E>> ConfigOption<E> serverEnum(String path, E def, String comment) {
        return server(serverBuilder.comment(comment).defineEnum(path, def));
    }

    /** Every element must be a string. */
    @SuppressWarnings("unchecked")
    public ConfigOption<List<String>> serverStringList(String path, List<String> def, String comment) {
        ForgeConfigSpec.ConfigValue<?> value = serverBuilder.comment(comment)
                .defineList(path, def, element -> element instanceof String);
        return server((ForgeConfigSpec.ConfigValue<List<String>>) value);
    }

    // The trailing flag of the client options is accepted and not used: no caller shows what it
    // means.

    public ConfigOption<Integer> clientInt(String path, int def, int min, int max, String comment, boolean flag) {
        return client(clientBuilder.comment(comment).defineInRange(path, def, min, max));
    }

    public ConfigOption<Boolean> clientBool(String path, boolean def, String comment, boolean flag) {
        return client(clientBuilder.comment(comment).define(path, def));
    }

    public <E extends Enum<E>> ConfigOption<E> clientEnum(String path, E def, String comment, boolean flag) {
        return client(clientBuilder.comment(comment).defineEnum(path, def));
    }

    /**
     * Builds both configs and registers them for the active mod as SERVER and CLIENT; call it once,
     * after all options are declared.
     */
    public void register() {
        serverSpec = serverBuilder.build();
        clientSpec = clientBuilder.build();
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, serverSpec);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, clientSpec);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::onConfigEvent);
    }

    public boolean isServerLoaded() {
        return serverFile != null;
    }

    public boolean isClientLoaded() {
        return clientFile != null;
    }

    /** Throws while the given side's file is not loaded. */
    void requireLoaded(ConfigOption.Side side) {
        if (file(side) == null) {
            throw new IllegalStateException("The " + side + " config of " + modId + " is not loaded");
        }
    }

    /** Writes one side's file with its current values. */
    void save(ConfigOption.Side side) {
        file(side).save();
    }

    /** Loading and Reloading mark a side loaded, Unloading clears it; other configs are ignored. */
    private void onConfigEvent(ModConfigEvent event) {
        ModConfig file = event.getConfig();
        ModConfig loaded = event instanceof ModConfigEvent.Unloading ? null : file;
        if (file.getSpec() == serverSpec) {
            serverFile = loaded;
        } else if (file.getSpec() == clientSpec) {
            clientFile = loaded;
        }
    }

    @Nullable
    private ModConfig file(ConfigOption.Side side) {
        return side == ConfigOption.Side.SERVER ? serverFile : clientFile;
    }

    private <T> ConfigOption<T> server(ForgeConfigSpec.ConfigValue<T> value) {
        return new ConfigOption<>(this, ConfigOption.Side.SERVER, value);
    }

    private <T> ConfigOption<T> client(ForgeConfigSpec.ConfigValue<T> value) {
        return new ConfigOption<>(this, ConfigOption.Side.CLIENT, value);
    }
}
