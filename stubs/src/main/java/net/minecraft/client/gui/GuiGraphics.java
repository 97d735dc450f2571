// Stand-in for Minecraft 1.20.1: records what is drawn (rectangles, outlines and strings with
// position, colour and depth) so that the screen can be read back.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public enum Kind {
        FILL, OUTLINE, TEXT
    }

    /** One drawn shape; for FILL and OUTLINE the box from x1, y1 to x2, y2; text for TEXT. */
    public record Drawn(Kind kind, int x1, int y1, int x2, int y2, String text, int color, float z) {
    }

    private final PoseStack pose = new PoseStack();
    public final List<Drawn> drawn = new ArrayList<>();

    public PoseStack m_280168_() {
        return pose;
    }

    private void add(Kind kind, int x1, int y1, int x2, int y2, String text, int color) {
        float[] t = pose.last();
        drawn.add(new Drawn(kind, x1 + (int) t[0], y1 + (int) t[1], x2 + (int) t[0], y2 + (int) t[1], text, color, t[2]));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        add(Kind.FILL, Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), null, color);
    }

    public void m_280637_(int x, int y, int width, int height, int color) {
        add(Kind.OUTLINE, x, y, x + width, y + height, null, color);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        add(Kind.TEXT, x, y, x + font.m_92895_(text), y + 8, text, color);
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public List<String> texts() {
        return drawn.stream().filter(d -> d.kind == Kind.TEXT).map(Drawn::text).toList();
    }
}
