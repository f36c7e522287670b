package com.talbevo.playtime;

import com.talbevo.capability.IPlayerData;
import com.talbevo.capability.PlayerDataCapability;
import com.talbevo.leaderboard.LeaderboardManager;
import com.talbevo.network.NetworkHandler;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Server-side game-bus handler.
 *
 * • Counts playtime every tick, kicks players on limit, and handles daily reset.
 * • Backfills nameplate data to newly-joined players.
 * • Updates leaderboard snapshots on login/logout and every 5 minutes.
 */
@Mod.EventBusSubscriber(modid = "talbevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlaytimeEventHandler {

    /** How often (in ticks) to fire a full leaderboard snapshot (5 min = 6 000 ticks). */
    private static final int LEADERBOARD_SNAPSHOT_INTERVAL_TICKS = 6_000;

    // ── Lifecycle hooks ───────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        DailyResetManager.init();
        LeaderboardManager.load();
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Final snapshot before the server closes
        MinecraftServer server = event.getServer();
        LeaderboardManager.updateAllOnlineAndSave(server);
    }

    // ── Login / logout ────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        IPlayerData data = PlayerDataCapability.getData(player);

        // Reset daily playtime if we crossed midnight while they were offline
        DailyResetManager.resetIfStale(player);

        // Kick if already over the limit
        if (PlaytimeService.isOverLimit(data)) {
            player.f_8906_.m_9942_(buildLimitReachedMessage());
            return;
        }

        // Record when this session started
        SESSION_START_MILLIS.put(player.m_20148_(), System.currentTimeMillis());

        // Sync own data to this player
        NetworkHandler.sendPlayerDataSync(player);

        // Backfill nameplate info so this player can already see all online players
        NetworkHandler.sendNameplateBackfill(player, player.m_20194_());

        // Record login in leaderboard
        LeaderboardManager.updateAndSave(player);
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Removed for every logout, including players kicked at login who were never added;
        // removing a missing key is harmless.
        SESSION_START_MILLIS.remove(event.getEntity().m_20148_());

        // Tell clients to clear this player's nameplate
        NetworkHandler.sendNameplateClear(event.getEntity().m_20148_());

        // Flush final leaderboard snapshot for this player
        if (event.getEntity() instanceof ServerPlayer player) {
            LeaderboardManager.updateAndSave(player);
        }
    }

    // ── Per-tick ──────────────────────────────────────────────────────────────

    /** Tracks when each player's current session started. */
    private static final Map<UUID, Long> SESSION_START_MILLIS = new ConcurrentHashMap<>();

    /** Returns when this player's current session started (ms), or now if unknown. */
    public static long getSessionStartMillis(UUID uuid) {
        // An unknown player reports the current time, meaning a session length of zero rather than
        // an error.
        return SESSION_START_MILLIS.getOrDefault(uuid, System.currentTimeMillis());
    }

    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // Wraps to negative after about 3.4 years of ticks; the modulo checks then keep firing at
        // the same spacing.
        tickCounter++;

        // Every second: check for server-midnight rollover
        if (tickCounter % 20 == 0) {
            DailyResetManager.checkAndRoll(server);
        }

        // Every 5 minutes: full leaderboard snapshot for all online players
        if (tickCounter % LEADERBOARD_SNAPSHOT_INTERVAL_TICKS == 0) {
            LeaderboardManager.updateAllOnlineAndSave(server);
        }

        // Every tick: update playtime and kick over-limit players
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            IPlayerData data = PlayerDataCapability.getData(player);

            // Already-over players are kicked without counting another tick, so usage never rises
            // past the limit through this loop.
            if (PlaytimeService.isOverLimit(data)) {
                player.f_8906_.m_9942_(buildLimitReachedMessage());
                continue;
            }
            PlaytimeService.addTick(data);

            // Checked again after adding the tick so the player is kicked on the exact tick the
            // limit is reached, not one tick later.
            if (PlaytimeService.isOverLimit(data)) {
                player.f_8906_.m_9942_(buildLimitReachedMessage());
            }
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    public static Component buildLimitReachedMessage() {
        return Component.m_237113_("You have reached your daily play time limit. "
                + "You can rejoin after the server resets at midnight.");
    }

    private PlaytimeEventHandler() {}
}
