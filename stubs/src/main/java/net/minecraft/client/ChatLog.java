// Stand-in for Minecraft 1.20.1 (not the real game): what the game's chat window and action bar would show, handed line by
// line to a listener the host can set to print them as they come.
package net.minecraft.client;

import org.jetbrains.annotations.Nullable;

import net.minecraft.network.chat.Component;

public class ChatLog {
    /** Told of each line as it arrives. */
    public interface Listener {
        void onLine(Component text, boolean overlay);
    }

    @Nullable
    private Listener listener;

    /** A chat line, or the action bar's text (overlay). */
    public void add(Component text, boolean overlay) {
        if (listener != null) listener.onLine(text, overlay);
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }
}
