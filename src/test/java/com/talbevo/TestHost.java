package com.talbevo;

import static org.junit.jupiter.api.Assertions.fail;

import com.talbevo.capability.IPlayerData;
import com.talbevo.capability.PlayerDataCapability;

import devhost.ConsoleLauncher;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

/** The mod booted through the stand-in launcher in this JVM's game folder, keeping what it prints. */
public final class TestHost implements AutoCloseable {

    /** One game folder a JVM: the mod loads once, as in the game, and each test class has its own JVM. */
    public static final Path GAME_DIR = tempDir();

    /**
     * Every printed line in order. act() returns the slice added during its own actions.
     */
    public final List<String> out = new ArrayList<>();
    public final ConsoleLauncher launcher;
    private boolean stopped;

    public TestHost() {
        this("Dev");
    }

    public TestHost(String player) {
        launcher = new ConsoleLauncher(GAME_DIR, player, out::add);
    }

    private static Path tempDir() {
        try {
            return Files.createTempDirectory("talbevo-game");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the actions as typed at the launcher; returns the lines they printed. A refused action fails the test. */
    public List<String> act(String... actions) {
        int from = out.size();
        // launcher.act returns false once the launcher has stopped. The |= keeps that, so close()
        // does not send stop twice.
        for (String action : actions) stopped |= !launcher.act(action);
        // Copied because out keeps growing. A subList view of an ArrayList throws once later lines
        // are added.
        List<String> printed = List.copyOf(out.subList(from, out.size()));
        // Lines starting with "? " are the launcher's refusals.
        printed.stream().filter(line -> line.startsWith("? ")).findFirst().ifPresent(refusal -> fail("refused: " + refusal));
        return printed;
    }

    /** The text lines of a painted screen among the printed lines. */
    public static List<String> screenText(List<String> lines) {
        // Text on a painted screen is printed behind a four-character "  | " prefix, which is cut
        // off here.
        return lines.stream().filter(s -> s.startsWith("  | ")).map(s -> s.substring(4)).toList();
    }

    public ServerPlayer player(String name) {
        // Throws if no online player has that name.
        return launcher.server().m_6846_().m_11314_().stream()
                .filter(p -> p.getGameProfile().getName().equals(name)).findFirst().orElseThrow();
    }

    public IPlayerData data(String name) {
        return PlayerDataCapability.getData(player(name));
    }

    @Override
    public void close() {
        if (!stopped) act("stop");
    }
}
