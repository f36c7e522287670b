package com.talbevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Writes hand-edited configs before any host starts, then checks how the first start treats them.
 * Valid quests are used as written. A malformed titles file is left alone while a fallback pool is
 * served. An out-of-range daily limit is rewritten to 0.
 */
class EditedConfigTest {

    private static final Path CONFIG = TestHost.GAME_DIR.resolve("config/talbevo");
    private static final Path TOML = TestHost.GAME_DIR.resolve("world/serverconfig/talbevo-server.toml");
    /**
     * Truncated JSON with unclosed brackets, so it cannot parse.
     */
    private static final String BROKEN = "{\"titles\": [\"Only Me\"";

    /**
     * Builds one quest definition whose min and max amount are equal, so the dealt amount is known
     * exactly.
     */
    private static String quest(String id, String type, String target, int amount) {
        return String.format("{\"id\":\"%s\",\"type\":\"%s\",\"target\":\"%s\",\"minAmount\":%d,\"maxAmount\":%d,"
                + "\"weight\":1,\"rewardKind\":\"TITLE\"}", id, type, target, amount, amount);
    }

    /**
     * Runs before any test starts a host, so the first start reads these files instead of writing
     * defaults.
     */
    @BeforeAll
    static void editFiles() throws Exception {
        Files.createDirectories(CONFIG);
        // Exactly three definitions, so all three must be dealt as the day's quests.
        Files.writeString(CONFIG.resolve("quests.json"), "{\"quests\":[" + quest("a", "OBTAIN_ITEM", "minecraft:dirt", 5)
                + "," + quest("b", "KILL_ENTITY", "minecraft:cow", 7) + "," + quest("c", "BLOCK_BREAK", "minecraft:stone", 9) + "]}");
        Files.writeString(CONFIG.resolve("titles.json"), BROKEN);
        Files.createDirectories(TOML.getParent());
        Files.writeString(TOML, "defaultDailyLimitMinutes = -5\n");
    }

    @Test
    void editedQuestsAreDealtMalformedTitlesFallBackAndBadLimitIsReset() throws Exception {
        try (TestHost host = new TestHost()) {
            // Sorted because the order in which quests are dealt is not fixed.
            List<String> quests = Arrays.stream(host.data("Dev").getActiveQuests())
                    .map(q -> q.getDefId() + " " + q.getType() + " " + q.getTarget() + " " + q.getAmountRequired())
                    .sorted().toList();
            assertEquals(List.of("a OBTAIN_ITEM minecraft:dirt 5", "b KILL_ENTITY minecraft:cow 7",
                    "c BLOCK_BREAK minecraft:stone 9"), quests);

            List<String> editor = host.act("/talbevo titles", "screen titles.png");
            // The editor shows "The Chosen One", which the broken file does not contain, so the
            // pool did not come from that file.
            assertTrue(editor.contains("  | The Chosen One"), editor.toString());
            // The unreadable file is left byte for byte as it was, not overwritten.
            assertEquals(BROKEN, Files.readString(CONFIG.resolve("titles.json")));

            // The negative limit is replaced on disk by 0.
            assertTrue(Files.readString(TOML).contains("defaultDailyLimitMinutes = 0"), Files.readString(TOML));
        }
    }
}
