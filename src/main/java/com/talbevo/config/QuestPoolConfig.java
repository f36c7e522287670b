/*
 * Holds the quest pool read from config/talbevo/quests.json and caches it in a static field. get()
 * loads it lazily on first use, and load() always re-reads the file and replaces the cached
 * instance. On first run the built-in defaults are written out. A malformed or unreadable file
 * falls back to the defaults without overwriting the file.
 */
package com.talbevo.config;

import com.talbevo.item.LootBoxKind;
import com.talbevo.quest.QuestDefinitionDto;
import com.talbevo.quest.QuestType;

import java.util.ArrayList;
import java.util.List;

public class QuestPoolConfig {

    /**
     * Gson creates this class through its no-arg constructor, so if quests.json has no "quests"
     * key, this list stays empty instead of null.
     */
    public List<QuestDefinitionDto> quests = new ArrayList<>();

    /**
     * Stays null until the first get() or load(); every later get() returns this same object.
     */
    private static QuestPoolConfig current;

    public static QuestPoolConfig get() {
        if (current == null) {
            current = load();
        }
        return current;
    }

    /**
     * Replaces the cached object, so a caller that kept the previous instance from get() keeps
     * reading the old list after a reload.
     */
    public static QuestPoolConfig load() {
        current = ConfigJsonUtil.readOrCreateDefault("quests.json", defaults(), QuestPoolConfig.class);
        return current;
    }

    private static QuestPoolConfig defaults() {
        QuestPoolConfig config = new QuestPoolConfig();
        // Copied into an ArrayList because List.of is immutable and the loaded pool should be
        // editable. Types that target no item or entity still carry "minecraft:air" as their
        // target string.
        config.quests = new ArrayList<>(List.of(
                new QuestDefinitionDto("dirt_basic", QuestType.OBTAIN_ITEM, "minecraft:dirt", 10, 20, 10, LootBoxKind.COLOR),
                new QuestDefinitionDto("diamonds_few", QuestType.OBTAIN_ITEM, "minecraft:diamond", 2, 4, 3, LootBoxKind.TITLE),
                new QuestDefinitionDto("cows_hunt", QuestType.KILL_ENTITY, "minecraft:cow", 2, 5, 8, LootBoxKind.COLOR),
                new QuestDefinitionDto("blaze_hunt", QuestType.KILL_ENTITY, "minecraft:blaze", 4, 8, 2, LootBoxKind.TITLE),
                new QuestDefinitionDto("stone_break", QuestType.BLOCK_BREAK, "minecraft:stone", 30, 50, 10, LootBoxKind.COLOR),
                new QuestDefinitionDto("torch_place", QuestType.PLACE_BLOCK, "minecraft:torch", 10, 20, 6, LootBoxKind.COLOR),
                new QuestDefinitionDto("pig_breed", QuestType.BREED_ANIMAL, "minecraft:pig", 2, 4, 5, LootBoxKind.TITLE),
                new QuestDefinitionDto("iron_smelt", QuestType.SMELT_ITEM, "minecraft:iron_ingot", 5, 10, 6, LootBoxKind.COLOR),
                new QuestDefinitionDto("dig_deep", QuestType.DIG_DEEP, "minecraft:air", 40, 80, 4, LootBoxKind.TITLE),
                new QuestDefinitionDto("travel_far", QuestType.TRAVEL_DISTANCE, "minecraft:air", 300, 800, 5, LootBoxKind.TITLE),
                new QuestDefinitionDto("sleep_nights", QuestType.SLEEP_NIGHTS, "minecraft:air", 3, 7, 4, LootBoxKind.COLOR)
        ));
        return config;
    }
}
