// Stand-in for Minecraft 1.20.1 (not the real game): chat/GUI text: literal or translated, with a style and siblings.
package net.minecraft.network.chat;

import java.util.List;

import com.mojang.brigadier.Message;
import net.minecraft.locale.Language;
import net.minecraft.util.FormattedCharSequence;

public interface Component extends Message, FormattedText {
    /** This component's own style (parts left unset inherit from the parent). */
    Style getStyle();

    /** The components appended after this one's own text, in order. */
    List<Component> getSiblings();

    /** The plain text: translations resolved through Language, arguments substituted, siblings appended. */
    @Override
    default String getString() {
        return FormattedText.super.getString();
    }

    /** copy: a new mutable component with the same contents and style and a new list of the same siblings. */
    MutableComponent m_6881_();

    /** getVisualOrderText: the text as styled code points, with '§' codes turned into style changes. */
    default FormattedCharSequence m_7532_() {
        return Language.getInstance().getVisualOrder(this);
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return MutableComponent.ofLiteral(text);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return MutableComponent.ofTranslatable(key, new Object[0]);
    }

    /** translatable with arguments for the %s placeholders */
    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.ofTranslatable(key, args);
    }
}
