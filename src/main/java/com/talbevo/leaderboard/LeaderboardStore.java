/*
 * Mutable on-disk shape of the leaderboard: an insertion-ordered map from UUID string to a Row
 * holding the four stats.
 */
package com.talbevo.leaderboard;

import java.util.LinkedHashMap;
import java.util.Map;

/** On-disk form of the leaderboard: {@code { "<uuid>": { fields... } }}. */
public class LeaderboardStore {

    public static class Row {
        public String name = "";
        public long allTimePlaytimeTicks;
        public int titlesUnlocked;
        public int questsCompleted;
    }

    public Map<String, Row> entries = new LinkedHashMap<>();
}
