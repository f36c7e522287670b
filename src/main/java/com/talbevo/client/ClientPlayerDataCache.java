/*
 * Keeps only the most recently received player data packet for client code to read. Each update
 * replaces the previous packet, and clear drops it.
 */
package com.talbevo.client;

import com.talbevo.network.SyncPlayerDataPacket;

import javax.annotation.Nullable;

/**
 * Holds the last-received SyncPlayerDataPacket on the client.
 */
public class ClientPlayerDataCache {
    /**
     * Volatile, so a write made on one thread is visible to readers on another.
     */
    private static volatile @Nullable SyncPlayerDataPacket latest;

    public static void update(SyncPlayerDataPacket packet) {
        latest = packet;
    }

    /**
     * Returns null until the first update, and again after clear.
     */
    public static @Nullable SyncPlayerDataPacket get() {
        return latest;
    }

    public static void clear() {
        latest = null;
    }

    private ClientPlayerDataCache() {
    }
}
