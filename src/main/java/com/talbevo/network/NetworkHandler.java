/*
 * Owns the mod's single SimpleChannel and the helpers that build and send each packet. register
 * gives out message ids 0 to 8 from a shared counter in call order, so both sides must register
 * the same packets in the same order, and register must run only once. The send helpers read the
 * player's IPlayerData or the TitlePoolConfig at call time. Each one targets either one player's
 * connection or every client.
 */
package com.talbevo.network;

import com.talbevo.capability.IPlayerData;
import com.talbevo.capability.PlayerDataCapability;
import com.talbevo.config.TitlePoolConfig;
import com.talbevo.leaderboard.LeaderboardCategory;
import com.talbevo.leaderboard.LeaderboardEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {

    /**
     * Both acceptance predicates compare the peer's version to this string, so a peer reporting
     * any other value is refused on either side.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("talbevo", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Counter shared by all register calls; a second call to register would start from 9 instead
     * of reusing the same ids.
     */
    private static int nextId = 0;

    public static void register() {
        // Ids follow this order, from SyncPlayerDataPacket at 0 through EditTitlePoolPacket at 8.
        // Inserting or reordering a registration shifts every later id, so client and server must
        // register the same list.
        CHANNEL.registerMessage(nextId++,
                SyncPlayerDataPacket.class,
                SyncPlayerDataPacket::encode,
                SyncPlayerDataPacket::decode,
                SyncPlayerDataPacket::handle);
        CHANNEL.registerMessage(nextId++,
                SyncNameplatePacket.class,
                SyncNameplatePacket::encode,
                SyncNameplatePacket::decode,
                SyncNameplatePacket::handle);
        CHANNEL.registerMessage(nextId++,
                ClaimQuestPacket.class,
                ClaimQuestPacket::encode,
                ClaimQuestPacket::decode,
                ClaimQuestPacket::handle);
        CHANNEL.registerMessage(nextId++,
                EquipPacket.class,
                EquipPacket::encode,
                EquipPacket::decode,
                EquipPacket::handle);
        CHANNEL.registerMessage(nextId++,
                OpenStatsScreenPacket.class,
                OpenStatsScreenPacket::encode,
                OpenStatsScreenPacket::decode,
                OpenStatsScreenPacket::handle);
        CHANNEL.registerMessage(nextId++,
                SyncLeaderboardPacket.class,
                SyncLeaderboardPacket::encode,
                SyncLeaderboardPacket::decode,
                SyncLeaderboardPacket::handle);
        CHANNEL.registerMessage(nextId++,
                SyncQuestLogPacket.class,
                SyncQuestLogPacket::encode,
                SyncQuestLogPacket::decode,
                SyncQuestLogPacket::handle);
        CHANNEL.registerMessage(nextId++,
                SyncTitlePoolPacket.class,
                SyncTitlePoolPacket::encode,
                SyncTitlePoolPacket::decode,
                SyncTitlePoolPacket::handle);
        CHANNEL.registerMessage(nextId++,
                EditTitlePoolPacket.class,
                EditTitlePoolPacket::encode,
                EditTitlePoolPacket::decode,
                EditTitlePoolPacket::handle);
    }

    public static void sendPlayerDataSync(ServerPlayer player) {
        // The PLAYER target sends only to this player's own connection.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), SyncPlayerDataPacket.forPlayer(player));
    }

    public static void sendNameplateSync(ServerPlayer player) {
        IPlayerData data = PlayerDataCapability.getData(player);
        // ALL sends to every connected client, including the player whose nameplate changed, with
        // the title and color read from the capability now.
        CHANNEL.send(PacketDistributor.ALL.noArg(), new SyncNameplatePacket(
                player.m_20148_(), data.getEquippedTitle(), data.getEquippedColor()));
    }

    /** Sends the joining player the current nameplate of every other online player, then broadcasts
     *  the joiner's own nameplate to all clients. */
    public static void sendNameplateBackfill(ServerPlayer joining, MinecraftServer server) {
        // Each other player's nameplate goes to the joiner as its own packet. The joiner is
        // skipped here because sendNameplateSync below already covers it.
        for (ServerPlayer other : server.m_6846_().m_11314_()) {
            if (other == joining) {
                continue;
            }
            IPlayerData otherData = PlayerDataCapability.getData(other);
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> joining), new SyncNameplatePacket(
                    other.m_20148_(), otherData.getEquippedTitle(), otherData.getEquippedColor()));
        }
        // Broadcast last so every client, the joiner included, gets the joiner's own nameplate.
        sendNameplateSync(joining);
    }

    public static void sendNameplateClear(UUID playerId) {
        // Both fields are null, the form SyncNameplatePacket uses for a cleared title and color,
        // and the packet goes to every client.
        CHANNEL.send(PacketDistributor.ALL.noArg(), new SyncNameplatePacket(playerId, null, null));
    }

    public static void sendOpenStats(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenStatsScreenPacket());
    }

    public static void sendLeaderboardSync(ServerPlayer player,
                                           LeaderboardCategory category,
                                           List<LeaderboardEntry> entries) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncLeaderboardPacket(category, entries));
    }

    /** Pushes the given player's quest log to that player's client. */
    public static void sendQuestLogSync(ServerPlayer player) {
        IPlayerData data = PlayerDataCapability.getData(player);
        // The quest log is copied into a new list, so the packet holds a snapshot rather than the
        // capability's own collection.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new SyncQuestLogPacket(new ArrayList<>(data.getQuestLog())));
    }

    /** Pushes the current {@link TitlePoolConfig} pool to one player's client. */
    public static void sendTitlePoolSync(ServerPlayer player) {
        // The same snapshot copy is made of the pool's titles list, read from
        // TitlePoolConfig.get() at send time.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new SyncTitlePoolPacket(new ArrayList<>(TitlePoolConfig.get().titles)));
    }

    private NetworkHandler() {}
}
