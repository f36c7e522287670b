package com.talbevo.quest;

import com.talbevo.capability.IPlayerData;
import com.talbevo.capability.PlayerDataCapability;
import com.talbevo.config.QuestPoolConfig;
import com.talbevo.item.LootBoxKind;
import com.talbevo.item.ModItems;
import com.talbevo.leaderboard.LeaderboardManager;
import com.talbevo.network.NetworkHandler;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Core quest logic: daily assignment, event-by-event progress and claiming. Static utility class;
 * all per-player state is read/written through the player's capability.
 */
public class QuestManager {

    private QuestManager() {
    }

    /** How many quests a player receives each daily rotation. */
    private static final int QUESTS_PER_DAY = 3;

    private static final Random RANDOM = new Random();

    /** Replaces the player's active quest set with a fresh weighted draw from {@link QuestPoolConfig}. */
    public static void assignDailyQuests(ServerPlayer player) {
        IPlayerData data = PlayerDataCapability.getData(player);
        List<QuestDefinitionDto> pool = QuestPoolConfig.get().quests;
        // Fewer than three quests are assigned when the pool has fewer distinct entries.
        List<QuestDefinitionDto> chosen = pickWeighted(pool, QUESTS_PER_DAY);

        QuestInstance[] assigned = new QuestInstance[chosen.size()];
        for (int i = 0; i < chosen.size(); i++) {
            QuestDefinitionDto def = chosen.get(i);
            // Inclusive range: min 5 and max 8 gives 5 + nextInt(4), so 5 to 8.
            int amount = def.maxAmount > def.minAmount
                    ? def.minAmount + RANDOM.nextInt(def.maxAmount - def.minAmount + 1)
                    : def.minAmount;
            assigned[i] = new QuestInstance(
                    def.id,
                    def.type,
                    ResourceLocation.parse(def.target),
                    amount,
                    def.rewardKind);
        }
        data.setActiveQuests(assigned);
        // The stored day comes from the server's local date, not UTC.
        data.setQuestAssignEpochDay(LocalDate.now().toEpochDay());

        player.m_213846_(Component.m_237113_("New daily quests assigned! Open the quest menu to view them."));
        // Sync runs after the data has changed so the client receives the new set.
        NetworkHandler.sendPlayerDataSync(player);
    }

    // ------------------------------------------------------------------------
    // Progress updates (called by QuestEventHandler on live game events)
    // ------------------------------------------------------------------------

    public static void progressObtain(ServerPlayer player, ResourceLocation itemId, int count) {
        progressTargeted(player, QuestType.OBTAIN_ITEM, itemId, count);
    }

    public static void progressKill(ServerPlayer player, ResourceLocation entityTypeId, int count) {
        progressTargeted(player, QuestType.KILL_ENTITY, entityTypeId, count);
    }

    public static void progressBlockBreak(ServerPlayer player, ResourceLocation blockId, int count) {
        progressTargeted(player, QuestType.BLOCK_BREAK, blockId, count);
    }

    public static void progressBlockPlace(ServerPlayer player, ResourceLocation blockId, int count) {
        progressTargeted(player, QuestType.PLACE_BLOCK, blockId, count);
    }

    public static void progressBreed(ServerPlayer player, ResourceLocation entityTypeId, int count) {
        progressTargeted(player, QuestType.BREED_ANIMAL, entityTypeId, count);
    }

    public static void progressSmelt(ServerPlayer player, ResourceLocation itemId, int count) {
        progressTargeted(player, QuestType.SMELT_ITEM, itemId, count);
    }

    /** DIG_DEEP: the player's current depth below sea level. This is a watermark (the deepest point
     *  reached so far), so descending again only raises progress if it goes deeper. */
    public static void progressDepth(ServerPlayer player, int depth) {
        progressWatermark(player, QuestType.DIG_DEEP, depth);
    }

    /** TRAVEL_DISTANCE: whole blocks moved since the last tick sample (teleports are filtered out
     *  upstream, this just counts what it's told). */
    public static void progressTravel(ServerPlayer player, int distanceBlocks) {
        progressUntargeted(player, QuestType.TRAVEL_DISTANCE, distanceBlocks);
    }

    /** SLEEP_NIGHTS: completed wake-ups after sleeping through the night. */
    public static void progressSleep(ServerPlayer player, int nights) {
        progressUntargeted(player, QuestType.SLEEP_NIGHTS, nights);
    }

    private static void progressTargeted(ServerPlayer player, QuestType type, ResourceLocation target,
                                         int amount) {
        // Zero or negative amounts are ignored, so progress never goes down and no empty sync is
        // sent.
        if (amount <= 0) return;
        IPlayerData data = PlayerDataCapability.getData(player);
        boolean anyChanged = false;
        // Every matching quest advances, so two active quests with the same type and target both
        // gain progress from one event.
        for (QuestInstance quest : data.getActiveQuests()) {
            if (quest.getType() == type
                    && !quest.isClaimed() && !quest.isComplete()
                    && quest.getTarget().equals(target)) {
                quest.addProgress(amount);
                anyChanged = true;
                // Because completed quests are skipped, each quest announces completion only once.
                if (quest.isComplete()) announceComplete(player, quest);
            }
        }
        // At most one sync is sent per event, however many quests changed.
        if (anyChanged) NetworkHandler.sendPlayerDataSync(player);
    }

