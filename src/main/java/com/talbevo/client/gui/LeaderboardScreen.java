/*
 * Draws a ranked list of leaderboard entries for one category inside the shared GuiStyle frame,
 * with three category tabs above it and a Back button below. m_7856_ sizes the panel from the
 * entry count and stores its position, and m_88315_ draws against those stored values. The tabs
 * change nothing locally: each one sends the leaderboard command for its category, and this screen
 * shows only the list it was built with.
 */
package com.talbevo.client.gui;

import com.talbevo.leaderboard.LeaderboardCategory;
import com.talbevo.leaderboard.LeaderboardEntry;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Server-wide leaderboard. The category tabs switch by sending
 * /talbevo leaderboard <category>.
 */
public class LeaderboardScreen extends Screen {

    private static final int PANEL_WIDTH = 240;
    private static final int ROW_HEIGHT = 16;
    private static final int HEADER_HEIGHT = 26;
    private static final int TOP_PAD = 8;
    private static final int FOOTER_HEIGHT = 30;

    private final LeaderboardCategory category;
    private final List<LeaderboardEntry> entries;

    private int panelLeft, panelTop, panelHeight;

    public LeaderboardScreen(LeaderboardCategory category, List<LeaderboardEntry> entries) {
        super(Component.m_237113_("Leaderboard"));
        this.category = category;
        this.entries = entries;
    }

    @Override
    protected void m_7856_() {
        // At least one row is reserved so that the "No data yet." message has room when the list
        // is empty. Example: 5 entries give 26 + 8 + 5*16 + 30 = 144 pixels.
        int rows = Math.max(entries.size(), 1);
        panelHeight = HEADER_HEIGHT + TOP_PAD + rows * ROW_HEIGHT + FOOTER_HEIGHT;
        // Centres the panel; integer division drops an odd pixel.
        panelLeft = (this.f_96543_ - PANEL_WIDTH) / 2;
        panelTop = (this.f_96544_ - panelHeight) / 2;

        // Tabs sit 22 pixels above the panel. They are 76 wide and placed 80 apart, which leaves a
        // 4-pixel gap between them, and the third tab ends at offset 236, inside the 240-wide
        // panel.
        int tabY = panelTop - 22;
        addCategoryTab(tabY, LeaderboardCategory.PLAYTIME, "Playtime", 0);
        addCategoryTab(tabY, LeaderboardCategory.TITLES, "Titles", 80);
        addCategoryTab(tabY, LeaderboardCategory.QUESTS, "Quests", 160);

        m_142416_(PixelButton.of(panelLeft + PANEL_WIDTH / 2 - 40, panelTop + panelHeight - 24, 80, 18,
                Component.m_237113_("Back"), b -> Minecraft.m_91087_().m_91152_(null)));
    }

    private void addCategoryTab(int y, LeaderboardCategory cat, String label, int xOffset) {
        PixelButton btn = PixelButton.of(panelLeft + xOffset, y, 76, 18,
                Component.m_237113_(label),
                b -> {
                    // Request this category by running the leaderboard command.
                    Minecraft mc = Minecraft.m_91087_();
                    // Sends the command without a leading slash. Nothing happens when there is no
                    // local player.
                    if (mc.f_91074_ != null) mc.f_91074_.f_108617_.m_246623_("talbevo leaderboard " + cat.name().toLowerCase(Locale.ROOT));
                });
        // An inactive PixelButton is drawn in grey and ignores clicks, so the category already
        // shown cannot be requested again.
        btn.f_93623_ = (cat != category); // grey out the tab we're already on
        m_142416_(btn);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        GuiStyle.drawFrame(g, panelLeft, panelTop, PANEL_WIDTH, panelHeight);
        GuiStyle.drawBanner(g, this.f_96547_, categoryLabel(category), panelLeft, panelTop - 3);

        if (entries.isEmpty()) {
            g.m_280137_(this.f_96547_, "No data yet.",
                    panelLeft + PANEL_WIDTH / 2, panelTop + HEADER_HEIGHT + TOP_PAD + 4, GuiStyle.INK_DIM);
        } else {
            int y = panelTop + HEADER_HEIGHT + TOP_PAD;
            for (int i = 0; i < entries.size(); i++) {
                LeaderboardEntry entry = entries.get(i);
                // Ranks come from list position, so the first entry is rank 1. Ranks 1 to 3 are
                // drawn in gold.
                int rank = i + 1;
                int nameColor = rank <= 3 ? GuiStyle.GOLD : GuiStyle.INK;

                g.m_280056_(this.f_96547_, rank + ". " + entry.name(),
                        panelLeft + 10, y, nameColor, false);

                String value = formatValue(category, entry);
                // Right-aligns the value 10 pixels inside the panel's right edge by subtracting
                // the value's text width.
                g.m_280056_(this.f_96547_, value,
                        panelLeft + PANEL_WIDTH - 10 - this.f_96547_.m_92895_(value), y, nameColor, false);

                y += ROW_HEIGHT;
            }
        }

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private static String categoryLabel(LeaderboardCategory category) {
        return switch (category) {
            case PLAYTIME -> "TOP PLAYTIME";
            case TITLES -> "TOP TITLES";
            case QUESTS -> "TOP QUESTS";
        };
    }

    private static String formatValue(LeaderboardCategory category, LeaderboardEntry entry) {
        return switch (category) {
            case PLAYTIME -> formatTicks(entry.allTimePlaytimeTicks());
            case TITLES -> entry.titlesUnlocked() + " titles";
            case QUESTS -> entry.questsCompleted() + " quests";
        };
    }

    /**
     * Uses 20 ticks per second. Example: 90,000 ticks = 4,500 s = 1h 15m. Anything under an hour
     * shows minutes only, and leftover seconds are dropped.
     */
    private static String formatTicks(long ticks) {
        long totalSeconds = ticks / 20;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        return hours > 0 ? hours + "h " + minutes + "m" : minutes + "m";
    }

    /**
     * Returning false keeps the game running while this screen is open.
     */
    @Override
    public boolean m_7043_() { return false; }
}
