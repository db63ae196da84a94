// Stand-in for Minecraft 1.20.1 (not the real game): text ready to draw, as a sequence of styled code points.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    /** Feeds every code point in order to the sink; returns false if the sink stopped early. */
    boolean accept(FormattedCharSink sink);

    /** The code points joined into a string (styles and '§' codes are not in it). */
    static String plainText(FormattedCharSequence sequence) {
        StringBuilder sb = new StringBuilder();
        sequence.accept((position, style, codePoint) -> {
            sb.appendCodePoint(codePoint);
            return true;
        });
        return sb.toString();
    }
}
