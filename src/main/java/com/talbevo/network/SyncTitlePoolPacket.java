/*
 * Carries the title pool from server to client and opens the title editor with it. encode writes a
 * count and then each title, and decode reads them back in that same order into a new list. handle
 * then passes that list to the editor on the client.
 */
package com.talbevo.network;

import com.talbevo.client.ClientScreenOpener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server → client: the title pool, opened in the title editor. */
public class SyncTitlePoolPacket {

    public final List<String> titles;

    public SyncTitlePoolPacket(List<String> titles) {
        // The given list is stored as is.
        this.titles = titles;
    }

    public static void encode(SyncTitlePoolPacket msg, FriendlyByteBuf buf) {
        // The count goes first so decode knows how many titles follow.
        buf.m_130130_(msg.titles.size());
        msg.titles.forEach(buf::m_130070_);
    }

    public static SyncTitlePoolPacket decode(FriendlyByteBuf buf) {
        // An empty pool is sent as count 0 and decodes to an empty list.
        int size = buf.m_130242_();
        List<String> titles = new ArrayList<>(size);
        // Titles are read in the order encode wrote them, so the editor lists them in the server's
        // order.
        for (int i = 0; i < size; i++) titles.add(buf.m_130277_());
        return new SyncTitlePoolPacket(titles);
    }

    public static void handle(SyncTitlePoolPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The work is queued off the network thread, and DistExecutor keeps the client-only screen
        // code from running on a dedicated server.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientScreenOpener.openTitleEditor(msg.titles)));
        ctx.setPacketHandled(true);
    }
}
