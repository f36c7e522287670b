/*
 * Carries one player's playtime counters, active quests and cosmetic unlocks from the server to
 * that player's client. forPlayer copies the player's capability data into a packet. encode writes
 * every field to the buffer in a fixed order, and decode reads them back in that same order.
 * handle then passes the rebuilt packet to ClientPlayerDataCache on the main thread. The two sides
 * share nothing but that field order, so a field that is added or moved must change in both
 * methods at the same position.
 */
package com.talbevo.network;

import com.talbevo.capability.IPlayerData;
import com.talbevo.capability.PlayerDataCapability;
import com.talbevo.client.ClientPlayerDataCache;
import com.talbevo.item.LootBoxKind;
import com.talbevo.playtime.DailyResetManager;
import com.talbevo.playtime.PlaytimeService;
import com.talbevo.quest.QuestInstance;
import com.talbevo.quest.QuestType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * S2C — syncs a player's own playtime, quests and cosmetics to their client.
 *
 * Quest list is sent as a flat list of QuestView records.
 */
public class SyncPlayerDataPacket {

    /**
     * Both tick counters grow by one per server tick while the player is online and under the
     * limit. At 1200 ticks per minute, 36000 used ticks is 30 minutes.
     */
    public final long       allTimeTicks;
    public final int        usedTodayTicks;
    /**
     * The per-player override has already been resolved against the server default, so the client
     * sees only the result.
     */
    public final int        effectiveLimitMinutes;  // <= 0 = unlimited
    /**
     * Measured once, when the packet is built, and never updated after that.
     */
    public final int        secondsUntilReset;      // seconds until next server midnight
    /**
     * Flat copies of each active quest, in the order the player data returned them.
     */
    public final List<QuestView> quests;
    public final List<String>    unlockedTitles;
    public final List<String>    unlockedColors;
    /**
     * Null means nothing is equipped; on the wire a boolean flag marks whether a string follows.
     */
    @Nullable public final String equippedTitle;
    @Nullable public final String equippedColor;
    public final int            totalQuestsCompleted;

    // ── Inner view of a quest (flat, no server-side Capability) ──────────────

    public record QuestView(
            String          defId,
            QuestType       type,
            ResourceLocation target,
            int             progress,
            int             amountRequired,
            boolean         claimed,
            LootBoxKind     rewardKind
    ) {}

    /**
     * Lists are stored as given, without copying; forPlayer and decode each pass freshly built
     * lists.
     */
    public SyncPlayerDataPacket(long allTimeTicks, int usedTodayTicks,
            int effectiveLimitMinutes, int secondsUntilReset,
            List<QuestView> quests,
            List<String> unlockedTitles, List<String> unlockedColors,
            @Nullable String equippedTitle, @Nullable String equippedColor,
            int totalQuestsCompleted) {
        this.allTimeTicks           = allTimeTicks;
        this.usedTodayTicks         = usedTodayTicks;
        this.effectiveLimitMinutes  = effectiveLimitMinutes;
        this.secondsUntilReset      = secondsUntilReset;
        this.quests                 = quests;
        this.unlockedTitles         = unlockedTitles;
        this.unlockedColors         = unlockedColors;
        this.equippedTitle          = equippedTitle;
        this.equippedColor          = equippedColor;
        this.totalQuestsCompleted   = totalQuestsCompleted;
    }

    // ── Factory ───────────────────────────────────────────────────────────────

    public static SyncPlayerDataPacket forPlayer(ServerPlayer player) {
        IPlayerData data = PlayerDataCapability.getData(player);
        List<QuestView> views = new ArrayList<>();
        for (QuestInstance q : data.getActiveQuests()) {
            views.add(new QuestView(
                    q.getDefId(), q.getType(), q.getTarget(),
                    q.getProgress(), q.getAmountRequired(),
                    q.isClaimed(), q.getRewardKind()));
        }
        // The title and colour lists are copied into new ArrayLists, so the packet does not share
        // those collection objects with the player data.
        return new SyncPlayerDataPacket(
                data.getAllTimePlaytimeTicks(),
                data.getUsedTodayTicks(),
                PlaytimeService.effectiveDailyLimitMinutes(data),
                DailyResetManager.secondsUntilNextReset(),
                views,
                new ArrayList<>(data.getUnlockedTitles()),
                new ArrayList<>(data.getUnlockedColors()),
                data.getEquippedTitle(),
                data.getEquippedColor(),
                data.getTotalQuestsCompleted()
        );
    }

