package com.talbevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talbevo.item.LootBoxKind;
import com.talbevo.quest.QuestInstance;
import com.talbevo.quest.QuestText;
import com.talbevo.quest.QuestType;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

/**
 * Drives the quest board through the client. Pressing K opens it on the next tick, and it lists
 * each active quest's text. A press while a screen is already open does not open it later. A
 * completed quest can be claimed with a button, which gives the right box and adds the quest to
 * the quest log.
 */
class QuestBoardTest {

    private static final String OPENED = "screen: QuestScreen \"Daily Quests\"";

    @Test
    void keyKOpensTheBoardWithTheThreeQuestsOnlyInGame() {
        try (TestHost host = new TestHost("Dev")) {
            // The key press is only acted on at the next client tick.
            assertTrue(host.act("press k", "tick").contains(OPENED));
            List<String> painted = host.act("screen q.png");
            for (QuestInstance q : host.data("Dev").getActiveQuests()) {
                // Each active quest must appear as a painted line of the text built by QuestText.
                String text = "  | " + QuestText.describe(q.getType(), q.getTarget(), q.getAmountRequired());
                assertTrue(painted.contains(text), text + " in " + painted);
            }

            // K is pressed while the board is already open. After the screen is cleared, the next
            // tick must not open the board again.
            host.act("press k");
            Minecraft.m_91087_().m_91152_(null);
            assertFalse(host.act("tick").contains(OPENED));
        }
    }

    @Test
    void claimOnTheBoardGivesTheBoxAndLogsTheQuest() {
        try (TestHost host = new TestHost("Eve")) {
            ResourceLocation torch = ResourceLocation.parse("minecraft:torch");
            // One torch completes only slot b, which needs 1 and gives a title box. Slot a needs
            // 5.
            host.data("Eve").setActiveQuests(new QuestInstance[] {
                    new QuestInstance("a", QuestType.PLACE_BLOCK, torch, 5, LootBoxKind.COLOR),
                    new QuestInstance("b", QuestType.PLACE_BLOCK, torch, 1, LootBoxKind.TITLE),
                    new QuestInstance("c", QuestType.SLEEP_NIGHTS, torch, 3, LootBoxKind.COLOR)});
            host.act("press k", "tick", "place Eve minecraft:torch", "tick");

            // Only the completed quest can be claimed, so the one box in the inventory must be the
            // title box.
            List<String> out = host.act("click Claim", "inv Eve");
            assertTrue(out.contains("[Eve] Claimed! You received a title loot box."), out.toString());
            assertEquals("Eve's inventory: [0] 1 talbevo:title_lootbox", out.get(out.size() - 1));
            // The claimed quest now appears in the quest log screen.
            assertTrue(host.act("/talbevo questlog", "screen log.png").contains("  | Place 1 Torch"));
        }
    }
}
