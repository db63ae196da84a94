/*
 * Draws styled tooltips and panels for GUI screens. Tooltips are never drawn when requested:
 * queueTooltip and both renderTooltip overloads append a copy of the lines to one static list
 * shared by all callers. flushTooltips then draws each entry in queue order through drawTooltip
 * and empties the list, so it must be called after the rest of the frame's drawing.
 * clearDeferredTooltips drops pending entries without drawing them. drawTooltip uses wrapLine to
 * fit text to a width, places the box on screen and layers translucent fills scaled by baseAlpha,
 * while renderPanel draws a framed panel whose border pulses with elapsed.
 */
package net.elvedex.challengeroulette.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public class GuiHelper {

    // 後からまとめて描画するために溜めるツールチップ
    private static final List<DeferredTooltip> deferredTooltips = new ArrayList<>();

    /**
     * One pending tooltip; lines holds the copy made in queueTooltip, so later changes to the
     * caller's list do not reach it.
     */
    private record DeferredTooltip(List<String> lines, int x, int y, int maxW, long elapsed, float baseAlpha) {}

    public static void clearDeferredTooltips() {
        deferredTooltips.clear();
    }

    /** ツールチップを即時描画せずキューに積む。flushTooltipsでまとめて描画する。 */
    public static void queueTooltip(List<String> lines, int x, int y, int maxW, long elapsed, float baseAlpha) {
        // Null or empty lists are dropped here, so flushTooltips never receives an empty entry.
        if (lines == null || lines.isEmpty()) return;
        deferredTooltips.add(new DeferredTooltip(new ArrayList<>(lines), x, y, maxW, elapsed, baseAlpha));
    }

    public static void flushTooltips(GuiGraphics gui, Font font) {
        if (deferredTooltips.isEmpty()) return;
        for (DeferredTooltip t : deferredTooltips) {
            drawTooltip(gui, font, t.lines, t.x, t.y, t.maxW, t.elapsed, t.baseAlpha);
        }
        // Clearing after the loop draws each queued tooltip once; without it the static list would
        // keep every earlier frame's tooltips and redraw them.
        deferredTooltips.clear();
    }

    public static void renderTooltip(GuiGraphics gui, Font font, List<String> lines,
                                      int x, int y, int maxW, long elapsed, float baseAlpha) {
        // 即時描画ではなくキューへ積む（描画時に一括flush）
        queueTooltip(lines, x, y, maxW, elapsed, baseAlpha);
    }

    public static void renderTooltip(GuiGraphics gui, Font font, String text,
                                      int x, int y, long elapsed, float baseAlpha) {
        // Wraps the single string in a one-element list with a fixed limit of 500, which
        // drawTooltip still caps at half the screen width.
        queueTooltip(List.of(text), x, y, 500, elapsed, baseAlpha);
    }

    private static void drawTooltip(GuiGraphics gui, Font font, List<String> lines,
                                    int x, int y, int maxW, long elapsed, float baseAlpha) {
        if (lines == null || lines.isEmpty()) return;

        int screenW = Minecraft.m_91087_().m_91268_().m_85445_();
        int screenH = Minecraft.m_91087_().m_91268_().m_85446_();

        // テキストを折り返す（最低幅を保証）
        int wrapWidth = Math.max(120, Math.min(maxW, screenW / 2));
        // wrapWidth is maxW capped at half the screen width but never below 120: with maxW 500 and
        // screenW 400 it is 200, and with screenW 200 it becomes 120. Lines whose font.m_92895_
        // value exceeds it go through wrapLine; the rest are kept as they are.
        List<String> wrapped = new ArrayList<>();
        for (String line : lines) {
            if (font.m_92895_(line) > wrapWidth) {
                wrapLine(font, line, wrapWidth, wrapped);
            } else {
                wrapped.add(line);
            }
        }

        // フォントの行高さ(9) + 行間
        int lineH = 9 + 2;
        int pad = 4;
        // Height is 11 per line plus pad once, so three wrapped lines give 3*11+4 = 37.
        int totalH = wrapped.size() * lineH + pad;
        int maxLineW = 0;
        for (String line : wrapped) maxLineW = Math.max(maxLineW, font.m_92895_(line));
        // Width is the widest wrapped line plus padding on both sides, limited to the screen width
        // minus 8.
        int bgW = Math.min(maxLineW + pad * 2, screenW - 8);

        // ツールチップ位置：マウスの上方に表示。画面からはみ出す場合は下側へ
        int tx = Math.max(2, Math.min(x, screenW - bgW - 4));
        int ty;
        // The box goes above y with a 4-pixel gap if it fits. For example, y=30 and totalH=37 give
        // -11, so it drops below the cursor to ty=42. The next check pulls it back up if it would
        // cross the bottom edge, but never above 4.
        if (y - totalH - 4 > 4) {
            ty = y - totalH - 4;
        } else {
            ty = y + 12;
        }
        if (ty + totalH > screenH - 4) {
            ty = Math.max(4, screenH - totalH - 4);
        }

        // baseAlpha is scaled by 0xCC/255, so a baseAlpha of 1 gives fade 0.8 and a text alpha of
        // (int)(0.8*255)=204. Each layer shifts its alpha into the top byte above its RGB value.
        float fade = Math.min(1.0f, baseAlpha * 0xCC / 255.0f);
        // ドロップシャドウ
        int shadowA = (int)(fade * 0x44);
        gui.m_280509_(tx + 2, ty + 2, tx + bgW + 2, ty + totalH + 2, shadowA << 24 | 0x000000);
        // 背景
        int bgA = (int)(fade * 0xE6);
        gui.m_280509_(tx, ty, tx + bgW, ty + totalH, bgA << 24 | 0x040604);
        // スキャンライン
        int scA = (int)(fade * 0x0E);
        for (int scanY = ty; scanY < ty + totalH; scanY += 4) {
            gui.m_280509_(tx, scanY, tx + bgW, scanY + 1, scA << 24 | 0x000000);
        }
        // ボーダー（シアン系）
        int bA = (int)(fade * 0xAA);
        int bColor = bA << 24 | 0x00CFFF;
        // The left edge is 2 pixels wide, and the top and bottom edges are 1 pixel high.
        gui.m_280509_(tx, ty, tx + 2, ty + totalH, bColor);
        gui.m_280509_(tx, ty, tx + bgW, ty + 1, bColor);
        gui.m_280509_(tx, ty + totalH - 1, tx + bgW, ty + totalH, bColor);
        // テキスト
        int tA = (int)(fade * 0xFF);
        for (int i = 0; i < wrapped.size(); i++) {
            gui.m_280056_(font, wrapped.get(i), tx + pad + 1, ty + 2 + i * lineH,
                    tA << 24 | 0xCCDDD0, true);
        }
    }

    public static void renderPanel(GuiGraphics gui, int x1, int y1, int x2, int y2, long elapsed, float ease) {
        // 背景（ダークグレー）
        gui.m_280509_(x1, y1, x2, y2, StyleConstants.BG_PANEL);

        // ボーダー（点滅緑）
        float bp = 0.4f + 0.3f * (float)Math.sin(elapsed * 0.003);
        // bp swings between 0.1 and 0.7 with the sine of elapsed*0.003, so with ease 1 the border
        // alpha peaks at (int)(0.7*0x77)=83. The corner brackets reuse the same bp.
        int ba = (int)(ease * bp * 0x77);
        int bc = ba << 24 | 0x00FF41;
        gui.m_280509_(x1, y1, x2, y1 + 1, bc); // top
        gui.m_280509_(x1, y2 - 1, x2, y2, bc); // bottom
        gui.m_280509_(x1, y1, x1 + 1, y2, bc); // left
        gui.m_280509_(x2 - 1, y1, x2, y2, bc); // right

        // スキャンライン（4px間隔で薄い暗線）
        int scA = (int)(ease * 0x0E);
        // Same pattern of one dark row every 4 pixels as the tooltip, scaled only by ease.
        for (int y = y1; y < y2; y += 4) {
            gui.m_280509_(x1, y, x2, y + 1, scA << 24 | 0x000000);
        }

        // コーナーブラケット（シアン）
        int cb = (int)(ease * bp * 0x88);
        int cc = cb << 24 | 0x00CFFF;
        // Each bracket is a pair of 1-pixel strips of length l drawn over the border at one
        // corner.
        int l = 5; // bracket length
        // top-left
        gui.m_280509_(x1, y1, x1 + l, y1 + 1, cc);
        gui.m_280509_(x1, y1, x1 + 1, y1 + l, cc);
        // top-right
        gui.m_280509_(x2 - l, y1, x2, y1 + 1, cc);
        gui.m_280509_(x2 - 1, y1, x2, y1 + l, cc);
        // bottom-left
        gui.m_280509_(x1, y2 - 1, x1 + l, y2, cc);
        gui.m_280509_(x1, y2 - l, x1 + 1, y2, cc);
        // bottom-right
        gui.m_280509_(x2 - l, y2 - 1, x2, y2, cc);
        gui.m_280509_(x2 - 1, y2 - l, x2, y2, cc);
    }

    public static void wrapLine(Font font, String text, int maxW, List<String> out) {
        // Greedy wrap: a word joins the current line while the result fits maxW. A word wider than
        // maxW on its own still gets its own line, because an empty line is never flushed.
        // Splitting on single spaces turns repeated spaces into empty words.
        String[] words = text.split(" ");
        StringBuilder line = new StringBuilder();
        for (String word : words) {
            String test = line.isEmpty() ? word : line + " " + word;
            if (font.m_92895_(test) > maxW && !line.isEmpty()) {
                out.add(line.toString());
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(test);
            }
        }
        // Empty text adds no line, since line stays empty through the loop.
        if (!line.isEmpty()) out.add(line.toString());
    }
}
