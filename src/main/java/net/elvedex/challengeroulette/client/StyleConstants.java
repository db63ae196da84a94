/*
 * Shared palette and UI constants: packed colours, the accent split into channels, durations in
 * milliseconds, rounded box-drawing characters, and a helper that builds white at a chosen
 * opacity.
 */
package net.elvedex.challengeroulette.client;

/**
 * Colours are packed ARGB ints. Entries with a zero top byte are combined with an alpha shifted
 * into bits 24–31, as StatsScreen does with ACCENT. Entries with a nonzero top byte already carry
 * their own alpha.
 */
public class StyleConstants {

    public static final int BG_DARK = 0x040604;
    public static final int BG_CARD = 0xD0040604;
    public static final int BG_PANEL = 0xE0040604;
    public static final int BG_TOOLTIP = 0xE0030503;
    public static final int BG_TRANSPARENT = 0x33000000;
    public static final int BG_DRUM = 0x44000000;
    public static final int BG_DRUM_SHADOW = 0x22000000;
    public static final int BG_SHADOW = 0x55000000;

    /**
     * Has a zero top byte, so callers must OR in an alpha, or it draws fully transparent.
     */
    public static final int ACCENT = 0x00FF41;
    public static final int ACCENT_BRIGHT = 0x66FFB3;
    public static final int ACCENT_DIM = 0x4400FF41;
    public static final int ACCENT_MID = 0x6600FF41;

    public static final int CYAN = 0x0000CFFF;
    public static final int CYAN_BRIGHT = 0x00AAEEFF;
    public static final int CYAN_DIM = 0x4400CFFF;

    public static final int MAGENTA = 0x00FF44FF;
    public static final int AMBER = 0x00FFAA00;

    public static final int WHITE = 0x00E8FFF0;
    public static final int GRAY_LIGHT = 0x00CCDDD0;
    public static final int GRAY = 0x007FBF92;
    public static final int GRAY_DARK = 0x004A6B55;

    /**
     * Same values as ACCENT and ACCENT_BRIGHT under colour names.
     */
    public static final int GREEN = 0x00FF41;
    public static final int GREEN_BRIGHT = 0x66FFB3;
    public static final int RED = 0x00FF4444;
    public static final int BLUE = 0x0000CFFF;
    public static final int ORANGE = 0x00FFAA00;

    /**
     * The only green here with a built-in opaque alpha, while RACE_GREEN_GLOW is the same RGB with
     * none.
     */
    public static final int RACE_GREEN = 0xFF00FF41;
    public static final int RACE_GREEN_GLOW = 0x00FF41;
    public static final int RACE_BLUE = 0x0000CFFF;

    /**
     * The three channels of ACCENT (0x00FF41) as separate 0–255 values.
     */
    public static final int ACCENT_R = 0x00;
    public static final int ACCENT_G = 0xFF;
    public static final int ACCENT_B = 0x41;

    public static final int ENTRANCE_MS = 400;
    public static final int TOOLTIP_FADE_MS = 150;

    public static final char BOX_TL = '╭';
    public static final char BOX_TR = '╮';
    public static final char BOX_BL = '╰';
    public static final char BOX_BR = '╯';
    public static final char BOX_H = '─';
    public static final char BOX_V = '│';
    public static final char CLA = '▸';

    /**
     * Opacity 0..1 is scaled to 0..255 and placed in the top byte, for example 0.5 gives
     * 0x7FFFFFFF and 1 gives 0xFFFFFFFF.
     */
    public static final int WHITE_ALPHA(float alpha) {
        return ((int) (alpha * 255) << 24) | 0xFFFFFF;
    }
}
