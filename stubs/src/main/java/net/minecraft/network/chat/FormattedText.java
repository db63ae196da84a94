// Stand-in for Minecraft 1.20.1 (not the real game): text made of styled pieces (what Font measures).
package net.minecraft.network.chat;

public interface FormattedText {
    /** Receives one piece of text with the style it is shown in. */
    @FunctionalInterface
    interface StyledContentConsumer {
        void accept(Style style, String text);
    }

    /** Hands each piece, in order, to the consumer; the pieces' styles are applied on top of parentStyle. */
    void visit(StyledContentConsumer consumer, Style parentStyle);

    /** The pieces joined; '§' codes typed into the text stay in it. */
    default String getString() {
        StringBuilder sb = new StringBuilder();
        visit((style, text) -> sb.append(text), Style.EMPTY);
        return sb.toString();
    }
}
