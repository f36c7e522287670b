package com.talbevo.capability;

import com.talbevo.quest.QuestInstance;
import com.talbevo.quest.QuestLogEntry;

import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

/**
 * Per-player playtime, quest and title data.
 */
public interface IPlayerData {

    // ----- Playtime -----
    long getAllTimePlaytimeTicks();
    /**
     * Playtime totals are kept in ticks; the daily limit override is in minutes, so callers must
     * convert between them.
     */
    void setAllTimePlaytimeTicks(long ticks);
    int getUsedTodayTicks();
    void setUsedTodayTicks(int ticks);

    /** Per-player daily limit in minutes, or null if none is set. */
    @Nullable Integer getDailyLimitMinutesOverride();
    /**
     * Null means no per-player limit; zero is a stored value and is kept distinct from null.
     */
    void setDailyLimitMinutesOverride(@Nullable Integer minutes);

    /**
     * Epoch days are compared to decide when daily counters and quests roll over; Long.MIN_VALUE
     * in PlayerData marks "never".
     */
    long getLastResetEpochDay();
    void setLastResetEpochDay(long epochDay);

    // ----- Quests -----
    QuestInstance[] getActiveQuests();
    void setActiveQuests(QuestInstance[] quests);
    long getQuestAssignEpochDay();
    void setQuestAssignEpochDay(long epochDay);

    // ----- Titles & colors -----
    Set<String> getUnlockedTitles();
    Set<String> getUnlockedColors();
    @Nullable String getEquippedTitle();
    void setEquippedTitle(@Nullable String title);
    @Nullable String getEquippedColor();
    void setEquippedColor(@Nullable String color);

    int getTotalQuestsCompleted();
    /**
     * Also increments the completed-quest total, so the total can exceed the capped log length.
     */
    void addQuestLogEntry(QuestLogEntry entry);
    List<QuestLogEntry> getQuestLog();

    CompoundTag serializeNBT();
    void deserializeNBT(CompoundTag nbt);

    /** Overwrite this instance entirely with another instance's data (used on player clone). */
    void copyFrom(IPlayerData other);
}
