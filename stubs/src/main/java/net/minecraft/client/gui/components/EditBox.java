// Stand-in for Minecraft 1.20.1 (not the real game): a one-line text field: typing, selection, cursor, max length, hint.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * Takes keys and characters only while visible and focused. Keys: Backspace/Delete (the selection, else one
 * character), Left/Right/Home/End (with Shift held in the modifiers: extend the selection), Ctrl+A select all.
 * Typed characters (not '§' or control characters) replace the selection, up to the max length (32 unless set).
 * Every change of the text calls the responder. The cursor is drawn whenever the box is focused (no blinking).
 */
public class EditBox extends AbstractWidget {
    private static final int TEXT_COLOR = 0xE0E0E0;

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private int highlightPos;
    private int displayPos;
    @Nullable
    private Consumer<String> responder;
    @Nullable
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** getValue */
    public String m_94155_() {
        return value;
    }

    /** setValue: cut to the max length, cursor to the end, responder called. */
    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        moveCursorTo(value.length(), false);
        onValueChange();
    }

    /** setResponder: called with the new text on every change. */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** setMaxLength: a longer text is cut (and the responder called). */
    public void m_94199_(int length) {
        maxLength = length;
        if (value.length() > length) {
            value = value.substring(0, length);
            moveCursorTo(Math.min(cursorPos, length), false);
            onValueChange();
        }
    }

    /** setHint: shown while the text is empty and the box is not focused. */
    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    /** setCursorPosition: clamped to the text; the selection anchor stays. */
    public void m_94196_(int pos) {
        cursorPos = Math.max(0, Math.min(value.length(), pos));
        scrollToCursor();
    }

    /** Puts the text in place of the selection, as far as the max length allows. */
    private void insertText(String text) {
        int start = Math.min(cursorPos, highlightPos);
        int end = Math.max(cursorPos, highlightPos);
        StringBuilder allowed = new StringBuilder();
        text.chars().filter(c -> isAllowedChar((char) c)).forEach(c -> allowed.append((char) c));
        int room = maxLength - value.length() + (end - start);
        String insert = allowed.length() > room ? allowed.substring(0, Math.max(0, room)) : allowed.toString();
        value = value.substring(0, start) + insert + value.substring(end);
        moveCursorTo(start + insert.length(), false);
        onValueChange();
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!canConsumeInput()) {
            return false;
        }
        if (isAllowedChar(codePoint)) {
            insertText(Character.toString(codePoint));
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) {
            return false;
        }
        boolean shift = (modifiers & GLFW.GLFW_MOD_SHIFT) != 0;
        if (keyCode == GLFW.GLFW_KEY_A && (modifiers & GLFW.GLFW_MOD_CONTROL) != 0) {
            highlightPos = 0;
            cursorPos = value.length();
            scrollToCursor();
            return true;
        }
        switch (keyCode) {
            case GLFW.GLFW_KEY_BACKSPACE -> deleteText(-1);
            case GLFW.GLFW_KEY_DELETE -> deleteText(1);
            case GLFW.GLFW_KEY_RIGHT -> moveCursorTo(cursorPos + 1, shift);
            case GLFW.GLFW_KEY_LEFT -> moveCursorTo(cursorPos - 1, shift);
            case GLFW.GLFW_KEY_HOME -> moveCursorTo(0, shift);
            case GLFW.GLFW_KEY_END -> moveCursorTo(value.length(), shift);
            default -> {
                return false;
            }
        }
        return true;
    }

    /** A click puts the cursor before the character under the mouse. */
    @Override
    public void m_5716_(double mouseX, double mouseY) {
        int offset = (int) Math.floor(mouseX) - m_252754_() - 4;
        String shown = font.m_92834_(value.substring(displayPos), innerWidth());
        moveCursorTo(font.m_92834_(shown, offset).length() + displayPos, false);
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        graphics.m_280509_(x - 1, y - 1, x + f_93618_ + 1, y + f_93619_ + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        int textX = x + 4;
        int textY = y + (f_93619_ - 8) / 2;
        String shown = font.m_92834_(value.substring(displayPos), innerWidth());
        graphics.m_280056_(font, shown, textX, textY, TEXT_COLOR, true);
        if (hint != null && value.isEmpty() && !m_93696_()) {
            graphics.m_280614_(font, hint, textX, textY, TEXT_COLOR, true);
        }
        int selStart = Math.max(Math.min(cursorPos, highlightPos) - displayPos, 0);
        int selEnd = Math.min(Math.max(cursorPos, highlightPos) - displayPos, shown.length());
        if (selEnd > selStart) {
            int left = textX + font.m_92895_(shown.substring(0, selStart));
            int right = textX + font.m_92895_(shown.substring(0, selEnd));
            graphics.m_280509_(left, textY - 1, right, textY + font.f_92710_, 0x7F0000FF);
        }
        if (m_93696_()) {
            int cursorX = textX + font.m_92895_(shown.substring(0, Math.min(shown.length(), cursorPos - displayPos)));
            if (cursorPos == value.length()) {
                graphics.m_280056_(font, "_", cursorX, textY, TEXT_COLOR, true);
            } else {
                graphics.m_280509_(cursorX, textY - 1, cursorX + 1, textY + font.f_92710_, 0xFFD0D0D0);
            }
        }
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        output.add(NarratedElementType.TITLE, Component.m_237110_("narration.edit_box", value));
    }

    private boolean canConsumeInput() {
        return f_93624_ && m_93696_();
    }

    private static boolean isAllowedChar(char c) {
        return c != '\u00a7' && c >= ' ' && c != 127;
    }

    private void deleteText(int direction) {
        if (cursorPos != highlightPos) {
            insertText("");
            return;
        }
        int other = Math.max(0, Math.min(value.length(), cursorPos + direction));
        int start = Math.min(cursorPos, other);
        int end = Math.max(cursorPos, other);
        if (start != end) {
            value = value.substring(0, start) + value.substring(end);
            moveCursorTo(start, false);
            onValueChange();
        }
    }

    private void moveCursorTo(int pos, boolean extendSelection) {
        m_94196_(pos);
        if (!extendSelection) {
            highlightPos = cursorPos;
        }
    }

    private void scrollToCursor() {
        int fits = Math.max(1, innerWidth() / Font.GLYPH_WIDTH);
        displayPos = Math.min(displayPos, value.length());
        if (cursorPos < displayPos) {
            displayPos = cursorPos;
        } else if (cursorPos > displayPos + fits) {
            displayPos = cursorPos - fits;
        }
    }

    private int innerWidth() {
        return f_93618_ - 8;
    }

    private void onValueChange() {
        if (responder != null) {
            responder.accept(value);
        }
    }
}
