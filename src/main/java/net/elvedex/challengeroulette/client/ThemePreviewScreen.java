/*
 * Shows a full-screen preview of the mock HUD in one chosen theme and lets the player step through
 * every HUDTheme constant. Prev and Next wrap around the enum and write the chosen theme's
 * lowercase name straight to the HUD_THEME config, so there is no separate confirm step. Each
 * frame draws a backdrop, swaps the chosen theme into ChallengeHUD.currentTheme for the mock
 * render and restores it, then outlines the union of the panel and timer rectangles that
 * ChallengeHUD reports. Closing shows the parent screen and then runs the optional callback.
 */
package net.elvedex.challengeroulette.client;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

public class ThemePreviewScreen extends AnimatedScreen {
    private int themeOrdinal;
    private final Screen parent;
    private final Runnable onClose;

    private CustomButton prevBtn;
    private CustomButton nextBtn;
    private CustomButton closeBtn;

    public ThemePreviewScreen(int startOrdinal, Screen parent, Runnable onClose) {
        super(net.minecraft.network.chat.Component.m_237113_("HUD Theme Preview"));
        ChallengeHUD.HUDTheme[] themes = ChallengeHUD.HUDTheme.values();
        // An out-of-range start index is clamped, so with 5 themes 7 becomes 4 and -1 becomes 0.
        this.themeOrdinal = Math.max(0, Math.min(themes.length - 1, startOrdinal));
        this.parent = parent;
        this.onClose = onClose;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int midY = f_96544_ - 30;
        int btnW = 48;
        int btnH = 20;
        // All three buttons sit on one row 30 pixels above the bottom, with Prev at the left, Next
        // at the right and Close centered.
        prevBtn = new CustomButton(20, midY, btnW, btnH,
                net.minecraft.network.chat.Component.m_237113_("\u25C0 Prev"), () -> cycle(-1));
        nextBtn = new CustomButton(f_96543_ - 20 - btnW, midY, btnW, btnH,
                net.minecraft.network.chat.Component.m_237113_("Next \u25B6"), () -> cycle(1));
        closeBtn = new CustomButton(f_96543_ / 2 - 40, midY, 80, btnH,
                net.minecraft.network.chat.Component.m_237113_("Close"), this::close);
        m_142416_(prevBtn);
        m_142416_(nextBtn);
        m_142416_(closeBtn);
    }

    private void cycle(int delta) {
        ChallengeHUD.HUDTheme[] themes = ChallengeHUD.HUDTheme.values();
        // The double modulo keeps the index non-negative, so with 5 themes, 0 - 1 gives (-1 % 5 +
        // 5) % 5 = 4.
        themeOrdinal = ((themeOrdinal + delta) % themes.length + themes.length) % themes.length;
        applyToConfig();
        nextBtn.m_93692_(false);
        prevBtn.m_93692_(false);
    }

    private void applyToConfig() {
        ChallengeHUD.HUDTheme[] themes = ChallengeHUD.HUDTheme.values();
        // The config holds the lowercase constant name, while the label uses capitalize for
        // display.
        String themeName = themes[themeOrdinal].name().toLowerCase(java.util.Locale.ROOT);
        net.elvedex.challengeroulette.config.ChallengeConfig.HUD_THEME.set(themeName);
    }

    private void close() {
        // The parent is shown first and the callback runs afterwards, and the callback may be
        // null.
        Minecraft.m_91087_().m_91152_(parent);
        if (onClose != null) {
            onClose.run();
        }
    }

