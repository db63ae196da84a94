/*
 * Base screen that records the wall-clock time in m_7856_ and derives all animation timing from
 * it. elapsed gives milliseconds since that call, animProgress ramps from 0 to 1 over 400 ms, ease
 * shapes that ramp with easeOutCubic, and settled turns true once 800 ms have passed. m_88315_
 * paints the near-black m_280273_ fill before the superclass draws, so subclasses render over an
 * opaque backdrop.
 */
package net.elvedex.challengeroulette.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

public abstract class AnimatedScreen extends Screen {
    protected long openTime;
    protected static final long SETTLE_MS = 800L;

    /** 画面を開いてから SETTLE_MS を超えたか */
    protected boolean settled() {
        return elapsed() > SETTLE_MS;
    }
    protected boolean transparentBackground = false;

    protected AnimatedScreen(Component title) {
        super(title);
    }

    @Override
    protected void m_7856_() {
        // Until this runs, openTime is 0, so elapsed returns the full epoch time and every
        // animation reads as finished.
        openTime = System.currentTimeMillis();
    }

    @Override
    public void m_280273_(@NotNull GuiGraphics gui) {
        // 画面全体を暗色で塗りつぶす
        gui.m_280509_(0, 0, f_96543_, f_96544_, 0xFF0A0A0A);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        m_280273_(gui);
        super.m_88315_(gui, mouseX, mouseY, partialTick);
    }

    protected long elapsed() {
        return System.currentTimeMillis() - openTime;
    }

    /**
     * 0.0→1.0 に約400msで滑らかに変化する値。
     */
    protected float animProgress() {
        return Math.min(1.0f, elapsed() / 400.0f);
    }

    /**
     * イージング: OutCubic — 素早く開いてゆっくり止まる
     */
    protected float ease() {
        return AnimationHelper.easeOutCubic(animProgress());
    }
}
