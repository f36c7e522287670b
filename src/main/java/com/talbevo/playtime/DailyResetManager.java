package com.talbevo.playtime;

import com.talbevo.capability.IPlayerData;
import com.talbevo.capability.PlayerDataCapability;
import com.talbevo.quest.QuestManager;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Manages the once-per-day playtime reset and daily quest assignment.
 *
 * Called at server login (stale-day check) and every 20 ticks (server midnight check).
 */
public class DailyResetManager {

    /**
     * Starts at the JVM's local date at class load; init resets it when the server starts so a
     * long-lived JVM does not compare against a stale day.
     */
    private static LocalDate currentServerDay = LocalDate.now();

    public static void init() {
        currentServerDay = LocalDate.now();
    }

    // ── Per-tick midnight check ───────────────────────────────────────────────

    /**
     * Called every 20 ticks. If the calendar day has rolled over, reset all
     * online players' daily state and re-issue their quests.
     */
    public static void checkAndRoll(MinecraftServer server) {
        LocalDate today = LocalDate.now();
        // Only the first check after the calendar date changes does any work; later checks that
        // day return here.
        if (today.equals(currentServerDay)) return;

        // Updated before the loop so a rollover is applied once even if assigning quests fails for
        // a player.
        currentServerDay = today;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            IPlayerData data = PlayerDataCapability.getData(player);
            resetPlaytime(data, today);
            QuestManager.assignDailyQuests(player);
        }
    }

    // ── Per-player login check ────────────────────────────────────────────────

    /**
     * Called on player login. If the stored epoch day doesn't match today
     * (player was offline over midnight), reset their daily state now.
     */
    public static boolean resetIfStale(ServerPlayer player) {
        IPlayerData data = PlayerDataCapability.getData(player);
        LocalDate today   = LocalDate.now();
        // Compares epoch days, so any difference, including a clock moved backwards, triggers a
        // reset.
        if (data.getLastResetEpochDay() == today.toEpochDay()) return false;

        resetPlaytime(data, today);
        QuestManager.assignDailyQuests(player);
        return true;
    }

    // ── Manual reset ──────────────────────────────────────────────────────────

    /**
     * Force-reset a player's daily state without changing the server-day tracker.
     */
    public static void forceReset(IPlayerData data) {
        // Uses today's date for the stored day, so a later login check on the same day does not
        // reset again.
        resetPlaytime(data, LocalDate.now());
    }

    // ── Seconds until next midnight ───────────────────────────────────────────

    public static int secondsUntilNextReset() {
        LocalDateTime now      = LocalDateTime.now();
        LocalDateTime midnight = now.toLocalDate().plusDays(1).atStartOfDay();
        // Rounds down to whole seconds; at 23:59:59.5 this returns 0. The result never exceeds
        // 86400, so the int cast cannot overflow.
        return (int) Duration.between(now, midnight).getSeconds();
    }

    // ── Internal ─────────────────────────────────────────────────────────────

    private static void resetPlaytime(IPlayerData data, LocalDate today) {
        data.setUsedTodayTicks(0);
        data.setLastResetEpochDay(today.toEpochDay());
    }

    private DailyResetManager() {}
}
