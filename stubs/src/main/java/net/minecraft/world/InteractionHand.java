// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
