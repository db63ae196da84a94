// Stand-in for Minecraft 1.20.1 (not the real game): a scrolling list of entries between y0 and y1, with selection and hover.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import org.jetbrains.annotations.Nullable;

/**
 * Rows of itemHeight px, centred, getRowWidth() wide, starting 4 px below y0 and shifted up by the scroll amount;
 * drawn clipped to the viewport x0..x1, y0..y1. Each render first sets the hovered entry from the mouse position.
 * A click on an entry hands it the click, then focuses (and so selects) it; the wheel scrolls half a row a notch.
 */
public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> extends AbstractContainerEventHandler
        implements Renderable, NarratableEntry {
    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();
    protected int width;
    protected int height;
    /** y0: top of the viewport. */
    protected int f_93390_;
    /** y1: bottom of the viewport. */
    protected int f_93391_;
    protected int x0;
    protected int x1;
    private double scrollAmount;
    @Nullable
    private E selected;
    /** hovered: the entry under the mouse at the last render. */
    @Nullable
    private E f_168789_;

    public AbstractSelectionList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        this.f_93390_ = y0;
        this.f_93391_ = y1;
        this.itemHeight = itemHeight;
        this.x0 = 0;
        this.x1 = width;
    }

    @Override
    public List<E> m_6702_() {
        return children;
    }

    protected int addEntry(E entry) {
        entry.list = this;
        children.add(entry);
        return children.size() - 1;
    }

    @Nullable
    public E getSelected() {
        return selected;
    }

    public void setSelected(@Nullable E entry) {
        selected = entry;
    }

    /** Focusing an entry also selects it. */
    @Override
    public void m_7522_(@Nullable GuiEventListener listener) {
        super.m_7522_(listener);
        int index = children.indexOf(listener);
        if (index >= 0) {
            setSelected(children.get(index));
        }
    }

    public int getRowWidth() {
        return 220;
    }

    public int getRowLeft() {
        return x0 + width / 2 - getRowWidth() / 2 + 2;
    }

    protected int getScrollbarPosition() {
        return width / 2 + 124;
    }

    protected int getRowTop(int index) {
        return f_93390_ + 4 - (int) scrollAmount + index * itemHeight;
    }

    /** The entry whose row is under the point, if any. */
    @Nullable
    protected final E getEntryAtPosition(double x, double y) {
        int half = getRowWidth() / 2;
        int center = x0 + width / 2;
        int offset = (int) Math.floor(y - f_93390_) + (int) scrollAmount - 4;
        int index = offset / itemHeight;
        return x < getScrollbarPosition() && x >= center - half && x <= center + half && offset >= 0
                && index < children.size() ? children.get(index) : null;
    }

    public void setScrollAmount(double amount) {
        scrollAmount = Math.max(0, Math.min(getMaxScroll(), amount));
    }

    public int getMaxScroll() {
        return Math.max(0, children.size() * itemHeight - (f_93391_ - f_93390_ - 4));
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return mouseY >= f_93390_ && mouseY <= f_93391_ && mouseX >= x0 && mouseX <= x1;
    }

    /** render: sets the hovered entry, then draws the background, the visible rows and the scroll bar. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        f_168789_ = m_5953_(mouseX, mouseY) ? getEntryAtPosition(mouseX, mouseY) : null;
        graphics.m_280509_(x0, f_93390_, x1, f_93391_, 0xFF201A14);
        graphics.m_280588_(x0, f_93390_, x1, f_93391_);
        int rowLeft = getRowLeft();
        int rowWidth = getRowWidth();
        int rowHeight = itemHeight - 4;
        for (int i = 0; i < children.size(); i++) {
            int top = getRowTop(i);
            if (top + itemHeight < f_93390_ || top > f_93391_) {
                continue;
            }
            E entry = children.get(i);
            if (entry == selected) {
                int left = x0 + (width - rowWidth) / 2;
                int right = x0 + (width + rowWidth) / 2;
                graphics.m_280509_(left, top - 2, right, top + rowHeight + 2, m_93696_() ? 0xFFFFFFFF : 0xFF808080);
                graphics.m_280509_(left + 1, top - 1, right - 1, top + rowHeight + 1, 0xFF000000);
            }
            entry.render(graphics, i, top, rowLeft, rowWidth, rowHeight, mouseX, mouseY,
                    Objects.equals(f_168789_, entry), partialTick);
        }
        graphics.m_280618_();
        int maxScroll = getMaxScroll();
        if (maxScroll > 0) {
            int bar = getScrollbarPosition();
            int view = f_93391_ - f_93390_;
            int thumb = Math.max(32, Math.min(view - 8, view * view / (children.size() * itemHeight)));
            int thumbTop = f_93390_ + (int) scrollAmount * (view - thumb) / maxScroll;
            graphics.m_280509_(bar, f_93390_, bar + 6, f_93391_, 0xFF000000);
            graphics.m_280509_(bar, thumbTop, bar + 6, thumbTop + thumb, 0xFF808080);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!m_5953_(mouseX, mouseY)) {
            return false;
        }
        E entry = getEntryAtPosition(mouseX, mouseY);
        if (entry != null) {
            if (entry.m_6375_(mouseX, mouseY, button)) {
                if (getFocused() != entry && getFocused() instanceof ContainerEventHandler container) {
                    container.m_7522_(null);
                }
                m_7522_(entry);
                setDragging(true);
                return true;
            }
            return false;
        }
        return button == 0;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        setScrollAmount(scrollAmount - delta * itemHeight / 2.0);
        return true;
    }

    @Override
    public void updateNarration(NarrationElementOutput output) {
        if (selected != null) {
            output.add(NarratedElementType.POSITION, Component.m_237110_("narrator.position.list",
                    children.indexOf(selected) + 1, children.size()));
        }
    }

    /** One row of a list. */
    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        protected AbstractSelectionList<E> list;

        /** Draws the row; hovering: the mouse is over it. */
        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                    int mouseX, int mouseY, boolean hovering, float partialTick);

        @Override
        public boolean m_5953_(double mouseX, double mouseY) {
            return Objects.equals(list.getEntryAtPosition(mouseX, mouseY), this);
        }

        @Override
        public void m_93692_(boolean focused) {
        }

        @Override
        public boolean m_93696_() {
            return list.getFocused() == this;
        }
    }
}
