// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {

    public CameraType cameraType = CameraType.FIRST_PERSON;
    public float textBackgroundOpacity = 0.25f;
    public final List<KeyMapping> keyMappings = new ArrayList<>();

    /** getCameraType */
    public CameraType m_92176_() {
        return cameraType;
    }

    /** getBackgroundOpacity: the text-background opacity setting */
    public float m_92141_(float fallback) {
        // The fallback is ignored here; Minecraft returns it when the background is for chat only.
        return textBackgroundOpacity;
    }
}
