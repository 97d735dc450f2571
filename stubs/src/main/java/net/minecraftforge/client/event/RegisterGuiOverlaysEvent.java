// Stand-in for Forge 47: collects HUD overlays in drawing order; ids take the mod's namespace.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

public class RegisterGuiOverlaysEvent extends Event {
    private final Map<ResourceLocation, IGuiOverlay> overlays;

    public RegisterGuiOverlaysEvent(Map<ResourceLocation, IGuiOverlay> overlays) {
        this.overlays = overlays;
    }

    /** Adds the overlay right after the named one and after those added above it before. */
    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        Map<ResourceLocation, IGuiOverlay> ordered = new LinkedHashMap<>();
        ResourceLocation key = new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id);
        boolean seen = false;
        boolean placed = false;
        for (Map.Entry<ResourceLocation, IGuiOverlay> e : overlays.entrySet()) {
            if (seen && !placed && !e.getKey().getNamespace().equals(key.getNamespace())) {
                ordered.put(key, overlay);
                placed = true;
            }
            ordered.put(e.getKey(), e.getValue());
            seen |= e.getKey().equals(other);
        }
        if (!placed) {
            ordered.put(key, overlay);
        }
        overlays.clear();
        overlays.putAll(ordered);
    }
}
