/*
 * Builds a title-and-color picker from the client-side player data cache. The constructor seeds
 * the highlighted title and color from the equipped ones and picks the starting page. m_7856_ lays
 * out buttons for one page of unlocked titles, the pager, a swatch grid for unlocked colors and
 * three footer buttons. m_88315_ draws the frame, a preview of the player name with the
 * highlighted title in the highlighted color, and the page label. Widget callbacks and drawing
 * share the highlight fields, so a click changes the next frame with no network traffic; only the
 * two equip buttons send an EquipPacket. Panel position and height are computed in m_7856_ and
 * only read by m_88315_.
 */
package com.talbevo.client.gui;

import com.talbevo.client.ClientPlayerDataCache;
import com.talbevo.item.LootBoxKind;
import com.talbevo.network.EquipPacket;
import com.talbevo.network.NetworkHandler;
import com.talbevo.network.SyncPlayerDataPacket;
import com.talbevo.title.TitleColor;

import java.util.List;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The "choose title" GUI: a preview panel on the left, a paged title list with pager
 * arrows in the middle, and a color swatch palette on the right. The player highlights
 * a title and a color, then sends them to the server with the footer equip buttons
 * via {@link EquipPacket}.
 */
public class TitleSelectScreen extends Screen {

    // --- Layout constants -----------------------------------------------------------

    private static final int PANEL_WIDTH = 320;
    /**
     * Vertical bands of the panel: header, padding, a body at least MIN_BODY_HEIGHT tall, then the
     * footer; m_7856_ adds them up to get panelHeight.
     */
    private static final int HEADER_HEIGHT = 26;
    private static final int TOP_PAD = 10;
    private static final int FOOTER_HEIGHT = 34;
    private static final int MIN_BODY_HEIGHT = 120;

    /**
     * Column sizes. The list starts 6 + PREVIEW_WIDTH + 8 px from the panel edge, and the swatches
     * start LIST_WIDTH + 10 px after that. m_88315_ repeats these offsets by hand, so change both
     * places together.
     */
    private static final int PREVIEW_WIDTH = 90;
    private static final int LIST_WIDTH = 108;
    private static final int SWATCH_SIZE = 18;
    private static final int SWATCH_GAP = 5;
    private static final int SWATCHES_PER_ROW = 3;

    /** Title-list rows per page. */
    private static final int TITLES_PER_PAGE = 5;

    /**
     * Extra list height for the pager row, counted only when there is more than one page.
     */
    private static final int PAGER_HEIGHT = 20;

    // --- State ----------------------------------------------------------------------

    private final Screen parent;

    /** The highlighted title; not necessarily equipped. */
    @Nullable
    private String selectedTitle;

    /** The highlighted color; not necessarily equipped. */
    @Nullable
    private String selectedColor;

    /** Current page of the title list. */
    private int titlePage;

    /**
     * Panel geometry, written by m_7856_ and read by m_88315_; it stays zero until the first
     * layout.
     */
    private int panelLeft;
    private int panelTop;
    private int panelHeight;

    public TitleSelectScreen(Screen parent) {
        super(Component.m_237113_("Titles"));
        this.parent = parent;

        // If the cache holds nothing, no title or color is highlighted and the lists below are
        // empty.
        SyncPlayerDataPacket data = ClientPlayerDataCache.get();
        if (data != null) {
            this.selectedTitle = data.equippedTitle;
            this.selectedColor = data.equippedColor;
        }

        // Open on the page containing the equipped title (else the first page).
        List<String> titles = data != null ? data.unlockedTitles : List.of();
        // Example: with the equipped title at index 7 and five titles per page, the page is 7 / 5
        // = 1, the second page. A title missing from the unlocked list gives -1 and page 0.
        int index = this.selectedTitle != null ? titles.indexOf(this.selectedTitle) : -1;
        this.titlePage = index >= 0 ? index / TITLES_PER_PAGE : 0;
    }

