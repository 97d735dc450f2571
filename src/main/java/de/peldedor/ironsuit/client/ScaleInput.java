package de.peldedor.ironsuit.client;

import de.peldedor.ironsuit.network.ScaleMessage;
import de.peldedor.ironsuit.network.SuitNetwork;
import de.peldedor.ironsuit.scale.ScaleCompat;
import de.peldedor.ironsuit.scale.ScaleMath;
import de.peldedor.ironsuit.scale.SuitScale;
import de.peldedor.ironsuit.suit.SuitLeggingsItem;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;

public final class ScaleInput {
    /**
     * For this long after a change the overlay shows the prediction; later it shows the slot's
     * item, giving the server time to answer.
     */
    private static final long PREDICTION_MS = 400;
    /** How long the size overlay stays visible after a change. */
    private static final long OVERLAY_MS = 1500;
    /**
     * Colors are ARGB.
     */
    private static final int BG = 0xE0101418;
    private static final int TEAL = 0xFF2BD4C4;
    private static final int TEAL_LIGHT = 0xFF9FFFF6;

    @Nullable
    private static Slot overlaySlot;
    private static double predicted;
    private static long lastChange;

    private ScaleInput() {
    }

    private static boolean featureOn() {
        return ScaleCompat.available() && SuitScale.enabled();
    }

