// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {

    private final KeyConflictContext context;
    private final int key;
    private int clickCount;

    /**
     * Name, input type and category are ignored here; Minecraft's KeyMapping keeps them.
     */
    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.context = context;
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /** The key is pressed: it counts only while the mapping's context is active. */
    public void press() {
        if (context.isActive()) clickCount++;
    }

    /** consumeClick: true once for each press not yet consumed */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
