package com.talbevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talbevo.client.ClientPlayerDataCache;
import com.talbevo.config.QuestPoolConfig;
import com.talbevo.item.LootBoxKind;
import com.talbevo.network.ClaimQuestPacket;
import com.talbevo.network.NetworkHandler;
import com.talbevo.network.SyncPlayerDataPacket.QuestView;
import com.talbevo.quest.QuestDefinitionDto;
import com.talbevo.quest.QuestInstance;
import com.talbevo.quest.QuestLogEntry;
import com.talbevo.quest.QuestType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;

import org.junit.jupiter.api.Test;

/**
 * Checks the quest life cycle on the server and on the client cache. Three distinct quests are
 * dealt from the pool on the first login of a day. Each quest type counts only its own target.
 * Completion is announced once. Claims through ClaimQuestPacket give the right box once, only for
 * complete quests, and are logged.
 */
class QuestTest {

    /**
     * Uses the type name as the definition id, so ids are distinct when the types are.
     */
    private static QuestInstance quest(QuestType type, String target, int amount, LootBoxKind kind) {
        return new QuestInstance(type.name(), type, ResourceLocation.parse(target), amount, kind);
    }

    /**
     * Sends the claim and returns only the output lines added before sendToServer returns.
     */
    private static List<String> claim(TestHost host, int slot) {
        int from = host.out.size();
        NetworkHandler.CHANNEL.sendToServer(new ClaimQuestPacket(slot));
        return List.copyOf(host.out.subList(from, host.out.size()));
    }

    @Test
    void firstLoginOfTheDayDealsThreeDifferentQuestsFromThePool() {
        try (TestHost host = new TestHost("Ann")) {
            // Bob's second join on the same day must not deal quests again, so he is told exactly
            // once.
            host.act("join Bob", "leave Bob", "join Bob");
            for (String name : List.of("Ann", "Bob")) {
                QuestInstance[] quests = host.data(name).getActiveQuests();
                assertEquals(3, Arrays.stream(quests).map(QuestInstance::getDefId).distinct().count());
                for (QuestInstance q : quests) {
                    QuestDefinitionDto def = QuestPoolConfig.get().quests.stream()
                            .filter(d -> d.id.equals(q.getDefId())).findFirst().orElseThrow();
                    // Each dealt quest copies its definition's type, target and reward kind.
                    assertEquals(List.of(def.type, def.target, def.rewardKind),
                            List.of(q.getType(), q.getTarget().toString(), q.getRewardKind()));
                    // The dealt amount lies within the definition's inclusive min-max range.
                    assertTrue(q.getAmountRequired() >= def.minAmount && q.getAmountRequired() <= def.maxAmount);
                }
                String told = "[" + name + "] New daily quests assigned! Open the quest menu to view them.";
                assertEquals(1, Collections.frequency(host.out, told), name);
            }
        }
    }

