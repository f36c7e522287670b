/*
 * QuestManager adds counts or raises a watermark on progress and sets claimed on a claim, and both
 * progress paths cap progress at amountRequired. serializeNBT and deserializeNBT use the same key
 * names, so an instance survives saving with its progress and claimed state.
 */
package com.talbevo.quest;

import com.talbevo.item.LootBoxKind;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/** A single active quest assigned to a player, with live progress tracking.
 *  Progress and claimed state are mutable per player; the rest is fixed at assignment. */
public class QuestInstance {

    private final String defId;
    private final QuestType type;
    private final ResourceLocation target;
    private final int amountRequired;
    private final LootBoxKind rewardKind;

    private int progress;
    private boolean claimed;

    public QuestInstance(String defId, QuestType type, ResourceLocation target, int amountRequired,
                         LootBoxKind rewardKind) {
        this.defId = defId;
        this.type = type;
        this.target = target;
        this.amountRequired = amountRequired;
        this.rewardKind = rewardKind;
        this.progress = 0;
        this.claimed = false;
    }

    public String getDefId() {
        return defId;
    }

    public QuestType getType() {
        return type;
    }

    public ResourceLocation getTarget() {
        return target;
    }

    public int getAmountRequired() {
        return amountRequired;
    }

    public LootBoxKind getRewardKind() {
        return rewardKind;
    }

    public int getProgress() {
        return progress;
    }

    /** Advances progress, clamped to {@link #amountRequired}. */
    public void addProgress(int amount) {
        // Example: required 10, progress 8, amount 5 gives min(10, 13) = 10; QuestManager's
        // callers skip amounts of zero or less before reaching here.
        this.progress = Math.min(amountRequired, this.progress + amount);
    }

    /** Raises progress to at least {@code value} (watermark, not increment), clamped to
     *  {@link #amountRequired}. Never lowers existing progress. */
    public void raiseProgressTo(int value) {
        // Example: required 40, progress 12; value 30 gives 30, value 8 keeps 12, value 55 caps at
        // 40.
        this.progress = Math.min(amountRequired, Math.max(this.progress, value));
    }

    public boolean isComplete() {
        // True from the start when amountRequired is zero or less, since progress begins at 0.
        return progress >= amountRequired;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("DefId", defId);
        tag.m_128359_("Type", type.name());
        tag.m_128359_("Target", target.toString());
        tag.m_128405_("AmountRequired", amountRequired);
        tag.m_128359_("RewardKind", rewardKind.name());
        tag.m_128405_("Progress", progress);
        tag.m_128379_("Claimed", claimed);
        return tag;
    }

    /**
     * Builds through the constructor, then sets progress and claimed directly, so stored values
     * are not re-clamped; an unknown Type or RewardKind name makes valueOf throw
     * IllegalArgumentException.
     */
    public static QuestInstance deserializeNBT(CompoundTag tag) {
        QuestInstance instance = new QuestInstance(
                tag.m_128461_("DefId"),
                QuestType.valueOf(tag.m_128461_("Type")),
                ResourceLocation.parse(tag.m_128461_("Target")),
                tag.m_128451_("AmountRequired"),
                LootBoxKind.valueOf(tag.m_128461_("RewardKind")));
        instance.progress = tag.m_128451_("Progress");
        instance.claimed = tag.m_128471_("Claimed");
        return instance;
    }
}
