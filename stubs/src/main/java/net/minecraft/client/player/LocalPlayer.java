// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Player {

    /** connection */
    public final ClientPacketListener f_108617_;

    public LocalPlayer(Level level, ClientPacketListener connection, GameProfile profile) {
        super(level, profile);
        this.f_108617_ = connection;
    }

    /** The client follows where the server has the player. */
    @Override
    public Vec3 m_20182_() {
        ServerPlayer onServer = f_108617_ == null ? null : f_108617_.getServerPlayer();
        return onServer != null ? onServer.m_20182_() : super.m_20182_();
    }
}
