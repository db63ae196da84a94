/*
 * Holds five fixed colour palettes with style numbers, plus one static current theme that the
 * static accessors and draw helpers read. loadFromConfig sets current from the saved theme name,
 * and cycleToNext advances it in declaration order and writes the new name back. accentOverride
 * separately turns a configured accent name into that theme's primary colour. The draw helpers
 * build colours from bright() or a passed colour and issue m_280509_ calls, so their output
 * follows whichever theme current holds when they run.
 */
package net.elvedex.challengeroulette.client;

import net.minecraft.client.gui.GuiGraphics;
import net.elvedex.challengeroulette.config.ChallengeConfig;

/**
 * Abstraction for roulette theme colors, effect styles, and UI elements.
 * ドラム、背景、パーティクル、パレット類を単一のenumで束ねて永続的に管理します。
 */
public enum RouletteTheme {

    /**
     * The name string is what the config stores and what loadFromConfig and accentOverride
     * compare, so renaming it makes a saved old name resolve to GREEN. In each theme, dim and mid
     * are primary's RGB under the top bytes 0x44 and 0x66.
     */
    GREEN("green",
            0x00FF41, // primary
            0x66FFB3, // bright
            0x4400FF41, // dim
            0x6600FF41, // mid
            0xEF031006, // drumBg
            0xAA00A31C, // outerDark
            0x020302, // bgDark
            0x00, 0xFF, 0x41, // accent RGB
            Style.CORNER_BRACKET, // cornerStyle
            Style.RING_SCAN, // ringStyle
            Style.SPARKLE_PHOSPHOR, // sparkleStyle
            0x00CFFF, // burstColor2
            0x66FFB3 // sheenColor
    ),

    CYAN("cyan",
            0x00CFFF,
            0x66EEFF,
            0x4400CFFF,
            0x6600CFFF,
            0xEF001014,
            0xAA006782,
            0x020406,
            0x00, 0xCF, 0xFF,
            Style.CORNER_BRACKET,
            Style.RING_SCAN,
            Style.SPARKLE_PHOSPHOR,
            0x66FFB3,
            0xAAEEFF
    ),

    AMBER("amber",
            0xFFAA00,
            0xFFD35A,
            0x44FFAA00,
            0x66FFAA00,
            0xEF140E00,
            0xAA9C6600,
            0x040302,
            0xFF, 0xAA, 0x00,
            Style.CORNER_BRACKET,
            Style.RING_SCAN,
            Style.SPARKLE_PHOSPHOR,
            0xFFDD66,
            0xFFDD66),

    MAGENTA("magenta",
            0xFF44FF,
            0xFF88FF,
            0x44FF44FF,
            0x66FF44FF,
            0xEF120412,
            0xAA66007E,
            0x040204,
            0xFF, 0x44, 0xFF,
            Style.CORNER_BRACKET,
            Style.RING_SCAN,
            Style.SPARKLE_PHOSPHOR,
            0x00CFFF,
            0xFF88FF),

    WHITE("white",
            0xCCE6D2,
            0xF2FFF6,
            0x44CCE6D2,
            0x66CCE6D2,
            0xEF070807,
            0xAA5E7567,
            0x020302,
            0xC8, 0xE6, 0xD2,
            Style.CORNER_BRACKET,
            Style.RING_SCAN,
            Style.SPARKLE_PHOSPHOR,
            0x00CFFF,
            0xF2FFF6);

    // ── Style constants ──────────────────────────────────────────────────────

    public interface Style {
        /**
         * Several names share the value 0, so a stored number only has meaning within its own
         * field.
         */
        int CORNER_BRACKET = 0;
        int RING_SCAN = 0;
        int RING_SCAN_ALT = 1;
        int SPARKLE_PHOSPHOR = 0;
        int SPARKLE_PHOSPHOR_ALT = 1;
    }

    // ── Fields ───────────────────────────────────────────────────────────────

    private final String name;

    /**
     * primary, bright, bgDark, burstColor2 and sheenColor are written with no top byte, so code
     * that needs alpha ORs it in, as drawSparkle does with bright().
     */
    public final int primary;
    public final int bright;
    public final int dim;
    public final int mid;
    public final int drumBg; // Drum background color
    public final int outerDark;
    public final int bgDark;

