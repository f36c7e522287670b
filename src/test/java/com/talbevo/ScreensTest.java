/*
 * Opens the stats and quest log screens through chat commands, each test on its own host, and
 * compares the painted screen text. It also checks that player-only commands answer the console
 * with a refusal message.
 */
package com.talbevo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talbevo.item.LootBoxKind;
import com.talbevo.quest.QuestLogEntry;

import java.util.List;

import org.junit.jupiter.api.Test;

class ScreensTest {

    @Test
    void statsCommandOpensStatsScreenWithFreshlySyncedValues() {
        try (TestHost host = new TestHost()) {
            // 100 ticks is 5 seconds, shown as "5s" for both all-time and today; the given title
            // makes "Titles unlocked" read 1.
            host.act("/talbevo title give Dev Jeff", "tick 100");
            List<String> out = host.act("/talbevo stats", "screen stats.png");
            assertEquals("screen: StatsScreen \"Stats\"", out.get(0));
            assertEquals(List.of("STATS", "All-time playtime", "5s", "Played today", "5s", "Titles unlocked", "1",
                    "Colors unlocked", "0", "Quests completed", "0", "Back"), TestHost.screenText(out));
        }
    }

    @Test
    void questLogCommandOpensTheLogFivePerPage() {
        try (TestHost host = new TestHost("Lena")) {
            // Seven entries with the newest shown first and five per page put Q6 to Q2 on page 1
            // of 2.
            for (int i = 0; i < 7; i++) host.data("Lena").addQuestLogEntry(new QuestLogEntry("Q" + i, LootBoxKind.TITLE, 0));
            List<String> page1 = TestHost.screenText(host.act("/talbevo questlog", "screen log.png"));
            assertEquals(List.of("QUEST LOG", "Q6", "Q5", "Q4", "Q3", "Q2", "1 / 2"),
                    page1.stream().filter(s -> !s.startsWith("Title loot box")).limit(7).toList());
            List<String> page2 = TestHost.screenText(host.act("click >", "screen log2.png"));
            // After the "QUEST LOG" header, page 2 alternates a description and another line, so
            // indexes 1, 3 and 5 hold Q1, Q0 and the pager.
            assertEquals(List.of("Q1", "Q0", "2 / 2"), List.of(page2.get(1), page2.get(3), page2.get(5)));
        }
    }

    @Test
    void playerOnlyCommandsRefuseTheConsole() {
        try (TestHost host = new TestHost()) {
            assertEquals(List.of("[Server] Only a player can view your stats.",
                    "[Server] Only a player can view your quest log.",
                    "[Server] Only a player can view the leaderboard.",
                    "[Server] Only a player can open the title editor."),
                    host.act("console /talbevo stats", "console /talbevo questlog",
                            "console /talbevo leaderboard quests", "console /talbevo titles"));
        }
    }
}
