/*
 * Checks that a title and colour equipped on the title screen reach the server data, the client's
 * own-data cache and the per-UUID nameplate cache. It also checks how name tags render for the
 * player's own view and for another player, and that logging out empties both client caches.
 */
package com.talbevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talbevo.capability.IPlayerData;
import com.talbevo.client.ClientNameplateCache;
import com.talbevo.client.ClientPlayerDataCache;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class TitlesTest {

    @Test
    void equippingOnTheTitleScreenSyncsBroadcastsAndShowsOwnTagInThirdPerson() {
        try (TestHost host = new TestHost("Cal")) {
            host.data("Cal").getUnlockedColors().add("red");
            // Giving Jeff unlocks it; the clicks then equip Jeff and the first colour swatch,
            // which the test expects to be red, the only colour unlocked.
            host.act("/talbevo title give Cal Jeff", "press k", "tick", "click Titles >", "click Jeff",
                    "click Equip title", "click swatch 1", "click Equip color");
            IPlayerData data = host.data("Cal");
            assertEquals(List.of("Jeff", "red"), List.of(data.getEquippedTitle(), data.getEquippedColor()));
            var synced = ClientPlayerDataCache.get();
            assertEquals(List.of("Jeff", "red"), List.of(synced.equippedTitle, synced.equippedColor));
            // The nameplate cache is keyed by the player's UUID.
            assertEquals(new ClientNameplateCache.NameplateInfo("Jeff", "red"),
                    ClientNameplateCache.get(host.player("Cal").m_20148_()));

            // In third person the player's own tag is drawn in red, #FFFF5555; in first person the
            // player sees no title of their own.
            assertTrue(host.act("camera third", "render").get(0)
                    .startsWith("own name tag: \"Jeff\" colour #FFFF5555 "));
            assertEquals(List.of("own name tag: no title"), host.act("camera first", "render"));
        }
    }

    @Test
    void anotherPlayersTagShowsTheirTitleAndLogoutClearsTheCaches() {
        try (TestHost host = new TestHost("Dee")) {
            host.act("join Alex");
            IPlayerData alex = host.data("Alex");
            alex.getUnlockedTitles().add("Bee");
            alex.getUnlockedColors().add("gold");
            alex.setEquippedTitle("Bee");
            alex.setEquippedColor("gold");
            UUID alexId = host.player("Alex").m_20148_();
            // Alex's title and colour are set on the server directly; the test relies on leaving
            // and joining again to carry them to the client, where the tag shows in gold,
            // #FFFFAA00.
            host.act("leave Alex", "join Alex");
            assertTrue(host.act("render").get(0).startsWith("name tag of Alex: \"Bee\" colour #FFFFAA00 "));

            // alexId was read earlier so the nameplate cache can still be checked by UUID after
            // logout.
            host.act("logout");
            assertNull(ClientPlayerDataCache.get());
            assertNull(ClientNameplateCache.get(alexId));
        }
    }
}
