package com.talbevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talbevo.item.ModItems;

import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;

/**
 * Starts a host and checks that the mod is discovered as the only one loaded, that both loot boxes
 * carry their display names, and that the host player has joined.
 */
class ModLoadingTest {

    @Test
    void hostLoadsTheModFromItsModsTomlAndNamesItsItems() {
        try (TestHost host = new TestHost()) {
            // The mod id is read from the mods.toml, and no other mod is loaded.
            assertEquals(java.util.List.of("talbevo"), ModLoader.modIds());
            assertEquals("Title Loot Box", ModItems.TITLE_LOOTBOX.get().m_41466_().getString());
            assertEquals("Color Loot Box", ModItems.COLOR_LOOTBOX.get().m_41466_().getString());
            // Dev is the default host player and joins during startup.
            assertTrue(host.out.contains("Dev joined the world"));
        }
    }
}
