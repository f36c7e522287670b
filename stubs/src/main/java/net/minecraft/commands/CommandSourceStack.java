// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.commands;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Who runs a command: a player, or the server console (entity null, level 4). */
public class CommandSourceStack {

    private final MinecraftServer server;
    @Nullable private final Entity entity;
    private final int permissionLevel;
    private final String name;

    public CommandSourceStack(MinecraftServer server, @Nullable Entity entity, int permissionLevel, String name) {
        this.server = server;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.name = name;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** sendSuccess: to the source, and when broadcast to the other ops online */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        Component text = message.get();
        send(text);
        if (!broadcast) return;
        for (ServerPlayer op : server.m_6846_().m_11314_()) {
            // Plain text, where Minecraft sends a grey italic chat.type.admin message and checks
            // game rules first.
            if (op != entity && op.m_20310_(2)) op.m_213846_(Component.m_237113_("[" + name + ": " + text.getString() + "]"));
        }
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        send(message);
    }

    private void send(Component message) {
        if (entity instanceof Player player) player.m_213846_(message);
        else server.out.accept("[" + name + "] " + message.getString());
    }

    /** getEntity: null for the console */
    @Nullable
    public Entity m_81373_() {
        return entity;
    }

    public MinecraftServer m_81377_() {
        return server;
    }
}
