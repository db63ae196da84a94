// Stand-in for Minecraft 1.20.1 (not the real game): what the game's chat window and action bar would show: every chat line
// and action-bar text in order, the current action-bar text, and a listener the host can set to print them as they come.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import net.minecraft.network.chat.Component;

public class ChatLog {
    /** One line: chat, or the action bar (overlay). */
    public record Line(Component text, boolean overlay) {
        @Override
        public String toString() {
            return (overlay ? "[action bar] " : "[chat] ") + text.getString();
        }
    }

    /** Told of each line as it arrives. */
    public interface Listener {
        void onLine(Component text, boolean overlay);
    }

    private final List<Line> lines = new ArrayList<>();
    @Nullable
    private Component overlay;
    @Nullable
    private Listener listener;

    public void add(Component text, boolean overlay) {
        lines.add(new Line(text, overlay));
        if (overlay) this.overlay = text;
        if (listener != null) listener.onLine(text, overlay);
    }

    public List<Line> lines() {
        return Collections.unmodifiableList(lines);
    }

    /** The chat lines (not the action bar), as plain text. */
    public List<String> chat() {
        List<String> out = new ArrayList<>();
        for (Line l : lines) if (!l.overlay()) out.add(l.text().getString());
        return out;
    }

    /** The last action-bar text, or null. */
    @Nullable
    public Component overlay() {
        return overlay;
    }

    public void clear() {
        lines.clear();
        overlay = null;
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }
}
