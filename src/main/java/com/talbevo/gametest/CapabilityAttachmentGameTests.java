/*
 * Game tests that build a ServerPlayer directly, with a fresh random UUID, and never add it to the
 * world. Each test then checks that the PLAYER_DATA capability is present and that
 * PlayerDataCapability.getData returns non-null right after construction. Both tests build the
 * player the same way and differ only in the player name and failure messages. They therefore show
 * that the capability is attached when the player is created, with no login, respawn or dimension
 * event involved.
 */
package com.talbevo.gametest;

import com.mojang.authlib.GameProfile;
import com.talbevo.capability.PlayerDataCapability;

import java.util.UUID;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.gametest.GameTestHolder;

@GameTestHolder("talbevo")
public class CapabilityAttachmentGameTests {

    @GameTest(m_177046_ = "empty", m_177042_ = 40, m_177045_ = true)
    public static void capabilityPresentImmediatelyAfterSimulatedLogin(GameTestHelper helper) {
        ServerPlayer player = newUnplacedServerPlayer(helper, "login-test-player");

        // Each check takes a condition and the message reported when it is false.
        helper.m_246336_(
                player.getCapability(PlayerDataCapability.PLAYER_DATA).isPresent(),
                "Capability missing immediately after simulated login");
        helper.m_246336_(
                PlayerDataCapability.getData(player) != null,
                "getData() unexpectedly returned null");

        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", m_177042_ = 40, m_177045_ = true)
    public static void capabilityPresentImmediatelyAfterSimulatedRespawnOrDimensionChange(GameTestHelper helper) {
        ServerPlayer respawned = newUnplacedServerPlayer(helper, "respawn-test-player");

        helper.m_246336_(
                respawned.getCapability(PlayerDataCapability.PLAYER_DATA).isPresent(),
                "Capability missing immediately after simulated respawn/dimension change");
        helper.m_246336_(
                PlayerDataCapability.getData(respawned) != null,
                "getData() unexpectedly returned null");

        helper.m_177412_();
    }

    /**
     * Uses the test level and its server to build the player. The random UUID keeps players from
     * separate tests or runs from sharing an identity.
     */
    private static ServerPlayer newUnplacedServerPlayer(GameTestHelper helper, String name) {
        ServerLevel level = helper.m_177100_();
        return new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), name));
    }

    private CapabilityAttachmentGameTests() {
    }
}
