/*
 * Edits the title pool three ways: through the titles screen, through chat commands and through
 * EditTitlePoolPacket sent over the client channel. Each change is checked against
 * config/talbevo/titles.json in the shared game folder. Ops are expected to get pool-based tab
 * suggestions, while a player at permission level 0 can neither change the pool nor see those
 * suggestions.
 */
package com.talbevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talbevo.config.TitlePoolConfig;
import com.talbevo.network.EditTitlePoolPacket;
import com.talbevo.network.NetworkHandler;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class TitleEditorTest {

    static String titlesJson() throws Exception {
        return Files.readString(TestHost.GAME_DIR.resolve("config/talbevo/titles.json"));
    }

    /** Pages on while the pager ("n / pages") says there is a next page. */
    static List<String> lastPage(TestHost host) {
        while (true) {
            List<String> text = TestHost.screenText(host.act("screen last.png"));
            // A screen with no "n / pages" line counts as a single page, "1 / 1".
            String[] pager = text.stream().filter(s -> s.matches("\\d+ / \\d+")).findFirst().orElse("1 / 1").split(" / ");
            // Stops when the current page number equals the page count.
            if (pager[0].equals(pager[1])) return text;
            host.act("click >");
        }
    }

    static void send(EditTitlePoolPacket.Action action, String title) {
        // Goes through the client channel, so the server sees Dev as the sender; the non-op test
        // relies on this to have the edit refused.
        NetworkHandler.CHANNEL.sendToServer(new EditTitlePoolPacket(action, title));
    }

    static List<String> suggest(TestHost host, String input) {
        return host.launcher.server().getCommands().getDispatcher()
                .getCompletionSuggestions(input, host.player("Dev").createCommandSourceStack());
    }

    @Test
    void editorListsAddsAndRemovesTitles() throws Exception {
        try (TestHost host = new TestHost()) {
            List<String> first = TestHost.screenText(host.act("/talbevo titles", "screen titles.png"));
            // After the header, the first five entries are the pool's first five titles in file
            // order.
            assertEquals(TitlePoolConfig.get().titles.subList(0, 5), first.subList(1, 6));
            // The added title lands on the last page and is saved to titles.json straight away.
            host.act("type Night Owl", "click Add");
            assertTrue(lastPage(host).contains("Night Owl"));
            assertTrue(titlesJson().contains("\"Night Owl\""));
            // Index 1 is the first title on the last page, the one the following Remove click is
            // expected to take out.
            String removed = lastPage(host).get(1);
            host.act("click Remove");
            assertFalse(lastPage(host).contains(removed));
            assertFalse(titlesJson().contains("\"" + removed + "\""));
        }
    }

    @Test
    void removalTrimsLikeAdding() throws Exception {
        try (TestHost host = new TestHost()) {
            // Extra spaces around the title are trimmed on add and on remove alike, so both
            // messages name "Padded One".
            assertEquals(List.of("[Dev] Added title \"Padded One\" to the pool.",
                    "[Dev] Removed \"Padded One\" from the pool."),
                    host.act("/talbevo titles add  Padded One ", "/talbevo titles remove  Padded One "));
            // The packet path trims as well: " Pad X " is stored as "Pad X", and removing "  Pad X
            // " finds and drops it.
            send(EditTitlePoolPacket.Action.ADD, " Pad X ");
            assertTrue(titlesJson().contains("\"Pad X\""));
            send(EditTitlePoolPacket.Action.REMOVE, "  Pad X  ");
            assertFalse(titlesJson().contains("Pad X"));
        }
    }

    @Test
    void opsGetPoolSuggestions() {
        try (TestHost host = new TestHost()) {
            // Suggestions are the pool titles starting with the typed prefix, in pool order.
            assertEquals(List.of("Jeff"), suggest(host, "talbevo titles remove Je"));
            assertEquals(List.of("Cow Whisperer", "Cop"), suggest(host, "talbevo title give Dev Co"));
        }
    }

    @Test
    void nonOpCannotEditThePoolNorSeeItsSuggestions() throws Exception {
        try (TestHost host = new TestHost()) {
            // Dropping Dev to permission level 0 takes away operator rights for the rest of this
            // host.
            host.player("Dev").permissionLevel = 0;
            int before = host.out.size();
            send(EditTitlePoolPacket.Action.ADD, "Sneaky");
            // No printed line means the server handled the refused packet without any confirmation
            // message.
            assertEquals(before, host.out.size());
            assertFalse(titlesJson().contains("Sneaky"));
            assertEquals(List.of(), suggest(host, "talbevo titles remove Je"));
            assertEquals(List.of(), suggest(host, "talbevo title give Dev Co"));
        }
    }
}