    @Test
    void eachQuestTypeAdvancesFromItsEventAndAnnouncesCompletionOnce() {
        try (TestHost host = new TestHost("Cy")) {
            host.data("Cy").setActiveQuests(new QuestInstance[] {
                    quest(QuestType.OBTAIN_ITEM, "minecraft:dirt", 3, LootBoxKind.COLOR),
                    quest(QuestType.SMELT_ITEM, "minecraft:iron_ingot", 2, LootBoxKind.COLOR),
                    quest(QuestType.KILL_ENTITY, "minecraft:cow", 2, LootBoxKind.COLOR),
                    quest(QuestType.BLOCK_BREAK, "minecraft:stone", 1, LootBoxKind.COLOR),
                    quest(QuestType.PLACE_BLOCK, "minecraft:torch", 1, LootBoxKind.COLOR),
                    quest(QuestType.BREED_ANIMAL, "minecraft:pig", 1, LootBoxKind.COLOR)});
            // Wrong targets come while each quest is still short of its goal, so crediting one would show.
            host.act("pickup Cy minecraft:dirt 2", "pickup Cy minecraft:diamond 5", "smelt Cy minecraft:diamond",
                    "smelt Cy minecraft:iron_ingot", "kill Cy minecraft:pig", "kill Cy minecraft:cow",
                    "break Cy minecraft:dirt", "place Cy minecraft:stone", "breed Cy minecraft:cow");
            // Wrong targets and the wrong type of event add nothing: dirt 2, iron 1, cow 1, and 0
            // for the rest.
            assertEquals(List.of(2, 1, 1, 0, 0, 0), progress());
            // Crafting dirt counts for the obtain quest, and a kill with an arrow counts for the
            // kill quest.
            String[] events = {"craft Cy minecraft:dirt", "smelt Cy minecraft:iron_ingot", "kill Cy minecraft:cow arrow",
                    "break Cy minecraft:stone", "place Cy minecraft:torch", "breed Cy minecraft:pig"};
            host.act(events);
            // Each quest reaches exactly its goal.
            assertEquals(List.of(3, 2, 2, 1, 1, 1), progress());
            // The same events again must not announce any quest a second time.
            host.act(events);
            assertEquals(List.of("Get 3 Dirt", "Smelt 2 Iron Ingot", "Kill 2 Cow", "Break 1 Stone", "Place 1 Torch",
                            "Breed 1 Pig"),
                    host.out.stream().filter(l -> l.startsWith("[Cy] Quest complete! You can now claim: "))
                            .map(l -> l.substring(40)).toList());

            host.data("Cy").setActiveQuests(new QuestInstance[] {
                    quest(QuestType.DIG_DEEP, "minecraft:air", 5, LootBoxKind.COLOR),
                    quest(QuestType.TRAVEL_DISTANCE, "minecraft:air", 20, LootBoxKind.COLOR),
                    quest(QuestType.SLEEP_NIGHTS, "minecraft:air", 2, LootBoxKind.COLOR)});
            // After these moves the client shows dig 3 and travel 12.
            host.act("move Cy 0.5 60 0.5", "tick", "move Cy 8.5 60 0.5", "tick", "move Cy 108.5 60 0.5", "tick");
            // The wake-up event posted here directly leaves the sleep count at 0. The host's sleep
            // action below is what counts a night.
            MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(host.player("Cy"), true, true));
            host.act("/talbevo stats");
            assertEquals(List.of(3, 12, 0), progress());
            // Three sleeps against a goal of 2, yet progress below stops at 2, as travel stops at
            // 20.
            host.act("move Cy 108.5 58 0.5", "tick", "move Cy 114.5 57 0.5", "tick", "move Cy 120.5 57 0.5", "tick",
                    "sleep", "sleep", "sleep");
            assertEquals(List.of(5, 20, 2), progress());
            for (String done : List.of("Dig 5 blocks deep", "Travel 20 blocks", "Sleep 2 nights")) {
                assertEquals(1, Collections.frequency(host.out, "[Cy] Quest complete! You can now claim: " + done));
            }
        }
    }

    /**
     * Reads the client cache, so values are as of the last sync.
     */
    private static List<Integer> progress() {
        return ClientPlayerDataCache.get().quests.stream().map(QuestView::progress).toList();
    }

    @Test
    void claimingGivesTheRightBoxOnceOnlyForCompleteQuestsEvenWithAFullInventory() {
        try (TestHost host = new TestHost("Di")) {
            // Slot 0 (break stone) and slot 1 (place torch) complete. Slot 2 needs 5 diamonds and
            // stays incomplete.
            host.data("Di").setActiveQuests(new QuestInstance[] {
                    quest(QuestType.BLOCK_BREAK, "minecraft:stone", 1, LootBoxKind.TITLE),
                    quest(QuestType.PLACE_BLOCK, "minecraft:torch", 1, LootBoxKind.COLOR),
                    quest(QuestType.OBTAIN_ITEM, "minecraft:diamond", 5, LootBoxKind.TITLE)});
            host.act("break Di minecraft:stone", "place Di minecraft:torch");

            assertEquals(List.of("[Di] Claimed! You received a title loot box."), claim(host, 0));
            // A second claim of the same slot, a claim of an incomplete quest, and a slot outside
            // 0 to 2 all produce no output.
            assertEquals(List.of(), claim(host, 0));
            assertEquals(List.of(), claim(host, 2));
            assertEquals(List.of(), claim(host, 3));
            assertEquals("Di's inventory: [0] 1 talbevo:title_lootbox", host.act("inv Di").get(0));

            // One box plus 35 pickaxes fills the player's 36 inventory slots.
            for (int i = 0; i < 35; i++) host.act("pickup Di minecraft:iron_pickaxe");
            // The claim still succeeds with a full inventory, though the colour box is not among
            // the inventory listing.
            assertEquals(List.of("[Di] Claimed! You received a color loot box."), claim(host, 1));
            assertFalse(host.act("inv Di").get(0).contains("color_lootbox"));
            // The log lists the newest claim first.
            assertEquals(List.of("Place 1 Torch", "Break 1 Stone"),
                    host.data("Di").getQuestLog().stream().map(QuestLogEntry::description).toList());
            // The cache marks the two claimed quests and not the unfinished one.
            assertEquals(List.of(true, true, false),
                    ClientPlayerDataCache.get().quests.stream().map(QuestView::claimed).toList());
        }
    }
}
