/*
 * Holds one quest pool entry in public fields; QuestManager draws entries by weight and turns each
 * into a QuestInstance with a parsed target and a rolled amount.
 */
package com.talbevo.quest;

import com.talbevo.item.LootBoxKind;

/** A quest entry as defined in the quest pool config. */
public class QuestDefinitionDto {

    public String id;
    public QuestType type;
    public String target;
    public int minAmount;
    public int maxAmount;
    /**
     * Weights below 1 count as 1 in the draw.
     */
    public int weight;
    public LootBoxKind rewardKind;

    public QuestDefinitionDto() {
    }

    public QuestDefinitionDto(String id, QuestType type, String target, int minAmount, int maxAmount, int weight,
                              LootBoxKind rewardKind) {
        this.id = id;
        this.type = type;
        this.target = target;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.weight = weight;
        this.rewardKind = rewardKind;
    }
}
