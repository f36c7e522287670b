/*
 * Carries one category and its ranked entries to a client, which opens the leaderboard screen with
 * them. encode writes the category, a count, and then each entry's four fields. decode reads them
 * back in that exact order into a list sized by the count. handle runs the opener on the main
 * thread, and only on the client distribution.
 */
package com.talbevo.network;

import com.talbevo.client.ClientScreenOpener;
import com.talbevo.leaderboard.LeaderboardCategory;
import com.talbevo.leaderboard.LeaderboardEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server → client: the leaderboard entries of one category, opened in the leaderboard screen. */
public class SyncLeaderboardPacket {

    public final LeaderboardCategory category;
    public final List<LeaderboardEntry> entries;

    public SyncLeaderboardPacket(LeaderboardCategory category, List<LeaderboardEntry> entries) {
        this.category = category;
        this.entries = entries;
    }

    public static void encode(SyncLeaderboardPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.category);
        // The count comes first so decode knows how many entries to read and how large to make its
        // list; an empty list writes only the count.
        buf.m_130130_(msg.entries.size());
        for (LeaderboardEntry e : msg.entries) {
            buf.m_130070_(e.name());
            buf.writeLong(e.allTimePlaytimeTicks());
            buf.m_130130_(e.titlesUnlocked());
            buf.m_130130_(e.questsCompleted());
        }
    }

    public static SyncLeaderboardPacket decode(FriendlyByteBuf buf) {
        LeaderboardCategory category = buf.m_130066_(LeaderboardCategory.class);
        int size = buf.m_130242_();
        List<LeaderboardEntry> entries = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Java evaluates arguments left to right, so the reads follow encode's order: name,
            // playtime, titles, quests. Reordering either side would swap fields.
            entries.add(new LeaderboardEntry(buf.m_130277_(), buf.readLong(), buf.m_130242_(), buf.m_130242_()));
        }
        return new SyncLeaderboardPacket(category, entries);
    }

    public static void handle(SyncLeaderboardPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // DistExecutor runs the opener only when on Dist.CLIENT, and the nested supplier keeps
        // ClientScreenOpener from being touched until that side check passes.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientScreenOpener.openLeaderboard(msg.category, msg.entries)));
        ctx.setPacketHandled(true);
    }
}
