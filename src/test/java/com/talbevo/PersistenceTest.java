package com.talbevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talbevo.capability.IPlayerData;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Uses a pool holding a single sleep quest needing 5 nights, so after one sleep the quest in slot
 * 0 shows progress 1. It then checks that playtime, titles, the equipped title and quest progress
 * all survive a leave and rejoin, and also a respawn.
 */
class PersistenceTest {

    @BeforeAll
    static void oneSleepQuest() throws Exception {
        // Written before any host starts, so this pool is what gets dealt.
        Path dir = Files.createDirectories(TestHost.GAME_DIR.resolve("config/talbevo"));
        Files.writeString(dir.resolve("quests.json"), "{\"quests\":[{\"id\":\"s\",\"type\":\"SLEEP_NIGHTS\","
                + "\"target\":\"minecraft:air\",\"minAmount\":5,\"maxAmount\":5,\"weight\":1,\"rewardKind\":\"TITLE\"}]}");
    }

    private static void progress(TestHost host) {
        // 40 ticks of play, one granted title, and one night slept.
        host.act("join Alex", "tick 40", "/talbevo title give Alex Jeff", "sleep");
        host.data("Alex").setEquippedTitle("Jeff");
    }

    private static void assertKept(TestHost host) {
        IPlayerData data = host.data("Alex");
        assertEquals(40, data.getAllTimePlaytimeTicks());
        assertEquals(40, data.getUsedTodayTicks());
        assertTrue(data.getUnlockedTitles().contains("Jeff"));
        assertEquals("Jeff", data.getEquippedTitle());
        assertEquals(1, data.getActiveQuests()[0].getProgress());
    }

    @Test
    void progressSurvivesLeavingAndJoiningAgain() {
        try (TestHost host = new TestHost()) {
            progress(host);
            host.act("leave Alex", "join Alex");
            assertKept(host);
            // The first rendered line shows the equipped title as Alex's name tag after rejoining.
            assertTrue(host.act("render").get(0).startsWith("name tag of Alex: \"Jeff\""));
        }
    }

    @Test
    void progressSurvivesRespawn() {
        try (TestHost host = new TestHost()) {
            progress(host);
            var before = host.player("Alex");
            host.act("respawn Alex");
            // Respawn creates a new player object, so the kept data shows it was carried over to
            // the new one.
            assertTrue(before != host.player("Alex"));
            assertKept(host);
        }
    }
}
