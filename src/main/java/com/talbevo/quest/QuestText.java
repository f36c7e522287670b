/*
 * Turns a quest's type, target and amount into an English sentence for chat messages and quest log
 * entries. describe words the three untargeted types itself and otherwise joins a verb from verb
 * with a name from resolveDisplayName, which looks the target up in the item, entity or block
 * registry chosen by the type.
 */
package com.talbevo.quest;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/** Shared human-readable descriptions for quests, used e.g. by {@link QuestManager#claim} for log entries. */
public class QuestText {

    private QuestText() {
    }

    /** Untargeted quests drop the ID entirely ("Travel 500 blocks"). */
    public static String describe(QuestType type, ResourceLocation target, int amount) {
        return switch (type) {
            case DIG_DEEP -> "Dig " + amount + " blocks deep";
            case TRAVEL_DISTANCE -> "Travel " + amount + " blocks";
            // Amount 1 gives "Sleep 1 night", any other amount the plural.
            case SLEEP_NIGHTS -> "Sleep " + amount + (amount == 1 ? " night" : " nights");
            // Example: BLOCK_BREAK with amount 12 gives "Break 12 " followed by the block's
            // display name, or by the target path if no such block is registered.
            default -> verb(type) + " " + amount + " " + resolveDisplayName(type, target);
        };
    }

    private static String verb(QuestType type) {
        return switch (type) {
            case OBTAIN_ITEM -> "Get";
            case KILL_ENTITY -> "Kill";
            case BLOCK_BREAK -> "Break";
            case PLACE_BLOCK -> "Place";
            case BREED_ANIMAL -> "Breed";
            case SMELT_ITEM -> "Smelt";
            default -> "Do";
        };
    }

    public static String resolveDisplayName(QuestType type, ResourceLocation target) {
        return switch (type) {
            case OBTAIN_ITEM, SMELT_ITEM -> {
                // containsKey is checked first so an unregistered target falls back to the ID's
                // path rather than to whatever getValue returns for a missing key.
                Item item = ForgeRegistries.ITEMS.containsKey(target) ? ForgeRegistries.ITEMS.getValue(target) : null;
                yield item != null ? item.m_41466_().getString() : target.m_135815_();
            }
            case KILL_ENTITY, BREED_ANIMAL -> {
                EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.containsKey(target) ? ForgeRegistries.ENTITY_TYPES.getValue(target) : null;
                yield entityType != null ? entityType.m_20676_().getString() : target.m_135815_();
            }
            case BLOCK_BREAK, PLACE_BLOCK -> {
                Block block = ForgeRegistries.BLOCKS.containsKey(target) ? ForgeRegistries.BLOCKS.getValue(target) : null;
                yield block != null ? block.m_49954_().getString() : target.m_135815_();
            }
            // Untargeted types fall back to the raw path.
            default -> target.m_135815_();
        };
    }
}
