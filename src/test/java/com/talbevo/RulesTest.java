/*
 * Checks the mod's game rules against one host booted once for the whole class, so state set on
 * player Dev in one test is still there in the next. The rules covered are weighted daily quest
 * dealing, progress clamping, which actions earn no credit, travel counting, quest log capping,
 * copying and NBT, and packet encode/decode symmetry. It also covers title unlocking, the daily
 * playtime limit and how play time is printed. Tests that swap QuestPoolConfig or TitlePoolConfig
 * contents call load() at their end, so later tests read the pool from file again.
 */
package com.talbevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.talbevo.capability.IPlayerData;
import com.talbevo.capability.PlayerData;
import com.talbevo.capability.PlayerDataCapability;
import com.talbevo.config.QuestPoolConfig;
import com.talbevo.config.TitlePoolConfig;
import com.talbevo.item.LootBoxKind;
import com.talbevo.leaderboard.LeaderboardCategory;
import com.talbevo.leaderboard.LeaderboardEntry;
import com.talbevo.leaderboard.LeaderboardManager;
import com.talbevo.network.ClaimQuestPacket;
import com.talbevo.network.EditTitlePoolPacket;
import com.talbevo.network.EquipPacket;
import com.talbevo.network.OpenStatsScreenPacket;
import com.talbevo.network.SyncLeaderboardPacket;
import com.talbevo.network.SyncNameplatePacket;
import com.talbevo.network.SyncPlayerDataPacket;
import com.talbevo.network.SyncQuestLogPacket;
import com.talbevo.network.SyncTitlePoolPacket;
import com.talbevo.playtime.PlaytimeService;
import com.talbevo.quest.QuestDefinitionDto;
import com.talbevo.quest.QuestInstance;
import com.talbevo.quest.QuestLogEntry;
import com.talbevo.quest.QuestManager;
import com.talbevo.quest.QuestType;
import com.talbevo.title.TitleManager;

