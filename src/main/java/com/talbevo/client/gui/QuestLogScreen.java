/*
 * Shows a fixed list of completed-quest entries, five per page, inside a centered panel with a
 * Back button and, only when there is more than one page, previous and next arrows. The page field
 * is the only mutable state: the arrows change it and trigger a rebuild, init clamps it into range
 * and recomputes the panel's size and position, and render reads it to pick which slice of the
 * list to draw. Init and render each compute the page count and pager row position with the same
 * formulas, so the two must change together.
 */
package com.talbevo.client.gui;

import com.talbevo.item.LootBoxKind;
import com.talbevo.quest.QuestLogEntry;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The Quest Log popup: a paged read-only history of the player's
 * completed quests (description, reward loot box kind and completion time).
 * Everything shown comes from the {@link QuestLogEntry} list handed to the
 * constructor.
 *
 * Layout math runs in init(): entries-per-page is a constant so the panel
 * height and page count are both knowable there.
 */
public class QuestLogScreen extends Screen {
    private static final int PANEL_WIDTH = 260;
    private static final int ROW_HEIGHT = 28;   // two text lines per entry
    private static final int ENTRIES_PER_PAGE = 5;
    private static final int HEADER_HEIGHT = 26;
    private static final int TOP_PAD = 8;
    private static final int FOOTER_HEIGHT = 30;
    private static final int PAGER_HEIGHT = 20;

    /**
     * The zone is attached so format can accept an Instant, which has no calendar fields of its
     * own; completion times therefore appear in the client machine's local zone.
     */
    private static final DateTimeFormatter TIME_FORMAT =
        DateTimeFormatter.ofPattern("MMM d, HH:mm").withZone(ZoneId.systemDefault());

    private final List<QuestLogEntry> entries;

    private int page;
    private int panelLeft;
    private int panelTop;
    private int panelHeight;

    public QuestLogScreen(List<QuestLogEntry> entries) {
        super(Component.m_237113_("Quest Log"));
        this.entries = entries;
    }

    @Override
    protected void m_7856_() {
        // This is the ceiling of size over five with a floor of one: 12 entries give 3 pages and 5
        // give 1. An empty list still gives 1, so the clamp below never produces page -1.
        int pages = Math.max(1, (int) Math.ceil(entries.size() / (double) ENTRIES_PER_PAGE));
        page = Math.max(0, Math.min(page, pages - 1));
        // With the pager the body is 8 + 28*5 + 20 = 168 and the panel 224 tall; without it the
        // panel is 204. Five row slots are always reserved, even when fewer entries remain.
        int bodyHeight = TOP_PAD + ROW_HEIGHT * ENTRIES_PER_PAGE + (pages > 1 ? PAGER_HEIGHT : 0);
        panelHeight = HEADER_HEIGHT + bodyHeight + FOOTER_HEIGHT;
        panelLeft = (f_96543_ - PANEL_WIDTH) / 2;
        panelTop = (f_96544_ - panelHeight) / 2;

        if (pages > 1) {
            // This sits 2 pixels below the fifth row slot. Render uses the same formula for the
            // page label, so the label lands between the arrows.
            int pagerY = panelTop + HEADER_HEIGHT + TOP_PAD + ROW_HEIGHT * ENTRIES_PER_PAGE + 2;
            PixelButton prev = PixelButton.of(panelLeft + 10, pagerY, 20, 18,
                Component.m_237113_("<"), b -> { page--; m_232761_(); });
            prev.f_93623_ = page > 0;
            m_142416_(prev);
            PixelButton next = PixelButton.of(panelLeft + PANEL_WIDTH - 10 - 20, pagerY, 20, 18,
                Component.m_237113_(">"), b -> { page++; m_232761_(); });
            next.f_93623_ = page < pages - 1;
            m_142416_(next);
        }

        m_142416_(PixelButton.of(panelLeft + PANEL_WIDTH / 2 - 40, panelTop + panelHeight - 24,
            80, 18, Component.m_237113_("Back"),
            b -> Minecraft.m_91087_().m_91152_(null)));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        m_280273_(graphics);
        GuiStyle.drawFrame(graphics, panelLeft, panelTop, PANEL_WIDTH, panelHeight);
        GuiStyle.drawBanner(graphics, f_96547_, "QUEST LOG", panelLeft, panelTop - 3);

        if (entries.isEmpty()) {
            graphics.m_280137_(f_96547_, "No quests completed yet.",
                panelLeft + PANEL_WIDTH / 2, panelTop + HEADER_HEIGHT + TOP_PAD + 4, GuiStyle.INK_DIM);
        } else {
            int pages = Math.max(1, (int) Math.ceil(entries.size() / (double) ENTRIES_PER_PAGE));
            // With 12 entries on the third page (page 2), start is 10 and end is min(15, 12) = 12,
            // so two rows are drawn.
            int start = page * ENTRIES_PER_PAGE;
            int end = Math.min(start + ENTRIES_PER_PAGE, entries.size());
            int y = panelTop + HEADER_HEIGHT + TOP_PAD;
            for (int i = start; i < end; i++) {
                renderEntry(graphics, entries.get(i), y);
                y += ROW_HEIGHT;
            }
            if (pages > 1) {
                int pagerY = panelTop + HEADER_HEIGHT + TOP_PAD + ROW_HEIGHT * ENTRIES_PER_PAGE + 2;
                graphics.m_280137_(f_96547_, (page + 1) + " / " + pages,
                    panelLeft + PANEL_WIDTH / 2, pagerY + 5, GuiStyle.INK_DIM);
            }
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    private void renderEntry(GuiGraphics graphics, QuestLogEntry entry, int y) {
        // The inset is 240 wide and 24 tall, leaving a 4-pixel gap before the next 28-pixel slot.
        // The description sits at y+4 and the reward and time line at y+14.
        GuiStyle.drawInsetPanel(graphics, panelLeft + 10, y, PANEL_WIDTH - 20, ROW_HEIGHT - 4,
            GuiStyle.PANEL_LINE);
        graphics.m_280056_(f_96547_, entry.description(), panelLeft + 16, y + 4, GuiStyle.INK, false);
        // Any rewardKind other than TITLE is labelled as a color loot box.
        String rewardText = entry.rewardKind() == LootBoxKind.TITLE ? "Title loot box" : "Color loot box";
        String time = TIME_FORMAT.format(Instant.ofEpochSecond(entry.completedAtEpochSecond()));
        graphics.m_280056_(f_96547_, rewardText + " - " + time, panelLeft + 16, y + 14,
            GuiStyle.INK_DIM, false);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
