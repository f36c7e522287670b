/*
 * Registers the /talbevo command tree on the server and implements each branch as a small static
 * handler. The playtime, quest, title and titles branches carry a permission-level check. The
 * leaderboard, stats and questlog branches have none and act only on the caller. Handlers change
 * data through PlayerDataCapability or the config classes, then reply through the command source
 * or push packets through NetworkHandler. They return 1 on success and 0 when a player caller is
 * needed and the source is not one; requirePlayer does that check and sends the error.
 */
package com.talbevo.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.talbevo.capability.IPlayerData;
import com.talbevo.capability.PlayerDataCapability;
import com.talbevo.config.ServerConfig;
import com.talbevo.config.TitlePoolConfig;
import com.talbevo.leaderboard.LeaderboardCategory;
import com.talbevo.leaderboard.LeaderboardEntry;
import com.talbevo.leaderboard.LeaderboardManager;
import com.talbevo.network.NetworkHandler;
import com.talbevo.playtime.DailyResetManager;
import com.talbevo.playtime.PlaytimeEventHandler;
import com.talbevo.playtime.PlaytimeService;
import com.talbevo.quest.QuestManager;
import com.talbevo.title.TitleManager;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The {@code /talbevo} server commands, registered through {@link RegisterCommandsEvent}.
 *
 * <p>The {@code playtime}, {@code quest}, {@code title} and {@code titles} subcommands require
 * permission level {@value #PERMISSION_LEVEL} (server operator).
 *
 * <ul>
 *   <li>{@code /talbevo playtime get <player>} — inspect a player's counters.</li>
 *   <li>{@code /talbevo playtime limit <player> <minutes>} — per-player daily-limit override.</li>
 *   <li>{@code /talbevo playtime limit <player> clear} — remove the per-player override.</li>
 *   <li>{@code /talbevo playtime limitdefault <minutes>} — server-wide default daily limit.</li>
 *   <li>{@code /talbevo playtime limitdefault clear} — clear the default (→ unlimited).</li>
 *   <li>{@code /talbevo playtime reset <player>} — zero the used-today counter.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "talbevo")
public class TalbeVoCommands {

    /** Server-operator permission level required for the admin commands. */
    private static final int PERMISSION_LEVEL = 2;

