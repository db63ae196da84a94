// Stand-in for Brigadier (not the real library): a command line that could not be parsed or run.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;
    /** How many characters before the cursor getMessage() shows. */
    private static final int CONTEXT_CHARS = 10;

    private final Message message;
    private final String input;
    private final int cursor;

    /** An error not tied to a place in the input. */
    public CommandSyntaxException(Message message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString());
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message plus, when known, where in the input it happened. */
    @Override
    public String getMessage() {
        String text = message.getString();
        String context = getContext();
        return context == null ? text : text + " at position " + cursor + ": " + context;
    }

    public Message getRawMessage() {
        return message;
    }

    /** Up to ten characters before the cursor, then a marker; null without input. */
    public String getContext() {
        if (input == null || cursor < 0) {
            return null;
        }
        int end = Math.min(cursor, input.length());
        int start = Math.max(0, end - CONTEXT_CHARS);
        return (start > 0 ? "..." : "") + input.substring(start, end) + "<--[HERE]";
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }
}
