/*
 * Declares a Forge config spec with a single integer setting, the default daily play time limit in
 * minutes, ranging from 0 (unlimited) to Integer.MAX_VALUE.
 */
package com.talbevo.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ServerConfig {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.IntValue DEFAULT_DAILY_LIMIT_MINUTES = BUILDER
            .comment("Default daily play time limit, in minutes, applied to players with no per-player override set via /talbevo playtime limit.", "0 means unlimited.")
            .defineInRange("defaultDailyLimitMinutes", 0, 0, Integer.MAX_VALUE);

    /**
     * Must stay below the value definitions, because build() only includes values already defined
     * on BUILDER when the static fields initialise.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private ServerConfig() {
    }

    public static int getDefaultDailyLimitMinutes() {
        return DEFAULT_DAILY_LIMIT_MINUTES.get();
    }

    /**
     * save() follows set() so the new value is written to the config file, not only held in
     * memory.
     */
    public static void setDefaultDailyLimitMinutes(int minutes) {
        DEFAULT_DAILY_LIMIT_MINUTES.set(minutes);
        DEFAULT_DAILY_LIMIT_MINUTES.save();
    }
}
