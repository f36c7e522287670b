package com.talbevo.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

/**
 * Shared pixel-art chrome for every TalbeVo screen: a black outline
 * framing a dirt-textured interior, gold corner brackets, a drawn ribbon
 * banner, inset panels, progress bars and the colour palette they use.
 */
public final class GuiStyle {
    public static final int FRAME_BLACK = 0xFF1A1712; // slightly softer than pure black
    public static final int PANEL_DARK = 0xFF1C1F22;
    public static final int PANEL_DARK_2 = 0xFF262A2E; // slightly lighter
    public static final int PANEL_LINE = 0xFF3C4148;
    public static final int INK = 0xFFEFE9DA; // warm white text
    public static final int INK_DIM = 0xFFB7B0A0; // dimmed text
    public static final int GOLD = 0xFFE8C15A;
    public static final int GOLD_DIM = 0xFF8A6C25;
    public static final int GREEN = 0xFF6FAE4A;
    /**
     * Interior tiling steps by this size, so it has to match the sprite's pixel size.
     */
    private static final int TILE = 16; // vanilla dirt texture is 16x16
    private static final ResourceLocation DIRT_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("minecraft", "block/dirt");

    /**
     * Dark outline + dirt-textured interior + pixel border.
     */
    public static void drawFrame(GuiGraphics g, int x, int y, int w, int h) {
        // outline
        g.m_280509_(x - 4, y - 4, x + w + 4, y + h + 4, FRAME_BLACK);

        // dirt interior
        drawDirtBackground(g, x, y, w, h);

        // faint pixel border: top + left highlights only (baked-in top-left light source)
        g.m_280509_(x, y, x + w, y + 2, 0x30FFFFFF);
        g.m_280509_(x, y, x + 2, y + h, 0x30FFFFFF);
    }

    /** Tiles the block-atlas dirt sprite over the area, clipped to it, then darkens it slightly. */
    public static void drawDirtBackground(GuiGraphics g, int x, int y, int w, int h) {
        TextureAtlasSprite dirt = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(DIRT_TEXTURE);
        // Scissoring clips the last row and column of tiles when w or h is not a multiple of 16.
        g.m_280588_(x, y, x + w, y + h);
        for (int tx = 0; tx < w; tx += TILE) {
            for (int ty = 0; ty < h; ty += TILE) {
                g.m_280159_(x + tx, y + ty, 0, TILE, TILE, dirt);
            }
        }
        // Must match the enable above, or later drawing stays clipped.
        g.m_280618_();
        g.m_280509_(x, y, x + w, y + h, 0x30000000);
    }

    /** A stylised pixel-style "seal" corner mark, drawn from the gold accent. */
    public static void drawCornerBrackets(GuiGraphics g, int x, int y, int w, int h) {
        // Each corner is two bars of length 6 and thickness 2, placed 3px outside the area so they
        // sit over the outline.
        int len = 6, t = 2;
        int x2 = x + w, y2 = y + h;
        g.m_280509_(x - 3, y - 3, x - 3 + len, y - 3 + t, GOLD);
        g.m_280509_(x - 3, y - 3, x - 3 + t, y - 3 + len, GOLD);
        g.m_280509_(x2 + 3 - len, y - 3, x2 + 3, y - 3 + t, GOLD);
        g.m_280509_(x2 + 3 - t, y - 3, x2 + 3, y - 3 + len, GOLD);
        g.m_280509_(x - 3, y2 + 3 - t, x - 3 + len, y2 + 3, GOLD);
        g.m_280509_(x - 3, y2 + 3 - len, x - 3 + t, y2 + 3, GOLD);
        g.m_280509_(x2 + 3 - len, y2 + 3 - t, x2 + 3, y2 + 3, GOLD);
        g.m_280509_(x2 + 3 - t, y2 + 3 - len, x2 + 3, y2 + 3, GOLD);
    }

    /** The banner-with-pennant decor, drawn as a filled shape rather than a raster PNG. */
    public static void drawBanner(GuiGraphics g, Font font, String text, int x, int y) {
        int textWidth = font.m_92895_(text);
        int width = textWidth + 20, height = 14;
        // ribbon body in 3px strips with a slanted left edge
        for (int i = 0; i < height; i += 3) {
            // The left edge moves in by i*4/height, so with height 14 the strips start 0, 0, 1, 2
            // and 3px right, making the slant.
            g.m_280509_(x + (i * 4 / height), y + i, x + width, y + Math.min(i + 3, height), FRAME_BLACK);
        }
        g.m_280056_(font, text, x + 10, y + 4, GOLD, false);
    }

    /** A recessed pixel panel: dark interior, 2px border. */
    public static void drawInsetPanel(GuiGraphics g, int x, int y, int w, int h, int borderColor) {
        g.m_280509_(x, y, x + w, y + h, borderColor);
        g.m_280509_(x + 2, y + 2, x + w - 2, y + h - 2, PANEL_DARK);
    }

    /** A blocky HUD progress bar: black track, green fill with a tick mark every 6px. */
    public static void drawProgressBar(GuiGraphics g, int x, int y, int w, int h, float fill) {
        g.m_280509_(x, y, x + w, y + h, 0xFF000000);
        // Fill is clamped to 0..1, so out-of-range progress never overdraws the track; for example
        // w 100 and fill 0.456 gives 46 pixels.
        int filled = Math.round(w * Math.max(0f, Math.min(1f, fill)));
        if (filled > 0) {
            g.m_280509_(x, y, x + filled, y + h, GREEN);
            // Ticks start at 6 and stay under the filled width, so an empty or very short bar has
            // none.
            for (int i = 6; i < filled; i += 6) {
                g.m_280509_(x + i, y, x + i + 1, y + h, 0x40000000);
            }
        }
    }

    private GuiStyle() {
    }
}
