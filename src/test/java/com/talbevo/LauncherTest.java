package com.talbevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import devhost.ConsoleLauncher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Feeds a scripted session to ConsoleLauncher.main through System.in and captures System.out. It
 * checks the printed joins, replies, screen text, kick and shutdown line, and that a screenshot is
 * written into the chosen game directory. The script is read until end of input.
 */
class LauncherTest {

    @Test
    void mainPlaysTypedActionsUntilEndOfInput() throws Exception {
        // A fresh temporary directory keeps this run apart from the shared test game directory.
        Path dir = Files.createTempDirectory("talbevo-launcher");
        // The script includes a comment line, a 1-minute limit followed by 1200 ticks (60 s), and
        // an unknown action.
        String input = String.join("\n", "# a session", "join Alex", "/talbevo title give Alex Jeff", "press k",
                "tick", "screen q.png", "/talbevo playtime limit Alex 1", "tick 1200", "dance Alex");
        // The real streams are saved so the finally block can restore them for later tests.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setProperty("talbevo.gameDir", dir.toString());
        System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
        try {
            ConsoleLauncher.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        List<String> lines = captured.toString(StandardCharsets.UTF_8).lines().toList();
        for (String line : List.of("Dev joined the world", "Alex joined", "[Dev] Granted Alex the title \"Jeff\".",
                "screen: QuestScreen \"Daily Quests\"", "  | DAILY QUESTS", "  | Titles >",
                "server stopped")) {
            assertTrue(lines.contains(line), line + " in " + lines);
        }
        // Only the unknown action is reported with "? ", so the leading comment line is skipped
        // without complaint.
        assertEquals(List.of("? dance Alex: unknown action"), lines.stream().filter(l -> l.startsWith("? ")).toList());
        // 1200 ticks reach Alex's 1-minute limit, so Alex is kicked within the script.
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("Alex was kicked: You have reached your daily play time")));
        // The quest screen shows one Claim row for each of three quests.
        assertEquals(3, lines.stream().filter("  | Claim"::equals).count());
        // The screen action wrote a non-empty image into the game directory set above.
        assertTrue(Files.size(dir.resolve("q.png")) > 0);
    }
}
