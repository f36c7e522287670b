package com.talbevo.playtime;

import com.talbevo.capability.IPlayerData;
import com.talbevo.config.ServerConfig;

/** Pure logic helpers for daily playtime tracking — no Forge event wiring. */
public class PlaytimeService {

    /**
     * Fixed at 20 ticks per second, so limits measure game ticks; under lag a minute of limit
     * lasts longer than a real minute.
     */
    public static final int TICKS_PER_MINUTE = 1200; // 20 TPS × 60 s

    // ── Query ────────────────────────────────────────────────────────────────

    /**
     * Returns the effective daily limit in minutes for this player.
     * Per-player override wins over the server-wide default.
     */
    public static int effectiveDailyLimitMinutes(IPlayerData data) {
        Integer override = data.getDailyLimitMinutesOverride();
        return override != null ? override : ServerConfig.getDefaultDailyLimitMinutes();
    }

    public static boolean isOverLimit(IPlayerData data) {
        int limitMinutes = effectiveDailyLimitMinutes(data);
        // A zero or negative limit, from override or default, disables the check entirely.
        if (limitMinutes <= 0) return false; // unlimited
        // The long cast stops limitMinutes × 1200 overflowing int for very large limits. Example:
        // a 60-minute limit is reached at 72000 ticks.
        return data.getUsedTodayTicks() >= (long) limitMinutes * TICKS_PER_MINUTE;
    }

    // ── Mutate ───────────────────────────────────────────────────────────────

    public static void addTick(IPlayerData data) {
        // Daily and all-time counters always advance together, one tick per call.
        data.setUsedTodayTicks(data.getUsedTodayTicks() + 1);
        data.setAllTimePlaytimeTicks(data.getAllTimePlaytimeTicks() + 1);
    }

    private PlaytimeService() {}
}
