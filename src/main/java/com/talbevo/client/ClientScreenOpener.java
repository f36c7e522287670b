/*
 * Static helpers, each of which builds one of the mod's screens from the data passed in and makes
 * it the client's current screen. No state is kept between calls.
 */
package com.talbevo.client;

import com.talbevo.client.gui.LeaderboardScreen;
import com.talbevo.client.gui.QuestLogScreen;
import com.talbevo.client.gui.StatsScreen;
import com.talbevo.client.gui.TitleEditorScreen;
import com.talbevo.leaderboard.LeaderboardCategory;
import com.talbevo.leaderboard.LeaderboardEntry;
import com.talbevo.quest.QuestLogEntry;

import java.util.List;

import net.minecraft.client.Minecraft;

public class ClientScreenOpener {
    public static void openStats() {
        Minecraft.m_91087_().m_91152_(new StatsScreen());
    }

    /**
     * The entries are passed through as given. LeaderboardScreen numbers its rows by list
     * position, so the order of this list becomes the displayed ranking.
     */
    public static void openLeaderboard(LeaderboardCategory category, List<LeaderboardEntry> entries) {
        Minecraft.m_91087_().m_91152_(new LeaderboardScreen(category, entries));
    }

    public static void openQuestLog(List<QuestLogEntry> entries) {
        Minecraft.m_91087_().m_91152_(new QuestLogScreen(entries));
    }

    public static void openTitleEditor(List<String> unlockedTitles) {
        Minecraft.m_91087_().m_91152_(new TitleEditorScreen(unlockedTitles));
    }

    private ClientScreenOpener() {
    }
}
