// Stand-in for Minecraft 1.20.1 (not the real game): a rectangular widget with a label, shown/active flags, hover and focus.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * A left-button press inside a visible, active widget calls {@link #m_5716_ onClick}; while the button is held
 * the container sends drags here ({@link #onDrag}); the release calls {@link #m_7691_ onRelease}. The hovered flag
 * is taken from the mouse position each time the widget is rendered.
 */
public abstract class AbstractWidget implements Renderable, GuiEventListener, LayoutElement, NarratableEntry {
    /** width */
    protected int f_93618_;
    /** height */
    protected int f_93619_;
    private int x;
    private int y;
    private Component message;
    /** The mouse was over the widget when it was last rendered. */
    protected boolean isHovered;
    /** Takes clicks and keys (false: drawn greyed out, ignores input). */
    public boolean active = true;
    /** visible: drawn and takes input. */
    public boolean f_93624_ = true;
    private boolean focused;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    /** render: when visible, updates the hovered flag and draws the widget. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (f_93624_) {
            isHovered = mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
            m_87963_(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** renderWidget */
    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /** updateWidgetNarration */
    protected abstract void m_168797_(NarrationElementOutput output);

    @Override
    public final void updateNarration(NarrationElementOutput output) {
        m_168797_(output);
    }

    /** defaultButtonNarrationText: the label, and how to use the widget when it is focused or hovered. */
    protected void m_168802_(NarrationElementOutput output) {
        output.add(NarratedElementType.TITLE, message);
        if (active) {
            if (m_93696_()) {
                output.add(NarratedElementType.USAGE, Component.m_237115_("narration.button.usage.focused"));
            } else if (isHovered) {
                output.add(NarratedElementType.USAGE, Component.m_237115_("narration.button.usage.hovered"));
            }
        }
    }

    /** onClick: a left click inside the visible, active widget. */
    public void m_5716_(double mouseX, double mouseY) {
    }

    /** onRelease: the left button let go after a click taken by this widget (or over it). */
    public void m_7691_(double mouseX, double mouseY) {
    }

    /** The left button moved while held after a click taken by this widget. */
    protected void onDrag(double mouseX, double mouseY, double dragX, double dragY) {
    }

    /** Inside the widget while it is visible and active. */
    protected boolean clicked(double mouseX, double mouseY) {
        return active && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    protected boolean isValidClickButton(int button) {
        return button == 0;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (isValidClickButton(button) && clicked(mouseX, mouseY)) {
            m_5716_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (isValidClickButton(button)) {
            m_7691_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (isValidClickButton(button)) {
            onDrag(mouseX, mouseY, dragX, dragY);
            return true;
        }
        return false;
    }

    /** isMouseOver: inside the widget while it is visible and active. */
    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return clicked(mouseX, mouseY);
    }

    /** isHovered: the mouse was over it at the last render. */
    public boolean m_274382_() {
        return isHovered;
    }

    /** isHoveredOrFocused */
    public boolean m_198029_() {
        return isHovered || focused;
    }

    /** getMessage */
    public Component m_6035_() {
        return message;
    }

    /** setMessage */
    public void m_93666_(Component message) {
        this.message = message;
    }

    @Override
    public void m_93692_(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean m_93696_() {
        return focused;
    }

    @Override
    public void m_252865_(int x) {
        this.x = x;
    }

    @Override
    public void m_253211_(int y) {
        this.y = y;
    }

    @Override
    public int m_252754_() {
        return x;
    }

    @Override
    public int m_252907_() {
        return y;
    }

    @Override
    public int m_5711_() {
        return f_93618_;
    }

    @Override
    public int m_93694_() {
        return f_93619_;
    }
}
