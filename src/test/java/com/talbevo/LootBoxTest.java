package com.talbevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.talbevo.client.ClientPlayerDataCache;
import com.talbevo.config.TitlePoolConfig;
import com.talbevo.title.TitleColor;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * Crafts, selects and uses loot boxes through the host, then checks the result. A title or colour
 * box unlocks one entry the player lacks, which is saved server-side, synced to the client cache,
 * and counted on the leaderboard, and the box is used up. A player who already owns the whole pool
 * keeps both boxes and gets no message.
 */
class LootBoxTest {

    @Test
    void boxesUnlockWhatThePlayerLacksAndAreUsedUp() throws Exception {
        try (TestHost host = new TestHost("Ann")) {
            // The title box is crafted into the empty inventory, so it lands in slot 0.
            String title = unlocked(open(host, "Ann", "title", 0), "title");
            assertTrue(TitlePoolConfig.get().titles.contains(title));
            // Exactly one title is unlocked, and it is the one announced.
            assertEquals(Set.of(title), host.data("Ann").getUnlockedTitles());
            assertEquals(List.of(title), ClientPlayerDataCache.get().unlockedTitles);
            String board = Files.readString(TestHost.GAME_DIR.resolve("config/talbevo/leaderboard.json"));
            // The leaderboard entry is keyed by Ann's UUID and records her one unlocked title.
            assertEquals(1, JsonParser.parseString(board).getAsJsonObject().getAsJsonObject("entries")
                    .getAsJsonObject(host.player("Ann").m_20148_().toString()).get("titlesUnlocked").getAsInt());

            String color = unlocked(open(host, "Ann", "color", 0), "title color");
            assertTrue(TitleColor.byName(color).isPresent());
            assertEquals(Set.of(color), host.data("Ann").getUnlockedColors());
            assertEquals(List.of(color), ClientPlayerDataCache.get().unlockedColors);
        }
    }

    @Test
    void aPlayerOwningTheWholePoolKeepsTheBoxAndIsToldNothing() {
        try (TestHost host = new TestHost("Bea")) {
            host.data("Bea").getUnlockedTitles().addAll(TitlePoolConfig.get().titles);
            // Bea is given every one of the 16 colours.
            TitleColor.ALL_16.forEach(c -> host.data("Bea").getUnlockedColors().add(c.m_126666_()));
            List<String> out = new ArrayList<>(open(host, "Bea", "title", 0));
            // The title box is still in slot 0, so the colour box lands in slot 1.
            out.addAll(open(host, "Bea", "color", 1));
            // No line addressed to Bea means neither box announced an unlock.
            assertTrue(out.stream().noneMatch(l -> l.startsWith("[Bea]")), out::toString);
            // Both boxes are still in the inventory, so neither was consumed.
            assertEquals("Bea's inventory: [0] 1 talbevo:title_lootbox [1] 1 talbevo:color_lootbox",
                    out.get(out.size() - 1));
        }
    }

    /**
     * Crafts the box, selects its hotbar slot, uses it, and lists the inventory last.
     */
    private static List<String> open(TestHost host, String name, String kind, int slot) {
        return host.act("craft " + name + " talbevo:" + kind + "_lootbox", "select " + name + " " + slot,
                "use " + name, "inv " + name);
    }

    private static String unlocked(List<String> out, String label) {
        // This helper expects Ann. An empty inventory after use shows the box was consumed.
        assertEquals("Ann's inventory:", out.get(out.size() - 1));
        // The output is joined into one string so the announcement can be found on any line.
        Matcher m = Pattern.compile("\\[Ann] You unlocked a new " + label + ": (.+)!").matcher(String.join("\n", out));
        assertTrue(m.find(), out::toString);
        return m.group(1);
    }
}
