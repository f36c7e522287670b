/*
 * Selects which stat top ranks entries by, highest first.
 */
package com.talbevo.leaderboard;

public enum LeaderboardCategory { PLAYTIME, TITLES, QUESTS }
