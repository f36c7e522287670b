/*
 * Shows one page of up to five titles from the list given at construction, each with a Remove
 * button, then pager arrows when there are more than five titles, a text box with an Add button,
 * and a Back button. The page and pendingInput fields carry state across rebuilds: the arrows
 * change page and rebuild, and the box copies every edit into pendingInput so the rebuilt box can
 * be refilled. Render draws title text and the page label from the same slice that init used for
 * buttons.
 */
package com.talbevo.client.gui;

import com.talbevo.network.EditTitlePoolPacket;
import com.talbevo.network.NetworkHandler;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The Title Editor popup: paged list of the title pool with a Remove
 * button per row, an add-by-name box below the list, and a back button.
 * The screen only displays the list it was given and sends Add/Remove
 * requests to the server; there is no Save button, each action is sent
 * as it happens.
 *
 * All dimensions and positions are computed in init() and only drawn
 * from in render().
 */
public class TitleEditorScreen extends Screen {
    private static final int PANEL_WIDTH = 240;
    private static final int ROW_HEIGHT = 20;
    private static final int TITLES_PER_PAGE = 5;
    private static final int HEADER_HEIGHT = 26;
    private static final int TOP_PAD = 8;
    private static final int PAGER_HEIGHT = 20;
    private static final int ADD_ROW_HEIGHT = 26;
    private static final int FOOTER_HEIGHT = 30;

    /**
     * This list is only read here. Add and Remove send requests without modifying it, so the rows
     * change only if the list passed in changes.
     */
    private final List<String> titles;

    private int page;
    private String pendingInput = "";
    private int panelLeft;
    private int panelTop;
    private int panelHeight;

    public TitleEditorScreen(List<String> titles) {
        super(Component.m_237113_("Title Editor"));
        this.titles = titles;
    }

    @Override
    protected void m_7856_() {
        int pages = Math.max(1, (int) Math.ceil(titles.size() / (double) TITLES_PER_PAGE));
        page = Math.max(0, Math.min(page, pages - 1));
        // Five rows are always reserved. With the pager the panel is 26 + (8 + 100 + 20 + 26) + 30
        // = 210 tall; without it the panel is 190.
        int bodyHeight = TOP_PAD + ROW_HEIGHT * TITLES_PER_PAGE + (pages > 1 ? PAGER_HEIGHT : 0)
            + ADD_ROW_HEIGHT;
        panelHeight = HEADER_HEIGHT + bodyHeight + FOOTER_HEIGHT;
        panelLeft = (f_96543_ - PANEL_WIDTH) / 2;
        panelTop = (f_96544_ - panelHeight) / 2;

        // With 7 titles, page 1 covers indices 5 and 6, so only two Remove buttons are added.
        int start = page * TITLES_PER_PAGE;
        int end = Math.min(start + TITLES_PER_PAGE, titles.size());
        int rowY = panelTop + HEADER_HEIGHT + TOP_PAD;
        for (int i = start; i < end; i++) {
            String title = titles.get(i);
            // The lambda captures the title text rather than its index, so the request names the
            // string that was shown.
            m_142416_(PixelButton.of(panelLeft + PANEL_WIDTH - 56, rowY, 46, 16,
                Component.m_237113_("Remove"),
                b -> NetworkHandler.CHANNEL.sendToServer(
                    new EditTitlePoolPacket(EditTitlePoolPacket.Action.REMOVE, title))));
            rowY += ROW_HEIGHT;
        }

        // The controls follow the last drawn row, so on a short page the pager and add box move up
        // while the panel keeps its full height. Render places the page label at this same y.
        int controlsY = rowY;
        if (pages > 1) {
            PixelButton prev = PixelButton.of(panelLeft + 10, controlsY, 20, 18,
                Component.m_237113_("<"), b -> { page--; m_232761_(); });
            prev.f_93623_ = page > 0;
            m_142416_(prev);
            PixelButton next = PixelButton.of(panelLeft + PANEL_WIDTH - 10 - 20, controlsY, 20, 18,
                Component.m_237113_(">"), b -> { page++; m_232761_(); });
            next.f_93623_ = page < pages - 1;
            m_142416_(next);
            controlsY += PAGER_HEIGHT;
        }

        // The EditBox is recreated on every rebuild; pendingInput carries
        // the typed text across rebuilds.
        EditBox input = new EditBox(f_96547_, panelLeft + 10, controlsY + 4, PANEL_WIDTH - 20 - 56, 18,
            Component.m_237113_("New title"));
        input.m_94199_(48);
        input.m_94144_(pendingInput);
        input.m_94151_(s -> pendingInput = s);
        m_142416_(input);
        m_264313_(input);

        m_142416_(PixelButton.gold(panelLeft + PANEL_WIDTH - 60, controlsY + 4, 50, 18,
            Component.m_237113_("Add"),
            b -> {
                // Blank or whitespace-only input sends nothing. Otherwise surrounding spaces are
                // trimmed before sending, and pendingInput is emptied so the next rebuild starts
                // the box empty.
                if (!pendingInput.isBlank()) {
                    NetworkHandler.CHANNEL.sendToServer(
                        new EditTitlePoolPacket(EditTitlePoolPacket.Action.ADD, pendingInput.trim()));
                    pendingInput = "";
                }
            }));

        m_142416_(PixelButton.of(panelLeft + PANEL_WIDTH / 2 - 40, panelTop + panelHeight - 24,
            80, 18, Component.m_237113_("Back"),
            b -> Minecraft.m_91087_().m_91152_(null)));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        m_280273_(graphics);
        GuiStyle.drawFrame(graphics, panelLeft, panelTop, PANEL_WIDTH, panelHeight);
        GuiStyle.drawBanner(graphics, f_96547_, "TITLE EDITOR", panelLeft, panelTop - 3);

        if (titles.isEmpty()) {
            graphics.m_280137_(f_96547_, "No titles in the pool.",
                panelLeft + PANEL_WIDTH / 2, panelTop + HEADER_HEIGHT + TOP_PAD + 4, GuiStyle.INK_DIM);
        } else {
            // This is the same page count as in init, and it relies on init having already clamped
            // page into range.
            int pages = Math.max(1, (int) Math.ceil(titles.size() / (double) TITLES_PER_PAGE));
            int start = page * TITLES_PER_PAGE;
            int end = Math.min(start + TITLES_PER_PAGE, titles.size());
            int rowY = panelTop + HEADER_HEIGHT + TOP_PAD;
            for (int i = start; i < end; i++) {
                graphics.m_280056_(f_96547_, titles.get(i), panelLeft + 10, rowY + 4, GuiStyle.INK, false);
                rowY += ROW_HEIGHT;
            }
            if (pages > 1) {
                // rowY here equals init's controlsY, so the label sits 5 pixels down, between the
                // arrow buttons.
                graphics.m_280137_(f_96547_, (page + 1) + " / " + pages,
                    panelLeft + PANEL_WIDTH / 2, rowY + 5, GuiStyle.INK_DIM);
            }
        }

        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