    /** Like {@link #progressTargeted} but for quests with no specific Minecraft ID to match:
     *  advances every active, unfinished quest of this type. */
    private static void progressUntargeted(ServerPlayer player, QuestType type, int amount) {
        if (amount <= 0) return;
        IPlayerData data = PlayerDataCapability.getData(player);
        boolean anyChanged = false;
        for (QuestInstance quest : data.getActiveQuests()) {
            if (quest.getType() == type && !quest.isClaimed() && !quest.isComplete()) {
                quest.addProgress(amount);
                anyChanged = true;
                if (quest.isComplete()) announceComplete(player, quest);
            }
        }
        if (anyChanged) NetworkHandler.sendPlayerDataSync(player);
    }

    /** Watermark variant of {@link #progressUntargeted} — sets progress to {@code value} if it's a new
     *  personal best, rather than adding to it. */
    private static void progressWatermark(ServerPlayer player, QuestType type, int value) {
        // No amount guard here; the value > progress check already ignores zero or shallower
        // depths.
        IPlayerData data = PlayerDataCapability.getData(player);
        boolean anyChanged = false;
        for (QuestInstance quest : data.getActiveQuests()) {
            if (quest.getType() == type && !quest.isClaimed() && !quest.isComplete()
                    && value > quest.getProgress()) {
                quest.raiseProgressTo(value);
                anyChanged = true;
                if (quest.isComplete()) announceComplete(player, quest);
            }
        }
        if (anyChanged) NetworkHandler.sendPlayerDataSync(player);
    }

    private static void announceComplete(ServerPlayer player, QuestInstance quest) {
        player.m_213846_(Component.m_237113_("Quest complete! You can now claim: "
                + QuestText.describe(quest.getType(), quest.getTarget(), quest.getAmountRequired())));
    }

    // ------------------------------------------------------------------------
    // Claiming a completed quest
    // ------------------------------------------------------------------------

    /**
     * Claims the quest at {@code slot} if complete and not already claimed: marks it claimed, grants
     * the matching loot box (dropped if the inventory is full), appends a {@link QuestLogEntry} and
     * updates the leaderboard.
     *
     * @return true if the claim succeeded
     */
    public static boolean claim(ServerPlayer player, int slot) {
        IPlayerData data = PlayerDataCapability.getData(player);
        QuestInstance[] quests = data.getActiveQuests();
        // Out-of-range slots are rejected before indexing the array.
        if (slot < 0 || slot >= quests.length) return false;

        QuestInstance quest = quests[slot];
        // Both checks together prevent a quest from being claimed twice.
        if (!quest.isComplete() || quest.isClaimed()) return false;

        // Claimed is set before the reward is granted, so any path that re-enters this method sees
        // the quest as taken.
        quest.setClaimed(true);

        LootBoxKind kind = quest.getRewardKind();
        // Any reward kind other than TITLE produces the color loot box.
        ItemStack reward = new ItemStack(kind == LootBoxKind.TITLE
                ? ModItems.TITLE_LOOTBOX.get()
                : ModItems.COLOR_LOOTBOX.get());
        // When the inventory cannot take the box it is dropped in the world instead of being lost.
        if (!player.m_150109_().m_36054_(reward)) {
            player.m_36176_(reward, false);
        }

        String description = QuestText.describe(quest.getType(), quest.getTarget(), quest.getAmountRequired());
        data.addQuestLogEntry(new QuestLogEntry(description, quest.getRewardKind(),
                Instant.now().getEpochSecond()));

        // The leaderboard is updated only after the log entry has been added.
        LeaderboardManager.updateAndSave(player);
        player.m_213846_(Component.m_237113_("Claimed! You received a "
                + (kind == LootBoxKind.TITLE ? "title" : "color") + " loot box."));
        return true;
    }

    // ------------------------------------------------------------------------

    /** Draws up to {@code count} distinct definitions, each weighted by {@code weight} (minimum 1). */
    private static List<QuestDefinitionDto> pickWeighted(List<QuestDefinitionDto> pool, int count) {
        List<QuestDefinitionDto> remaining = new ArrayList<>(pool);
        List<QuestDefinitionDto> chosen = new ArrayList<>();
        for (int pick = 0; pick < count && !remaining.isEmpty(); pick++) {
            // Recomputed every pick because the chosen entry is removed; the minimum of 1 keeps
            // nextInt above zero.
            int totalWeight = remaining.stream().mapToInt(q -> Math.max(1, q.weight)).sum();
            // Example: weights 3, 1, 0 (treated as 1) give a total of 5; a roll of 0 to 2 picks
            // the first, 3 the second, and 4 the third.
            int roll = RANDOM.nextInt(totalWeight);
            int cumulative = 0;
            for (QuestDefinitionDto def : remaining) {
                cumulative += Math.max(1, def.weight);
                if (roll < cumulative) {
                    chosen.add(def);
                    // Removal keeps each definition from being picked twice in one draw.
                    remaining.remove(def);
                    break;
                }
            }
        }
        return chosen;
    }
}
