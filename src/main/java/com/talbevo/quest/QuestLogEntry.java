/*
 * Records one claimed quest as built by QuestManager.claim: its description text, reward kind and
 * claim time in epoch seconds, saved and loaded under the Description, RewardKind and CompletedAt
 * keys.
 */
package com.talbevo.quest;

import com.talbevo.item.LootBoxKind;

import net.minecraft.nbt.CompoundTag;

/** An immutable record of a single claimed quest. */
public record QuestLogEntry(String description, LootBoxKind rewardKind, long completedAtEpochSecond) {

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Description", description);
        tag.m_128359_("RewardKind", rewardKind.name());
        tag.m_128356_("CompletedAt", completedAtEpochSecond);
        return tag;
    }

    /**
     * An unknown RewardKind name makes valueOf throw.
     */
    public static QuestLogEntry deserializeNBT(CompoundTag tag) {
        return new QuestLogEntry(
                tag.m_128461_("Description"),
                LootBoxKind.valueOf(tag.m_128461_("RewardKind")),
                tag.m_128454_("CompletedAt"));
    }
}
