// Stand-in for Minecraft 1.20.1 (not the real game): the 16 text colours and 6 format codes, each with its '§' code.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public enum ChatFormatting {
    BLACK('0', 0x000000),
    DARK_BLUE('1', 0x0000AA),
    DARK_GREEN('2', 0x00AA00),
    DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000),
    DARK_PURPLE('5', 0xAA00AA),
    GOLD('6', 0xFFAA00),
    GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555),
    BLUE('9', 0x5555FF),
    GREEN('a', 0x55FF55),
    AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555),
    LIGHT_PURPLE('d', 0xFF55FF),
    YELLOW('e', 0xFFFF55),
    WHITE('f', 0xFFFFFF),
    OBFUSCATED('k', true),
    BOLD('l', true),
    STRIKETHROUGH('m', true),
    UNDERLINE('n', true),
    ITALIC('o', true),
    RESET('r', false);

    /** The character that starts a formatting code in legacy text. */
    public static final char PREFIX_CODE = '\u00a7';

    private final char code;
    private final boolean isFormat;
    @Nullable
    private final Integer color;

    ChatFormatting(char code, int color) {
        this.code = code;
        this.isFormat = false;
        this.color = color;
    }

    ChatFormatting(char code, boolean isFormat) {
        this.code = code;
        this.isFormat = isFormat;
        this.color = null;
    }

    /** True for OBFUSCATED, BOLD, STRIKETHROUGH, UNDERLINE and ITALIC. */
    public boolean isFormat() {
        return isFormat;
    }

    /** True for the 16 colours. */
    public boolean isColor() {
        return !isFormat && this != RESET;
    }

    /** The RGB colour (0xRRGGBB), or null for a format code or RESET. */
    @Nullable
    public Integer getColor() {
        return color;
    }

    /** The formatting for a code character (either case), or null. */
    @Nullable
    public static ChatFormatting getByCode(char code) {
        char lower = Character.toLowerCase(code);
        for (ChatFormatting formatting : values()) {
            if (formatting.code == lower) {
                return formatting;
            }
        }
        return null;
    }

    /** "§" followed by the code, so it can be concatenated into legacy text. */
    @Override
    public String toString() {
        return PREFIX_CODE + String.valueOf(code);
    }
}
