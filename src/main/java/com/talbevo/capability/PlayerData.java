/*
 * Holds one player's playtime counters, daily-limit override, reset and quest-assignment days,
 * active quests, unlocked and equipped titles and colors, and a bounded log of completed quests.
 * Getters return the live array, sets and list, so callers that change them change this player's
 * state directly. serializeNBT writes every field into one compound tag, and deserializeNBT reads
 * it back, treating absent keys as null or as the Long.MIN_VALUE sentinel. copyFrom reuses that
 * round trip.
 */
package com.talbevo.capability;

import com.talbevo.quest.QuestInstance;
import com.talbevo.quest.QuestLogEntry;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

public class PlayerData implements IPlayerData {

    private long allTimePlaytimeTicks;
    private int usedTodayTicks;
    @Nullable private Integer dailyLimitMinutesOverride;
    /**
     * Long.MIN_VALUE means no reset day has been recorded yet. deserializeNBT falls back to the
     * same value when the key is missing, and questAssignEpochDay follows the same rule.
     */
    private long lastResetEpochDay = Long.MIN_VALUE;

    private QuestInstance[] activeQuests = new QuestInstance[0];
    private long questAssignEpochDay = Long.MIN_VALUE;

    /**
     * Insertion-ordered sets, so titles and colors are written and restored in the order they were
     * added, and duplicates are dropped.
     */
    private final Set<String> unlockedTitles = new LinkedHashSet<>();
    private final Set<String> unlockedColors = new LinkedHashSet<>();
    @Nullable private String equippedTitle;
    @Nullable private String equippedColor;
    private int totalQuestsCompleted;
    private final List<QuestLogEntry> questLog = new ArrayList<>();
    /**
     * Caps the log only; totalQuestsCompleted keeps counting past it.
     */
    private static final int MAX_QUEST_LOG_ENTRIES = 30;

    @Override public long getAllTimePlaytimeTicks() { return allTimePlaytimeTicks; }
    @Override public void setAllTimePlaytimeTicks(long ticks) { this.allTimePlaytimeTicks = ticks; }
    @Override public int getUsedTodayTicks() { return usedTodayTicks; }
    @Override public void setUsedTodayTicks(int ticks) { this.usedTodayTicks = ticks; }
    @Override @Nullable public Integer getDailyLimitMinutesOverride() { return dailyLimitMinutesOverride; }
    @Override public void setDailyLimitMinutesOverride(@Nullable Integer minutes) { this.dailyLimitMinutesOverride = minutes; }
    @Override public long getLastResetEpochDay() { return lastResetEpochDay; }
    @Override public void setLastResetEpochDay(long epochDay) { this.lastResetEpochDay = epochDay; }

    @Override public QuestInstance[] getActiveQuests() { return activeQuests; }
    @Override public void setActiveQuests(QuestInstance[] quests) { this.activeQuests = quests; }
    @Override public long getQuestAssignEpochDay() { return questAssignEpochDay; }
    @Override public void setQuestAssignEpochDay(long epochDay) { this.questAssignEpochDay = epochDay; }

    @Override public Set<String> getUnlockedTitles() { return unlockedTitles; }
    @Override public Set<String> getUnlockedColors() { return unlockedColors; }
    @Override @Nullable public String getEquippedTitle() { return equippedTitle; }
    @Override public void setEquippedTitle(@Nullable String title) { this.equippedTitle = title; }
    @Override @Nullable public String getEquippedColor() { return equippedColor; }
    @Override public void setEquippedColor(@Nullable String color) { this.equippedColor = color; }

    @Override public int getTotalQuestsCompleted() { return totalQuestsCompleted; }
    @Override
    public void addQuestLogEntry(QuestLogEntry entry) {
        // The newest entry goes to index 0 and the oldest are trimmed from the end. For example,
        // with 30 entries held, adding one makes 31, the last is removed, the size stays 30, and
        // the total still rises by one.
        totalQuestsCompleted++;
        questLog.add(0, entry);
        while (questLog.size() > MAX_QUEST_LOG_ENTRIES) questLog.remove(questLog.size() - 1);
    }
    @Override public List<QuestLogEntry> getQuestLog() { return questLog; }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("AllTimeTicks", allTimePlaytimeTicks);
        tag.m_128405_("UsedTodayTicks", usedTodayTicks);
        // The key is written only when an override is set, so deserializeNBT's key check restores
        // null for players without one.
        if (dailyLimitMinutesOverride != null) tag.m_128405_("DailyLimitOverride", dailyLimitMinutesOverride);
        tag.m_128356_("LastResetEpochDay", lastResetEpochDay);
        tag.m_128356_("QuestAssignEpochDay", questAssignEpochDay);

