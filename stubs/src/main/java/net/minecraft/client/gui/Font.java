// Stand-in for Minecraft 1.20.1 (not the real game): text metrics with a fixed glyph width of 6 px and '§' codes taking none.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.StringDecomposer;

public class Font {
    /** Width of every glyph, spacing included. */
    public static final int GLYPH_WIDTH = 6;

    /** lineHeight */
    public final int f_92710_ = 9;

    /** width(String): the glyphs after '§' codes are taken out, 6 px each. */
    public int m_92895_(String text) {
        if (text == null) {
            return 0;
        }
        String drawn = strip(text);
        return drawn.codePointCount(0, drawn.length()) * GLYPH_WIDTH;
    }

    /** width(FormattedText) */
    public int m_92852_(FormattedText text) {
        int[] glyphs = {0};
        text.visit((style, piece) -> StringDecomposer.iterateFormatted(piece, style, (pos, s, cp) -> {
            glyphs[0]++;
            return true;
        }), Style.EMPTY);
        return glyphs[0] * GLYPH_WIDTH;
    }

    /** plainSubstrByWidth: the longest start of the text (codes kept) whose glyphs fit in maxWidth. */
    public String m_92834_(String text, int maxWidth) {
        int width = 0;
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\u00a7') {
                i = Math.min(text.length(), i + 2);
                continue;
            }
            if (width + GLYPH_WIDTH > maxWidth) {
                break;
            }
            width += GLYPH_WIDTH;
            i += Character.charCount(text.codePointAt(i));
        }
        return text.substring(0, i);
    }

    /** The text as it is drawn: '§' codes removed. */
    public static String strip(String text) {
        StringBuilder sb = new StringBuilder();
        StringDecomposer.iterateFormatted(text, Style.EMPTY, (pos, style, cp) -> {
            sb.appendCodePoint(cp);
            return true;
        });
        return sb.toString();
    }

    /** The drawn text of an ordered sequence. */
    public static String strip(FormattedCharSequence text) {
        return FormattedCharSequence.plainText(text);
    }
}
