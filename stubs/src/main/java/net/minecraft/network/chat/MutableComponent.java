// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {

    private final String text;
    private final String key;

    MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
    }

    @Override
    public String getString() {
        return key != null ? Language.getOrDefault(key) : text;
    }

    @Override
    public String toString() {
        // Gives the plain text here; Minecraft's toString describes the component's structure.
        return getString();
    }
}