    // 明示的なアクセントRGB
    public final int accentR, accentG, accentB;

    /** Burst / sparkle 2nd color */
    public final int burstColor2;

    /** Sheen tint color */
    public final int sheenColor;

    /** Corner decoration style (0 = bracket) */
    public final int cornerStyle;

    /** Ring style (0 = scan, 1 = alt) */
    public final int ringStyle;

    /** Sparkle style (0 = phosphor, 1 = alt) */
    public final int sparkleStyle;

    // ── Class state ──────────────────────────────────────────────────────────

    private static RouletteTheme current = GREEN;

    // ── Constructor ──────────────────────────────────────────────────────────

    RouletteTheme(String name,
            int primary, int bright, int dim, int mid,
            int drumBg, int outerDark, int bgDark,
            int accentR, int accentG, int accentB,
            int cornerStyle, int ringStyle, int sparkleStyle,
            int burstColor2, int sheenColor) {
        this.name = name;
        this.primary = primary;
        this.bright = bright;
        this.dim = dim;
        this.mid = mid;
        this.drumBg = drumBg;
        this.outerDark = outerDark;
        this.bgDark = bgDark;
        this.accentR = accentR;
        this.accentG = accentG;
        this.accentB = accentB;
        this.cornerStyle = cornerStyle;
        this.ringStyle = ringStyle;
        this.sparkleStyle = sparkleStyle;
        this.burstColor2 = burstColor2;
        this.sheenColor = sheenColor;
    }

    // ── Static API ───────────────────────────────────────────────────────────

    public static RouletteTheme current() {
        // current is GREEN until loadFromConfig or cycleToNext changes it.
        return current;
    }

    /** Loads the saved theme from the ChallengeConfig. */
    public static void loadFromConfig() {
        // A saved name that matches no theme, including null, resets current to GREEN instead of
        // leaving it unchanged.
        String savedName = ChallengeConfig.ROULETTE_THEME.get();
        for (RouletteTheme t : values()) {
            if (t.name.equals(savedName)) {
                current = t;
                return;
            }
        }
        current = GREEN;
    }

    /** Switches to the next theme in the cycle and saves it. */
    public static void cycleToNext() {
        RouletteTheme[] values = values();
        // The modulo wraps WHITE, the last constant, back to GREEN, so reordering the constants
        // changes the cycle.
        current = values[(current.ordinal() + 1) % values.length];
        // The new name is set before save is called, so the stored value is the theme just chosen.
        ChallengeConfig.ROULETTE_THEME.set(current.name);
        ChallengeConfig.ROULETTE_THEME.save();
    }

    // ── Encapsulated palette accessors based on the active theme ────────────

    public static int primary() {
        // These accessors read current on every call, so a value a caller cached goes stale after
        // cycleToNext.
        return current.primary;
    }

    public static int bright() {
        return current.bright;
    }

    public static int dim() {
        return current.dim;
    }

    public static int mid() {
        return current.mid;
    }

    public static int drumBg() {
        return current.drumBg;
    }

    public static int outerDark() {
        return current.outerDark;
    }

    public static int bgDark() {
        return current.bgDark;
    }

    public static int accentR() {
        return current.accentR;
    }

    public static int accentG() {
        return current.accentG;
    }

    public static int accentB() {
        return current.accentB;
    }

    public static int burstColor2() {
        return current.burstColor2;
    }

    public static int sheenColor() {
        return current.sheenColor;
    }

    public static int cornerStyle() {
        return current.cornerStyle;
    }

    public static int ringStyle() {
        return current.ringStyle;
    }

    public static int sparkleStyle() {
        return current.sparkleStyle;
    }

    public static Integer accentOverride() {
        String v = ChallengeConfig.UI_ACCENT.get();
        // Null or the literal "auto" means no override. The Integer return type lets callers tell
        // that apart from a colour.
        if (v == null || v.equals("auto")) {
            return null;
        }
        // Looks up the named theme rather than current, so "cyan" yields 0x00CFFF whatever theme
        // is active. Unknown names also give null.
        for (RouletteTheme t : values()) {
            if (t.name.equals(v))
                return t.primary;
        }
        return null;
    }

