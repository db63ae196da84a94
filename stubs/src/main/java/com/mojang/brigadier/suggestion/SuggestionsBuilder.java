// Stand-in for Brigadier (not the real library): collects completions for the text from start to the end of input.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final String remaining;
    private final Map<String, Suggestion> result = new LinkedHashMap<>();

    /** input is the command line up to the cursor; start is where the word being completed begins. */
    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
        this.remaining = input.substring(start);
    }

    public String getInput() {
        return input;
    }

    public int getStart() {
        return start;
    }

    /** What has been typed of the word being completed. */
    public String getRemaining() {
        return remaining;
    }

    public SuggestionsBuilder suggest(String text) {
        return suggest(text, null);
    }

    /** Ignored when the text is exactly what is already typed; the first of equal texts is kept. */
    public SuggestionsBuilder suggest(String text, Message tooltip) {
        if (!text.equals(remaining)) {
            result.putIfAbsent(text, new Suggestion(start, input.length(), text, tooltip));
        }
        return this;
    }

    /** The collected suggestions, sorted by text ignoring case. */
    public Suggestions build() {
        List<Suggestion> list = new ArrayList<>(result.values());
        list.sort(Comparator.comparing(Suggestion::getText, String.CASE_INSENSITIVE_ORDER));
        return new Suggestions(list);
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(build());
    }
}
