// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class ServerStartingEvent extends Event {

    /**
     * The server is dropped in this stub; Forge's event returns it from getServer.
     */
    public ServerStartingEvent(MinecraftServer server) {
    }
}
