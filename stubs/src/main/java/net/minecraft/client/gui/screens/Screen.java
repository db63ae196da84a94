// Stand-in for Minecraft 1.20.1 (not the real game): a full-window screen: its widgets, init/render/tick, input routing, focus.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * Minecraft.setScreen calls {@link #init(Minecraft, int, int)}: the first time it runs m_7856_ init between
 * ScreenEvent.Init.Pre (cancelable: skips init) and Init.Post; when the screen is shown again it runs m_232761_
 * rebuildWidgets (widgets cleared, then the same). Input: clicks go to the children in order (the first that takes
 * it gets the focus), keys to the focused child; Esc closes (m_7379_) where allowed, Tab / Shift+Tab move the focus.
 */
public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    protected final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    /** renderables: drawn in order by render (public, as Forge's access transformer makes it). */
    public final List<Renderable> f_169369_ = new ArrayList<>();
    /** minecraft: set by init. */
    @Nullable
    protected Minecraft f_96541_;
    /** font: set by init. */
    protected Font f_96547_;
    /** width: GUI-scaled. */
    public int f_96543_;
    /** height: GUI-scaled. */
    public int f_96544_;
    private boolean initialized;

    protected Screen(Component title) {
        this.title = title;
    }

    /** getTitle */
    public Component m_96636_() {
        return title;
    }

    /** Called by Minecraft.setScreen with the GUI-scaled window size. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        if (!initialized) {
            initialized = true;
            initWithEvents();
        } else {
            m_232761_();
        }
    }

    /** init: builds the widgets (subclasses override and call super). */
    protected void m_7856_() {
    }

    /** rebuildWidgets: clears the widgets and runs init again, with the Init events. */
    protected void m_232761_() {
        clearWidgets();
        m_7522_(null);
        initWithEvents();
    }

    private void initWithEvents() {
        if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Pre(this, this::addEventWidget, this::removeWidget))) {
            m_7856_();
        }
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, this::addEventWidget, this::removeWidget));
    }

    /** addRenderableWidget: drawn by render and given input. */
    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        f_169369_.add(widget);
        children.add(widget);
        return widget;
    }

    protected void removeWidget(GuiEventListener listener) {
        if (listener instanceof Renderable renderable) {
            f_169369_.remove(renderable);
        }
        children.remove(listener);
    }

    protected void clearWidgets() {
        f_169369_.clear();
        children.clear();
    }

    private void addEventWidget(GuiEventListener listener) {
        if (listener instanceof Renderable renderable) {
            f_169369_.add(renderable);
        }
        children.add(listener);
    }

    /** children: the live list. */
    @Override
    public List<? extends GuiEventListener> m_6702_() {
        return children;
    }

    /** tick: once per client tick while shown. */
    public void m_86600_() {
    }

    /** Called by Minecraft.setScreen on the screen being replaced. */
    public void removed() {
    }

    /** render: draws the renderables in order. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : f_169369_) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** renderBackground: a dark gradient over the world in game, the dirt background on menus. */
    public void m_280273_(GuiGraphics graphics) {
        if (f_96541_ != null && f_96541_.f_91073_ != null) {
            graphics.m_280024_(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010);
        } else {
            graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xFF251B12);
        }
    }

    /** isPauseScreen: pauses single player while shown. */
    public boolean m_7043_() {
        return true;
    }

    /** Whether Esc closes the screen. */
    protected boolean shouldCloseOnEsc() {
        return true;
    }

    /** onClose: back to the game (no screen). */
    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && shouldCloseOnEsc()) {
            m_7379_();
            return true;
        }
        if (super.m_7933_(keyCode, scanCode, modifiers)) {
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_TAB) {
            moveFocus((modifiers & GLFW.GLFW_MOD_SHIFT) == 0);
            return true;
        }
        return false;
    }

    /** Focuses the next (or previous) visible, active widget after the focused one, wrapping around. */
    private void moveFocus(boolean forward) {
        List<GuiEventListener> focusable = new ArrayList<>();
        for (GuiEventListener child : children) {
            if (child instanceof AbstractWidget widget && widget.f_93624_ && widget.active) {
                focusable.add(child);
            }
        }
        if (focusable.isEmpty()) {
            return;
        }
        int current = focusable.indexOf(getFocused());
        int next;
        if (current < 0) {
            next = forward ? 0 : focusable.size() - 1;
        } else {
            next = Math.floorMod(current + (forward ? 1 : -1), focusable.size());
        }
        m_7522_(focusable.get(next));
    }

    /** hasShiftDown: either shift key held on the keyboard. */
    public static boolean m_96638_() {
        long window = Minecraft.m_91087_().m_91268_().m_85439_();
        return InputConstants.isKeyDown(window, GLFW.GLFW_KEY_LEFT_SHIFT) || InputConstants.isKeyDown(window, GLFW.GLFW_KEY_RIGHT_SHIFT);
    }
}