    @Override
    protected void m_7856_() {
        // The cache is read on every layout, so rebuilt widgets follow whatever data it holds at
        // that moment.
        SyncPlayerDataPacket data = ClientPlayerDataCache.get();
        List<String> titles = data != null ? data.unlockedTitles : List.of();
        List<String> colors = data != null ? data.unlockedColors : List.of();

        // Clamp the page (unlocks may shrink the list).
        int titlePages = Math.max(1, (int) Math.ceil(titles.size() / (double) TITLES_PER_PAGE));
        // Example: 12 titles give ceil(12 / 5) = 3 pages. An empty list still counts as one page,
        // so the clamp yields 0 and never -1.
        titlePage = Math.max(0, Math.min(titlePage, titlePages - 1));

        // Size the panel to its content; keep it centered.
        int listH = TITLES_PER_PAGE * 20 + (titlePages > 1 ? PAGER_HEIGHT : 0);
        int swatchRows = (int) Math.ceil(colors.size() / (double) SWATCHES_PER_ROW);
        // Swatch height is one swatch-size label row plus one 23-px row per three colors. For 7
        // colors that is 3 rows, 18 + 3 * 23 = 87, so the body stays at the 120 minimum. The list
        // takes 5 * 20 = 100, or 120 with the pager.
        int swatchesH = SWATCH_SIZE + swatchRows * (SWATCH_SIZE + SWATCH_GAP);
        int contentH = Math.max(MIN_BODY_HEIGHT, Math.max(listH, swatchesH));
        panelHeight = HEADER_HEIGHT + TOP_PAD + contentH + FOOTER_HEIGHT;
        panelLeft = (this.f_96543_ - PANEL_WIDTH) / 2;
        // On a screen narrower than the panel, panelLeft goes negative and the panel extends past
        // both edges.
        panelTop = (this.f_96544_ - panelHeight) / 2;

        int listX = panelLeft + 6 + PREVIEW_WIDTH + 8;
        int bodyY = panelTop + HEADER_HEIGHT + TOP_PAD;

        // --- Title list (one button per title on the current page) -------------------
        int rowY = bodyY;
        // Example: page 1 of 12 titles covers indices 5 to 9. The last page, page 2, stops at
        // index 12, so it shows only two rows.
        int start = titlePage * TITLES_PER_PAGE;
        int end = Math.min(start + TITLES_PER_PAGE, titles.size());
        for (int i = start; i < end; i++) {
            String title = titles.get(i);
            // Each button captures its own title string, so a click only highlights it; nothing is
            // sent until Equip title is pressed.
            m_142416_(PixelButton.of(listX, rowY, LIST_WIDTH, SWATCH_SIZE,
                    Component.m_237113_(title), b -> selectedTitle = title));
            rowY += 20;
        }

        // --- Pager arrows under the list ---------------------------------------------
        if (titlePages > 1) {
            // The pager row sits 2 px below the fifth row slot even when the page shows fewer
            // titles, matching where m_88315_ draws the page label.
            int navY = bodyY + TITLES_PER_PAGE * 20 + 2;
            PixelButton prev = PixelButton.of(listX, navY, 20, SWATCH_SIZE,
                    Component.m_237113_("<"), b -> {
                        // titlePage is clamped again at the top of m_7856_, so a value past either
                        // end falls back into range there.
                        titlePage--;
                        m_232761_();
                    });
            prev.f_93623_ = titlePage > 0;
            m_142416_(prev);
            PixelButton next = PixelButton.of(listX + LIST_WIDTH - 20, navY, 20, SWATCH_SIZE,
                    Component.m_237113_(">"), b -> {
                        titlePage++;
                        m_232761_();
                    });
            next.f_93623_ = titlePage < titlePages - 1;
            m_142416_(next);
        }

        // --- Color swatch palette ----------------------------------------------------
        int swatchX = listX + LIST_WIDTH + 10;
        // Swatches start one swatch-size below the body top, leaving room for the Colors label
        // that m_88315_ draws at bodyY + 6.
        int swatchY = bodyY + SWATCH_SIZE;
        for (int i = 0; i < colors.size(); i++) {
            String colorName = colors.get(i);
            // An unknown color name falls back to white, and a null RGB falls back to 0xFFFFFF, so
            // every swatch gets a color.
            ChatFormatting col = TitleColor.byName(colorName).orElse(ChatFormatting.WHITE);
            Integer rgb = col.m_126665_();
            int swatchRgb = rgb != null ? rgb : 0xFFFFFF;
            // The grid fills row by row: index 4 lands at column 1, row 1, which is 23 px right
            // and 23 px down from the first swatch.
            int x = swatchX + (i % SWATCHES_PER_ROW) * (SWATCH_SIZE + SWATCH_GAP);
            int y = swatchY + (i / SWATCHES_PER_ROW) * (SWATCH_SIZE + SWATCH_GAP);
            // The selection test compares names on every draw, so only the swatch matching
            // selectedColor shows brackets, and no widget has to be updated when the highlight
            // changes.
            m_142416_(new ColorSwatchWidget(x, y, SWATCH_SIZE, swatchRgb,
                    () -> selectedColor = colorName, () -> colorName.equals(selectedColor)));
        }

        // --- Footer buttons ----------------------------------------------------------
        int footerY = panelTop + panelHeight - FOOTER_HEIGHT + 8;
        m_142416_(PixelButton.of(panelLeft + 10, footerY, 90, 18,
                Component.m_237113_("Equip title"), b -> {
                    // With nothing highlighted the click sends nothing. The packet carries the
                    // highlighted title, which may differ from the equipped one.
                    if (selectedTitle != null) {
                        NetworkHandler.CHANNEL.sendToServer(
                                new EquipPacket(LootBoxKind.TITLE, selectedTitle));
                    }
                }));
        m_142416_(PixelButton.gold(panelLeft + 105, footerY, 90, 18,
                Component.m_237113_("Equip color"), b -> {
                    if (selectedColor != null) {
                        NetworkHandler.CHANNEL.sendToServer(
                                new EquipPacket(LootBoxKind.COLOR, selectedColor));
                    }
                }));
        m_142416_(PixelButton.of(panelLeft + PANEL_WIDTH - 68, footerY, 58, 18,
                Component.m_237113_("Back"), b -> Minecraft.m_91087_().m_91152_(parent)));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics); // default screen background

