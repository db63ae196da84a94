// Stand-in for Minecraft 1.20.1 (not the real game): splits legacy text ('§' codes) into styled code points.
package net.minecraft.util;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Style;

public final class StringDecomposer {
    private static final int REPLACEMENT_CHAR = 0xFFFD;

    private StringDecomposer() {
    }

    /**
     * Feeds the text's code points to the sink, starting in the given style. A '§' and the code after it
     * are not fed: they change the style (a colour also turns the formats off; 'r' goes back to the
     * starting style). A '§' with an unknown code or at the end is dropped. A lone surrogate becomes U+FFFD.
     */
    public static boolean iterateFormatted(String text, Style style, FormattedCharSink sink) {
        Style current = style;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            if (c == ChatFormatting.PREFIX_CODE) {
                if (i + 1 >= length) {
                    break;
                }
                ChatFormatting format = ChatFormatting.getByCode(text.charAt(i + 1));
                if (format != null) {
                    current = format == ChatFormatting.RESET ? style : current.applyLegacyFormat(format);
                }
                i++;
            } else if (Character.isHighSurrogate(c)) {
                if (i + 1 < length && Character.isLowSurrogate(text.charAt(i + 1))) {
                    if (!sink.accept(i, current, Character.toCodePoint(c, text.charAt(i + 1)))) {
                        return false;
                    }
                    i++;
                } else if (!sink.accept(i, current, REPLACEMENT_CHAR)) {
                    return false;
                }
            } else if (!sink.accept(i, current, Character.isSurrogate(c) ? REPLACEMENT_CHAR : c)) {
                return false;
            }
        }
        return true;
    }
}
