// Stand-in for Minecraft 1.20.1 (not the real game): the one Component kind; literal text or a translation key.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/**
 * A translation is looked up each time the text is read. Its template takes %s (next argument), %n$s
 * (argument n, from 1) and %% (a percent sign). A template with any other '%' use, or with a placeholder
 * past the last argument, is shown as it stands, unsubstituted, as the game does.
 */
public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    /** The literal text, or null for a translation. */
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings;
    private Style style;

    private MutableComponent(String text, String key, Object[] args, List<Component> siblings, Style style) {
        this.text = text;
        this.key = key;
        this.args = args;
        this.siblings = siblings;
        this.style = style;
    }

    static MutableComponent ofLiteral(String text) {
        return new MutableComponent(Objects.requireNonNull(text, "text"), null, null, new ArrayList<>(), Style.EMPTY);
    }

    static MutableComponent ofTranslatable(String key, Object[] args) {
        return new MutableComponent(null, Objects.requireNonNull(key, "key"), args, new ArrayList<>(), Style.EMPTY);
    }

    /** append: adds a sibling shown after this component's text (and after earlier siblings). */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(Objects.requireNonNull(sibling, "sibling"));
        return this;
    }

    /** append: adds literal text as a sibling. */
    public MutableComponent m_130946_(String literal) {
        return m_7220_(Component.m_237113_(literal));
    }

    /** withStyle: applies a colour or format to this component (and so to its siblings). */
    public MutableComponent m_130940_(ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public MutableComponent m_6881_() {
        return new MutableComponent(text, key, args, new ArrayList<>(siblings), style);
    }

    @Override
    public void visit(StyledContentConsumer consumer, Style parentStyle) {
        Style own = style.applyTo(parentStyle);
        if (text != null) {
            consumer.accept(own, text);
        } else {
            visitTranslation(consumer, own);
        }
        for (Component sibling : siblings) {
            sibling.visit(consumer, own);
        }
    }

    private void visitTranslation(StyledContentConsumer consumer, Style own) {
        String template = Language.getInstance().getOrDefault(key);
        List<Object> parts = decompose(template);
        if (parts == null) {
            consumer.accept(own, template);
            return;
        }
        for (Object part : parts) {
            if (part instanceof Component component) {
                component.visit(consumer, own);
            } else {
                consumer.accept(own, String.valueOf(part));
            }
        }
    }

    /** The template's literal pieces and arguments in order, or null when the template does not fit the arguments. */
    private List<Object> decompose(String template) {
        List<Object> parts = new ArrayList<>();
        Matcher matcher = FORMAT.matcher(template);
        int pos = 0;
        int nextArg = 0;
        while (matcher.find(pos)) {
            if (!addLiteral(parts, template.substring(pos, matcher.start()))) {
                return null;
            }
            String conversion = matcher.group(2);
            if ("%".equals(conversion) && matcher.group(1) == null) {
                parts.add("%");
            } else if ("s".equals(conversion)) {
                int index = matcher.group(1) != null ? position(matcher.group(1)) : nextArg++;
                if (index < 0 || index >= args.length) {
                    return null;
                }
                parts.add(args[index]);
            } else {
                return null;
            }
            pos = matcher.end();
        }
        return addLiteral(parts, template.substring(pos)) ? parts : null;
    }

    /** The 0-based index of a written 1-based position, or -1 when it is too large to be one. */
    private static int position(String digits) {
        try {
            return Integer.parseInt(digits) - 1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean addLiteral(List<Object> parts, String literal) {
        if (literal.indexOf('%') >= 0) {
            return false;
        }
        if (!literal.isEmpty()) {
            parts.add(literal);
        }
        return true;
    }

    @Override
    public String toString() {
        String contents = text != null ? "literal{" + text + "}"
                : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
        return contents + "[style=" + style + ", siblings=" + siblings + "]";
    }
}
