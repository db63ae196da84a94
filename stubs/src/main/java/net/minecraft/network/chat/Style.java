// Stand-in for Minecraft 1.20.1 (not the real game): a text style (colour, bold, italic, ...); unset parts inherit.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

/** Immutable; each part is null when unset, so a child's style falls back to its parent's (see applyTo). */
public final class Style {
    public static final Style EMPTY = new Style(null, null, null, null, null, null);

    @Nullable
    private final Integer color;
    @Nullable
    private final Boolean bold;
    @Nullable
    private final Boolean italic;
    @Nullable
    private final Boolean underlined;
    @Nullable
    private final Boolean strikethrough;
    @Nullable
    private final Boolean obfuscated;

    private Style(@Nullable Integer color, @Nullable Boolean bold, @Nullable Boolean italic,
            @Nullable Boolean underlined, @Nullable Boolean strikethrough, @Nullable Boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    /** The RGB colour (0xRRGGBB), or null when unset. */
    @Nullable
    public Integer getColor() {
        return color;
    }

    /** As withStyle: a colour replaces the colour, a format turns that format on, RESET gives EMPTY. */
    public Style applyFormat(ChatFormatting format) {
        Integer c = color;
        Boolean b = bold;
        Boolean i = italic;
        Boolean u = underlined;
        Boolean s = strikethrough;
        Boolean o = obfuscated;
        switch (format) {
            case OBFUSCATED -> o = true;
            case BOLD -> b = true;
            case STRIKETHROUGH -> s = true;
            case UNDERLINE -> u = true;
            case ITALIC -> i = true;
            case RESET -> {
                return EMPTY;
            }
            default -> c = format.getColor();
        }
        return new Style(c, b, i, u, s, o);
    }

    /** As a '§' code in text: like applyFormat, except that a colour also turns every format off. */
    public Style applyLegacyFormat(ChatFormatting format) {
        if (format.isColor()) {
            return new Style(format.getColor(), false, false, false, false, false);
        }
        return applyFormat(format);
    }

    /** This style with its unset parts taken from the parent. */
    public Style applyTo(Style parent) {
        if (this == EMPTY) {
            return parent;
        }
        if (parent == EMPTY) {
            return this;
        }
        return new Style(color != null ? color : parent.color,
                bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic,
                underlined != null ? underlined : parent.underlined,
                strikethrough != null ? strikethrough : parent.strikethrough,
                obfuscated != null ? obfuscated : parent.obfuscated);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style other && Objects.equals(color, other.color) && Objects.equals(bold, other.bold)
                && Objects.equals(italic, other.italic) && Objects.equals(underlined, other.underlined)
                && Objects.equals(strikethrough, other.strikethrough) && Objects.equals(obfuscated, other.obfuscated);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    @Override
    public String toString() {
        List<String> parts = new ArrayList<>();
        if (color != null) {
            parts.add("color=" + colorName(color));
        }
        addFlag(parts, "bold", bold);
        addFlag(parts, "italic", italic);
        addFlag(parts, "underlined", underlined);
        addFlag(parts, "strikethrough", strikethrough);
        addFlag(parts, "obfuscated", obfuscated);
        return "{" + String.join(", ", parts) + "}";
    }

    private static void addFlag(List<String> parts, String name, @Nullable Boolean value) {
        if (value != null) {
            parts.add(name + "=" + value);
        }
    }

    private static String colorName(int rgb) {
        for (ChatFormatting formatting : ChatFormatting.values()) {
            if (formatting.isColor() && formatting.getColor() == rgb) {
                return formatting.name().toLowerCase(Locale.ROOT);
            }
        }
        return String.format("#%06X", rgb);
    }
}
