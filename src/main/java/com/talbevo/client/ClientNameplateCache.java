package com.talbevo.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

/**
 * Stores title + colour for remote players so the client renderer can draw
 * coloured name tags without needing full player data.
 */
public class ClientNameplateCache {
    public record NameplateInfo(@Nullable String title,
                                @Nullable String color) {
    }

    /**
     * Concurrent map so network-thread updates and render-thread reads can interleave without
     * external locking.
     */
    private static final Map<UUID, NameplateInfo> CACHE = new ConcurrentHashMap<>();

    public static void update(UUID playerId, @Nullable String title, @Nullable String color) {
        // Both fields null means nothing to draw, so the entry is dropped instead of storing an
        // empty record; the map never holds an all-null NameplateInfo.
        if (title == null && color == null) CACHE.remove(playerId);
        else CACHE.put(playerId, new NameplateInfo(title, color));
    }

    public static @Nullable NameplateInfo get(UUID playerId) {
        return CACHE.get(playerId);
    }

    public static void clear() {
        CACHE.clear();
    }

    private ClientNameplateCache() {
    }
}
