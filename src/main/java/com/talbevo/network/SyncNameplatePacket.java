/*
 * Sends one player's UUID with an optional title and color to a client, where handle passes them
 * to ClientNameplateCache.update on the main thread. Each optional field is encoded as a presence
 * flag, followed by the string only when the flag is true.
 */
package com.talbevo.network;

import com.talbevo.client.ClientNameplateCache;

import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Server → client: update one player's cached nameplate (null title/color = clear). */
public class SyncNameplatePacket {

    public final UUID playerId;
    public final @Nullable String title;
    public final @Nullable String color;

    public SyncNameplatePacket(UUID playerId, @Nullable String title, @Nullable String color) {
        this.playerId = playerId;
        this.title = title;
        this.color = color;
    }

    public static void encode(SyncNameplatePacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.playerId);
        // The title's flag and value come before the color's, and decode reads them in the same
        // order. A packet with a title but no color is the UUID, true, the title, then false.
        buf.writeBoolean(msg.title != null);
        if (msg.title != null) {
            buf.m_130070_(msg.title);
        }
        buf.writeBoolean(msg.color != null);
        if (msg.color != null) {
            buf.m_130070_(msg.color);
        }
    }

    public static SyncNameplatePacket decode(FriendlyByteBuf buf) {
        UUID playerId = buf.m_130259_();
        @Nullable String title = buf.readBoolean() ? buf.m_130277_() : null;
        @Nullable String color = buf.readBoolean() ? buf.m_130277_() : null;
        return new SyncNameplatePacket(playerId, title, color);
    }

    public static void handle(SyncNameplatePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Nulls pass through unchanged, so a packet with both fields null is how a cleared
        // nameplate reaches the cache.
        ctx.enqueueWork(() -> ClientNameplateCache.update(msg.playerId, msg.title, msg.color));
        ctx.setPacketHandled(true);
    }
}
