// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    /** cameraOrientation: the stand-in's camera looks straight ahead */
    public Quaternionf m_253208_() {
        return new Quaternionf();
    }
}
