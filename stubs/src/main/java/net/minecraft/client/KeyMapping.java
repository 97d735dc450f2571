// Stand-in for Minecraft 1.20.1 with Forge 47's conflict context: a named key that is held and
// counts its presses.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new HashMap<>();

    private final String name;
    private final InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int code, String category) {
        this(name, context, type.getOrCreate(code), category);
    }

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Key key, String category) {
        this.name = name;
        this.key = key;
        ALL.put(name, this);
    }

    /** The name of the key bound to the named mapping, as a keybind component shows it. */
    public static String displayName(String name) {
        KeyMapping mapping = ALL.get(name);
        return mapping == null ? name : mapping.key.getDisplayName();
    }

    public String getName() {
        return name;
    }

    public boolean m_90857_() {
        return down;
    }

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** A press counts one click; a release only lets go. */
    public void setDown(boolean down) {
        if (down && !this.down) {
            clickCount++;
        }
        this.down = down;
    }
}
