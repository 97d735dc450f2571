// Stand-in for Minecraft 1.20.1: keyboard keys and mouse buttons.
package com.mojang.blaze3d.platform;

/**
 * Key names come back as plain English text here, where Minecraft's getDisplayName returns a
 * translated Component.
 */
public class InputConstants {
    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {
        public String getDisplayName() {
            if (value < 0) {
                return "Not bound";
            }
            return type == Type.MOUSE ? "Button " + (value + 1) : "Key " + value;
        }
    }

    public static final Key f_84822_ = new Key(Type.KEYSYM, -1);
}
