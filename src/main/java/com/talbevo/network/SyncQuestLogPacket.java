/*
 * Sends completed quest log entries to the client and opens the quest log screen there. encode
 * writes a count followed by each entry's description, reward kind and completion time, and decode
 * reads them back in that order. handle schedules the screen opening on the main thread and limits
 * it to the client side through DistExecutor.
 */
package com.talbevo.network;

import com.talbevo.client.ClientScreenOpener;
import com.talbevo.item.LootBoxKind;
import com.talbevo.quest.QuestLogEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * S2C — carries completed quest log entries and opens the Quest Log screen
 * on the client.
 */
public class SyncQuestLogPacket {

    public final List<QuestLogEntry> entries;

    public SyncQuestLogPacket(List<QuestLogEntry> entries) {
        this.entries = entries;
    }

    // ── Serialisation ─────────────────────────────────────────────────────────

    public static void encode(SyncQuestLogPacket pkt, FriendlyByteBuf buf) {
        // The count prefix lets decode size its list and loop; an empty log writes only 0.
        buf.m_130130_(pkt.entries.size());
        for (QuestLogEntry e : pkt.entries) {
            buf.m_130070_(e.description());
            buf.m_130068_(e.rewardKind());
            buf.writeLong(e.completedAtEpochSecond());
        }
    }

    public static SyncQuestLogPacket decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        List<QuestLogEntry> entries = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Left-to-right argument evaluation keeps these reads aligned with the write order:
            // description, reward kind, epoch second.
            entries.add(new QuestLogEntry(
                    buf.m_130277_(),
                    buf.m_130066_(LootBoxKind.class),
                    buf.readLong()
            ));
        }
        return new SyncQuestLogPacket(entries);
    }

    // ── Handler — client-side only ────────────────────────────────────────────

    public static void handle(SyncQuestLogPacket pkt, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // unsafeRunWhenOn runs the inner supplier only on the client distribution, so
        // ClientScreenOpener is never invoked on a dedicated server.
        ctx.enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> ClientScreenOpener.openQuestLog(pkt.entries)
            )
        );
        ctx.setPacketHandled(true);
    }
}
