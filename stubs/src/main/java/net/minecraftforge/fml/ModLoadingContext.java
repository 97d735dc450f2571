// Stand-in for Forge 47: the mod being constructed (its id and mod bus), set by the host around
// the mod's constructor, and the configs it registers.
package net.minecraftforge.fml;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String modId;
    private IEventBus modEventBus;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void setActive(String modId, IEventBus modEventBus) {
        this.modId = modId;
        this.modEventBus = modEventBus;
    }

    public String getActiveNamespace() {
        return modId;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /** Registers a config of the active mod as "<modid>-<type>.toml"; its events go to the active mod bus. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        String fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
        ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, fileName, modEventBus));
    }
}
