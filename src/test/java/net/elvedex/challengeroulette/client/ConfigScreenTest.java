package net.elvedex.challengeroulette.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraftforge.client.gui.ModListScreen;

/** C8: the config screen opened from the mod list; issue 9 items 2, 5 and 9. */
class ConfigScreenTest extends ScreenTestBase {
    /** The topmost drawing of that text (a shadow pass lies 1 px lower). */
    private GuiGraphics.Drawn text(String text) {
        return frame().stream().filter(d -> d.kind() == GuiGraphics.Kind.TEXT && d.text().equals(text))
                .min((a, b) -> a.y1() - b.y1()).orElseThrow(() -> new AssertionError("no text " + text + " in "
                        + frame().stream().map(GuiGraphics.Drawn::text).filter(t -> t != null).toList()));
    }

    private long cards() {
        return game.minecraft().f_91080_.m_6702_().stream().filter(c -> c.getClass().getSimpleName().equals("CardWidget")).count();
    }

    private AbstractWidget widgetOfType(String simpleName) {
        for (GuiEventListener child : game.minecraft().f_91080_.m_6702_()) {
            if (child.getClass().getSimpleName().equals(simpleName)) return (AbstractWidget) child;
        }
        throw new AssertionError("no " + simpleName);
    }

    private String toml() throws IOException {
        return Files.readString(CONFIG_FILE);
    }

    /** Opens the config screen, searches the category grid and opens the only card found. */
    private void openCategory(String search) {
        run("config");
        assertEquals(41, cards());
        run("click 80 28", "type " + search);
        assertEquals(1, cards());
        run("click 213 130", "wait 400");
    }

    @Test
    void searchOpensACategoryWhoseSliderIsSavedOnLeaving() throws IOException {
        openCategory("slow sw");
        text("Modifier: Slow Swim");
        run("click 40 84");
        assertEquals("0.0738", widgetOfType("DoubleSlider").m_6035_().getString());
        run("click 38 18", "wait 400");
        assertEquals(1, cards(), "back on the grid, still filtered");
        assertTrue(toml().contains("slow_swim_speed_multiplier = 0.0738"), toml());
        run("key ESCAPE");
        assertInstanceOf(ModListScreen.class, game.minecraft().f_91080_);
    }

    @Test
    void resetAsksFirstThenRestoresTheDefaults() throws IOException {
        openCategory("slow sw");
        run("click 40 84", "click 274 18", "wait 300");
        text("Reset this category to its defaults?");
        run("click 270 134");
        assertEquals("0.0738", widgetOfType("DoubleSlider").m_6035_().getString(), "No keeps the value");
        run("click 274 18", "wait 300", "click 160 134");
        // Issue 9 item 9: the default of slow_swim_speed_multiplier is 0.4.
        assertEquals("0.40", widgetOfType("DoubleSlider").m_6035_().getString());
        assertTrue(toml().contains("slow_swim_speed_multiplier = 0.4\n"), toml());
    }

    /** With Shift held a slider follows the mouse in fine steps, a tenth of the plain drag, whatever its range. */
    @Test
    void shiftDragMovesSlidersInFineSteps() {
        openCategory("teleport");
        run("hold LEFT_SHIFT", "press 100 84", "drag 101 84", "drag 102 84", "drag 103 84", "release 103 84", "letgo LEFT_SHIFT");
        int ticks = Integer.parseInt(widgetOfType("IntSlider").m_6035_().getString());
        assertTrue(ticks > 2400 && ticks < 2600, "random tp interval 2400 (20..72000) moved 3 px: " + ticks);

        openCategory("health");
        run("hold LEFT_SHIFT", "press 100 84", "drag 101 84", "drag 102 84", "drag 103 84", "release 103 84", "letgo LEFT_SHIFT");
        double health = Double.parseDouble(widgetOfType("DoubleSlider").m_6035_().getString());
        assertTrue(health > 10 && health < 12, "half health max 10 (1..1000) moved 3 px: " + health);
    }

