/*
 * A clickable widget drawn entirely from filled rectangles. It paints a black outline, then a face
 * inset by 2 pixels whose colour depends on active state, variant and hover, then bevel strips,
 * then a centred label. Clicks run the stored callback only while the button is active. The
 * factories "of" and "gold" choose the grey or the gold variant.
 */
package com.talbevo.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * A pixel-art flat button: hard-edged 2px black border, bevel highlights, centred label.
 * Two variants: the standard grey button and the gold gradient primary button.
 */
public class PixelButton extends AbstractWidget {

    public interface OnPress {
        void run(PixelButton button);
    }

    private final OnPress onPress;
    private final boolean gold;

    public PixelButton(int x, int y, int width, int height, Component message, boolean gold, OnPress onPress) {
        super(x, y, width, height, message);
        this.gold = gold;
        this.onPress = onPress;
    }

    public static PixelButton of(int x, int y, int width, int height, Component message, OnPress onPress) {
        return new PixelButton(x, y, width, height, message, false, onPress);
    }

    public static PixelButton gold(int x, int y, int width, int height, Component message, OnPress onPress) {
        return new PixelButton(x, y, width, height, message, true, onPress);
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = this.m_252754_(), y = this.m_252907_();
        boolean hovered = this.m_198029_();

        g.m_280509_(x, y, x + this.f_93618_, y + this.f_93619_, 0xFF000000); // hard 2px outer border

        // The inactive state takes precedence over the variant, so a disabled gold button looks
        // the same as a disabled grey one.
        if (!this.f_93623_) {
            g.m_280509_(x + 2, y + 2, x + this.f_93618_ - 2, y + this.f_93619_ - 2, 0xFF3A3A36);
        } else if (gold) {
            int top = hovered ? 0xFFE0BB63 : 0xFFCFA53F;
            int bot = hovered ? 0xFFB5913A : 0xFFA4801F;
            // Draws a vertical gradient from the top colour to the bottom colour; both colours are
            // lighter when the button is hovered.
            g.m_280024_(x + 2, y + 2, x + this.f_93618_ - 2, y + this.f_93619_ - 2, top, bot);
        } else {
            g.m_280509_(x + 2, y + 2, x + this.f_93618_ - 2, y + this.f_93619_ - 2, hovered ? 0xFF7C7C71 : 0xFF6B6B62);
        }

        // baked-in lighting: highlight top/left, shadow bottom/right
        g.m_280509_(x + 2, y + 2, x + this.f_93618_ - 2, y + 3, 0x50FFFFFF);
        g.m_280509_(x + 2, y + 2, x + 3, y + this.f_93619_ - 2, 0x50FFFFFF);
        // The shadows are drawn after the highlights, so at the bottom-left and top-right corners,
        // where the strips cross, the shadow pixel wins.
        g.m_280509_(x + 2, y + this.f_93619_ - 3, x + this.f_93618_ - 2, y + this.f_93619_ - 2, 0x60000000);
        g.m_280509_(x + this.f_93618_ - 3, y + 2, x + this.f_93618_ - 2, y + this.f_93619_ - 2, 0x60000000);

        int textColor = !this.f_93623_ ? 0xFF8A8A80 : (gold ? 0xFF241A04 : GuiStyle.INK);
        String label = this.m_6035_().getString();
        int labelWidth = Minecraft.m_91087_().f_91062_.m_92895_(label);
        // Centres the label, treating 8 as the text height. For example, on an 18-high button the
        // text is placed 5 pixels down.
        g.m_280056_(Minecraft.m_91087_().f_91062_, label,
                x + (this.f_93618_ - labelWidth) / 2, y + (this.f_93619_ - 8) / 2, textColor, false);
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        // The active flag is checked here as well as when drawing, so an inactive button ignores
        // clicks. A null callback is skipped.
        if (this.f_93623_ && onPress != null) onPress.run(this);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        // Uses the default narration that AbstractWidget provides.
        this.m_168802_(output);
    }
}