    /**
     * Never instantiated; every member is static, and registration runs through the event
     * subscriber method.
     */
    private TalbeVoCommands() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // All seven branches hang off one root literal with no check of its own. Permission checks
        // sit on each admin branch, which is what leaves leaderboard, stats and questlog open to
        // every player.
        dispatcher.register(
                Commands.m_82127_("talbevo")
                        .then(playtimeCommand())
                        .then(questCommand())
                        .then(titleCommand())
                        .then(titlesPoolCommand())
                        .then(leaderboardCommand())
                        .then(statsCommand())
                        .then(questLogCommand()));
    }

    // --- /talbevo quest ----------------------------------------------------------

    private static LiteralArgumentBuilder<CommandSourceStack> questCommand() {
        // A caller below level 2 fails the requires check, so the whole quest branch is
        // unavailable to them.
        return Commands.m_82127_("quest")
                .requires(src -> src.m_6761_(PERMISSION_LEVEL))
                .then(Commands.m_82127_("reroll")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(ctx -> rerollQuests(ctx.getSource(),
                                        EntityArgument.m_91474_(ctx, "player")))));
    }

    private static int rerollQuests(CommandSourceStack source, ServerPlayer target) {
        // The reroll is a plain call to assignDailyQuests; this handler sends no sync packet
        // afterwards, unlike title give.
        QuestManager.assignDailyQuests(target);
        source.m_288197_(() -> Component.m_237113_(
                "Rerolled " + target.m_7755_().getString() + "'s daily quests."), true);
        return 1;
    }

    private static LiteralArgumentBuilder<CommandSourceStack> titleCommand() {
        // greedyString takes the rest of the line, so a title may contain spaces, and it must be
        // the last argument. Suggestions come from the pool config, but any text is accepted.
        return Commands.m_82127_("title")
                .requires(src -> src.m_6761_(PERMISSION_LEVEL))
                .then(Commands.m_82127_("give")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("title", StringArgumentType.greedyString())
                                        .suggests((ctx, b) -> SharedSuggestionProvider.m_82970_(
                                                TitlePoolConfig.get().titles, b))
                                        .executes(ctx -> giveTitle(ctx.getSource(),
                                                EntityArgument.m_91474_(ctx, "player"),
                                                StringArgumentType.getString(ctx, "title"))))));
    }

    private static int giveTitle(CommandSourceStack source, ServerPlayer target, String title) {
        IPlayerData data = PlayerDataCapability.getData(target);
        boolean added = TitleManager.grantTitle(data, title);
        // The sync is sent whether or not the title was new, so the client view is refreshed in
        // both cases.
        NetworkHandler.sendPlayerDataSync(target);
        // Only the wording differs: both outcomes count as success and return 1.
        String msg = added
                ? "Granted " + target.m_7755_().getString() + " the title \"" + title + "\"."
                : target.m_7755_().getString() + " already has the title \"" + title + "\".";
        source.m_288197_(() -> Component.m_237113_(msg), true);
        return 1;
    }

    // --- /talbevo titles (editor) -------------------------------------------------

    /**
     * Admin title-pool editor. Bare {@code /talbevo titles} opens the editor GUI for
     * the calling player; {@code add}/{@code remove} change the title pool, with
     * tab-completion sourced from that pool.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> titlesPoolCommand() {
        // Bare titles runs openTitleEditor. add offers no suggestions, because its text may be
        // new; remove suggests the existing pool entries.
        return Commands.m_82127_("titles")
                .requires(src -> src.m_6761_(PERMISSION_LEVEL))
                .executes(ctx -> openTitleEditor(ctx.getSource()))
                .then(Commands.m_82127_("add")
                        .then(Commands.m_82129_("title", StringArgumentType.greedyString())
                                .executes(ctx -> addTitle(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "title")))))
                .then(Commands.m_82127_("remove")
                        .then(Commands.m_82129_("title", StringArgumentType.greedyString())
                                .suggests((ctx, b) -> SharedSuggestionProvider.m_82970_(
                                        TitlePoolConfig.get().titles, b))
                                .executes(ctx -> removeTitle(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "title")))));
    }

    /**
     * {@code /talbevo leaderboard <playtime|titles|quests>} — sends the top 10 entries of
     * the category to the caller. Any player may use it.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> leaderboardCommand() {
        // There is no requires call, so any source can run this. The handler then rejects sources
        // that are not players.
        return Commands.m_82127_("leaderboard")
                .then(Commands.m_82127_("playtime")
                        .executes(ctx -> showLeaderboard(ctx.getSource(), LeaderboardCategory.PLAYTIME)))
                .then(Commands.m_82127_("titles")
                        .executes(ctx -> showLeaderboard(ctx.getSource(), LeaderboardCategory.TITLES)))
                .then(Commands.m_82127_("quests")
                        .executes(ctx -> showLeaderboard(ctx.getSource(), LeaderboardCategory.QUESTS)));
    }

    private static int showLeaderboard(CommandSourceStack source, LeaderboardCategory category) {
        ServerPlayer player = requirePlayer(source, "view the leaderboard");
        if (player == null) {
            return 0;
        }
        // The top 10 entries go to the caller as a packet, not as a chat reply.
        List<LeaderboardEntry> top = LeaderboardManager.top(category, 10);
        NetworkHandler.sendLeaderboardSync(player, category, top);
        return 1;
    }

    /**
     * {@code /talbevo stats} — re-syncs the caller's player data, then tells the client to
     * open the stats screen. Any player may use it.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> statsCommand() {
        return Commands.m_82127_("stats")
                .executes(ctx -> showStats(ctx.getSource()));
    }

    private static int showStats(CommandSourceStack source) {
        ServerPlayer player = requirePlayer(source, "view your stats");
        if (player == null) {
            return 0;
        }
        // The data sync is sent before the open request, so the client has fresh values when it
        // opens the stats screen.
        NetworkHandler.sendPlayerDataSync(player);
        NetworkHandler.sendOpenStats(player);
        return 1;
    }

    /**
     * {@code /talbevo questlog} — sends the caller's quest log. Any player may view their
     * own quest log.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> questLogCommand() {
        return Commands.m_82127_("questlog")
                .executes(ctx -> showQuestLog(ctx.getSource()));
    }

    private static int showQuestLog(CommandSourceStack source) {
        ServerPlayer player = requirePlayer(source, "view your quest log");
        if (player == null) {
            return 0;
        }
        NetworkHandler.sendQuestLogSync(player);
        return 1;
    }

    /** Sends the current title pool to the caller to open the title editor. */
    private static int openTitleEditor(CommandSourceStack source) {
        ServerPlayer player = requirePlayer(source, "open the title editor");
        if (player == null) {
            return 0;
        }
        // Unlike add and remove, this path needs a player, because the pool is sent as a packet to
        // that caller.
        NetworkHandler.sendTitlePoolSync(player);
        return 1;
    }

    private static int addTitle(CommandSourceStack source, String title) {
        // The pool stores the trimmed text, and the reply names the title as stored.
        String trimmed = title.trim();
        // A title already in the pool makes addTitle return false; the command still returns 1 and
        // only the reply changes.
        boolean added = TitlePoolConfig.addTitle(trimmed);
        String msg = added
                ? "Added title \"" + trimmed + "\" to the pool."
                : "\"" + trimmed + "\" is already in the pool.";
        source.m_288197_(() -> Component.m_237113_(msg), true);
        return 1;
    }

    private static int removeTitle(CommandSourceStack source, String title) {
        // Removal trims as addition does, so padded text matches the trimmed entry.
        String trimmed = title.trim();
        // A missing title gives false and the "was not in the pool" reply, still with result 1.
        boolean removed = TitlePoolConfig.removeTitle(trimmed);
        String msg = removed
                ? "Removed \"" + trimmed + "\" from the pool."
                : "\"" + trimmed + "\" was not in the pool.";
        source.m_288197_(() -> Component.m_237113_(msg), true);
        return 1;
    }

    /** Resolves the caller to a {@link ServerPlayer}, or messages the source and returns null. */
    @Nullable
    private static ServerPlayer requirePlayer(CommandSourceStack source, String action) {
        // The pattern match also binds player. Any source whose m_81373_ is not a ServerPlayer,
        // null included, falls through to the error.
        if (source.m_81373_() instanceof ServerPlayer player) {
            return player;
        }
        // The error goes back to the source. The null return lets callers return 0, so the command
        // counts as failed.
        source.m_81352_(Component.m_237113_("Only a player can " + action + "."));
        return null;
    }

    // --- /talbevo playtime -------------------------------------------------------

    private static LiteralArgumentBuilder<CommandSourceStack> playtimeCommand() {
        // Both limit forms use IntegerArgumentType.integer(1), so 0 and negative minutes are
        // rejected at parse time. Clearing uses the literal clear, which sits beside the minutes
        // argument under the same parent.
        return Commands.m_82127_("playtime")
                .requires(src -> src.m_6761_(PERMISSION_LEVEL))
                .then(Commands.m_82127_("get")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(ctx -> get(ctx.getSource(),
                                        EntityArgument.m_91474_(ctx, "player")))))
                .then(Commands.m_82127_("limit")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("minutes", IntegerArgumentType.integer(1))
                                        .executes(ctx -> setLimit(ctx.getSource(),
                                                EntityArgument.m_91474_(ctx, "player"),
                                                IntegerArgumentType.getInteger(ctx, "minutes"))))
                                .then(Commands.m_82127_("clear")
                                        .executes(ctx -> clearLimit(ctx.getSource(),
                                                EntityArgument.m_91474_(ctx, "player"))))))
                .then(Commands.m_82127_("limitdefault")
                        .then(Commands.m_82129_("minutes", IntegerArgumentType.integer(1))
                                .executes(ctx -> setDefaultLimit(ctx.getSource(),
                                        IntegerArgumentType.getInteger(ctx, "minutes"))))
                        .then(Commands.m_82127_("clear")
                                .executes(ctx -> clearDefaultLimit(ctx.getSource()))))
                .then(Commands.m_82127_("reset")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(ctx -> reset(ctx.getSource(),
                                        EntityArgument.m_91474_(ctx, "player")))));
    }

    private static int get(CommandSourceStack source, ServerPlayer player) {
        IPlayerData data = PlayerDataCapability.getData(player);
        // Session length is wall-clock milliseconds since the recorded start, while all-time and
        // used-today are stored as ticks, so they go through different formatters.
        long sessionMillis = System.currentTimeMillis() - PlaytimeEventHandler.getSessionStartMillis(player.m_20148_());
        int limitMinutes = PlaytimeService.effectiveDailyLimitMinutes(data);
        // A limit of 0 or below prints as unlimited, which matches clearDefaultLimit storing 0.
        String limitText = limitMinutes > 0 ? limitMinutes + "m" : "unlimited";

        String msg = String.format(
                "%s's play time -- session: %s, all-time: %s, used today: %s / %s",
                player.m_7755_().getString(),
                formatMillis(sessionMillis),
                formatTicks(data.getAllTimePlaytimeTicks()),
                formatTicks(data.getUsedTodayTicks()),
                limitText);
        // This is the only reply here passed false, and this handler changes no data.
        source.m_288197_(() -> Component.m_237113_(msg), false);
        return 1;
    }

    private static int setLimit(CommandSourceStack source, ServerPlayer player, int minutes) {
        IPlayerData data = PlayerDataCapability.getData(player);
        // The override is nullable: this handler stores a minute count, and clearLimit stores null
        // to remove it.
        data.setDailyLimitMinutesOverride(minutes);
        source.m_288197_(() -> Component.m_237113_(
                "Set " + player.m_7755_().getString() + "'s daily play time limit to "
                        + minutes + " minute(s)."), true);
        return 1;
    }

    private static int clearLimit(CommandSourceStack source, ServerPlayer player) {
        IPlayerData data = PlayerDataCapability.getData(player);
        data.setDailyLimitMinutesOverride(null);
        source.m_288197_(() -> Component.m_237113_(
                "Cleared " + player.m_7755_().getString() + "'s per-player daily play time limit override."), true);
        return 1;
    }

    private static int setDefaultLimit(CommandSourceStack source, int minutes) {
        // Only values of 1 or more arrive here, because the minutes argument is parsed with a
        // minimum of 1.
        ServerConfig.setDefaultDailyLimitMinutes(minutes);
        source.m_288197_(() -> Component.m_237113_(
                "Set the server default daily play time limit to " + minutes + " minute(s)."), true);
        return 1;
    }

    private static int clearDefaultLimit(CommandSourceStack source) {
        // 0 is the value get treats as unlimited, through its limitMinutes > 0 test, so clearing
        // stores 0 rather than a separate flag.
        ServerConfig.setDefaultDailyLimitMinutes(0);
        source.m_288197_(() -> Component.m_237113_(
                "Cleared the server default daily play time limit (now unlimited)."), true);
        return 1;
    }

    private static int reset(CommandSourceStack source, ServerPlayer player) {
        IPlayerData data = PlayerDataCapability.getData(player);
        // The reset goes through DailyResetManager.forceReset, and no sync packet follows it here.
        DailyResetManager.forceReset(data);
        source.m_288197_(() -> Component.m_237113_(
                "Reset " + player.m_7755_().getString() + "'s used-today play time."), true);
        return 1;
    }

    // --- formatting ----------------------------------------------------------------

    /** Formats a tick count (20 ticks = 1 second) as e.g. "2h 5m 14s". */
    private static String formatTicks(long ticks) {
        // Example: 75300 ticks is 3765 s. That gives 1 h, (3765 % 3600) / 60 = 2 m and 45 s, so
        // "1h 2m 45s". Integer division drops any partial second.
        long totalSeconds = ticks / 20L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        // Units are dropped only from the left: 125 s gives "2m 5s" and 59 s gives "59s", but a
        // whole hour still prints "0m 0s" after it.
        if (hours > 0) {
            return String.format("%dh %dm %ds", hours, minutes, seconds);
        }
        if (minutes > 0) {
            return String.format("%dm %ds", minutes, seconds);
        }
        return String.format("%ds", seconds);
    }

    /** Formats a millisecond interval (e.g. current-session length) via the tick formatter. */
    private static String formatMillis(long millis) {
        // Example: 90000 ms / 50 = 1800 ticks, which is 90 s and prints as "1m 30s".
        return formatTicks(millis / 50L); // 1 tick = 50 ms
    }
}