    public static void drawCornerDecoration(GuiGraphics gui, int drumLeft, int drumTop, int drumRight, int drumBottom) {
        int c = bright();
        // l is the arm length and th the thickness of each corner mark. Every mark starts one unit
        // outside the drum edges.
        int l = 8;
        int th = 2;

        // 上辺
        gui.m_280509_(drumLeft - 1, drumTop - 1, drumLeft + l, drumTop - 1 + th, c);
        // Example for the top-left corner with drumLeft 100 and drumTop 50: the call above spans x
        // 99 to 108 and y 49 to 51, and this one spans x 99 to 101 and y 49 to 58.
        gui.m_280509_(drumLeft - 1, drumTop - 1, drumLeft - 1 + th, drumTop + l, c);
        gui.m_280509_(drumRight - l, drumTop - 1, drumRight + 1, drumTop - 1 + th, c);
        gui.m_280509_(drumRight - th, drumTop - 1, drumRight + 1, drumTop + l, c);
        // 下辺
        gui.m_280509_(drumLeft - 1, drumBottom - th, drumLeft + l, drumBottom + 1, c);
        // The bottom corners mirror the top ones and reach one unit past drumBottom and drumRight.
        gui.m_280509_(drumLeft - 1, drumBottom - l, drumLeft - 1 + th, drumBottom + 1, c);
        gui.m_280509_(drumRight - l, drumBottom - th, drumRight + 1, drumBottom + 1, c);
        gui.m_280509_(drumRight - th, drumBottom - l, drumRight + 1, drumBottom + 1, c);
    }

    public static void drawRing(GuiGraphics gui, int cx, int cy, float progress, int maxAlpha, int color) {
        // progress runs from 0 at the centre to 1, where the radius would be 140, the alpha would
        // be 0, and nothing is drawn.
        if (progress >= 1.0f)
            return;
        float radius = progress * 140f;
        int a = (int) ((1.0f - progress) * maxAlpha);
        if (a <= 0)
            return;
        int ri = (int) radius;
        int c = (a << 24) | (color & 0xFFFFFF);

        // Example: progress 0.5 with maxAlpha 200 gives radius 70, alpha 100 and max(8, 70 / 6) =
        // 11 dashes, each a 3-by-3 box around its point. Small rings keep at least 8 dashes.
        int dashes = Math.max(8, ri / 6);
        for (int i = 0; i < dashes; i++) {
            double angle = Math.PI * 2 * i / dashes;
            int px = cx + (int) (ri * Math.cos(angle));
            int py = cy + (int) (ri * Math.sin(angle));
            gui.m_280509_(px - 1, py - 1, px + 2, py + 2, c);
        }
        // The two centre lines use a third of the dash alpha, 33 in the example. The division
        // binds before the shift.
        gui.m_280509_(cx - ri, cy, cx + ri, cy + 1, (a / 3 << 24) | (color & 0xFFFFFF));
        gui.m_280509_(cx, cy - ri, cx + 1, cy + ri, (a / 3 << 24) | (color & 0xFFFFFF));
    }

    public static void drawSparkle(GuiGraphics gui, float x, float y, float size, float alpha, int life) {
        // hs is at least 2. The outer glow appears only when hs exceeds 3, which needs a size of 8
        // or more.
        int hs = Math.max(2, (int) (size / 2));
        // alpha is meant to lie in 0 to 1, giving top bytes up to 220 for the bar and 255 for the
        // white centre.
        int color = ((int) (alpha * 220) << 24) | bright();
        int core = ((int) (alpha * 255) << 24) | 0xFFFFFF;
        // flicker stays between 0.7 and 1.0, repeats about every 9 life steps, and only scales the
        // outer glow.
        float flicker = 0.85f + 0.15f * (float) Math.sin(life * 0.7f);

        gui.m_280509_((int) x - 1, (int) y - hs, (int) x + 2, (int) y + hs, color);
        gui.m_280509_((int) x, (int) y - 1, (int) x + 1, (int) y + 1, core);
        if (hs > 3) {
            int outer = ((int) (alpha * 70 * flicker) << 24) | bright();
            // The glow reaches 2 units beyond the bar on every side, so it frames the bar drawn
            // above.
            gui.m_280509_((int) x - 2, (int) y - hs - 2, (int) x + 3, (int) y + hs + 2, outer);
        }
    }
}