    // ── Serialisation ─────────────────────────────────────────────────────────

    public static void encode(SyncPlayerDataPacket pkt, FriendlyByteBuf buf) {
        // Write order: one long, then three ints, then the quests, titles, colours, the two
        // optional strings and the completed count; decode mirrors this exactly.
        buf.writeLong(pkt.allTimeTicks);
        buf.m_130130_(pkt.usedTodayTicks);
        buf.m_130130_(pkt.effectiveLimitMinutes);
        buf.m_130130_(pkt.secondsUntilReset);

        // The count goes first so decode knows how many seven-field quest records follow; an empty
        // list writes only 0.
        buf.m_130130_(pkt.quests.size());
        for (QuestView q : pkt.quests) {
            buf.m_130070_(q.defId());
            buf.m_130068_(q.type());
            buf.m_130085_(q.target());
            buf.m_130130_(q.progress());
            buf.m_130130_(q.amountRequired());
            buf.writeBoolean(q.claimed());
            buf.m_130068_(q.rewardKind());
        }

        buf.m_130130_(pkt.unlockedTitles.size());
        pkt.unlockedTitles.forEach(buf::m_130070_);

        buf.m_130130_(pkt.unlockedColors.size());
        pkt.unlockedColors.forEach(buf::m_130070_);

        // A null title writes just false; a set title writes true followed by the string.
        buf.writeBoolean(pkt.equippedTitle != null);
        if (pkt.equippedTitle != null) buf.m_130070_(pkt.equippedTitle);
        buf.writeBoolean(pkt.equippedColor != null);
        if (pkt.equippedColor != null) buf.m_130070_(pkt.equippedColor);

        buf.m_130130_(pkt.totalQuestsCompleted);
    }

    /**
     * Every read must match encode's order; one read out of place shifts all later values.
     */
    public static SyncPlayerDataPacket decode(FriendlyByteBuf buf) {
        long allTimeTicks           = buf.readLong();
        int usedToday               = buf.m_130242_();
        int limitMin                = buf.m_130242_();
        int secondsReset            = buf.m_130242_();

        int qSize = buf.m_130242_();
        List<QuestView> quests = new ArrayList<>(qSize);
        for (int i = 0; i < qSize; i++) {
            // Java evaluates arguments left to right, so these reads line up with the QuestView
            // component order: id, type, target, progress, required, claimed, reward.
            quests.add(new QuestView(
                    buf.m_130277_(),
                    buf.m_130066_(QuestType.class),
                    buf.m_130281_(),
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.readBoolean(),
                    buf.m_130066_(LootBoxKind.class)
            ));
        }

        int tSize = buf.m_130242_();
        List<String> titles = new ArrayList<>(tSize);
        for (int i = 0; i < tSize; i++) titles.add(buf.m_130277_());

        int cSize = buf.m_130242_();
        List<String> colors = new ArrayList<>(cSize);
        for (int i = 0; i < cSize; i++) colors.add(buf.m_130277_());

        // The flag is read before the optional string; false leaves the field null, mirroring
        // encode.
        String equippedTitle = buf.readBoolean() ? buf.m_130277_() : null;
        String equippedColor = buf.readBoolean() ? buf.m_130277_() : null;
        int totalCompleted   = buf.m_130242_();

        return new SyncPlayerDataPacket(allTimeTicks, usedToday, limitMin, secondsReset,
                quests, titles, colors, equippedTitle, equippedColor, totalCompleted);
    }

    // ── Handler ───────────────────────────────────────────────────────────────

    public static void handle(SyncPlayerDataPacket pkt, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // enqueueWork runs the cache update on the main thread instead of the network thread.
        ctx.enqueueWork(() ->
            ClientPlayerDataCache.update(pkt)
        );
        ctx.setPacketHandled(true);
    }
}
