/*
 * Drives the /talbevo admin commands through a TestHost as the operator Dev. Each test checks
 * three things: the chat replies, the player data they change, and the server TOML written to
 * disk. Replies to the sender are prefixed "[Dev] ", and notices to a target player carry that
 * player's name in brackets. The tests cover playtime limits, per-player overrides against the
 * server default, quest rerolls, title grants, and refusals.
 */
package com.talbevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class AdminCommandsTest {

    /**
     * Passes if any output line equals the reply as Dev sees it. On failure it shows the command
     * and all of its output.
     */
    private static void assertReply(TestHost host, String command, String reply) {
        List<String> out = host.act(command);
        assertTrue(out.contains("[Dev] " + reply), () -> command + " -> " + out);
    }

    /**
     * Session time varies, so it is matched as any number of seconds. All-time is fixed at 5s
     * because every caller first ticks Alex 100 times, which is 5 s at 20 ticks a second.
     */
    private static void assertGet(TestHost host, String played) {
        List<String> out = host.act("/talbevo playtime get Alex");
        assertTrue(out.stream().anyMatch(l -> l.matches(
                "\\[Dev] Alex's play time -- session: \\d+s, all-time: 5s, used today: " + played)), out::toString);
    }

    /**
     * Reading the file shows that the limitdefault command also persists its value.
     */
    private static String config() throws Exception {
        return Files.readString(TestHost.GAME_DIR.resolve("world/serverconfig/talbevo-server.toml"));
    }

    @Test
    void playtimeCommandsReportSetClearAndResetTheLimits() throws Exception {
        try (TestHost host = new TestHost()) {
            host.act("join Alex", "tick 100");
            assertGet(host, "5s / unlimited");
            assertReply(host, "/talbevo playtime limitdefault 45",
                    "Set the server default daily play time limit to 45 minute(s).");
            // The new default is written to the TOML file, not only held in memory.
            assertTrue(config().contains("defaultDailyLimitMinutes = 45"));
            assertReply(host, "/talbevo playtime limit Alex 30", "Set Alex's daily play time limit to 30 minute(s).");
            // Alex's own 30-minute override wins over the 45-minute server default.
            assertGet(host, "5s / 30m");
            host.act("/talbevo playtime limit Alex clear");
            // Clearing the override removes it entirely, so it reads back as null rather than a
            // number.
            assertNull(host.data("Alex").getDailyLimitMinutesOverride());
            // With no override, the 45-minute server default applies again.
            assertGet(host, "5s / 45m");
            assertReply(host, "/talbevo playtime limitdefault clear",
                    "Cleared the server default daily play time limit (now unlimited).");
            // Clearing the default stores 0, which the get command shows as unlimited.
            assertTrue(config().contains("defaultDailyLimitMinutes = 0"));
            assertGet(host, "5s / unlimited");
            assertReply(host, "/talbevo playtime reset Alex", "Reset Alex's used-today play time.");
            // Reset zeroes only used-today time, and the all-time figure in the pattern stays 5s.
            assertGet(host, "0s / unlimited");
        }
    }

    @Test
    void questRerollAndTitleGive() {
        try (TestHost host = new TestHost()) {
            host.act("join Alex");
            List<String> out = host.act("/talbevo quest reroll Alex");
            // Reroll tells both the target player and the operator.
            assertTrue(out.contains("[Alex] New daily quests assigned! Open the quest menu to view them."));
            assertTrue(out.contains("[Dev] Rerolled Alex's daily quests."));
            assertReply(host, "/talbevo title give Alex Jeff", "Granted Alex the title \"Jeff\".");
            assertTrue(host.data("Alex").getUnlockedTitles().contains("Jeff"));
            // Granting a title Alex already owns gives a different reply instead of a second
            // grant.
            assertReply(host, "/talbevo title give Alex Jeff", "Alex already has the title \"Jeff\".");
        }
    }

    @Test
    void nonOpsBadMinutesAndUnknownPlayersAreRefused() {
        try (TestHost host = new TestHost()) {
            host.act("join Alex");
            // A non-operator gets the generic unknown-command reply, so the admin tree is hidden
            // rather than refused with its own message.
            assertEquals(List.of("[Alex] Unknown or incomplete command: talbevo playtime get Dev"),
                    host.act("as Alex /talbevo playtime get Dev"));
            assertEquals(List.of("[Alex] Unknown or incomplete command: talbevo playtime limit Alex 5"),
                    host.act("as Alex /talbevo playtime limit Alex 5"));
            // The minutes argument has a minimum of 1, so 0 fails parsing and never reaches the
            // player data.
            assertReply(host, "/talbevo playtime limit Alex 0", "Integer must not be less than 1, found 0");
            assertNull(host.data("Alex").getDailyLimitMinutesOverride());
            assertReply(host, "/talbevo playtime get Nobody", "No player was found");
        }
    }
}