        ListTag questList = new ListTag();
        // The stored list keeps array order, and deserializeNBT rebuilds the array in that same
        // order.
        for (QuestInstance quest : activeQuests) questList.add(quest.serializeNBT());
        tag.m_128365_("ActiveQuests", questList);

        tag.m_128365_("UnlockedTitles", stringSetToList(unlockedTitles));
        tag.m_128365_("UnlockedColors", stringSetToList(unlockedColors));
        if (equippedTitle != null) tag.m_128359_("EquippedTitle", equippedTitle);
        if (equippedColor != null) tag.m_128359_("EquippedColor", equippedColor);
        tag.m_128405_("TotalQuestsCompleted", totalQuestsCompleted);

        ListTag questLogList = new ListTag();
        for (QuestLogEntry entry : questLog) questLogList.add(entry.serializeNBT());
        tag.m_128365_("QuestLog", questLogList);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        allTimePlaytimeTicks = tag.m_128454_("AllTimeTicks");
        usedTodayTicks = tag.m_128451_("UsedTodayTicks");
        // Key presence, not a zero value, separates no override from an override of 0.
        dailyLimitMinutesOverride = tag.m_128441_("DailyLimitOverride") ? Integer.valueOf(tag.m_128451_("DailyLimitOverride")) : null;
        lastResetEpochDay = tag.m_128441_("LastResetEpochDay") ? tag.m_128454_("LastResetEpochDay") : Long.MIN_VALUE;
        questAssignEpochDay = tag.m_128441_("QuestAssignEpochDay") ? tag.m_128454_("QuestAssignEpochDay") : Long.MIN_VALUE;

        // list element types: 10 = compound, 8 = string
        ListTag questList = tag.m_128437_("ActiveQuests", 10);
        QuestInstance[] quests = new QuestInstance[questList.size()];
        for (int i = 0; i < questList.size(); i++) quests[i] = QuestInstance.deserializeNBT(questList.m_128728_(i));
        activeQuests = quests;

        // The final sets are cleared and refilled rather than replaced, so references already
        // returned by getUnlockedTitles and getUnlockedColors see the loaded values.
        unlockedTitles.clear();
        unlockedTitles.addAll(stringListToSet(tag.m_128437_("UnlockedTitles", 8)));
        unlockedColors.clear();
        unlockedColors.addAll(stringListToSet(tag.m_128437_("UnlockedColors", 8)));
        equippedTitle = tag.m_128441_("EquippedTitle") ? tag.m_128461_("EquippedTitle") : null;
        equippedColor = tag.m_128441_("EquippedColor") ? tag.m_128461_("EquippedColor") : null;
        totalQuestsCompleted = tag.m_128451_("TotalQuestsCompleted");
        // Entries are appended in stored order, which keeps newest-first order. The completed
        // count comes from its own key, not from the list size.
        questLog.clear();
        ListTag questLogList = tag.m_128437_("QuestLog", 10);
        for (int i = 0; i < questLogList.size(); i++) questLog.add(QuestLogEntry.deserializeNBT(questLogList.m_128728_(i)));
    }

    @Override
    public void copyFrom(IPlayerData other) {
        // Round-trips through NBT, so this instance ends up with the other's values in its own
        // sets, list and a new array, without sharing the other's collections.
        deserializeNBT(other.serializeNBT());
    }

    private static ListTag stringSetToList(Set<String> values) {
        ListTag list = new ListTag();
        for (String value : values) list.add(StringTag.m_129297_(value));
        return list;
    }

    /**
     * Reverses stringSetToList in list order. A string that appears twice keeps only its first
     * position.
     */
    private static Set<String> stringListToSet(ListTag list) {
        Set<String> result = new LinkedHashSet<>();
        for (int i = 0; i < list.size(); i++) result.add(list.m_128778_(i));
        return result;
    }
}