    @Override
    public void m_7379_() {
        close();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Handling Escape here routes it through close(), so onClose still runs.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            close();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_280273_(@NotNull GuiGraphics gui) {
        // A translucent dark fill covers the screen, with a 320-pixel-wide dim accent frame from y
        // 30 to 50 above the bottom.
        gui.m_280509_(0, 0, f_96543_, f_96544_, 0xAA05050A);
        int borderL = f_96543_ / 2 - 160;
        int borderR = f_96543_ / 2 + 160;
        int borderT = 30;
        int borderB = f_96544_ - 50;
        gui.m_280509_(borderL, borderT, borderR, borderT + 1, StyleConstants.ACCENT_DIM);
        gui.m_280509_(borderL, borderB, borderR, borderB + 1, StyleConstants.ACCENT_DIM);
        gui.m_280509_(borderL, borderT, borderL + 1, borderB, StyleConstants.ACCENT_DIM);
        gui.m_280509_(borderR - 1, borderT, borderR, borderB, StyleConstants.ACCENT_DIM);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // The backdrop is drawn explicitly before super so the mock HUD and outline land on top of
        // it.
        m_280273_(gui);
        super.m_88315_(gui, mouseX, mouseY, partialTick);

        ChallengeHUD.HUDTheme[] themes = ChallengeHUD.HUDTheme.values();
        ChallengeHUD.HUDTheme theme = themes[themeOrdinal];
        Font f = Minecraft.m_91087_().f_91062_;

        // Use the real HUD rendering pipeline so the preview matches what
        // players will see in-game, but with placeholder mock data.
        ChallengeHUD.initTheme();
        // The previous theme is put back right after the mock render, so only this one call sees
        // the previewed theme.
        ChallengeHUD.HUDTheme prevTheme = ChallengeHUD.currentTheme;
        ChallengeHUD.currentTheme = theme;
        ChallengeHUD.renderMockHud(gui, f_96543_, f_96544_);
        ChallengeHUD.currentTheme = prevTheme;

        // Draw highlight border around the rendered HUD elements
        boolean hasPanel = ChallengeHUD.lastPanelW > 0;
        boolean hasTimer = ChallengeHUD.lastTimerW > 0;

        if (hasPanel || hasTimer) {
            // The min and max start at the opposite integer extremes so that the first rectangle
            // included sets all four bounds.
            int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
            if (hasPanel) {
                minX = Math.min(minX, ChallengeHUD.lastPanelX);
                minY = Math.min(minY, ChallengeHUD.lastPanelY);
                maxX = Math.max(maxX, ChallengeHUD.lastPanelX + ChallengeHUD.lastPanelW);
                maxY = Math.max(maxY, ChallengeHUD.lastPanelY + ChallengeHUD.lastPanelH);
            }
            if (hasTimer) {
                minX = Math.min(minX, ChallengeHUD.lastTimerX);
                minY = Math.min(minY, ChallengeHUD.lastTimerY);
                maxX = Math.max(maxX, ChallengeHUD.lastTimerX + ChallengeHUD.lastTimerW);
                maxY = Math.max(maxY, ChallengeHUD.lastTimerY + ChallengeHUD.lastTimerH);
            }

            // The box is padded by 8 and kept inside an 8-to-16-pixel margin, for example a panel
            // at x 4, width 100 gives bx 8 and bw 104.
            int bx = Math.max(8, minX - 8);
            int by = Math.max(8, minY - 8);
            int bw = Math.min(f_96543_ - 16, maxX + 8) - bx;
            int bh = Math.min(f_96544_ - 16, maxY + 8) - by;

            if (bw > 0 && bh > 0) {
                long now = System.currentTimeMillis();
                // The glow alpha pulses between 0x66 and 0x66 + 68, giving a 2-pixel ring 2–4
                // pixels outside the box.
                float pulse = 0.5f + 0.5f * (float) Math.sin(now * 0.004);
                int glowA = (int) (0x66 + pulse * 68);
                int glow = (glowA << 24) | StyleConstants.ACCENT;
                gui.m_280509_(bx - 4, by - 4, bx + bw + 4, by - 2, glow);
                gui.m_280509_(bx - 4, by + bh + 2, bx + bw + 4, by + bh + 4, glow);
                gui.m_280509_(bx - 4, by - 4, bx - 2, by + bh + 4, glow);
                gui.m_280509_(bx + bw + 2, by - 4, bx + bw + 4, by + bh + 4, glow);

                // An opaque white 1-pixel line sits inside the glow ring, 1–2 pixels outside the
                // box.
                gui.m_280509_(bx - 2, by - 2, bx + bw + 2, by - 1, 0xFFFFFFFF);
                gui.m_280509_(bx - 2, by + bh + 1, bx + bw + 2, by + bh + 2, 0xFFFFFFFF);
                gui.m_280509_(bx - 2, by - 2, bx - 1, by + bh + 2, 0xFFFFFFFF);
                gui.m_280509_(bx + bw + 1, by - 2, bx + bw + 2, by + bh + 2, 0xFFFFFFFF);

                String name = capitalize(theme.name());
                // The label is centered over the box but held 8 pixels from either screen edge and
                // at least 2 pixels from the top.
                int nx = Math.max(8,Math.min(f_96543_ - f.m_92895_(name) - 8, bx + bw / 2 - f.m_92895_(name) / 2));
                int ny = Math.max(2,by - 18);
                // A semi-transparent copy drawn one pixel down-right acts as a shadow under the
                // main label.
                gui.m_280056_(f, name, nx + 1, ny + 1, 0x88000000, false);
                gui.m_280056_(f, name, nx, ny, 0xFF000000 | StyleConstants.WHITE, true);
            }
        }

        int hintCol = 0xFFCCDDD0;
        gui.m_280137_(f, "Click Preview to see a live HUD theme", f_96543_ / 2, 8, hintCol);
    }

    /**
     * Uppercases the first character and lowercases the rest, so "NEON" becomes "Neon", and null
     * or empty input is returned unchanged.
     */
    private static String capitalize(String s) {
        if (s == null || s.isEmpty()) return s;
        return Character.toUpperCase(s.charAt(0)) + s.substring(1).toLowerCase(Locale.ROOT);
    }
}
