/*
 * Keeps the ChatFormatting constants that pass the m_126664_ filter, in enum order, and looks one
 * up by its m_126666_ value.
 */
package com.talbevo.title;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;

public class TitleColor {

    /** All 16 Minecraft chat color formattings. */
    public static final List<ChatFormatting> ALL_16 = Arrays.stream(ChatFormatting.values())
            .filter(ChatFormatting::m_126664_)
            .toList();

    /**
     * The match is exact and case-sensitive and takes the first hit in list order; with no match
     * it returns an empty Optional.
     */
    public static Optional<ChatFormatting> byName(String name) {
        return ALL_16.stream().filter(c -> c.m_126666_().equals(name)).findFirst();
    }

    private TitleColor() {}
}
