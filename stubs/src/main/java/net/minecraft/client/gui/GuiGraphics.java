// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.item.ItemStack;

/** Paints a screen onto an image, in GUI pixels times {@code scale}, and keeps the text lines drawn. */
public class GuiGraphics {

    private static final int PLACEHOLDER = 0xFF5A5A5A;

    private final BufferedImage image;
    private final Graphics2D g;
    private final List<Shape> clips = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();

    public GuiGraphics(int width, int height, int scale) {
        image = new BufferedImage(width * scale, height * scale, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.scale(scale, scale);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public BufferedImage image() {
        return image;
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** fillGradient: top colour to bottom colour */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        g.setPaint(new GradientPaint(0, y1, new Color(colorTop, true), 0, y2, new Color(colorBottom, true)));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawString */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        font.draw(g, text, x, y, color, shadow);
        return x + font.m_92895_(text);
    }

    /** drawString, with shadow */
    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, true);
    }

    /** drawCenteredString: x is the centre */
    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    /** enableScissor */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        clips.add(g.getClip());
        g.clip(new Rectangle(x1, y1, x2 - x1, y2 - y1));
    }

    /** disableScissor */
    public void m_280618_() {
        // An unmatched call throws IndexOutOfBoundsException here, where Minecraft throws
        // IllegalStateException.
        g.setClip(clips.remove(clips.size() - 1));
    }

    /** blit an atlas sprite: a blank placeholder */
    public void m_280159_(int x, int y, int z, int width, int height, TextureAtlasSprite sprite) {
        m_280509_(x, y, x + width, y + height, PLACEHOLDER);
    }

    /** renderItem: a blank 16 x 16 placeholder */
    public void m_280480_(ItemStack stack, int x, int y) {
        m_280509_(x, y, x + 16, y + 16, PLACEHOLDER);
    }
}
