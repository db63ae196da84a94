/*
 * A widget that fades in over 300 ms and ignores clicks until the fade ends. It draws a drop
 * shadow, a translucent fill, an accent border and, on hover, a pulsing tint and corner marks.
 * Each colour's alpha is scaled by the eased progress, so everything appears together. Labels
 * wider than the inner area scroll back and forth inside a clipped region, and shorter labels are
 * centred.
 */
package net.elvedex.challengeroulette.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

public class CustomButton extends AbstractWidget {
    private final Runnable onPress;
    /**
     * Start time of the current fade. Both the animation progress and the hover pulse are measured
     * from it.
     */
    private long created;
    /**
     * Stays false until a render frame sees the fade complete, so presses during the fade do
     * nothing.
     */
    private boolean clicksEnabled;

    public CustomButton(int x, int y, int width, int height, Component message, Runnable onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.created = System.currentTimeMillis();
        this.clicksEnabled = false;
    }

    /**
     * Both return the same button without changing it, so they can be chained without effect.
     */
    public CustomButton noSlide() { return this; }
    public CustomButton leftAligned() { return this; }

    /**
     * Restarts the fade and disables clicks again, the same way a newly constructed button starts.
     */
    public void showWithAnimation() {
        this.f_93624_ = true;
        this.created = System.currentTimeMillis();
        this.clicksEnabled = false;
    }

    /**
     * Runs onPress only once a render has set clicksEnabled. A button that has never been rendered
     * never fires.
     */
    @Override
    public void m_5716_(double mx, double my) {
        if (clicksEnabled) onPress.run();
    }

    @Override
    protected void m_87963_(@NotNull GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // anim goes from 0 to 1 over 300 ms. At 150 ms it is 0.5, and easeOutCubic turns that into
        // the alpha used by every layer.
        long elapsed = System.currentTimeMillis() - created;
        float anim = Math.min(1.0f, elapsed / 300.0f);
        float ease = AnimationHelper.easeOutCubic(anim);

        if (anim >= 1.0f && !clicksEnabled) clicksEnabled = true;

        float alpha = ease;
        int rx = this.m_252754_();
        int ry = this.m_252907_();
        int rw = this.m_5711_();
        int rh = this.m_93694_();
        boolean hover = this.m_274382_() && clicksEnabled;

        // Colours are ARGB, with alpha in the top byte. At full fade the shadow alpha is 0x55,
        // drawn offset 2 pixels down and right.
        int shadowA = (int)(alpha * 0x55);
        gui.m_280509_(rx + 2, ry + 2, rx + rw + 2, ry + rh + 2, (shadowA << 24) | 0x000000);

        int bgColor = ((int)(alpha * 0x2A)) << 24;
        gui.m_280509_(rx, ry, rx + rw, ry + rh, bgColor);

        if (hover) {
            // The hover tint pulses between 0.6 and 1.0 of 0x2E alpha, following sin(elapsed ×
            // 0.006), a period of about 1 s.
            float hp = 0.6f + 0.4f * (float) Math.sin(elapsed * 0.006);
            int hl = (int)(hp * 0x2E);
            gui.m_280509_(rx, ry, rx + rw, ry + rh, (hl << 24) | 0x00CFFF);
        }

        // The four one-pixel edges brighten and switch to cyan on hover, and use green otherwise.
        int ba = (int)(alpha * (hover ? 0xE6 : 0x8F));
        int accent = hover ? 0x00CFFF : 0x00FF41;
        int bc = (ba << 24) | accent;
        gui.m_280509_(rx, ry, rx + rw, ry + 1, bc);
        gui.m_280509_(rx, ry + rh - 1, rx + rw, ry + rh, bc);
        gui.m_280509_(rx, ry, rx + 1, ry + rh, bc);
        gui.m_280509_(rx + rw - 1, ry, rx + rw, ry + rh, bc);

        if (hover) {
            // Eight 4-by-1 and 1-by-4 strips form L-shaped marks in the four corners.
            int ca = (int)(alpha * 0xFF);
            int cc = (ca << 24) | 0xAAEEFF;
            gui.m_280509_(rx, ry, rx + 4, ry + 1, cc);
            gui.m_280509_(rx, ry, rx + 1, ry + 4, cc);
            gui.m_280509_(rx + rw - 4, ry, rx + rw, ry + 1, cc);
            gui.m_280509_(rx + rw - 1, ry, rx + rw, ry + 4, cc);
            gui.m_280509_(rx, ry + rh - 1, rx + 4, ry + rh, cc);
            gui.m_280509_(rx, ry + rh - 4, rx + 1, ry + rh, cc);
            gui.m_280509_(rx + rw - 4, ry + rh - 1, rx + rw, ry + rh, cc);
            gui.m_280509_(rx + rw - 1, ry + rh - 4, rx + rw, ry + rh, cc);
        }

        Font f = Minecraft.m_91087_().f_91062_;
        String fullText = this.m_6035_().getString();
        int textWidth = f.m_92895_(fullText);
        // 4 pixels of padding on each side. The text must fit in width − 8 or it scrolls.
        int contentWidth = this.m_5711_() - 8;
        int ta = (int)(alpha * (hover ? 0xFF : 0xCC));
        int tc = (ta << 24) | (hover ? 0xAAEEFF : 0xE8FFF0);

        // 9 is the font's line height
        if (textWidth > contentWidth) {
            int excess = textWidth - contentWidth;
            // The cycle lasts at least 3 s, or 40 ms per excess pixel. For excess 100 the cycle is
            // 4000 ms. At 1000 ms the angle is π/2 and the offset is 50, and at 2000 ms the offset
            // reaches the full 100 before easing back.
            double cycleMs = Math.max(3000.0, excess * 40.0);
            double angle = (elapsed % cycleMs) / cycleMs * 2.0 * Math.PI;
            int scrollOffset = (int)(excess * (1.0 - Math.cos(angle)) / 2.0);
            int textY = ry + (rh - 9) / 2;
            // Clipped 2 pixels in from each side so the shifted text never draws outside the
            // button. The region is closed right after the text is drawn.
            gui.m_280588_(this.m_252754_() + 2, ry, this.m_252754_() + this.m_5711_() - 2, ry + this.m_93694_());
            gui.m_280056_(f, fullText, this.m_252754_() + 4 - scrollOffset, textY, tc, false);
            gui.m_280618_();
        } else {
            int textX = this.m_252754_() + (this.m_5711_() - textWidth) / 2;
            int textY = ry + (rh - 9) / 2;
            gui.m_280056_(f, fullText, textX, textY, tc, false);
        }
    }

    @Override
    protected void m_168797_(@NotNull NarrationElementOutput output) {
        this.m_168802_(output);
    }
}
