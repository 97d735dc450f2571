// Stand-in for Minecraft 1.20.1: chat components; getString() resolves translations through the
// language files on the classpath.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(MutableComponent.Kind.TRANSLATABLE, key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(MutableComponent.Kind.TRANSLATABLE, key, args);
    }

    static MutableComponent m_237117_(String keyMapping) {
        return new MutableComponent(MutableComponent.Kind.KEYBIND, keyMapping, new Object[0]);
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(MutableComponent.Kind.LITERAL, text, new Object[0]);
    }
}
