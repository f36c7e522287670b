package com.talbevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talbevo.gametest.CapabilityAttachmentGameTests;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;

class GameTestsTest {

    @Test
    void capabilityGameTestsPassOnTheRunningServer() throws Exception {
        try (TestHost host = new TestHost()) {
            // The class must be registered as a game-test holder, not only exist.
            assertTrue(ModLoader.gameTestHolders().contains(CapabilityAttachmentGameTests.class));
            List<String> ran = new ArrayList<>();
            for (Method test : CapabilityAttachmentGameTests.class.getDeclaredMethods()) {
                if (!test.isAnnotationPresent(GameTest.class)) continue;
                // A new helper per test keeps one test's outcome from carrying into the next.
                GameTestHelper helper = new GameTestHelper(host.launcher.server().overworld());
                // A null receiver works only because the game test methods are static.
                test.invoke(null, helper);
                assertTrue(helper.succeeded(), test.getName());
                ran.add(test.getName());
            }
            // Exactly two annotated methods must have run.
            assertEquals(2, ran.size(), ran.toString());
        }
    }
}
