// Stand-in for Forge 47: the ids of the loaded mods; the host fills it at boot.
package net.minecraftforge.fml;

import java.util.Set;

public class ModList {
    private static ModList instance;
    private final Set<String> ids;

    public ModList(Set<String> ids) {
        this.ids = Set.copyOf(ids);
    }

    public static ModList get() {
        return instance;
    }

    public static void set(ModList list) {
        instance = list;
    }

    public boolean isLoaded(String modId) {
        return ids.contains(modId);
    }
}
