package com.talbevo.leaderboard;

/** One ranked player. {@link #name} is the display name captured when the entry was recorded. */
public record LeaderboardEntry(String name, long allTimePlaytimeTicks, int titlesUnlocked,
                               int questsCompleted) {}
