// Stand-in for Minecraft 1.20.1 (not the real game): records what a frame draws, in screen coordinates, instead of rendering.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Every draw call becomes a {@link Drawn} element: its box is the bounding box of the drawn rectangle after the
 * pose matrix, cut to the scissor rectangle (scissor coordinates are not transformed, as in the game). An element
 * wholly outside the scissor, or of no area, is not recorded.
 */
public class GuiGraphics {
    public enum Kind { FILL, GRADIENT, TEXT, ITEM }

    /**
     * One drawn element. Box x1,y1 (inclusive) to x2,y2 (exclusive). FILL: color; GRADIENT: color at the top,
     * color2 at the bottom; TEXT: the text as drawn ('§' codes removed), color, color2 = 1 with a shadow;
     * ITEM: text = the item id, plus " xN" when the count is not 1.
     */
    public record Drawn(Kind kind, int x1, int y1, int x2, int y2, int color, int color2, String text) {
        /** False for fills, gradients and text whose alpha is zero (nothing shows). */
        public boolean visible() {
            return switch (kind) {
                case GRADIENT -> (color >>> 24) != 0 || (color2 >>> 24) != 0;
                case ITEM -> true;
                default -> (color >>> 24) != 0;
            };
        }
    }

    private static final int ITEM_SIZE = 16;

    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<Drawn> drawn = new ArrayList<>();

    /** What this frame drew so far, in drawing order. */
    public List<Drawn> drawn() {
        return Collections.unmodifiableList(drawn);
    }

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** fill: a solid ARGB rectangle (corners in any order). */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        rect(Kind.FILL, x1, y1, x2, y2, color, color);
    }

    /** fillGradient: colorFrom at the top edge to colorTo at the bottom. */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        rect(Kind.GRADIENT, x1, y1, x2, y2, colorFrom, colorTo);
    }

    /** drawString: returns the x after the text (one more with a shadow); 0 for null text. */
    public int m_280056_(Font font, @Nullable String text, int x, int y, int color, boolean shadow) {
        if (text == null) {
            return 0;
        }
        return text(Font.strip(text), font, x, y, color, shadow);
    }

    /** drawString of a component. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280649_(font, text.m_7532_(), x, y, color, shadow);
    }

    /** drawString of ordered text. */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return text(Font.strip(text), font, x, y, color, shadow);
    }

    /** drawCenteredString: with a shadow, centred on centerX. */
    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    /** renderItem: the 16x16 item icon (nothing for an empty stack). */
    public void m_280480_(ItemStack stack, int x, int y) {
        item(stack, x, y);
    }

    /** renderFakeItem */
    public void m_280203_(ItemStack stack, int x, int y) {
        item(stack, x, y);
    }

    /** enableScissor: later drawing is clipped to this rectangle, intersected with the enclosing one. */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        int[] rect = {x1, y1, x2, y2};
        int[] outer = scissors.peek();
        if (outer != null) {
            rect = new int[] {Math.max(x1, outer[0]), Math.max(y1, outer[1]), Math.min(x2, outer[2]),
                    Math.min(y2, outer[3])};
            rect[2] = Math.max(rect[0], rect[2]);
            rect[3] = Math.max(rect[1], rect[3]);
        }
        scissors.push(rect);
    }

    /** disableScissor: back to the enclosing clip rectangle. */
    public void m_280618_() {
        if (scissors.isEmpty()) {
            throw new IllegalStateException("Scissor stack underflow");
        }
        scissors.pop();
    }

    private void rect(Kind kind, int x1, int y1, int x2, int y2, int color, int color2) {
        int[] box = clip(transform(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2)), true);
        if (box != null) {
            drawn.add(new Drawn(kind, box[0], box[1], box[2], box[3], color, color2, null));
        }
    }

    private int text(String plain, Font font, int x, int y, int color, boolean shadow) {
        int width = plain.codePointCount(0, plain.length()) * Font.GLYPH_WIDTH;
        // the game draws a colour whose alpha is below 4 as opaque
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        int[] box = clip(transform(x, y, x + width, y + font.f_92710_), false);
        if (box != null) {
            drawn.add(new Drawn(Kind.TEXT, box[0], box[1], box[2], box[3], argb, shadow ? 1 : 0, plain));
        }
        return x + width + (shadow ? 1 : 0);
    }

    private void item(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) {
            return;
        }
        int[] box = clip(transform(x, y, x + ITEM_SIZE, y + ITEM_SIZE), false);
        if (box == null) {
            return;
        }
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        String name = (id == null ? String.valueOf(stack.m_41720_()) : id.toString())
                + (stack.m_41613_() != 1 ? " x" + stack.m_41613_() : "");
        drawn.add(new Drawn(Kind.ITEM, box[0], box[1], box[2], box[3], 0, 0, name));
    }

    /** The bounding box of the rectangle's corners under the pose matrix. */
    private int[] transform(float x1, float y1, float x2, float y2) {
        Matrix4f m = pose.matrix();
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        float[][] corners = {{x1, y1}, {x2, y1}, {x1, y2}, {x2, y2}};
        Vector3f v = new Vector3f();
        for (float[] c : corners) {
            m.transformPosition(c[0], c[1], 0f, v);
            minX = Math.min(minX, v.x);
            minY = Math.min(minY, v.y);
            maxX = Math.max(maxX, v.x);
            maxY = Math.max(maxY, v.y);
        }
        return new int[] {Math.round(minX), Math.round(minY), Math.round(maxX), Math.round(maxY)};
    }

    /** Null when nothing of the box shows; a fill is cut to the clip, text and items keep their box. */
    @Nullable
    private int[] clip(int[] box, boolean cut) {
        if (box[0] >= box[2] || box[1] >= box[3]) {
            return null;
        }
        int[] clip = scissors.peek();
        if (clip == null) {
            return box;
        }
        int[] in = {Math.max(box[0], clip[0]), Math.max(box[1], clip[1]), Math.min(box[2], clip[2]),
                Math.min(box[3], clip[3])};
        if (in[0] >= in[2] || in[1] >= in[3]) {
            return null;
        }
        return cut ? in : box;
    }
}
