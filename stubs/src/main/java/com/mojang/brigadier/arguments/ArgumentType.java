// Stand-in for Brigadier (not the real library): how one kind of argument is read from the input.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

public interface ArgumentType<T> {
    /** Reads the value at the reader's cursor, leaving the cursor just after it. */
    T parse(StringReader reader) throws CommandSyntaxException;

    /** Completions when the node has no suggests(...) of its own; none unless overridden. */
    default <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return Suggestions.empty();
    }
}
