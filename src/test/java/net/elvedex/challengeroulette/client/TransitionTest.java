/*
 * Checks two drawing orders in the list of draws a frame keeps. The first is the black fade drawn
 * over a newly opened roulette screen. The second is tooltips, which are drawn after the screen's
 * own content. fadeIndex searches from the end, so it finds the topmost full-screen black fill.
 * textIndex searches from the start for the first draw with exactly that text. Comparing the two
 * indices shows what was drawn over what.
 */
package net.elvedex.challengeroulette.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics;

class TransitionTest extends ScreenTestBase {

    /** Index in the frame of a black fill over the whole screen, drawn over it (-1: none). */
    private int fadeIndex(List<GuiGraphics.Drawn> frame) {
        // Searched from the end, so the last-drawn fill is found.
        for (int i = frame.size() - 1; i >= 0; i--) {
            GuiGraphics.Drawn d = frame.get(i);
            // Matches the full screen size and black in the low 24 bits, whatever its alpha, and
            // only if visible.
            if (d.kind() == GuiGraphics.Kind.FILL && d.x1() == 0 && d.y1() == 0 && d.x2() == screen().f_96543_
                    && d.y2() == screen().f_96544_ && (d.color() & 0xFFFFFF) == 0 && d.visible()) return i;
        }
        return -1;
    }

    private int textIndex(List<GuiGraphics.Drawn> frame, String text) {
        for (int i = 0; i < frame.size(); i++) {
            if (text.equals(frame.get(i).text())) return i;
        }
        return -1;
    }

    @Test
    void nextFadesInTheModifierRoulette() {
        openRoulette();
        game.tick(80);
        press("Next");
        assertInstanceOf(RouletteModifierScreen.class, screen());
        // The frame drawn right after the click.
        List<GuiGraphics.Drawn> frame = game.minecraft().lastFrame().drawn();
        // If no fade is drawn, -1 is never greater than the title's index, so the test fails.
        assertTrue(fadeIndex(frame) > textIndex(frame, "Spin for a Modifier"), "a black fade over the new screen");
        // 250 ms is past the 200 ms the fade lasts.
        game.waitMillis(250);
        assertEquals(-1, fadeIndex(frame()), "gone after 200 ms");
    }

    /** Tooltips queued while a screen draws appear after everything it draws, once per frame. */
    @Test
    void tooltipsAreDrawnAfterTheScreen() {
        openRoulette();
        game.waitMillis(500);
        var race = widget("Solo");
        // Puts the mouse 10 px inside the Solo button's top-left corner, so the button is hovered.
        run("mouse " + (race.m_252754_() + 10) + " " + (race.m_252907_() + 10));
        List<GuiGraphics.Drawn> frame = frame();
        String tip = "Solo: you race the clock alone.";
        int at = textIndex(frame, tip);
        assertTrue(at > textIndex(frame, "> Item Roulette"), "after the title the screen draws later");
        assertEquals(1, frame.stream().filter(d -> tip.equals(d.text())).count());
        // A second frame also has exactly one, so the tooltip queue does not carry entries from
        // one frame into the next.
        assertEquals(1, frame().stream().filter(d -> tip.equals(d.text())).count(), "not carried over");
        run("mouse 300 20");
        // With the mouse moved off the button, no tooltip is drawn.
        assertEquals(-1, textIndex(frame(), tip));
    }
}