        GuiStyle.drawFrame(graphics, panelLeft, panelTop, PANEL_WIDTH, panelHeight);
        GuiStyle.drawBanner(graphics, this.f_96547_, "TITLES", panelLeft, panelTop - 3);

        int bodyY = panelTop + HEADER_HEIGHT + TOP_PAD;
        // bodyH is TOP_PAD plus the content height. The preview panel starts at the header bottom
        // rather than at bodyY, so it fills that whole span.
        int bodyH = panelHeight - HEADER_HEIGHT - FOOTER_HEIGHT;

        // --- Preview panel (left) ----------------------------------------------------
        int previewX = panelLeft + 6;
        int previewY = panelTop + HEADER_HEIGHT;
        GuiStyle.drawInsetPanel(graphics, previewX, previewY, PREVIEW_WIDTH, bodyH, GuiStyle.PANEL_LINE);

        // Falls back to the literal "Player" when the f_91074_ field is null.
        String playerName = Minecraft.m_91087_().f_91074_ != null
                ? Minecraft.m_91087_().f_91074_.m_7755_().getString() : "Player";
        int titleRgb = GuiStyle.INK;
        if (selectedColor != null) {
            ChatFormatting col = TitleColor.byName(selectedColor).orElse(ChatFormatting.WHITE);
            // The RGB is ORed with 0xFF000000 to make it opaque. An unknown name resolves through
            // white, and a null RGB keeps the INK color.
            titleRgb = col.m_126665_() != null ? (0xFF000000 | col.m_126665_()) : GuiStyle.INK;
        }
        int cx = previewX + PREVIEW_WIDTH / 2;
        int midY = previewY + bodyH / 2;

