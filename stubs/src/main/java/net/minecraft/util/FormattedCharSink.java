// Stand-in for Minecraft 1.20.1 (not the real game): receives styled code points one at a time.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
    /** Returns false to stop the iteration. position is the char index within the current piece of text. */
    boolean accept(int position, Style style, int codePoint);
}
