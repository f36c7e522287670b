package com.talbevo.network;

import com.talbevo.config.TitlePoolConfig;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → server: an admin adding or removing a title in the {@link
 * com.talbevo.config.TitlePoolConfig} pool. Ignored unless the sender is an admin
 * (op level 2). On success the pool is re-synced to the sender.
 */
public class EditTitlePoolPacket {

    public enum Action { ADD, REMOVE }

    public final Action action;
    public final String title;

    public EditTitlePoolPacket(Action action, String title) {
        this.action = action;
        this.title = title;
    }

    public static void encode(EditTitlePoolPacket msg, FriendlyByteBuf buf) {
        // Encode and decode must write and read the fields in the same order: action first, then
        // title.
        buf.m_130068_(msg.action);
        buf.m_130070_(msg.title);
    }

    public static EditTitlePoolPacket decode(FriendlyByteBuf buf) {
        return new EditTitlePoolPacket(buf.m_130066_(Action.class), buf.m_130277_());
    }

    public static void handle(EditTitlePoolPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // Op level 2 is required. Blank titles are dropped before any pool change.
            if (player == null || !player.m_20310_(2) || msg.title.isBlank()) {
                return;
            }
            if (msg.action == Action.ADD) {
                // Both actions trim, so a removal sent with surrounding spaces matches the stored
                // entry.
                TitlePoolConfig.addTitle(msg.title.trim());
            } else {
                TitlePoolConfig.removeTitle(msg.title.trim());
            }
            // The pool is re-synced to the sender even when the add or remove changed nothing.
            NetworkHandler.sendTitlePoolSync(player);
        });
        ctx.setPacketHandled(true);
    }
}
