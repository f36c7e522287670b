// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/**
 * Empty in this stub; Forge's event also offers enqueueWork for main-thread work.
 */
public class FMLCommonSetupEvent extends Event {
}
