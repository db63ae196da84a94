/*
 * Draws a scrollable statistics page: a fading summary card with total wins, best time and total
 * play time, followed by a per-modifier win list sorted by count. Each render frame advances
 * scroll momentum, draws the content shifted by scrollOffset, and stores the height it reached in
 * contentHeight. The edge fades and the scrollbar are then drawn from that height. The scroll
 * handler clamps against the stored contentHeight, so its limits come from the previous frame.
 * Particles are ticked separately and drawn before the content.
 */
package net.elvedex.challengeroulette.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.elvedex.challengeroulette.ChallengeData;
import net.elvedex.challengeroulette.ChallengeModifier;
import net.elvedex.challengeroulette.ModState;

import org.jetbrains.annotations.NotNull;

public class StatsScreen extends AnimatedScreen {
    private static final Random RANDOM = new Random();

    private static final int LINE_HEIGHT = 12;
    private static final int SCROLL_SPEED = 20;

    /**
     * Pixels scrolled from the top, kept within [0, maxScroll] by both the scroll handler and the
     * momentum step.
     */
    private double scrollOffset;
    /**
     * Momentum in pixels per frame, set by the scroll handler and decayed in the render method.
     */
    private double scrollVelocity;
    /**
     * Written only by the render method, so it is 0 before the first frame and any scroll before
     * then clamps to 0.
     */
    private int contentHeight;
    /**
     * Index of the first list row under the mouse this frame, or -1 when no row is hovered.
     */
    private int hoveredModIdx = -1;

    private CustomButton backBtn;
    private final ParticleSystem particles = new ParticleSystem();

    private static final int TOP_PAD = 15;
    private static final int BOTTOM_PAD = 50;

