/*
 * Draws two HUD boxes beside the hotbar: a power gauge with label and ten-segment bar shown only
 * while the suit is worn, and a size readout shown while the worn scale is off one or shortly
 * after a change. powerChanged and sizeChanged set wall-clock deadlines that render and renderSize
 * compare with System.currentTimeMillis to brighten frame and text. Both boxes use the same
 * horizontal anchor, mirrored for a left main arm, and renderSize stacks itself above the gauge
 * and the hover tag when they are drawn.
 */
package de.peldedor.ironsuit.client;

import de.peldedor.ironsuit.IronSuitConfig;
import de.peldedor.ironsuit.scale.ScaleMath;
import de.peldedor.ironsuit.suit.IronSuitItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.client.gui.overlay.ForgeGui;

/** Power gauge near the hotbar (right of the hotbar; left side in a dominant left hand). */
final class SuitHud {

    /**
     * Colors are ARGB; BG has partial alpha so the world shows through.
     */
    private static final int BG = 0xB0101418;
    private static final int FRAME = 0xFF1C6E68;
    private static final int TEAL = 0xFF2BD4C4;
    private static final int TEAL_LIGHT = 0xFF9FFFF6;
    private static final int TEAL_DIM = 0xFF163A38;
    private static final int TEXT_DIM = 0xFF7FB8B2;

    /**
     * The bar is 10 × 4 plus 9 gaps of 1, so 49 pixels wide.
     */
    private static final int SEGMENTS = 10;
    private static final int SEG_W = 4;
    private static final int SEG_GAP = 1;

    /**
     * Millisecond deadline; render treats the gauge as highlighted until the clock passes it.
     */
    private static long highlightUntil;
    /** Drives the size readout's transient highlight. */
    private static long sizeHighlightUntil;

    private SuitHud() {}

    /** Flashes the power gauge when the power level changed. */
    static void powerChanged() {
        // Each call restarts the 1200 ms window from now rather than adding to it.
        highlightUntil = System.currentTimeMillis() + 1200;
    }

    /** Flashes the size readout after a size change. */
    static void sizeChanged() {
        sizeHighlightUntil = System.currentTimeMillis() + 2000;
    }

    static void render(final ForgeGui gui, final GuiGraphics g, final float partialTick,
                       final int width, final int height) {
        final Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_ || mc.f_91074_.m_5833_()) return;
        if (!IronSuitItem.isWorn(mc.f_91074_)) return;
        if (!IronSuitConfig.get(IronSuitConfig.SHOW_HUD, true)) return;

        final Font font = mc.f_91062_;
        final int power = SuitInput.power();
        final boolean active = SuitInput.isThrusting() || System.currentTimeMillis() < highlightUntil;

        final Component label = Component.m_237110_("hud.ironsuit.power", power);
        // A label 40 pixels wide gives max(40, 49) + 6 = 55, so the panel never gets narrower than
        // the bar plus 3 pixels padding per side.
        final int panelW = Math.max(font.m_92852_(label), SEGMENTS * SEG_W + (SEGMENTS - 1) * SEG_GAP) + 6;
        final int panelH = 18;
        final boolean leftHanded = mc.f_91074_.m_5737_() == HumanoidArm.LEFT;
        // With width 400 the panel starts at 200 + 97 = 297; left-handed it ends at 200 − 97 =
        // 103.
        final int x = leftHanded ? width / 2 - 91 - 6 - panelW : width / 2 + 91 + 6;
        final int y = height - panelH - 1;

        // Frame.
        g.m_280509_(x, y, x + panelW, y + panelH, BG);
        g.m_280637_(x, y, panelW, panelH, active ? TEAL : FRAME);

        g.m_280614_(font, label, x + 3, y + 2, active ? TEAL_LIGHT : TEXT_DIM, false);

        // Segmented power bar.
        final int lit = (power + SEGMENTS - 1) / SEGMENTS;
        final int bx = x + 3;
        // The 3-pixel bar ends 2 pixels above the panel's bottom edge.
        final int by = y + panelH - 5;
        for (int i = 0; i < SEGMENTS; i++) {
            final int color = i < lit ? (active ? TEAL_LIGHT : TEAL) : TEAL_DIM;
            g.m_280509_(bx + i * (SEG_W + SEG_GAP), by, bx + i * (SEG_W + SEG_GAP) + SEG_W, by + 3, color);
        }

        // Hover indicator above the gauge.
        if (ClientSuitStates.selfHovering()) {
            final Component hover = Component.m_237115_("hud.ironsuit.hover");
            final int hw = font.m_92852_(hover) + 6;
            // The hover tag lines up with the gauge's outer edge: right edge when left-handed,
            // left edge otherwise.
            final int hx = leftHanded ? x + panelW - hw : x;
            final int hy = y - 12;
            g.m_280509_(hx, hy, hx + hw, hy + 11, BG);
            g.m_280637_(hx, hy, hw, 11, TEAL);
            g.m_280614_(font, hover, hx + 3, hy + 2, TEAL_LIGHT, false);
        }
    }

    /**
     * The worn scale, as a small readout beside the hotbar.
     * Shown while the scale is off x1, or briefly after a size change.
     */
    static void renderSize(final ForgeGui gui, final GuiGraphics g, final float partialTick,
                           final int width, final int height) {
        final Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_ || mc.f_91074_.m_5833_()) return;
        if (!IronSuitConfig.get(IronSuitConfig.SHOW_HUD, true)) return;

        final Double size = ScaleInput.wornSize();
        final boolean recent = System.currentTimeMillis() < sizeHighlightUntil;
        // A null size draws nothing; a size of one only shows during the 2000 ms after
        // sizeChanged.
        if (size == null || (!recent && ScaleMath.isOne(size))) return;

        final Font font = mc.f_91062_;
        final Component label = Component.m_237110_("hud.ironsuit.size", ScaleMath.format(size));
        final int w = font.m_92852_(label) + 6;
        final boolean leftHanded = mc.f_91074_.m_5737_() == HumanoidArm.LEFT;
        // Sit above the power gauge (and the hover indicator) when the suit is worn.
        int y = height - 12;
        if (IronSuitItem.isWorn(mc.f_91074_)) {
            // Gauge height 18, its 1-pixel bottom gap and 12 for this box: with height 240 y is
            // 209, or 197 while hovering, matching the hover tag's 12-pixel offset.
            y = height - 18 - 1 - 12;
            if (ClientSuitStates.selfHovering()) y -= 12;
        }
        // Same anchor as the gauge but with this box's own width, so a left-handed readout ends
        // where the gauge ends.
        final int x = leftHanded ? width / 2 - 91 - 6 - w : width / 2 + 91 + 6;

        g.m_280509_(x, y, x + w, y + 11, BG);
        // Frame and text stay bright only inside the size highlight window.
        g.m_280637_(x, y, w, 11, recent ? TEAL : FRAME);
        g.m_280614_(font, label, x + 3, y + 2, recent ? TEAL_LIGHT : TEXT_DIM, false);
    }
}
