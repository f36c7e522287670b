/*
 * Keeps a static map of per-player leaderboard rows keyed by UUID. load fills the map from
 * leaderboard.json and save writes it back. update rebuilds one player's row from its IPlayerData
 * capability, and the two public update methods call save afterwards. top sorts the map's current
 * values by the chosen category's stat and cuts the result to a limit. save builds the stored rows
 * only from the map, so rows read from the file are kept only if load ran before the first save.
 */
package com.talbevo.leaderboard;

import com.talbevo.capability.IPlayerData;
import com.talbevo.capability.PlayerDataCapability;
import com.talbevo.config.ConfigJsonUtil;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server-side cache of everyone's stats, loaded from and saved to {@code leaderboard.json}.
 * Entries are refreshed from online players' capability data when updated.
 */
public class LeaderboardManager {

    /**
     * One row per player UUID; a later put for the same player replaces its row instead of adding
     * a second one.
     */
    private static final Map<UUID, LeaderboardEntry> ENTRIES = new ConcurrentHashMap<>();

    private LeaderboardManager() {}

    public static void load() {
        // An empty LeaderboardStore is passed as the fallback value when the file is read or
        // created.
        LeaderboardStore store = ConfigJsonUtil.readOrCreateDefault("leaderboard.json", new LeaderboardStore(), LeaderboardStore.class);
        // Clearing first makes load a full replace, so rows no longer in the file drop out of the
        // map.
        ENTRIES.clear();
        for (var e : store.entries.entrySet()) {
            try {
                LeaderboardStore.Row row = e.getValue();
                // UUID.fromString throws IllegalArgumentException on a malformed key, and the
                // catch skips only that row so the rest still load.
                ENTRIES.put(UUID.fromString(e.getKey()),
                        new LeaderboardEntry(row.name, row.allTimePlaytimeTicks, row.titlesUnlocked, row.questsCompleted));
            } catch (IllegalArgumentException ignored) { /* skip a malformed UUID key */ }
        }
    }

    /** Refresh one online player's entry and persist immediately. */
    public static void updateAndSave(ServerPlayer player) {
        // Update runs before save so the written file already holds this player's new row.
        update(player);
        save();
    }

    /** Refresh every online player and persist once. */
    public static void updateAllOnlineAndSave(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            update(player);
        }
        // Saving once after the loop writes the file a single time instead of once per player.
        save();
    }

    private static void update(ServerPlayer player) {
        IPlayerData data = PlayerDataCapability.getData(player);
        // The whole row is rebuilt from the capability each time; titlesUnlocked is the size of
        // the unlocked-title collection at this moment.
        ENTRIES.put(player.m_20148_(), new LeaderboardEntry(
                player.m_7755_().getString(),
                data.getAllTimePlaytimeTicks(),
                data.getUnlockedTitles().size(),
                data.getTotalQuestsCompleted()));
    }

    /** Top {@code limit} entries, ranked per category (highest first). */
    public static List<LeaderboardEntry> top(LeaderboardCategory category, int limit) {
        // A switch expression over the enum with no default must cover every LeaderboardCategory
        // constant, so adding a constant fails to compile until a case is added here.
        Comparator<LeaderboardEntry> cmp = switch (category) {
            case PLAYTIME -> Comparator.comparingLong(LeaderboardEntry::allTimePlaytimeTicks);
            case TITLES -> Comparator.comparingInt(LeaderboardEntry::titlesUnlocked);
            case QUESTS -> Comparator.comparingInt(LeaderboardEntry::questsCompleted);
        };
        // The reversed comparator puts the highest first. For example, playtimes 500, 1200 and 800
        // with limit 2 give 1200 then 800. Ties have no set order because map iteration order is
        // unspecified, and a negative limit makes Stream.limit throw IllegalArgumentException.
        return ENTRIES.values().stream()
                .sorted(cmp.reversed())
                .limit(limit)
                .toList();
    }

    public static void save() {
        LeaderboardStore store = new LeaderboardStore();
        for (var e : ENTRIES.entrySet()) {
            LeaderboardStore.Row row = new LeaderboardStore.Row();
            LeaderboardEntry v = e.getValue();
            row.name = v.name();
            row.allTimePlaytimeTicks = v.allTimePlaytimeTicks();
            row.titlesUnlocked = v.titlesUnlocked();
            row.questsCompleted = v.questsCompleted();
            // UUIDs are stored in string form, the same form load parses back with
            // UUID.fromString.
            store.entries.put(e.getKey().toString(), row);
        }
        ConfigJsonUtil.save("leaderboard.json", store);
    }
}