    /** Issue 9 item 2: text is centred in its box by the font's line height (9 px). */
    @Test
    void textSitsOnTheFontLineHeight() {
        openCategory("slow sw");
        assertEquals(widgetOfType("DoubleSlider").m_252907_() + 5, text("0.4000").y1(), "value in its 20 px slider");
        run("click 274 18", "wait 300");
        assertEquals(122 + 5, text("Yes").y1(), "Yes in its 20 px button at y 122");

        // The modifier grid, reached as a player does: create a world, spin, and change the modifier on the preview.
        run("key ESCAPE", "key ESCAPE", "key ESCAPE", "key ESCAPE");
        spinToPreview();
        press("Change Modifier");
        assertEquals("ModifierSelectionGrid", game.minecraft().f_91080_.getClass().getSimpleName());
        assertHeaderInBand("Easy");
        run("scroll 213 150 -1", "scroll 213 150 -1");
        assertHeaderInBand("Medium");
    }

    /** A difficulty header of the modifier grid is centred in its 22 px band. */
    private void assertHeaderInBand(String header) {
        List<GuiGraphics.Drawn> drawn = frame();
        GuiGraphics.Drawn label = text(header);
        GuiGraphics.Drawn band = drawn.subList(0, drawn.indexOf(label)).stream()
                .filter(d -> d.kind() == GuiGraphics.Kind.FILL && d.y2() - d.y1() == 22 && d.y1() <= label.y1() && label.y1() < d.y2())
                .reduce((a, b) -> b).orElseThrow();
        assertEquals(band.y1() + 6, label.y1(), header);
    }

    @Test
    void timerStageShowsTheMockHudAndADropIsSaved() throws IOException {
        openCategory("position");
        // Issue 9 item 5: the mock HUD has two modifiers.
        text("Speed Up");
        text("No Jumping");
        run("press 213 50", "drag 300 60", "drag 330 60", "release 330 60");
        assertTrue(toml().contains("timer_custom_x = 290\n") && toml().contains("timer_custom_y = 49\n"), toml());
        // The panel, dropped 2 px off the stage's centre line and below its bottom, snaps to the centre and stays on it.
        run("press 213 100", "drag 200 150", "drag 215 150", "release 215 150");
        assertTrue(toml().contains("panel_custom_x = 158\n") && toml().contains("panel_custom_y = 80\n"), toml());
    }

    private Map<String, List<String>> blacklistFile() throws IOException {
        return new Gson().fromJson(Files.readString(BLACKLIST_FILE),
                new TypeToken<Map<String, List<String>>>() { }.getType());
    }

    @Test
    void blacklistGridsToggleAndSaveTheFile() throws IOException {
        openCategory("blacklist");
        // Items: stone, and bedrock (a default) found by the filter and allowed; Modifiers: the first (no_jumping); Pairs: the
        // first, then the default pair found by the filter.
        run("click 120 80", "click 200 54", "type bedrock", "click 75 80");
        run("click 213 36", "wait 350", "click 75 80", "click 303 36", "wait 350", "click 75 80");
        run("click 200 54", "type giant dwarf", "click 75 80");
        assertEquals(Map.of("items", List.of("minecraft:stone"), "disabled_items", List.of("minecraft:bedrock"), "modifiers",
                List.of("no_jumping"), "pairs", List.of("no_jumping|no_sprinting"), "disabled_pairs", List.of("dwarf|giant")),
                blacklistFile());
        run("click 75 80");
        assertEquals(List.of(), blacklistFile().get("disabled_pairs"), "the default pair is on again");
        run("click 274 18", "wait 300", "click 160 134");
        assertEquals(Map.of("items", List.of(), "disabled_items", List.of(), "modifiers", List.of(), "pairs", List.of(),
                "disabled_pairs", List.of()), blacklistFile());
    }
}
