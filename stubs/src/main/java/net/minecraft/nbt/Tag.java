// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.nbt;

public interface Tag {
    /** The tag type: 8 string, 9 list, 10 compound. */
    byte getId();
}
