package de.peldedor.ironsuit.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public final class SuitClient {
    /** Hover key, on a mouse button by default; rebindable like every key. */
    public static final KeyMapping HOVER_KEY = new KeyMapping(
            "key.ironsuit.hover", KeyConflictContext.IN_GAME, InputConstants.Type.MOUSE,
            4, "key.categories.ironsuit");

    /** Modifier for the worn leggings' size wheel - without it the world keeps its wheel. */
    public static final KeyMapping SCALE_KEY = new KeyMapping(
            "key.ironsuit.scale", KeyConflictContext.IN_GAME, InputConstants.f_84822_,
            "key.categories.ironsuit");

    /** Resets the size of the worn leggings. Click is enough, it is not a hold-key. */
    public static final KeyMapping SCALE_RESET_KEY = new KeyMapping(
            "key.ironsuit.scale_reset", KeyConflictContext.IN_GAME, InputConstants.f_84822_,
            "key.categories.ironsuit");

    private SuitClient() {
    }

    public static void init(IEventBus modBus) {
        // Keys only show in the controls menu and work once registered through this event.
        modBus.addListener((RegisterKeyMappingsEvent e) -> {
            e.register(HOVER_KEY);
            e.register(SCALE_KEY);
            e.register(SCALE_RESET_KEY);
        });
        modBus.addListener((RegisterGuiOverlaysEvent e) -> {
            // Both overlays are registered above the hotbar and are told apart by their ids.
            e.registerAbove(VanillaGuiOverlay.HOTBAR.id(), "power", SuitHud::render);
            e.registerAbove(VanillaGuiOverlay.HOTBAR.id(), "size", SuitHud::renderSize);
        });

        var bus = MinecraftForge.EVENT_BUS;
        bus.addListener(SuitInput::onClientTick);
        bus.addListener(SuitInput::onScroll);
        bus.addListener(SuitInput::onInteraction);
        bus.addListener(SuitEffects::onClientTick);
        // run before other screen handlers so the event can be canceled
        bus.addListener(EventPriority.HIGHEST, ScaleInput::onScreenScroll);
        bus.addListener(EventPriority.HIGHEST, ScaleInput::onScreenClick);
        bus.addListener(ScaleInput::onScreenRender);
        // HIGH puts this ahead of SuitInput::onScroll; canceling while the scale key is held keeps
        // that handler from also seeing the wheel.
        bus.addListener(EventPriority.HIGH, ScaleInput::onWorldScroll);
        bus.addListener(ScaleInput::onClientTick);
        // optional helper, loaded by name only when the system property is set
        if (Boolean.getBoolean("ironsuit.scaleshots")) {
            try {
                Class.forName("de.peldedor.ironsuit.gametest.ScaleShots")
                        .getMethod("init").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // Entity ids and hover state belong to one connection, so both are dropped before the next
        // server.
        bus.addListener((ClientPlayerNetworkEvent.LoggingOut e) -> {
            ClientSuitStates.clear();
            SuitInput.reset();
        });
    }
}
