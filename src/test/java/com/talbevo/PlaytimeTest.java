package com.talbevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talbevo.capability.IPlayerData;
import com.talbevo.client.ClientPlayerDataCache;
import com.talbevo.playtime.DailyResetManager;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Checks daily playtime: counting and client sync, kicks the moment a limit is reached, a
 * per-player override taking priority over the server default, resets, and the new-day rollover
 * both at login and on the tick the server date changes.
 */
class PlaytimeTest {

    /**
     * The tail of the new-quests notice. Callers prepend "[" and a player name.
     */
    private static final String QUESTS = "] New daily quests assigned! Open the quest menu to view them.";

    /**
     * True if any output line reports the given player was kicked.
     */
    private static boolean kicked(List<String> lines, String name) {
        return lines.stream().anyMatch(l -> l.startsWith(name + " was kicked: "));
    }

    /**
     * Reads the server's online player list by profile name.
     */
    private static boolean online(TestHost host, String name) {
        return host.launcher.server().m_6846_().m_11314_().stream()
                .anyMatch(p -> p.getGameProfile().getName().equals(name));
    }

    @Test
    void ticksCountTowardsTodayAndAllTimeAndAreSyncedToTheClient() {
        try (TestHost host = new TestHost()) {
            host.act("tick 100");
            assertEquals(100, host.data("Dev").getUsedTodayTicks());
            assertEquals(100, host.data("Dev").getAllTimePlaytimeTicks());
            // Running stats is what syncs the counters to the client cache checked below.
            host.act("/talbevo stats");
            assertEquals(100, ClientPlayerDataCache.get().usedTodayTicks);
            assertEquals(100, ClientPlayerDataCache.get().allTimeTicks);
        }
    }

    @Test
    void limitKicksOnTheTickItIsReachedOverrideBeforeDefaultAndAgainAtLogin() {
        try (TestHost host = new TestHost()) {
            // Alex has a 1-minute override, Dev 3 minutes, and Bob falls under the 2-minute
            // default.
            host.act("join Alex", "join Bob", "/talbevo playtime limit Alex 1", "/talbevo playtime limit Dev 3",
                    "/talbevo playtime limitdefault 2");
            // Alex is still online after 1199 ticks. The next tick makes 1200 (60 s) and kicks him
            // at once.
            assertFalse(kicked(host.act("tick 1199"), "Alex"));
            assertTrue(online(host, "Alex"));
            List<String> out = host.act("tick");
            assertTrue(kicked(out, "Alex"));
            assertFalse(kicked(out, "Bob"));
            assertFalse(online(host, "Alex"));

            // Bob is at 1200 + 1199 = 2399 ticks, and the next tick reaches the 2400 ticks of the
            // 2-minute default. Dev passes that point too, but his 3-minute override keeps him
            // online.
            assertFalse(kicked(host.act("tick 1199"), "Bob"));
            out = host.act("tick");
            assertTrue(kicked(out, "Bob"));
            assertFalse(kicked(out, "Dev"));
            assertTrue(online(host, "Dev"));

            // Alex's used-today time is still at his limit, so he is kicked again when he logs
            // back in.
            assertTrue(kicked(host.act("join Alex"), "Alex"));
            assertFalse(online(host, "Alex"));
            // Leaves the saved server default at unlimited when the test ends.
            host.act("/talbevo playtime limitdefault clear");
        }
    }

    @Test
    void resetLetsAPlayerAtTheLimitPlayOn() {
        try (TestHost host = new TestHost()) {
            // The reset after 1199 ticks restarts the count, so Carl needs a full 1200 more ticks
            // before he is kicked.
            host.act("join Carl", "/talbevo playtime limit Carl 1", "tick 1199", "/talbevo playtime reset Carl");
            assertFalse(kicked(host.act("tick 1199"), "Carl"));
            assertTrue(kicked(host.act("tick"), "Carl"));
        }
    }

    @Test
    void newDayResetsTheCounterAndDealsNewQuestsAtLoginAndAtMidnight() throws Exception {
        try (TestHost host = new TestHost()) {
            long today = LocalDate.now().toEpochDay();
            host.act("join Alex", "tick 100");
            // Marking Alex as last reset yesterday makes his next login count as the first of a
            // new day.
            host.data("Alex").setLastResetEpochDay(today - 1);
            host.act("leave Alex");
            assertTrue(host.act("join Alex").contains("[Alex" + QUESTS));
            assertEquals(0, host.data("Alex").getUsedTodayTicks());

            host.act("tick 100");
            // Sets the private static day to yesterday, so the next tick sees the date change for
            // everyone online.
            Field day = DailyResetManager.class.getDeclaredField("currentServerDay");
            day.setAccessible(true);
            day.set(null, LocalDate.now().minusDays(1));
            List<String> out = host.act("tick 20");
            for (String name : List.of("Dev", "Alex")) {
                IPlayerData data = host.data(name);
                assertTrue(out.contains("[" + name + QUESTS), name);
                // The reset happens within these 20 ticks, so less than 20 ticks are counted
                // afterwards, and each player's reset day becomes today.
                assertTrue(data.getUsedTodayTicks() < 20, name);
                assertEquals(today, data.getLastResetEpochDay());
            }
        }
    }
}
