// Stand-in for Brigadier (not the real library): one completion: text to put over input[start, end), with a tooltip.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;

public class Suggestion {
    private final int start;
    private final int end;
    private final String text;
    private final Message tooltip;

    public Suggestion(int start, int end, String text, Message tooltip) {
        this.start = start;
        this.end = end;
        this.text = text;
        this.tooltip = tooltip;
    }

    public int getStart() {
        return start;
    }

    /** Exclusive. */
    public int getEnd() {
        return end;
    }

    public String getText() {
        return text;
    }

    /** Null when none was given. */
    public Message getTooltip() {
        return tooltip;
    }

    @Override
    public String toString() {
        return text + (tooltip == null ? "" : " (" + tooltip.getString() + ")") + "@" + start + "-" + end;
    }
}
