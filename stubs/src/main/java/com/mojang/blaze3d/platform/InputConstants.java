// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package com.mojang.blaze3d.platform;

public class InputConstants {
    /**
     * Only KEYSYM exists here. Minecraft's Type also has SCANCODE and MOUSE.
     */
    public enum Type { KEYSYM }
}
