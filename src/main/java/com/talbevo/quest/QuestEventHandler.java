package com.talbevo.quest;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Forge event bindings that feed {@link QuestManager}. Most progress is recorded on the relevant game
 * event; DIG_DEEP and TRAVEL_DISTANCE are updated once per player tick from the player's position.
 */
@Mod.EventBusSubscriber(modid = "talbevo")
public class QuestEventHandler {

    private QuestEventHandler() {
    }

    /** Tag set on entities thrown via {@link ItemTossEvent}, used to exempt them from quest credit. */
    private static final String NO_CREDIT_TAG = "talbevo_no_quest_credit";

    // ------------------------------------------------------------------------
    // DIG_DEEP / TRAVEL_DISTANCE — driven by PlayerTickEvent
    // ------------------------------------------------------------------------

    /** Sea level Y. Depth is measured downward from this line. */
    private static final int SEA_LEVEL = 63;

    /**
     * TRAVEL_DISTANCE ignores movement of more than this many blocks in a single tick, so teleports
     * don't count toward the distance quest.
     */
    private static final double MAX_TRAVEL_PER_TICK = 10.0;

    /** Last sampled position per player, used to measure movement between ticks. */
    private static final Map<UUID, Vec3> LAST_POSITION = new ConcurrentHashMap<>();
    /** Sub-block remainder of measured TRAVEL_DISTANCE movement carried over between ticks. */
    private static final Map<UUID, Double> TRAVEL_REMAINDER = new ConcurrentHashMap<>();

    /** Marks a dropped/thrown item as ineligible for quest credit when picked up again. */
    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event) {
        // Tags the thrown entity itself so the pickup handler can recognise the same entity and
        // refuse credit.
        event.getEntity().getPersistentData().m_128379_(NO_CREDIT_TAG, true);
    }

    /** OBTAIN_ITEM: picking up an item stack directly. Skips items that were tossed (not real obtains). */
    @SubscribeEvent
    public static void onItemPickup(PlayerEvent.ItemPickupEvent event) {
        // Fake players are excluded from every quest event, so machine-driven actions never
        // advance quests.
        if (!(event.getEntity() instanceof ServerPlayer player) || !isRealPlayer(player)) return;
        // Reads the tag from the picked-up entity, not the stack, so only tossed entities are
        // exempt; a missing tag reads as false.
        if (event.getOriginalEntity().getPersistentData().m_128471_(NO_CREDIT_TAG)) return;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(event.getStack().m_41720_());
        // Credits the full stack size in one event, e.g. picking up 16 cobblestone adds 16.
        if (id != null) QuestManager.progressObtain(player, id, event.getStack().m_41613_());
    }

    /** OBTAIN_ITEM: crafting. */
    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !isRealPlayer(player)) return;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(event.getCrafting().m_41720_());
        if (id != null) QuestManager.progressObtain(player, id, event.getCrafting().m_41613_());
    }

    /** SMELT_ITEM: removing an item from a furnace-like container's output. */
    @SubscribeEvent
    public static void onItemSmelted(PlayerEvent.ItemSmeltedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !isRealPlayer(player)) return;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(event.getSmelting().m_41720_());
        if (id != null) QuestManager.progressSmelt(player, id, event.getSmelting().m_41613_());
    }

    /** KILL_ENTITY: a player killed a living entity. */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Credit goes to the causing entity of the damage source, so a kill through a projectile
        // still counts for the shooter.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player) || !isRealPlayer(player)) return;
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        if (id != null) QuestManager.progressKill(player, id, 1);
    }

    /** BLOCK_BREAK: a player broke a block. */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player) || !isRealPlayer(player)) return;
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(event.getState().m_60734_());
        if (id != null) QuestManager.progressBlockBreak(player, id, 1);
    }

    /** PLACE_BLOCK: a player placed a block. */
    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !isRealPlayer(player)) return;
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(event.getPlacedBlock().m_60734_());
        if (id != null) QuestManager.progressBlockPlace(player, id, 1);
    }

    /** BREED_ANIMAL: a player successfully bred two animals. */
    @SubscribeEvent
    public static void onBabyEntitySpawn(BabyEntitySpawnEvent event) {
        if (!(event.getCausedByPlayer() instanceof ServerPlayer player) || !isRealPlayer(player)) return;
        // Only parent A's type is credited, and each birth counts once.
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(event.getParentA().m_6095_());
        if (id != null) QuestManager.progressBreed(player, id, 1);
    }

    /** SLEEP_NIGHTS: a player woke up after sleeping through the night. */
    @SubscribeEvent
    public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
        // The server wakes every sleeper with updateLevel false after it skips the night; a player
        // leaving the bed on their own has it true. Only the first is a night slept.
        if (event.updateLevel()) return;
        if (!(event.getEntity() instanceof ServerPlayer player) || !isRealPlayer(player)) return;
        QuestManager.progressSleep(player, 1);
    }

    // ------------------------------------------------------------------------
    // DIG_DEEP + TRAVEL_DISTANCE — updated once per tick
    // ------------------------------------------------------------------------

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Seeds the position so the first tick after login measures from the spawn point instead
        // of an old or missing value.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        LAST_POSITION.put(player.m_20148_(), player.m_20182_());
        TRAVEL_REMAINDER.put(player.m_20148_(), 0.0);
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Clears both maps so they do not keep entries for players who left; a later login starts
        // with zero remainder.
        LAST_POSITION.remove(event.getEntity().m_20148_());
        TRAVEL_REMAINDER.remove(event.getEntity().m_20148_());
    }

    /**
     * Per-player tick at END phase: reports the current depth below {@link #SEA_LEVEL} for DIG_DEEP and
     * accumulates the distance moved since the previous tick for TRAVEL_DISTANCE.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick in END so the position sampled is the one after movement was applied.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player) || !isRealPlayer(player)) return;

        // DIG_DEEP: only cares about how low the player currently is; the quest keeps the highest value.
        int depth = Math.max(0, SEA_LEVEL - (int) Math.floor(player.m_20186_()));
        QuestManager.progressDepth(player, depth);

        // TRAVEL_DISTANCE: accumulate actual movement into whole blocks; a per-tick delta large enough to
        // be a teleport rather than walking is dropped (and reseeds the last position so the gap isn't counted).
        UUID id = player.m_20148_();
        Vec3 current = player.m_20182_();
        Vec3 last = LAST_POSITION.get(id);
        // The new position is stored before the teleport check, so a jump reseeds the sample and
        // is never counted later.
        LAST_POSITION.put(id, current);
        // Without a stored sample, e.g. when the player never logged in through the handler, the
        // first tick only records a position.
        if (last == null) return;
        double moved = last.m_82554_(current);
        // A jump of more than 10 blocks in one tick is dropped entirely, not clipped to 10.
        if (moved > MAX_TRAVEL_PER_TICK) return;
        double remainder = TRAVEL_REMAINDER.getOrDefault(id, 0.0) + moved;
        // Truncation keeps only whole blocks; e.g. 0.6 + 0.7 = 1.3 reports 1 and carries 0.3
        // forward.
        int wholeBlocks = (int) remainder;
        TRAVEL_REMAINDER.put(id, remainder - wholeBlocks);
        if (wholeBlocks > 0) QuestManager.progressTravel(player, wholeBlocks);
    }

    // ------------------------------------------------------------------------

    /** Rejects Forge fake players. */
    private static boolean isRealPlayer(ServerPlayer player) {
        return !(player instanceof FakePlayer);
    }
}
