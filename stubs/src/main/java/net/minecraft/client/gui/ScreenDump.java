// Host's part (stand-in for the game's window): prints a screen as text: its widgets and what a frame of it drew.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Lines, e.g.:
 * <pre>
 * screen TitleScreen "Title Screen" 427x240 pause=false
 * widget Button "Singleplayer" x=113 y=108 w=200 h=20
 * widget Button "Multiplayer" x=113 y=132 w=200 h=20 inactive
 * text 2,230 "Minecraft 1.20.1 (stand-in)"
 * item 20,40 minecraft:diamond x3
 * </pre>
 * Widgets are the screen's children (hidden ones marked), sorted top to bottom then left to right; then the
 * visible text and items the frame drew, sorted the same way. Fills are left out.
 */
public final class ScreenDump {
    private ScreenDump() {
    }

    /** Renders one frame of the screen (with the Render events, as the game does) and describes it. */
    public static List<String> dump(Screen screen, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        drawScreen(screen, graphics, mouseX, mouseY, 0f);
        return describe(screen, graphics);
    }

    /** ScreenEvent.Render.Pre (cancelable: no render), the screen's render, ScreenEvent.Render.Post. */
    public static void drawScreen(Screen screen, GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, graphics, mouseX, mouseY, partialTick))) {
            screen.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics, mouseX, mouseY, partialTick));
    }

    /** The screen's widgets and the frame's text and items. */
    public static List<String> describe(Screen screen, GuiGraphics graphics) {
        List<String> lines = new ArrayList<>();
        lines.add("screen " + name(screen) + " " + quote(screen.m_96636_().getString()) + " " + screen.f_96543_ + "x"
                + screen.f_96544_ + " pause=" + screen.m_7043_());
        List<GuiEventListener> children = new ArrayList<>(screen.m_6702_());
        List<String[]> widgets = new ArrayList<>();
        for (GuiEventListener child : children) {
            widgets.add(describe(child, screen.getFocused() == child));
        }
        widgets.sort(Comparator.comparingInt((String[] w) -> Integer.parseInt(w[0]))
                .thenComparingInt(w -> Integer.parseInt(w[1])));
        widgets.forEach(w -> lines.add(w[2]));
        List<GuiGraphics.Drawn> shown = new ArrayList<>();
        for (GuiGraphics.Drawn d : graphics.drawn()) {
            if ((d.kind() == GuiGraphics.Kind.TEXT || d.kind() == GuiGraphics.Kind.ITEM) && d.visible()) {
                shown.add(d);
            }
        }
        shown.sort(Comparator.comparingInt(GuiGraphics.Drawn::y1).thenComparingInt(GuiGraphics.Drawn::x1));
        for (GuiGraphics.Drawn d : shown) {
            lines.add((d.kind() == GuiGraphics.Kind.TEXT ? "text " : "item ") + d.x1() + "," + d.y1() + " "
                    + (d.kind() == GuiGraphics.Kind.TEXT ? quote(d.text()) : d.text()));
        }
        return lines;
    }

    /** {y, x, line} */
    private static String[] describe(GuiEventListener child, boolean focused) {
        StringBuilder sb = new StringBuilder("widget ").append(name(child));
        int x = 0;
        int y = 0;
        if (child instanceof AbstractWidget widget) {
            x = widget.m_252754_();
            y = widget.m_252907_();
            if (widget instanceof EditBox box) {
                sb.append(' ').append(quote(box.m_94155_()));
            } else {
                sb.append(' ').append(quote(widget.m_6035_().getString()));
            }
            sb.append(" x=").append(x).append(" y=").append(y).append(" w=").append(widget.m_5711_())
                    .append(" h=").append(widget.m_93694_());
            if (!widget.f_93624_) {
                sb.append(" hidden");
            }
            if (!widget.active) {
                sb.append(" inactive");
            }
        } else if (child instanceof AbstractSelectionList<?> list) {
            sb.append(" entries=").append(list.m_6702_().size());
            if (list.getSelected() != null) {
                sb.append(" selected=").append(list.m_6702_().indexOf(list.getSelected()));
            }
        }
        if (focused) {
            sb.append(" focused");
        }
        return new String[] {String.valueOf(y), String.valueOf(x), sb.toString()};
    }

    private static String name(Object o) {
        String name = o.getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
