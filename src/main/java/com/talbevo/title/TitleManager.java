package com.talbevo.title;

import com.talbevo.capability.IPlayerData;
import com.talbevo.config.TitlePoolConfig;

import java.util.List;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

public class TitleManager {

    private static final Random RANDOM = new Random();

    /**
     * Picks a random unowned entry from the config pool and records it as owned.
     * Returns {@code null} if the pool is empty or every entry is owned.
     */
    @Nullable
    public static String unlockRandomTitle(IPlayerData data) {
        List<String> pool = TitlePoolConfig.get().titles;
        String chosen = pickExcludingOwned(pool, data.getUnlockedTitles());
        // Nothing is recorded when there is no unowned entry left.
        if (chosen != null) data.getUnlockedTitles().add(chosen);
        return chosen;
    }

    /**
     * Picks a random unowned color from all 16 Minecraft chat colors and records it as owned.
     * Returns {@code null} when the player owns all 16.
     */
    @Nullable
    public static String unlockRandomColor(IPlayerData data) {
        // Names are rebuilt on each call from ALL_16, so they are the same strings byName compares
        // against.
        List<String> pool = TitleColor.ALL_16.stream()
                .map(ChatFormatting::m_126666_)
                .toList();
        String chosen = pickExcludingOwned(pool, data.getUnlockedColors());
        if (chosen != null) data.getUnlockedColors().add(chosen);
        return chosen;
    }

    /**
     * Adds {@code title} to the player's owned set.
     * Returns {@code false} if the title was already owned.
     */
    public static boolean grantTitle(IPlayerData data, String title) {
        // Any string is accepted; it is not checked against the config pool.
        return data.getUnlockedTitles().add(title);
    }

    /**
     * Equips {@code title}. Pass {@code null} to unequip.
     * Returns {@code false} (no change) if the player does not own the title.
     */
    public static boolean equipTitle(IPlayerData data, @Nullable String title) {
        // A null title skips the ownership check, so unequipping always succeeds.
        if (title != null && !data.getUnlockedTitles().contains(title)) return false;
        data.setEquippedTitle(title);
        return true;
    }

    /**
     * Equips {@code color} (a {@link net.minecraft.ChatFormatting} name). Pass {@code null} to unequip.
     * Returns {@code false} (no change) if the player does not own the color.
     */
    public static boolean equipColor(IPlayerData data, @Nullable String color) {
        if (color != null && !data.getUnlockedColors().contains(color)) return false;
        data.setEquippedColor(color);
        return true;
    }

    /**
     * Returns a random entry from {@code pool} that is NOT already in {@code owned}.
     * Returns {@code null} when there is none: the pool is empty or the player owns it all.
     */
    @Nullable
    private static String pickExcludingOwned(List<String> pool, Set<String> owned) {
        List<String> unowned = pool.stream().filter(t -> !owned.contains(t)).toList();
        // This guard is required because nextInt(0) would throw IllegalArgumentException when
        // nothing unowned is left.
        if (unowned.isEmpty()) return null;
        return unowned.get(RANDOM.nextInt(unowned.size()));
    }

    private TitleManager() {}
}
