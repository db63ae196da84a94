/*
 * Static, stateless drawing helpers for a terminal-styled GUI: easing and pulse curves,
 * backgrounds, titles, buttons, panels and colour arithmetic. Time-dependent methods take the
 * elapsed milliseconds from the caller instead of keeping time themselves, so calling them each
 * frame with a fresh value animates them. Colours are packed ARGB ints with alpha in bits 24–31,
 * passed with rectangle corners to GuiGraphics.m_280509_ or with text to m_280056_. Fade-ins ramp
 * over 300 ms of elapsed time, and breathing effects come from the sine of elapsed times a speed
 * constant. drawThemedTitle takes its colours from RouletteTheme, whereas drawTitle uses fixed
 * green.
 */
package net.elvedex.challengeroulette.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public class AnimationHelper {

    // ── イージング関数 ─────────────────────────────────────

    /** OutCubic: 減速型 (開く動作に最適) */
    public static float easeOutCubic(float t) {
        // No clamping is done, so t is expected in 0–1, as animProgress supplies; t = 0.5 gives 1
        // − 0.125 = 0.875, so most of the motion happens early.
        return 1.0f - (float) Math.pow(1.0 - t, 3.0);
    }

    /** OutQuart: より滑らかな減速 */
    public static float easeOutQuart(float t) {
        // Decelerates harder than easeOutCubic: t = 0.5 gives 1 − 0.0625 = 0.9375.
        return 1.0f - (float) Math.pow(1.0 - t, 4.0);
    }

    /** パルス発光の sin カーブ: 0.5 基準、振幅 0.5 → 0.0-1.0 を返す */
    public static float pulse(long elapsed, double speed) {
        // One cycle lasts 2π/speed milliseconds; with the 0.0025 used by the title helpers, that
        // is about 2513 ms.
        return 0.5f + 0.5f * (float) Math.sin(elapsed * speed);
    }

    // ── 背景描画 ────────────────────────────────────────────

    /**
     * ターミナル風の背景を描画
     * - 暗い緑系の背景
     * - 4px間隔の水平スキャンライン (SCANLINE)
     * - 上下エッジのアクセントバー
     * - 左右のサイドレール
     */
    public static void renderBackground(GuiGraphics gui, int width, int height, long elapsed) {
        // Fades in over the first 300 ms and stays at 1 afterwards; for example, elapsed 150 gives
        // bgAlpha 0.5 and alpha 127.
        float bgAlpha = Math.min(1.0f, elapsed / 300.0f);
        int alpha = (int) (bgAlpha * 255);

        // 暗い緑系の背景（ターミナル基調）
        gui.m_280509_(0, 0, width, height, (alpha << 24) | 0x020302);

        // スキャンライン（ターミナル風・4px間隔）
        int scA = (int) (bgAlpha * 12);
        // scA stays 0 until bgAlpha reaches 1/12 (elapsed 25 ms), so no invisible lines are issued
        // before then; each line is 1 px tall, one every 4 px from y = 0.
        if (scA > 0) {
            for (int y = 0; y < height; y += 4) {
                gui.m_280509_(0, y, width, y + 1, (scA << 24) | 0x000000);
            }
        }

        // 上下のネオングリーンエッジバー
        int r = 0x00;
        int g = 0xFF;
        int b = 0x41;
        int accentColor = (alpha << 24) | (r << 16) | (g << 8) | b;
        gui.m_280509_(0, 0, width, 2, accentColor);
        // Both bars are 2 px tall and sit inside the top and bottom edges.
        gui.m_280509_(0, height - 2, width, height, accentColor);

        // サイドレール
        int railA = (int) (bgAlpha * 85);
        // railA first reaches 1 at about 4 ms; the rails are the outermost 1 px columns.
        if (railA > 0) {
            int rail = (railA << 24) | 0x4A6B55;
            gui.m_280509_(0, 0, 1, height, rail);
            gui.m_280509_(width - 1, 0, width, height, rail);
        }
    }

    /**
     * さらに追加の縦ボーダー装飾付きの背景
     */
    public static void renderBackgroundWithExtraBorders(GuiGraphics gui, int width, int height, long elapsed) {
        // 基本背景を描画
        renderBackground(gui, width, height, elapsed);

        // 追加の縦ボーダー
        float bgAlpha = Math.min(1.0f, elapsed / 300.0f);
        // Uses the same 300 ms ramp as renderBackground, so these 2 px side bars fade in step with
        // it and cover its 1 px rails.
        int alpha = (int) (bgAlpha * 255);
        int accentColor = (alpha << 24) | (0x00 << 16) | (0xFF << 8) | 0x41;
        gui.m_280509_(0, 0, 2, height, accentColor);
        gui.m_280509_(width - 2, 0, width, height, accentColor);
    }

    // ── タイトル描画 ────────────────────────────────────────

    /**
     * ターミナル風のタイトル描画
     * 終端 '>' プロンプトと点滅カーソルで表現
     * @return 描画終了時のY座標 (次の要素用)
     */
    public static int drawTitle(GuiGraphics gui, Font font, String text, int cx, int y, long elapsed, float ease) {
        // 終端 '>' プロンプト風のタイトル
        // シマリング発光 (控えめ)
        float titlePulse = pulse(elapsed, 0.0025);
        // Each channel is scaled by 0.7–1.0 with the pulse, so red stays 0 and green swings
        // between 178 and 255.
        int r = (int) (0x00 * (0.7f + 0.3f * titlePulse));
        int g = (int) (0xFF * (0.7f + 0.3f * titlePulse));
        int b = (int) (0x41 * (0.7f + 0.3f * titlePulse));
        int titleColor = 0xFF000000 | (r << 16) | (g << 8) | b;
        String prompt = "§l> " + text;
        int tx = cx - font.m_92895_(prompt) / 2;
        int ty = y;
        // 影
        gui.m_280056_(font, prompt, tx + 1, ty + 1, ((int) (ease * 0x88) << 24) | 0x000000, false);
        gui.m_280056_(font, prompt, tx, ty, titleColor, true);
        // 点滅するカーソル (500ms ごとに切り替え)
        boolean blink = (elapsed / 500) % 2 == 0;
        if (blink) {
            int curA = (int) (ease * 0xEE);
            // The cursor is a 6 px wide block starting 1 px past the right end of the prompt,
            // which includes the "§l> " prefix in its measured width.
            gui.m_280509_(tx + font.m_92895_(prompt) + 1, ty + 1,
                    tx + font.m_92895_(prompt) + 7, ty + font.f_92710_, (curA << 24) | 0x66FFB3);
        }
        // 下線グロー
        int underlineY = y + 12;
        // glowPulse runs between 0.1 and 0.5, so the glow alpha peaks at about 68 when ease is 1.
        float glowPulse = 0.3f + 0.2f * (float) Math.sin(elapsed * 0.003);
        int glowAlpha = (int) (ease * glowPulse * 0x88);
        int underlineWidth = font.m_92895_(prompt) + 20;
        // Draws 2 px dashes every 4 px, alternating between two rows by the parity of k; a prompt
        // 80 px wide gives underlineWidth 100 and 26 dashes from dx −50 to 50.
        for (int dx = -underlineWidth / 2, k = 0; dx <= underlineWidth / 2; dx += 4, k++) {
            gui.m_280509_(cx + dx, underlineY + (k % 2),
                    cx + dx + 2, underlineY + (k % 2) + 1,
                    (glowAlpha << 24) | 0x00FF41);
        }

        // Tells the caller to place the next element at y + 16, just below both underline rows.
        return underlineY + 4;
    }

    /** テーマ連動のタイトル描画 (主色 + 輝度シフト) */
    public static int drawThemedTitle(GuiGraphics gui, Font font, String text, int cx, int y, long elapsed, float ease) {
        // 終端 '>' プロンプト風のタイトル
        // シマリング発光 (控えめ) — テーマ主色を使う
        float titlePulse = pulse(elapsed, 0.0025);
        // Layout matches drawTitle; only the colours differ: the RGB channels of
        // RouletteTheme.primary() drive the shimmer and the glow, and RouletteTheme.bright()
        // colours the cursor.
        int primary = RouletteTheme.primary();
        int r = (int) (((primary >> 16) & 0xFF) * (0.7f + 0.3f * titlePulse));
        int g = (int) (((primary >> 8) & 0xFF) * (0.7f + 0.3f * titlePulse));
        int b = (int) (((primary) & 0xFF) * (0.7f + 0.3f * titlePulse));
        int titleColor = 0xFF000000 | (r << 16) | (g << 8) | b;
        String prompt = "§l> " + text;
        int tx = cx - font.m_92895_(prompt) / 2;
        int ty = y;
        // 影
        gui.m_280056_(font, prompt, tx + 1, ty + 1, ((int) (ease * 0x88) << 24) | 0x000000, false);
        gui.m_280056_(font, prompt, tx, ty, titleColor, true);
        // 点滅するカーソル (明色 = bright)
        boolean blink = (elapsed / 500) % 2 == 0;
        if (blink) {
            int curA = (int) (ease * 0xEE);
            gui.m_280509_(tx + font.m_92895_(prompt) + 1, ty + 1,
                    tx + font.m_92895_(prompt) + 7, ty + font.f_92710_, (curA << 24) | RouletteTheme.bright());
        }
        // 下線グロー (主色アクセント)
        int underlineY = y + 12;
        float glowPulse = 0.3f + 0.2f * (float) Math.sin(elapsed * 0.003);
        int glowAlpha = (int) (ease * glowPulse * 0x88);
        int underlineWidth = font.m_92895_(prompt) + 20;
        for (int dx = -underlineWidth / 2, k = 0; dx <= underlineWidth / 2; dx += 4, k++) {
            gui.m_280509_(cx + dx, underlineY + (k % 2),
                    cx + dx + 2, underlineY + (k % 2) + 1,
                    (glowAlpha << 24) | RouletteTheme.primary());
        }

        return underlineY + 4;
    }

    // ── ボタン描画 ──────────────────────────────────────────

    /**
     * ターミナルスタイルのボタン（ホバーエフェクト付き）
     * - 通常時: 黒の半透明背景、緑のボーダー
     * - ホバー時: シアン系に発光、シアンのボーダー
     */
    public static void drawButton(GuiGraphics gui, int x1, int y1, int x2, int y2,
                                  String text, Font font,
                                  int mouseX, int mouseY, long elapsed, float alpha) {
        // The bounds are inclusive on all four edges, matching isHovered.
        boolean hover = mouseX >= x1 && mouseX <= x2 && mouseY >= y1 && mouseY <= y2;

        // ボタン背景 (半透明黒)
        int bgColor = ((int) (alpha * 48) << 24);
        // The masked bgColor contributes no RGB, so the fill is black with alpha alpha*42, which
        // is 42 at full alpha.
        gui.m_280509_(x1, y1, x2, y2, bgColor & 0xFFFFFF | ((int) (alpha * 42) << 24)); // ほぼ透明な黒背景

        if (hover) {
            // ホバー: パルス発光オーバーレイ
            float hoverPulse = 0.6f + 0.4f * (float) Math.sin(elapsed * 0.006);
            int hl = (int) (hoverPulse * 51);
            gui.m_280509_(x1, y1, x2, y2, (hl << 24) | 0x00CFFF); // 薄いシアン
        }

        // ボーダー (緑)
        int bAlpha = (int) (alpha * (hover ? 0xE6 : 0x88));
        // The border is four 1 px strips inside the rectangle; hovering raises its alpha from 0x88
        // to 0xE6 and switches it to cyan.
        int borderColor = (bAlpha << 24) | (hover ? 0x00CFFF : 0x00FF41); // hover: シアン寄り
        gui.m_280509_(x1, y1, x2, y1 + 1, borderColor);
        gui.m_280509_(x1, y2 - 1, x2, y2, borderColor);
        gui.m_280509_(x1, y1, x1 + 1, y2, borderColor);
        gui.m_280509_(x2 - 1, y1, x2, y2, borderColor);

        // テキスト (緑)
        int textAlpha = (int) (alpha * 255 * (hover ? 1.0f : 0.85f));
        int textColor = (textAlpha << 24) | (hover ? 0xAAEEFF : 0x66FFB3);
        gui.m_280056_(font, text,
                x1 + (x2 - x1 - font.m_92895_(text)) / 2,
                y1 + (y2 - y1 - font.f_92710_) / 2,
                textColor, false);
    }

    /**
     * マウスがボタン上にあるかどうか
     */
    public static boolean isHovered(int x1, int y1, int x2, int y2, int mouseX, int mouseY) {
        return mouseX >= x1 && mouseX <= x2 && mouseY >= y1 && mouseY <= y2;
    }

    // ── ターミナルエフェクト ─────────────────────────────────

    /**
     * 矩形の周囲を走る発光ドットを描画
     * @param gui GuiGraphics
     * @param x1, y1, x2, y2 矩形の座標
     * @param elapsed 経過時間
     * @param periodMs 一周する周期（ミリ秒）
     * @param color ドットの色
     */
    public static void runningLight(GuiGraphics gui, int x1, int y1, int x2, int y2,
                                     long elapsed, int periodMs, int color) {
        int w = x2 - x1;
        int h = y2 - y1;
        int perimeter = 2 * (w + h);
        // Maps the time within one period to a distance along the perimeter using long arithmetic;
        // a periodMs of 0 throws ArithmeticException. For example, w 100, h 20, period 2000 and
        // elapsed 1000 give perimeter 240 and pos 120, the start of the bottom side at (x2, y2).
        int pos = (int) ((elapsed % periodMs) * perimeter / periodMs);

        int lx, ly;
        // Walks the sides clockwise from the top-left corner; each branch subtracts the lengths
        // already travelled.
        if (pos < w) {
            // 上辺: 左→右
            lx = x1 + pos; ly = y1;
        } else if (pos < w + h) {
            // 右辺: 上→下
            lx = x2; ly = y1 + (pos - w);
        } else if (pos < 2 * w + h) {
            // 下辺: 右→左
            lx = x2 - (pos - w - h); ly = y2;
        } else {
            // 左辺: 下→上
            lx = x1; ly = y2 - (pos - 2 * w - h);
        }

        int dotSize = 3;
        // The 3 px dot grows right and down from the point, so on the right and bottom sides it
        // sits just outside the rectangle.
        gui.m_280509_(lx, ly, lx + dotSize, ly + dotSize, color);
    }

    // ── 色ユーティリティ ──────────────────────────────────────

    /** HUE(0-1)をRGB(0xRRGGBB)に変換 */
    public static int hueToRGB(float hue) {
        // Splits the hue into one of six sectors and the fraction f within it; saturation and
        // value are fixed at full.
        int h = (int) (hue * 6);
        float f = hue * 6 - h;
        int v = 255;
        int p = 0;
        int q = (int) (v * (1 - f));
        int t = (int) (v * f);
        // A hue of 1.0 gives h 6 and wraps to red through h % 6, while a hue below −1/6 makes h %
        // 6 negative and returns white. For example, hue 0.25 gives h 1, f 0.5 and q 127, which
        // produces 0x7FFF00.
        return switch (h % 6) {
            case 0 -> (v << 16) | (t << 8) | p;
            case 1 -> (q << 16) | (v << 8) | p;
            case 2 -> (p << 16) | (v << 8) | t;
            case 3 -> (p << 16) | (q << 8) | v;
            case 4 -> (t << 16) | (p << 8) | v;
            case 5 -> (v << 16) | (p << 8) | q;
            default -> 0xFFFFFF;
        };
    }

    /**
     * 2色を線形補間 (ARGB形式)
     * @param colorA 色A (0xAARRGGBB)
     * @param colorB 色B (0xAARRGGBB)
     * @param t 0.0-1.0 (0で色A, 1で色B)
     */
    public static int lerpColor(int colorA, int colorB, float t) {
        t = Math.max(0, Math.min(1, t));
        // Masking after the shift keeps the alpha byte positive when the top bit is set; each
        // channel is truncated, so mixing 0xFF000000 and 0xFFFFFFFF at 0.5 gives 0xFF7F7F7F.
        int a = (int) (((colorA >> 24) & 0xFF) + t * (((colorB >> 24) & 0xFF) - ((colorA >> 24) & 0xFF)));
        int r = (int) (((colorA >> 16) & 0xFF) + t * (((colorB >> 16) & 0xFF) - ((colorA >> 16) & 0xFF)));
        int g = (int) (((colorA >> 8) & 0xFF) + t * (((colorB >> 8) & 0xFF) - ((colorA >> 8) & 0xFF)));
        int b = (int) ((colorA & 0xFF) + t * ((colorB & 0xFF) - (colorA & 0xFF)));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * 透過背景用のアクセント描画 (半透明背景に重ねるだけ)
     * 完全背景描画は行わない
     */
    public static void renderTranslucentAccents(GuiGraphics gui, int width, int height, long elapsed) {
        float bgAlpha = Math.min(1.0f, elapsed / 300.0f);
        // Peaks at 102, about 40 % opacity, so whatever lies beneath stays visible.
        int alpha = (int) (bgAlpha * 102); // ~0.4

        // Nothing is drawn while alpha truncates to 0, roughly the first 2 ms.
        if (alpha <= 0) return;

        // 上下エッジのアクセント
        int accentColor = (alpha << 24) | 0x00CFFF;
        gui.m_280509_(0, 0, width, 2, accentColor);
        gui.m_280509_(0, height - 2, width, height, accentColor);

        // 薄いスキャンライン（半透明用）
        int scA = (int) (bgAlpha * 12);
        if (scA > 0) {
            // Starts at y = 2 and stops before height − 2, so the lines do not darken the cyan
            // edge bars.
            for (int y = 2; y < height - 2; y += 4) {
                gui.m_280509_(0, y, width, y + 1, (scA << 24) | 0x000000);
            }
        }
    }

    // ── リキッドグラス要素 ────────────────────────────────────
    // マインクラフトのgui描画にはbackdrop-filter(blur)が無いため、
    // 「半透明の地 + 縁取り + 表面のスキャンライン +
    //   (任意)流れる反射面」でガラス/液体の質感をシミュレートする。

    /**
     * リキッドグラス・パネル (多層の半透明ガラス)
     * 1) 半透明の地に非常に薄いテーマ色ティント
     * 2) 極細スキャンライン (水面の屈折面テクスチャ)
     * 3) テーマ色の縁取り
     */
    public static void drawGlassPanel(GuiGraphics gui, int x1, int y1, int x2, int y2,
                                      int tintRGB, float alpha, float ease) {
        // Layers are drawn bottom up: dark body, tint, scanlines, then border, each with its alpha
        // scaled by the alpha argument.
        int bodyA = (int) (alpha * 0xE0);           // 半透明の地
        gui.m_280509_(x1, y1, x2, y2, (bodyA << 24) | 0x020302);
        // テーマ色を極薄くティント
        int tintA = (int) (alpha * 0x14);
        // tintA is at most 20 and is 0 for alpha below 0.05, in which case the tint is skipped.
        if (tintA > 0) gui.m_280509_(x1, y1, x2, y2, (tintA << 24) | tintRGB);
        // スキャンライン (横方向の等間隔な明度差 = ガラス屈折面)
        int scA = (int) (alpha * 0x0E);
        for (int yy = y1; yy < y2; yy += 4)
            gui.m_280509_(x1, yy, x2, yy + 1, (scA << 24) | 0x000000);
        // 縁取り
        int bA = (int) (alpha * 0x99);
        int border = (bA << 24) | (tintRGB & 0xFFFFFF);
        gui.m_280509_(x1, y1, x2, y1 + 1, border);
        gui.m_280509_(x1, y2 - 1, x2, y2, border);
        gui.m_280509_(x1, y1, x1 + 1, y2, border);
        gui.m_280509_(x2 - 1, y1, x2, y2, border);
    }

    /**
     * 流れる反射面 for 液体グラス (光帯が横方向にゆっくり流れる = 液面反射)
     */
    public static void drawGlassSheen(GuiGraphics gui, int x1, int y1, int x2, int y2,
                                      long elapsed, int periodMs, int colorRGB) {
        int w = x2 - x1, h = y2 - y1;
        int sweep = w + h;
        // prog is the fraction of the current period that has passed, from 0 to 1.
        float prog = (float) (elapsed % periodMs) / periodMs;
        // The left edge of the band travels from x1 − h to x2 + h, so it enters and leaves outside
        // the panel; nothing clips it to the rectangle.
        int pos = x1 - h + (int) (prog * (sweep + h));
        // Brightness follows a triangle: 0 at both ends and 34 mid-period. For example, prog 0.25
        // gives alpha 17, and with w 200 and h 40, pos is x1 + 20.
        int a = (int) (34f * (1f - Math.abs(prog - 0.5f) * 2f)); // 中央で最も明るい
        if (a <= 0) return;
        int c = (a << 24) | (colorRGB & 0xFFFFFF);
        // 明るい帯 (液面の艶が横切る)
        gui.m_280509_(pos, y1, pos + 30, y1 + Math.min(30, Math.max(1, h)), c);
    }

    /** 矩形全体に薄い色を重ねる静的な艶 */
    public static void drawStaticSheen(GuiGraphics gui, int x1, int y1, int x2, int y2,
                                       int colorRGB, float alpha) {
        // Alpha peaks at 28; an alpha below 1/28 truncates to 0 and nothing is drawn.
        int a = (int) (alpha * 0x1C);
        if (a <= 0) return;
        gui.m_280509_(x1, y1, x2, y2, (a << 24) | (colorRGB & 0xFFFFFF));
    }

    // ── ターミナルアイテムボックス ────────────────────────────

    /**
     * ターミナル風の枠線ボックス
     * - ボーダー: 指定色 (薄いグロー)
     * - 背景: 半透明暗背景
     * - スキャンライン: 4px間隔の暗線
     */
    public static void drawTerminalBox(GuiGraphics gui, Font font, int x1, int y1, int x2, int y2,
                                       int colorRGB, float alpha) {
        // 半透明暗背景
        int bodyA = (int) (alpha * 0xE0);
        // Uses the same body and scanlines as drawGlassPanel but without the tint layer, and with
        // a stronger border alpha of 0xB4 instead of 0x99.
        gui.m_280509_(x1, y1, x2, y2, (bodyA << 24) | 0x020302);
        // スキャンライン
        int scA = (int) (alpha * 0x0E);
        for (int yy = y1; yy < y2; yy += 4)
            gui.m_280509_(x1, yy, x2, yy + 1, (scA << 24) | 0x000000);
        // ボーダー (指定色)
        int bA = (int) (alpha * 0xB4);
        int c = (bA << 24) | (colorRGB & 0xFFFFFF);
        gui.m_280509_(x1, y1, x2, y1 + 1, c);
        gui.m_280509_(x1, y2 - 1, x2, y2, c);
        gui.m_280509_(x1, y1, x1 + 1, y2, c);
        gui.m_280509_(x2 - 1, y1, x2, y2, c);
    }
}
