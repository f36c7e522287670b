package com.talbevo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talbevo.config.TitlePoolConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Checks the titles leaderboard screen: its ranking by title count, its tab buttons, and that the
 * board is saved to leaderboard.json and read back by the next host in the same JVM.
 */
class LeaderboardTest {

    @Test
    void titlesBoardRanksPlayersSwitchesTabsAndIsReadBackOnTheNextStart() throws Exception {
        // Eve is the host's own player and owns no titles, so she ranks last with 0.
        try (TestHost host = new TestHost("Eve")) {
            host.act("join Ann", "join Bob", "join Cy");
            List<String> pool = TitlePoolConfig.get().titles;
            // Ann, Bob and Cy get 3, 1 and 2 pool titles, so the expected order is Ann, Cy, Bob,
            // Eve.
            host.data("Ann").getUnlockedTitles().addAll(pool.subList(0, 3));
            host.data("Bob").getUnlockedTitles().addAll(pool.subList(0, 1));
            host.data("Cy").getUnlockedTitles().addAll(pool.subList(0, 2));
            // The players leave before the board is opened, so the counts must be kept after they
            // go offline.
            host.act("leave Ann", "leave Bob", "leave Cy");
            assertEquals(List.of("TOP TITLES", "1. Ann", "3 titles", "2. Cy", "2 titles", "3. Bob", "1 titles",
                    "4. Eve", "0 titles", "Playtime", "Titles", "Quests", "Back"),
                    screenText(host, "/talbevo leaderboard titles"));
            // Clicking the Quests button switches the heading to the quest board.
            assertEquals("TOP QUESTS", screenText(host, "click Quests").get(0));
        }
        // The board outlives a world in this JVM, so a renamed row shows the file was read.
        Path file = TestHost.GAME_DIR.resolve("config/talbevo/leaderboard.json");
        // Renaming Bob in the saved file can only show up in the next host if that host reads the
        // file.
        Files.writeString(file, Files.readString(file).replace("\"Bob\"", "\"Rob\""));
        try (TestHost host = new TestHost("Fay")) {
            assertEquals(List.of("TOP TITLES", "1. Ann", "3 titles", "2. Cy", "2 titles", "3. Rob", "1 titles"),
                    screenText(host, "/talbevo leaderboard titles").subList(0, 7));
        }
    }

    /**
     * Runs the action, paints the screen, and returns its text lines.
     */
    private static List<String> screenText(TestHost host, String action) {
        return TestHost.screenText(host.act(action, "screen board.png"));
    }
}
