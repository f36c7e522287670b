// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** The client's end of its connection to the integrated server. */
public class ClientPacketListener {

    private final MinecraftServer server;
    private final UUID playerId;

    public ClientPacketListener(MinecraftServer server, UUID playerId) {
        this.server = server;
        this.playerId = playerId;
    }

    /** The server's object for this client's player (a new one after a respawn), null once gone. */
    @Nullable
    public ServerPlayer getServerPlayer() {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.m_20148_().equals(playerId)) return player;
        }
        return null;
    }

    /** sendCommand: the server runs it as this client's player */
    public void m_246623_(String command) {
        ServerPlayer player = getServerPlayer();
        // Runs at once on the server, where Minecraft sends a packet.
        if (player != null) server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }
}
