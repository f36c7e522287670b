// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.network.chat;

public interface Component extends FormattedText {

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** A text looked up in the language table by key. */
    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key);
    }
}