    public StatsScreen() {
        super(Component.m_237115_("gui.challengeroulette.stats_title"));
        this.transparentBackground = true;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centered 100-pixel button placed 30 pixels above the bottom edge.
        backBtn = m_142416_(new CustomButton(f_96543_ / 2 - 50, f_96544_ - 30, 100, 20,
            Component.m_237115_("gui.challengeroulette.back"), () -> {
                ChallengeData data = ModState.activeChallenge;
                // Returns to the challenge pause screen only while a non-empty, unfinished
                // challenge is active, and to the title screen otherwise.
                if (data != null && !data.isEmpty() && !data.completed()) {
                    Minecraft.m_91087_().m_91152_(new ScreenHandler.ChallengePauseScreen(data));
                } else {
                    Minecraft.m_91087_().m_91152_(new TitleScreen());
                }
            }));
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        particles.tick();
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(gui, mouseX, mouseY, partialTick);
        long elapsed = elapsed();
        // Entrance progress over 500 ms, for example 0.5 at elapsed 250, capped at 1.
        float animProgress = Math.min(1f, elapsed / 500f);
        float ease = AnimationHelper.easeOutCubic(animProgress);

        AnimationHelper.pulse(elapsed, 0.003f);
        particles.render(gui);

        // Momentum step, for example with height 240 and contentHeight 300: visible 175, maxScroll
        // 125, and velocity -10 moves the offset by -10 and then decays to -9.2. It stops once it
        // falls below 1 or the offset reaches either bound.
        if (Math.abs(scrollVelocity) > 0.5) {
            int visibleHeight = f_96544_ - BOTTOM_PAD - TOP_PAD;
            double maxScroll = Math.max(0, contentHeight - visibleHeight);
            scrollOffset += scrollVelocity;
            scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset));
            scrollVelocity *= 0.92;
            if (Math.abs(scrollVelocity) < 1.0) scrollVelocity = 0;
            if (scrollOffset <= 0 || scrollOffset >= maxScroll) scrollVelocity = 0;
        }

        Font font = Minecraft.m_91087_().f_91062_;
        int cx = f_96543_ / 2;
        int scrollTop = TOP_PAD;
        int scrollBottom = f_96544_ - BOTTOM_PAD;

        gui.m_280588_(0, scrollTop, f_96543_, scrollBottom);

        PoseStack pose = gui.m_280168_();
        // Every draw from here to the matching pop uses the pose shifted by -scrollOffset, so the
        // rows keep unscrolled coordinates and the hover test has to add scrollOffset back.
        pose.m_85836_();
        pose.m_252880_(0, (float) -scrollOffset, 0);

        int y = scrollTop + 5;

        y = AnimationHelper.drawTitle(gui, font, Component.m_237115_("gui.challengeroulette.stats_title").getString(),
                cx, y, elapsed, ease) + 6;

        // The card starts 20 pixels low at ease 0 and settles at ease 1.
        float cardSlide = (1f - ease) * 20f;
        float cardFade = ease;
        int cardLeft = cx - 140;
        int cardWidth = 280;
        int cardY = (int) (y + cardSlide);

        String completions = Component.m_237110_("gui.challengeroulette.stats_total_wins",
                ModState.clientWinCount).getString();
        long bestTime = StatsData.getBestTimeMillis();
        long totalPlay = StatsData.getTotalPlayTimeMillis();
        int cardH = 72;

        // The background alpha scales with fade, for example 0x33 * 0.5 gives 25 halfway through
        // the entrance.
        int cardBgA = (int) (cardFade * 0x33);
        gui.m_280509_(cardLeft, cardY, cardLeft + cardWidth, cardY + cardH, (cardBgA << 24) | 0x000000);
        // The pulse swings between 0.1 and 0.7, so the outer border alpha peaks near 47 and the
        // inner ring is fainter at 0x18 scale.
        float cardBorderPulse = 0.4f + 0.3f * (float) Math.sin(elapsed * 0.003);
        int cardBorderAlpha = (int) (cardFade * cardBorderPulse * 0x44);
        int cardBorderColor = (cardBorderAlpha << 24) | StyleConstants.ACCENT;
        gui.m_280509_(cardLeft, cardY, cardLeft + cardWidth, cardY + 1, cardBorderColor);
        gui.m_280509_(cardLeft, cardY + cardH - 1, cardLeft + cardWidth, cardY + cardH, cardBorderColor);
        gui.m_280509_(cardLeft, cardY, cardLeft + 1, cardY + cardH, cardBorderColor);
        gui.m_280509_(cardLeft + cardWidth - 1, cardY, cardLeft + cardWidth, cardY + cardH, cardBorderColor);
        int innerA = (int) (cardFade * cardBorderPulse * 0x18);
        int innerC = (innerA << 24) | StyleConstants.ACCENT;
        gui.m_280509_(cardLeft + 2, cardY + 2, cardLeft + cardWidth - 2, cardY + 3, innerC);
        gui.m_280509_(cardLeft + 2, cardY + cardH - 3, cardLeft + cardWidth - 2, cardY + cardH - 2, innerC);
        gui.m_280509_(cardLeft + 2, cardY + 2, cardLeft + 3, cardY + cardH - 2, innerC);
        gui.m_280509_(cardLeft + cardWidth - 3, cardY + 2, cardLeft + cardWidth - 2, cardY + cardH - 2, innerC);

        // The text alpha follows the fade from 0 to 0xFF over the fixed light color.
        int textColor = (int) (cardFade * 0xFF) << 24 | 0xE8FFF0;
        gui.m_280056_(font, completions,
                cx - font.m_92895_(completions) / 2, cardY + 8, textColor, true);

        // The best time and play time lines are drawn only when their value is positive, at fixed
        // offsets 24 and 40 inside the 72-pixel card.
        if (bestTime > 0) {
            String best = Component.m_237110_("gui.challengeroulette.stats_best_time",
                    ChallengeHUD.formatTime(bestTime)).getString();
            // The §7 prefix is Minecraft's gray formatting code, and centering measures the
            // unprefixed string.
            gui.m_280056_(font, "\u00a77" + best, cx - font.m_92895_(best) / 2, cardY + 24, textColor, true);
        }
        if (totalPlay > 0) {
            String total = Component.m_237110_("gui.challengeroulette.stats_play_time",
                    formatPlayTime(totalPlay)).getString();
            gui.m_280056_(font, "\u00a77" + total, cx - font.m_92895_(total) / 2, cardY + 40, textColor, true);
        }

        y += cardH + 8;

        Map<String, Integer> wins = StatsData.getWinsPerModifier();
        if (!wins.isEmpty()) {
            y = drawModifierList(gui, font, cx, y, wins, ease, elapsed, mouseX, mouseY);
        }

        // This is the final y, which already includes the scrollTop + 5 start, plus a 20-pixel
        // margin. Clamping subtracts the visible height from it.
        contentHeight = y + 20;

        pose.m_85849_();

        gui.m_280618_();

        // The top fade strengthens with the offset, for example 30 pixels gives alpha 60, capped
        // at 180.
        if (scrollOffset > 0) {
            int gradAlpha = (int) Math.min(180.0, scrollOffset * 2);
            gui.m_280024_(0, scrollTop, f_96543_, scrollTop + 16,
                    gradAlpha << 24 | 0x040604, 0x0B0B1A);
        }
        double maxScroll = Math.max(0, contentHeight - (scrollBottom - scrollTop));
        if (scrollOffset < maxScroll) {
            double remaining = maxScroll - scrollOffset;
            int gradAlpha = (int) Math.min(180.0, remaining * 2);
            gui.m_280024_(0, scrollBottom - 16, f_96543_, scrollBottom,
                    0x0B0B1A, gradAlpha << 24 | 0x040604);
        }

        // Scrollbar example: visible 175 and content 300 give a 102-pixel bar. At offset 62.5 of
        // 125 that bar sits at 15 + 0.5 * 73 = 51.
        if (maxScroll > 0) {
            int visibleHeight = scrollBottom - scrollTop;
            float visibleRatio = (float) visibleHeight / contentHeight;
            int barHeight = (int) (visibleRatio * visibleHeight);
            barHeight = Math.max(10, barHeight);
            int barY = (int) (scrollTop + (scrollOffset / maxScroll) * (visibleHeight - barHeight));
            // The alpha is fixed at 0x96 once settled and pulses between 60 and 180 before that.
            int barAlpha = settled() ? 0x96 : (int) (120 + 60 * Math.sin(elapsed * 0.004));
            gui.m_280509_(f_96543_ - 3, barY, f_96543_ - 1, barY + barHeight, barAlpha << 24 | StyleConstants.ACCENT);
        }
    }

    /**
     * Draws the pulsing underlined header and one row per known modifier, then returns the y just
     * below the last row.
     */
    private int drawModifierList(GuiGraphics gui, Font font, int cx, int y,
                                  Map<String, Integer> wins, float ease, long elapsed, int mouseX, int mouseY) {
        String header = Component.m_237115_("gui.challengeroulette.stats_per_modifier").getString();
        float headerPulse = 0.7f + 0.3f * (float) Math.sin(elapsed * 0.003);
        int headerAlpha = (int) (headerPulse * 0xFF);
        int headerSlide = (int) ((1f - ease) * 10f);
        gui.m_280056_(font, "\u00a7n" + header,
                cx - font.m_92895_(header) / 2, y + headerSlide, (headerAlpha << 24) | StyleConstants.ACCENT, true);
        y += 14;

        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(wins.entrySet());
        // Rows are ordered by win count, highest first. The sort is stable, so tied entries keep
        // the map's iteration order.
        sorted.sort(Map.Entry.<String, Integer>comparingByValue().reversed());

        int idx = 0;
        hoveredModIdx = -1;
        for (Map.Entry<String, Integer> entry : sorted) {
            ChallengeModifier mod = ChallengeModifier.byId(entry.getKey());
            // Unknown ids are skipped without advancing idx, so the stagger delays stay
            // contiguous.
            if (mod == null) continue;

            String modName = Component.m_237115_("challenge.modifier." + mod.id()).getString();
            String line = modName + ": \u00a7f" + entry.getValue();
            float itemDelay = idx * 0.05f;
            // Each row starts 50 ms after the previous one, for example idx 3 at elapsed 350 gives
            // (350 - 150) / 400 = 0.5.
            float itemAnim = Math.min(1f, Math.max(0, (elapsed - itemDelay * 1000) / 400f));
            float itemEase = AnimationHelper.easeOutCubic(itemAnim);
            float itemSlide = (1f - itemEase) * 15f;
            int color = mod.difficulty().color;
            int alpha = 0xFF;
            // Only the low 24 bits of the difficulty color are used, and the alpha is always
            // forced to 0xFF.
            int drawColor = (alpha << 24) | (color & 0xFFFFFF);
            int lineW = font.m_92895_(line);
            int lineX = cx - lineW / 2;
            int lineY = (int) (y + itemSlide);

            // The mouse is in screen space while the rows are in unscrolled space, so scrollOffset
            // is added to mouseY.
            boolean hover = mouseX >= lineX && mouseX <= lineX + lineW
                    && (mouseY + scrollOffset) >= lineY && (mouseY + scrollOffset) <= lineY + LINE_HEIGHT;
            // Only the first matching row glows, even if slid rows overlap.
            if (hover && hoveredModIdx == -1) {
                hoveredModIdx = idx;
                float glowPulse = 0.4f + 0.3f * (float) Math.sin(elapsed * 0.005);
                int ga = (int) (glowPulse * 0x22);
                gui.m_280509_(lineX - 4, lineY, lineX + lineW + 4, lineY + LINE_HEIGHT, ga << 24 | (color & 0xFFFFFF));
            }
            gui.m_280056_(font, line, lineX, lineY, drawColor, true);
            y += LINE_HEIGHT;
            idx++;
        }

        return y;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollDelta) {
        int visibleHeight = f_96544_ - BOTTOM_PAD - TOP_PAD;
        double maxScroll = Math.max(0, contentHeight - visibleHeight);
        // One notch with scrollDelta 1 jumps the offset up by 20 immediately and sets the momentum
        // to -10, which the render method then carries further.
        scrollOffset -= scrollDelta * SCROLL_SPEED;
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset));
        scrollVelocity = -scrollDelta * SCROLL_SPEED * 0.5;
        return true;
    }

    @Override public boolean m_7043_() { return true; }

    /**
     * Examples: 3725000 ms gives "1h 02m 05s", 125000 gives "2m 05s", and 45000 gives "45s".
     * Negative input shows "0s".
     */
    private static String formatPlayTime(long millis) {
        long totalSecs = Math.max(0, millis / 1000);
        long hours = totalSecs / 3600;
        long mins = (totalSecs % 3600) / 60;
        long secs = totalSecs % 60;
        if (hours > 0) return String.format("%dh %02dm %02ds", hours, mins, secs);
        if (mins > 0)  return String.format("%dm %02ds", mins, secs);
        return String.format("%ds", secs);
    }
}
