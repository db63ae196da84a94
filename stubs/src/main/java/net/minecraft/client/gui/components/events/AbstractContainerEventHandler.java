// Stand-in for Minecraft 1.20.1 (not the real game): keeps a container's focused child and dragging flag.
package net.minecraft.client.gui.components.events;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerEventHandler implements ContainerEventHandler {
    @Nullable
    private GuiEventListener focused;
    private boolean isDragging;

    @Override
    public final boolean isDragging() {
        return isDragging;
    }

    @Override
    public final void setDragging(boolean dragging) {
        this.isDragging = dragging;
    }

    @Nullable
    @Override
    public GuiEventListener getFocused() {
        return focused;
    }

    @Override
    public void m_7522_(@Nullable GuiEventListener listener) {
        // Unlike Minecraft, which clears the old child's focus even when that same child is
        // focused again, this stub leaves it alone.
        if (focused != null && focused != listener) {
            focused.m_93692_(false);
        }
        if (listener != null) {
            listener.m_93692_(true);
        }
        focused = listener;
    }
}
