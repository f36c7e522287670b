// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/** A one-line text box: typed characters are appended while it is focused. */
public class EditBox extends AbstractWidget {

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setMaxLength */
    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) setValueAndRespond(value.substring(0, maxLength));
    }

    /** setValue */
    public void m_94144_(String text) {
        setValueAndRespond(text.length() > maxLength ? text.substring(0, maxLength) : text);
    }

    /** setResponder: told the value on each change */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    private void setValueAndRespond(String text) {
        // Skips the responder when the value is unchanged, while Minecraft's setValue tells the
        // responder even then.
        if (text.equals(value)) return;
        value = text;
        if (responder != null) responder.accept(value);
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        setFocused(true);
    }

    @Override
    public boolean charTyped(char c) {
        if (!isFocused() || value.length() >= maxLength) return false;
        // Appends at the end and takes any character, while Minecraft inserts at the cursor and
        // drops characters not allowed in chat.
        setValueAndRespond(value + c);
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        graphics.m_280509_(x - 1, y - 1, x + f_93618_ + 1, y + f_93619_ + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        if (!value.isEmpty()) graphics.m_280056_(font, value, x + 4, y + (f_93619_ - 8) / 2, 0xFFE0E0E0, true);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        output.add("title", Component.m_237113_(value));
    }
}
