package com.talbevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/**
 * Starts a host on a game directory with no configs and checks the defaults written on first
 * start. It checks the quest and title pool JSON, the server TOML with its default limit and
 * explanation, and that both loot box items are registered and listed only in the creative tab
 * f_256869_.
 */
class DefaultConfigTest {

    /**
     * Parses one of the mod's JSON config files from the test game directory.
     */
    private static JsonObject json(String file) throws Exception {
        Path path = TestHost.GAME_DIR.resolve("config/talbevo").resolve(file);
        return JsonParser.parseString(Files.readString(path)).getAsJsonObject();
    }

    @Test
    void firstStartWritesDefaultConfigsAndListsLootBoxesInToolsTab() throws Exception {
        try (TestHost host = new TestHost()) {
            // The default quest pool holds exactly 11 definitions.
            assertEquals(11, json("quests.json").getAsJsonArray("quests").size());
            assertTrue(json("titles.json").getAsJsonArray("titles").contains(new JsonPrimitive("Jeff")));
            String toml = Files.readString(TestHost.GAME_DIR.resolve("world/serverconfig/talbevo-server.toml"));
            assertTrue(toml.contains("defaultDailyLimitMinutes = 0"), toml);
            // The TOML must also carry the explanatory note for the default value.
            assertTrue(toml.contains("0 means unlimited."), toml);

            Item title = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("talbevo:title_lootbox"));
            Item color = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("talbevo:color_lootbox"));
            assertNotNull(title);
            assertNotNull(color);
            // Every creative tab is checked, so the boxes must appear in f_256869_ and in no other
            // tab.
            for (var tab : CreativeModeTabs.tabs()) {
                List<Item> items = CreativeModeTabs.contents(tab).stream().map(ItemStack::m_41720_).toList();
                boolean tools = tab == CreativeModeTabs.f_256869_;
                assertEquals(tools, items.contains(title), tab.toString());
                assertEquals(tools, items.contains(color), tab.toString());
            }
        }
    }
}
