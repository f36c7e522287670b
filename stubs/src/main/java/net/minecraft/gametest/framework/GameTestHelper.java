// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.gametest.framework;

import net.minecraft.server.level.ServerLevel;

/** Runs one game test on a running server's level; a failed assertion throws. */
public class GameTestHelper {

    private final ServerLevel level;
    private boolean succeeded;

    public GameTestHelper(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel m_177100_() {
        return level;
    }

    public void m_246336_(boolean condition, String message) {
        // Throws IllegalStateException here; Minecraft throws GameTestAssertException.
        if (!condition) throw new IllegalStateException(message);
    }

    public void m_177412_() {
        succeeded = true;
    }

    public boolean succeeded() {
        return succeeded;
    }
}