        // The name sits 10 px above the middle line and the title 1 px below it, both centered on
        // cx.
        graphics.m_280137_(this.f_96547_, playerName, cx, midY - 10, GuiStyle.INK);
        if (selectedTitle != null) {
            graphics.m_280137_(this.f_96547_, selectedTitle, cx, midY + 1, titleRgb);
        }
        graphics.m_280137_(this.f_96547_, "preview", cx, previewY + bodyH - 10, GuiStyle.INK_DIM);

        // --- Label above the swatch palette -----------------------------------------
        int swatchX = panelLeft + 6 + PREVIEW_WIDTH + 8 + LIST_WIDTH + 10;
        graphics.m_280056_(this.f_96547_, "Colors", swatchX, bodyY + 6, GuiStyle.INK_DIM, false);

        // --- Page label for the title list ------------------------------------------
        SyncPlayerDataPacket data = ClientPlayerDataCache.get();
        // The page count is computed again here from the cache rather than stored, using the same
        // ceiling formula as the layout.
        int unlocked = data != null ? data.unlockedTitles.size() : 0;
        int titlePages = Math.max(1, (int) Math.ceil(unlocked / (double) TITLES_PER_PAGE));
        if (titlePages > 1) {
            int navY = bodyY + TITLES_PER_PAGE * 20 + 2;
            // Shown one-based, so titlePage 0 of 3 reads "1 / 3". It is centered on the list
            // column, between the two arrows.
            graphics.m_280137_(this.f_96547_, (titlePage + 1) + " / " + titlePages,
                    panelLeft + 6 + PREVIEW_WIDTH + 8 + LIST_WIDTH / 2, navY + 5, GuiStyle.INK_DIM);
        }

        // The superclass call comes last, so anything it draws lands above the frame and the
        // preview.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false; // don't pause on open
    }

    // --- Inner widgets --------------------------------------------------------------

    /**
     * A colored square swatch; clicking selects the color, and corner brackets are drawn
     * around it while it is the selected color.
     */
    private static class ColorSwatchWidget extends AbstractWidget {
        private final int rgb;
        /**
         * The callbacks come from the screen, so the swatch keeps no selection state of its own.
         */
        private final Runnable onClick;
        private final BooleanSupplier isSelected;

        ColorSwatchWidget(int x, int y, int size, int rgb, Runnable onClick,
                BooleanSupplier isSelected) {
            super(x, y, size, size, Component.m_237119_());
            this.rgb = rgb;
            this.onClick = onClick;
            this.isSelected = isSelected;
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float pt) {
            // A black rectangle one pixel larger on each side is filled first, and the color is
            // drawn over it, leaving a 1-px black border. rgb is ORed with 0xFF000000 so it is
            // opaque.
            graphics.m_280509_(m_252754_() - 1, m_252907_() - 1,
                    m_252754_() + this.f_93618_ + 1, m_252907_() + this.f_93619_ + 1, 0xFF000000);
            graphics.m_280509_(m_252754_(), m_252907_(),
                    m_252754_() + this.f_93618_, m_252907_() + this.f_93619_, 0xFF000000 | rgb);

            if (isSelected.getAsBoolean()) {
                GuiStyle.drawCornerBrackets(graphics, m_252754_(), m_252907_(),
                        this.f_93618_, this.f_93619_);
            }
        }

        @Override
        public void m_5716_(double mouseX, double mouseY) {
            onClick.run();
        }

        @Override
        protected void m_168797_(NarrationElementOutput narration) {
            m_168802_(narration);
        }
    }
}
