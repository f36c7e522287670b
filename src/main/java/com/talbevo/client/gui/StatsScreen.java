/*
 * Draws a fixed-size centered panel listing five playtime, unlock and quest totals from the cached
 * sync snapshot, with a single Back button laid out in init. Render shows a loading line until a
 * snapshot is available.
 */
package com.talbevo.client.gui;

import com.talbevo.client.ClientPlayerDataCache;
import com.talbevo.network.SyncPlayerDataPacket;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The Stats popup: a small read-only panel of cumulative player stats,
 * every value pulled from the {@link SyncPlayerDataPacket} snapshot
 * in {@link ClientPlayerDataCache}.
 *
 * All dimensions and positions are computed in init(); render() only draws.
 */
public class StatsScreen extends Screen {
    private static final int PANEL_WIDTH = 220;
    private static final int PANEL_HEIGHT = 150;
    private static final int HEADER_HEIGHT = 26;

    // Snapshot of the cache taken when the screen is constructed, or at the first frame after the
    // first sync if none had arrived then.
    @Nullable
    private SyncPlayerDataPacket data = ClientPlayerDataCache.get();

    private int panelLeft;
    private int panelTop;

    public StatsScreen() {
        super(Component.m_237113_("Stats"));
    }

    @Override
    protected void m_7856_() {
        panelLeft = (f_96543_ - PANEL_WIDTH) / 2;
        panelTop = (f_96544_ - PANEL_HEIGHT) / 2;
        m_142416_(PixelButton.of(panelLeft + PANEL_WIDTH / 2 - 40, panelTop + PANEL_HEIGHT - 24,
            80, 18, Component.m_237113_("Back"),
            b -> Minecraft.m_91087_().m_91152_(null)));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        m_280273_(graphics);
        GuiStyle.drawFrame(graphics, panelLeft, panelTop, PANEL_WIDTH, PANEL_HEIGHT);
        GuiStyle.drawBanner(graphics, f_96547_, "STATS", panelLeft, panelTop - 3);

        // The cache is re-read only while nothing is held. Once a snapshot is stored, it is reused
        // for the life of this screen, so later syncs that replace the cache object are not shown
        // here.
        if (data == null) data = ClientPlayerDataCache.get();
        if (data == null) {
            graphics.m_280137_(f_96547_, "Loading stats...", panelLeft + PANEL_WIDTH / 2,
                panelTop + HEADER_HEIGHT + 20, GuiStyle.INK_DIM);
        } else {
            // Rows start at panelTop+32 and step by 18, so the five rows sit from +32 to +104 and
            // stay clear of the Back button at +126.
            int rowY = panelTop + HEADER_HEIGHT + 6;
            rowY = drawRow(graphics, rowY, "All-time playtime", formatTicks(data.allTimeTicks));
            rowY = drawRow(graphics, rowY, "Played today", formatTicks(data.usedTodayTicks));
            rowY = drawRow(graphics, rowY, "Titles unlocked", String.valueOf(data.unlockedTitles.size()));
            rowY = drawRow(graphics, rowY, "Colors unlocked", String.valueOf(data.unlockedColors.size()));
            drawRow(graphics, rowY, "Quests completed", String.valueOf(data.totalQuestsCompleted));
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    /**
     * Labels are left-aligned 12 pixels in, and values are right-aligned by subtracting their
     * rendered width from the right margin. The return value is the next row's y.
     */
    private int drawRow(GuiGraphics graphics, int y, String label, String value) {
        int labelLeft = panelLeft + 12;
        int valueRight = panelLeft + PANEL_WIDTH - 12;
        graphics.m_280056_(f_96547_, label, labelLeft, y, GuiStyle.INK_DIM, false);
        graphics.m_280056_(f_96547_, value, valueRight - f_96547_.m_92895_(value), y, GuiStyle.INK, false);
        return y + 18;
    }

    private static String formatTicks(long ticks) {
        // Ticks are divided by 20 per second. Past an hour, seconds are dropped: 90,000 ticks is
        // 4,500 s, shown as 1h 15m. 2,500 ticks is 125 s, shown as 2m 5s. Under a minute only
        // seconds show, and 0 gives 0s.
        long totalSeconds = ticks / 20;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        if (hours > 0) {
            return hours + "h " + minutes + "m";
        }
        long seconds = totalSeconds % 60;
        return minutes > 0 ? minutes + "m " + seconds + "s" : seconds + "s";
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