    /** Mouse wheel over a leggings slot in a container screen steps its size. */
    static void onScreenScroll(ScreenEvent.MouseScrolled.Pre event) {
        // Any positive or negative delta counts as exactly one notch, whatever its size.
        if (event.getScrollDelta() == 0 || !featureOn()) return;
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen)) return;
        Slot slot = screen.getSlotUnderMouse();
        if (slot == null || !SuitScale.isLeggings(slot.m_7993_())) return;

        int delta = event.getScrollDelta() > 0 ? 1 : -1;
        ScaleMessage msg = target(screen, slot, delta, false);
        // Also null with no local player; in both cases the event is left alone.
        if (msg == null) return; // creative menu slots cannot be changed

        // instantly optimistic: the number follows the wheel, not a round trip
        long now = System.currentTimeMillis();
        // Notches on the same slot within 800 ms build on the prediction, since the item may not
        // yet show the earlier steps; otherwise the step starts from the item's clamped value.
        double base = slot == overlaySlot && now - lastChange < 800
                ? predicted : SuitScale.clamp(SuitLeggingsItem.scaleLog2(slot.m_7993_()));
        predicted = ScaleMath.step(base, delta, SuitScale.steps(),
                SuitScale.minLog2(), SuitScale.maxLog2());
        overlaySlot = slot;
        lastChange = now;

        SuitNetwork.CHANNEL.sendToServer(msg);
        SuitHud.sizeChanged();
        // Canceled so the screen does not handle the wheel as well.
        event.setCanceled(true);
    }

    /** Middle click over a leggings slot in a container screen resets its size. */
    static void onScreenClick(ScreenEvent.MouseButtonPressed.Pre event) {
        // Button 2 is the middle button.
        if (event.getButton() != 2 || !featureOn()) return;
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen)) return;
        Slot slot = screen.getSlotUnderMouse();
        if (slot == null || !SuitScale.isLeggings(slot.m_7993_())) return;

        ScaleMessage msg = target(screen, slot, 0, true);
        if (msg == null) return;
        predicted = SuitScale.clamp(0);
        overlaySlot = slot;
        lastChange = System.currentTimeMillis();
        SuitNetwork.CHANNEL.sendToServer(msg);
        SuitHud.sizeChanged();
        event.setCanceled(true);
    }

    @Nullable
    private static ScaleMessage target(AbstractContainerScreen<?> screen, Slot slot,
                                       int delta, boolean reset) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return null;
        // Slots of the player's own Inventory go out as container -1 with getSlotIndex(); all
        // others with the open menu's id and the slot's menu index.
        if (slot.f_40218_ instanceof Inventory inv && inv.f_35978_ == player) {
            return new ScaleMessage(ScaleMessage.OWN_INVENTORY, slot.getSlotIndex(), delta, reset);
        }
        // Other slots of the creative screen cannot be addressed by menu id, so no message is
        // sent.
        if (screen instanceof CreativeModeInventoryScreen) return null;
        return new ScaleMessage(screen.m_6262_().f_38840_, slot.f_40219_, delta, reset);
    }

    /** Draws the size next to the cursor while a change is recent. */
    static void onScreenRender(ScreenEvent.Render.Post event) {
        long age = System.currentTimeMillis() - lastChange;
        if (overlaySlot == null || age > OVERLAY_MS) return;
        if (!(event.getScreen() instanceof AbstractContainerScreen)) return;

        // after the prediction time the slot's own value is shown
        double value = age < PREDICTION_MS || !SuitScale.isLeggings(overlaySlot.m_7993_())
                ? predicted : SuitScale.clamp(SuitLeggingsItem.scaleLog2(overlaySlot.m_7993_()));
        Font font = Minecraft.m_91087_().f_91062_;
        String text = ScaleMath.format(value);
        GuiGraphics g = event.getGuiGraphics();
        int w = font.m_92895_(text) + 6;
        // Ends 4 px left of the cursor and starts 16 px above it; text 20 px wide gives a 26 px
        // box.
        int x = event.getMouseX() - w - 4;
        int y = event.getMouseY() - 16;
        g.m_280168_().m_85836_();
        // The z offset of 500 draws above the slot's items; push and pop must stay paired.
        g.m_280168_().m_252880_(0, 0, 500);
        g.m_280509_(x, y, x + w, y + 12, BG);
        g.m_280637_(x, y, w, 12, TEAL);
        g.m_280056_(font, text, x + 3, y + 2, TEAL_LIGHT, false);
        g.m_280168_().m_85849_();
    }

    /** The worn leggings in the world, without opening anything, while the scale key is held. */
    static void onWorldScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Only with no screen open; screens are handled by onScreenScroll.
        if (player == null || mc.f_91080_ != null || event.getScrollDelta() == 0) return;
        if (!SuitClient.SCALE_KEY.m_90857_() || !featureOn()) return;
        if (!SuitScale.isLeggings(player.m_6844_(EquipmentSlot.LEGS))) return;

        requestWorn(event.getScrollDelta() > 0 ? 1 : -1, false);
        event.setCanceled(true);
    }

    /** Asks the server for a size change on the worn leggings (no prediction: wait for the slot). */
    public static void requestWorn(int delta, boolean reset) {
        SuitNetwork.CHANNEL.sendToServer(ScaleMessage.worn(delta, reset));
        SuitHud.sizeChanged();
    }

    /** Handles the reset key and drops the overlay once no screen is open. */
    static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        Minecraft mc = Minecraft.m_91087_();
        // Every queued press is consumed, including those the continue branches ignore, so they do
        // not fire later.
        while (SuitClient.SCALE_RESET_KEY.m_90859_()) {
            if (mc.f_91074_ == null || !featureOn()) continue;
            if (!SuitScale.isLeggings(mc.f_91074_.m_6844_(EquipmentSlot.LEGS))) continue;
            requestWorn(0, true);
        }
        // With no screen open, a later screen cannot show a stale overlay.
        if (mc.f_91080_ == null) overlaySlot = null;
    }

    /**
     * The size the worn leggings describe, or {@code null} when the feature is off
     * or no suit leggings are worn.
     */
    @Nullable
    static Double wornSize() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null || !featureOn()) return null;
        ItemStack legs = player.m_6844_(EquipmentSlot.LEGS);
        if (!SuitScale.isLeggings(legs)) return null;
        return SuitScale.clamp(SuitLeggingsItem.scaleLog2(legs));
    }
}
