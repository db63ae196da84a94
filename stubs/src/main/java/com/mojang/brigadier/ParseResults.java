// Stand-in for Brigadier (not the real library): how far a command line was parsed, and what went wrong.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

public class ParseResults<S> {
    private final CommandContextBuilder<S> context;
    private final StringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    public ParseResults(CommandContextBuilder<S> context, StringReader reader,
                        Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.context = context;
        this.reader = reader;
        this.exceptions = exceptions;
    }

    /** The nodes, arguments and command found along the best path. */
    public CommandContextBuilder<S> getContext() {
        return context;
    }

    /** Positioned where parsing stopped; anything left to read was not understood. */
    public StringReader getReader() {
        return reader;
    }

    /** Why each child tried at the stopping point failed to parse. */
    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() {
        return exceptions;
    }
}
