// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {

    private final Component title;
    /** font */
    protected Font f_96547_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    @Nullable private AbstractWidget focused;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Host side: the screen is shown at the given GUI size. */
    public final void init(Minecraft minecraft, int width, int height) {
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        m_232761_();
    }

    /** init: lays out the widgets */
    protected void m_7856_() {
    }

    /** rebuildWidgets: clears the widgets and lays them out again */
    protected void m_232761_() {
        widgets.clear();
        focused = null;
        m_7856_();
    }

    /** tick */
    public void m_86600_() {
    }

    /** addRenderableWidget */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** setInitialFocus */
    protected void m_264313_(AbstractWidget widget) {
        setFocused(widget);
    }

    private void setFocused(@Nullable AbstractWidget widget) {
        if (focused != null) focused.setFocused(false);
        focused = widget;
        if (widget != null) widget.setFocused(true);
    }

    public List<AbstractWidget> children() {
        // A copy, unlike Minecraft's live list, so a click may rebuild the widgets while this is
        // iterated.
        return List.copyOf(widgets);
    }

    /** render: the base draws the widgets */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : children()) widget.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderBackground: the in-game dimming */
    public void m_280273_(GuiGraphics graphics) {
        // Always the dimming here; Minecraft draws a dirt background when no world is loaded.
        graphics.m_280024_(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010);
    }

    /** isPauseScreen */
    public boolean m_7043_() {
        return true;
    }

    /** A click goes to the first widget that takes it, which then has the focus. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : children()) {
            if (widget.mouseClicked(mouseX, mouseY, button)) {
                if (widgets.contains(widget)) setFocused(widget);
                return true;
            }
        }
        return false;
    }

    /** A typed character goes to the focused widget. */
    public boolean charTyped(char c) {
        return focused != null && focused.charTyped(c);
    }
}