import io.netty.buffer.Unpooled;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RulesTest {

    /**
     * Created once in boot and closed once in stop; every test acts on the same launcher, server
     * and Dev player.
     */
    static TestHost host;

    @BeforeAll
    static void boot() {
        // The no-argument host joins a single player named "Dev".
        host = new TestHost();
    }

    @AfterAll
    static void stop() {
        // Sends "stop" to the launcher unless an earlier action already stopped it.
        host.close();
    }

    /**
     * Builds a quest with definition id "t" and a TITLE loot box reward; the target string is
     * parsed as a ResourceLocation, so it must be a valid "namespace:path".
     */
    static QuestInstance q(QuestType type, String target, int amount) {
        return new QuestInstance("t", type, ResourceLocation.parse(target), amount, LootBoxKind.TITLE);
    }

    /**
     * Builds a SLEEP_NIGHTS pool entry on minecraft:air with a COLOR reward; min and max bound the
     * amount required and weight sets how often it is drawn.
     */
    static QuestDefinitionDto def(String id, int min, int max, int weight) {
        return new QuestDefinitionDto(id, QuestType.SLEEP_NIGHTS, "minecraft:air", min, max, weight, LootBoxKind.COLOR);
    }

    @Test
    void dailyDealIsWeightedDistinctAndWithinTheAmountRange() {
        // Weights are 1, 1, 1, 1000 and 0 (about 1004 in all), so "heavy" should turn up in every
        // deal; its amount must fall in 5..8 inclusive, and every other entry asks for exactly 2.
        QuestPoolConfig.get().quests = new ArrayList<>(List.of(def("a", 2, 2, 1), def("b", 2, 2, 1),
                def("c", 2, 2, 1), def("heavy", 5, 8, 1000), def("zero", 2, 2, 0)));
        Set<String> ids = new HashSet<>();
        Set<Integer> heavyAmounts = new HashSet<>();
        // 200 deals give enough draws for all four heavy amounts and the rarely drawn "zero" entry
        // to appear.
        for (int i = 0; i < 200; i++) {
            QuestManager.assignDailyQuests(host.player("Dev"));
            QuestInstance[] quests = host.data("Dev").getActiveQuests();
            Set<String> dealt = new HashSet<>();
            for (QuestInstance quest : quests) {
                dealt.add(quest.getDefId());
                if (quest.getDefId().equals("heavy")) heavyAmounts.add(quest.getAmountRequired());
                else assertEquals(2, quest.getAmountRequired());
            }
            // dealt is a set of definition ids, so a size of 3 means three quests and no entry
            // dealt twice on the same day.
            assertEquals(3, dealt.size());
            assertTrue(dealt.contains("heavy"), "weight 1000 is dealt every time");
            ids.addAll(dealt);
        }
        assertEquals(Set.of(5, 6, 7, 8), heavyAmounts);
        // The test expects weight 0 to be drawn as if it were 1, not dropped from the pool.
        assertTrue(ids.contains("zero"), "weight 0 counts as 1");
        // With only two entries in the pool, the reroll command is expected to deal two quests
        // rather than three.
        QuestPoolConfig.get().quests = new ArrayList<>(List.of(def("a", 1, 1, 1), def("b", 1, 1, 1)));
        host.act("/talbevo quest reroll Dev");
        assertEquals(2, host.data("Dev").getActiveQuests().length);
        // Reloads the pool from file so later tests do not see these test entries.
        QuestPoolConfig.load();
    }

    @Test
    void progressClampsAtTheGoalAndTheWatermarkNeverLowers() {
        // DIG_DEEP progress is a high watermark: raising to 25 and then to 20 leaves 25, and
        // raising to 90 clamps to the goal of 40.
        QuestInstance deep = q(QuestType.DIG_DEEP, "minecraft:air", 40);
        deep.raiseProgressTo(25);
        deep.raiseProgressTo(20);
        assertEquals(25, deep.getProgress());
        deep.raiseProgressTo(90);
        assertEquals(40, deep.getProgress());
        QuestInstance dirt = q(QuestType.OBTAIN_ITEM, "minecraft:dirt", 10);
        // addProgress adds up: 7 leaves the quest incomplete, and a second 7 would reach 14 but
        // clamps to 10 and completes it.
        dirt.addProgress(7);
        assertFalse(dirt.isComplete());
        dirt.addProgress(7);
        assertEquals(10, dirt.getProgress());
        assertTrue(dirt.isComplete());
        // A goal of 0 counts as complete before any progress is made.
        assertTrue(q(QuestType.SLEEP_NIGHTS, "minecraft:air", 0).isComplete());
    }

    @Test
    void tossedItemsAndFakePlayersEarnNoCredit() {
        QuestInstance[] quests = {q(QuestType.OBTAIN_ITEM, "minecraft:dirt", 64), q(QuestType.SLEEP_NIGHTS, "minecraft:air", 5)};
        host.data("Dev").setActiveQuests(quests);
        // Picking up 5 dirt credits 5. Tossing the stack and picking the tossed stack up again
        // must add nothing, so progress stays at 5, and one sleep credits 1.
        host.act("select Dev 0", "pickup Dev minecraft:dirt 5", "toss Dev", "pickup Dev tossed", "sleep");
        assertEquals(5, quests[0].getProgress());
        assertEquals(1, quests[1].getProgress());
        // The fake player gets its own capability data, and a wake-up event posted straight on the
        // Forge bus must leave its sleep quest at 0.
        FakePlayer fake = new FakePlayer(host.launcher.server().overworld(), new GameProfile(UUID.randomUUID(), "[Machine]"));
        QuestInstance[] fakeQuests = {q(QuestType.SLEEP_NIGHTS, "minecraft:air", 5)};
        PlayerDataCapability.getData(fake).setActiveQuests(fakeQuests);
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(fake, false, false));
        assertEquals(0, fakeQuests[0].getProgress());
    }

    @Test
    void travelDropsTeleportsAndCarriesFractionsOfABlock() {
        QuestInstance[] quests = {q(QuestType.TRAVEL_DISTANCE, "minecraft:air", 100)};
        host.data("Dev").setActiveQuests(quests);
        // Each move is followed by a tick. The steps 0.6, 0.7 and 0.8 add up to 2.1, and the
        // 10-block step brings that to 12.1, credited as 12. The test expects the move to 1000
        // from the starting position and the 17.9-block jump to be dropped as teleports.
        for (String x : List.of("1000", "1000.6", "1001.3", "1002.1", "1020", "1030")) host.act("move Dev " + x + " 64 0", "tick");
        assertEquals(12, quests[0].getProgress());
    }

    @Test
    void questLogIsCappedAndPlayerDataSurvivesNbtWithItsUnsetValues() {
        PlayerData data = new PlayerData();
        // Each added entry also counts toward total quests completed, which is why the copy later
        // reports 35 even though the log keeps fewer.
        for (int i = 0; i < 35; i++) data.addQuestLogEntry(new QuestLogEntry("q" + i, LootBoxKind.TITLE, i));
        // The log keeps the 30 newest entries with the newest first: q34 is at the front and q5 at
        // the end, and q0 to q4 are dropped.
        assertEquals(30, data.getQuestLog().size());
        assertEquals("q34", data.getQuestLog().get(0).description());
        assertEquals("q5", data.getQuestLog().get(29).description());
        data.setActiveQuests(new QuestInstance[] {q(QuestType.OBTAIN_ITEM, "minecraft:dirt", 9)});
        data.getActiveQuests()[0].addProgress(4);
        data.getUnlockedTitles().add("Jeff");
        PlayerData copy = new PlayerData();
        copy.copyFrom(data);
        // Values that were never set survive copyFrom unchanged: the override stays null and both
        // epoch days stay Long.MIN_VALUE.
        assertNull(copy.getDailyLimitMinutesOverride());
        assertEquals(Long.MIN_VALUE, copy.getLastResetEpochDay());
        assertEquals(Long.MIN_VALUE, copy.getQuestAssignEpochDay());
        assertEquals(35, copy.getTotalQuestsCompleted());
        assertEquals(data.getQuestLog(), copy.getQuestLog());
        assertEquals(4, copy.getActiveQuests()[0].getProgress());
        // Changing the copy's quest, title set and log must not reach the original, so copyFrom
        // must copy these objects and not share them.
        copy.getActiveQuests()[0].addProgress(1);
        copy.getUnlockedTitles().add("Bob");
        copy.getQuestLog().clear();
        assertEquals(4, data.getActiveQuests()[0].getProgress());
        assertEquals(Set.of("Jeff"), data.getUnlockedTitles());
        assertEquals(30, data.getQuestLog().size());
        // 0 is set so the NBT round trip has to keep 0 distinct from null; 0 means unlimited,
        // while null falls back to the default.
        data.setDailyLimitMinutesOverride(0);
        copy.deserializeNBT(data.serializeNBT());
        assertEquals(0, copy.getDailyLimitMinutesOverride());
    }

    /**
     * Encodes and then decodes. The buffer must be fully read, and every public field must be
     * equal after the trip; state held in non-public fields is checked only through the byte
     * count.
     */
    static <T> void roundTrip(T packet, BiConsumer<T, FriendlyByteBuf> encode, Function<FriendlyByteBuf, T> decode)
            throws IllegalAccessException {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        encode.accept(packet, buf);
        T back = decode.apply(buf);
        // Leftover bytes mean decode read less than encode wrote; the packet's class name labels
        // the failure.
        assertEquals(0, buf.readableBytes(), packet.getClass().getSimpleName());
        for (Field f : packet.getClass().getFields()) assertEquals(f.get(packet), f.get(back), f.getName());
    }

    @Test
    void everyPacketDecodesWhatItEncoded() throws IllegalAccessException {
        // Two passes cover a null equipped colour and then a null equipped title, so each nullable
        // field is encoded both present and absent.
        for (String[] equipped : new String[][] {{"Jeff", null}, {null, "red"}}) {
            // 1L << 40 is beyond int range, so the first field must travel as a long.
            roundTrip(new SyncPlayerDataPacket(1L << 40, 7, 9, 11, List.of(
                    new SyncPlayerDataPacket.QuestView("a", QuestType.KILL_ENTITY, ResourceLocation.parse("minecraft:cow"), 2, 3, true, LootBoxKind.COLOR),
                    new SyncPlayerDataPacket.QuestView("b", QuestType.DIG_DEEP, ResourceLocation.parse("minecraft:air"), 5, 6, false, LootBoxKind.TITLE)),
                    List.of("Jeff", "Bob"), List.of("red"), equipped[0], equipped[1], 13),
                    SyncPlayerDataPacket::encode, SyncPlayerDataPacket::decode);
            roundTrip(new SyncNameplatePacket(UUID.randomUUID(), equipped[0], equipped[1]),
                    SyncNameplatePacket::encode, SyncNameplatePacket::decode);
        }
        // A null second argument checks that EquipPacket encodes an absent value.
        roundTrip(new EquipPacket(LootBoxKind.COLOR, null), EquipPacket::encode, EquipPacket::decode);
        roundTrip(new ClaimQuestPacket(2), ClaimQuestPacket::encode, ClaimQuestPacket::decode);
        roundTrip(new EditTitlePoolPacket(EditTitlePoolPacket.Action.REMOVE, "Jeff"), EditTitlePoolPacket::encode, EditTitlePoolPacket::decode);
        roundTrip(new SyncLeaderboardPacket(LeaderboardCategory.QUESTS, List.of(new LeaderboardEntry("A", 1L << 40, 2, 3),
                new LeaderboardEntry("B", 4, 5, 6))), SyncLeaderboardPacket::encode, SyncLeaderboardPacket::decode);
        roundTrip(new SyncQuestLogPacket(List.of(new QuestLogEntry("d", LootBoxKind.COLOR, 1L << 40))),
                SyncQuestLogPacket::encode, SyncQuestLogPacket::decode);
        roundTrip(new SyncTitlePoolPacket(List.of("A", "B")), SyncTitlePoolPacket::encode, SyncTitlePoolPacket::decode);
        roundTrip(new OpenStatsScreenPacket(), OpenStatsScreenPacket::encode, OpenStatsScreenPacket::decode);
    }

    @Test
    void titleUnlockPicksOnlyUnownedTitles() {
        // With A, B and C in the pool and B already owned, two unlocks must return A and C in some
        // order and a third must return null; 20 rounds cover the random order.
        TitlePoolConfig.get().titles = new ArrayList<>(List.of("A", "B", "C"));
        for (int i = 0; i < 20; i++) {
            PlayerData data = new PlayerData();
            data.getUnlockedTitles().add("B");
            Set<String> got = new HashSet<>(List.of(TitleManager.unlockRandomTitle(data), TitleManager.unlockRandomTitle(data)));
            assertEquals(Set.of("A", "C"), got);
            assertNull(TitleManager.unlockRandomTitle(data));
        }
        // An empty pool also gives null.
        TitlePoolConfig.get().titles = new ArrayList<>();
        assertNull(TitleManager.unlockRandomTitle(new PlayerData()));
        TitlePoolConfig.load();
    }

    @Test
    void dailyLimitIsReachedOnItsExactTickAndZeroMeansUnlimited() {
        PlayerData data = new PlayerData();
        // A default of 3 minutes is 3 × 1200 = 3600 ticks at 20 ticks a second: 3599 is under the
        // limit and 3600 is already over it.
        host.act("/talbevo playtime limitdefault 3");
        data.setUsedTodayTicks(3 * 1200 - 1);
        assertFalse(PlaytimeService.isOverLimit(data));
        data.setUsedTodayTicks(3 * 1200);
        assertTrue(PlaytimeService.isOverLimit(data));
        // An override of 0 takes precedence over the default of 3 and means no limit.
        data.setDailyLimitMinutesOverride(0);
        assertFalse(PlaytimeService.isOverLimit(data));
        // Integer.MAX_VALUE minutes × 1200 lies beyond int range, and the test expects no limit to
        // be hit at 3600 ticks.
        data.setDailyLimitMinutesOverride(Integer.MAX_VALUE);
        assertFalse(PlaytimeService.isOverLimit(data));
        // With the override cleared and the default then cleared, nothing limits play.
        data.setDailyLimitMinutesOverride(null);
        host.act("/talbevo playtime limitdefault clear");
        assertFalse(PlaytimeService.isOverLimit(data));
    }

    @Test
    void playTimeIsShownInHoursMinutesAndSeconds() {
        IPlayerData data = host.data("Dev");
        // 7514 seconds is 7200 + 300 + 14, printed as 2h 5m 14s, and 45 seconds is printed as 45s.
        data.setAllTimePlaytimeTicks(7514 * 20);
        data.setUsedTodayTicks(45 * 20);
        assertTrue(host.act("/talbevo playtime get Dev").get(0).endsWith("all-time: 2h 5m 14s, used today: 45s / unlimited"));
        data.setUsedTodayTicks(125 * 20);
        assertTrue(host.act("/talbevo playtime get Dev").get(0).contains("used today: 2m 5s /"));
        List<String> stats = host.act("/talbevo stats", "screen s.png");
        // The stats screen shows all-time play as "2h 5m", without the seconds the command prints,
        // and today's 125 seconds as "2m 5s".
        assertTrue(stats.containsAll(List.of("  | 2h 5m", "  | 2m 5s")), stats.toString());
        // Writes Dev's current totals into the leaderboard so the board opened next ranks Dev
        // first.
        LeaderboardManager.updateAndSave(host.player("Dev"));
        List<String> board = host.act("/talbevo leaderboard playtime", "screen l.png");
        assertTrue(board.containsAll(List.of("  | 1. Dev", "  | 2h 5m")), board.toString());
    }
}
