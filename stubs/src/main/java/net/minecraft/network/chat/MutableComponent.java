// Stand-in for Minecraft 1.20.1: a component with siblings and a style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    enum Kind {
        LITERAL, TRANSLATABLE, KEYBIND
    }

    private final Kind kind;
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(Kind kind, String text, Object[] args) {
        this.kind = kind;
        this.text = text;
        this.args = args;
    }

    /** Text is read back without its colour, so the style changes nothing here. */
    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(switch (kind) {
            case LITERAL -> text;
            case KEYBIND -> KeyMapping.displayName(text);
            case TRANSLATABLE -> format(Language.getInstance().getOrDefault(text));
        });
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    /**
     * Fills only plain %s markers, in order, and uses an empty string for a missing argument;
     * Minecraft's translations also accept positional %1$s and %% markers.
     */
    private String format(String pattern) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        int i = 0;
        while (i < pattern.length()) {
            int at = pattern.indexOf("%s", i);
            if (at < 0) {
                out.append(pattern, i, pattern.length());
                break;
            }
            out.append(pattern, i, at);
            Object arg = next < args.length ? args[next++] : "";
            out.append(arg instanceof FormattedText t ? t.getString() : String.valueOf(arg));
            i = at + 2;
        }
        return out.toString();
    }
}
