// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;

import org.joml.Matrix4f;

/** Text in a java.awt font, 8 GUI pixels high; widths are measured in the same font. */
public class Font {

    private static final java.awt.Font AWT = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, false, false);

    /** What {@link #m_272077_} drew in the world, for the host to read. */
    public record Drawn(String text, int color, int background) {}

    public final List<Drawn> drawnInBatch = new ArrayList<>();

    /** width */
    public int m_92895_(String text) {
        return (int) Math.ceil(AWT.getStringBounds(text, CONTEXT).getWidth());
    }

    /** width */
    public int m_92852_(FormattedText text) {
        return m_92895_(text.getString());
    }

    /** drawInBatch: text in the world; the stand-in records what was drawn */
    public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                         MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        drawnInBatch.add(new Drawn(text.getString(), color, backgroundColor));
        return (int) x + m_92852_(text);
    }

    void draw(Graphics2D g, String text, int x, int y, int color, boolean shadow) {
        g.setFont(AWT);
        if (shadow) {
            g.setColor(new Color((color & 0xFF000000) | ((color & 0xFCFCFC) >> 2), true));
            g.drawString(text, x + 1, y + 8);
        }
        g.setColor(new Color(color, true));
        g.drawString(text, x, y + 7);
    }

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }
}
