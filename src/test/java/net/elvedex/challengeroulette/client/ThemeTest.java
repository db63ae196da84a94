/*
 * Drives the mod's config screen to the HUD theme and roulette drum categories. It checks that a
 * theme choice reaches ChallengeConfig, the config file and what is drawn. openCategory opens the
 * config screen, clicks into its first edit box so typing goes there, types a search and presses
 * the card that matches. The HUD test cycles themes in the preview screen. The drum test cycles
 * the drum theme, then edits the file and restarts to check the value is read back.
 */
package net.elvedex.challengeroulette.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;

class ThemeTest extends ScreenTestBase {

    /** The mod's config screen (as the mod list opens it), its search box filled in, the category's card clicked. */
    private void openCategory(String query, String card) {
        run("config");
        // orElseThrow fails the test if the screen has no edit box.
        EditBox box = (EditBox) screen().m_6702_().stream().filter(c -> c instanceof EditBox).findFirst().orElseThrow();
        // A click 5 px inside the box's corner focuses it, so the typed query goes into it.
        game.click(box.m_252754_() + 5, box.m_252907_() + 5, 0);
        run("type " + query);
        press(card);
    }

    private String configFile() throws IOException {
        return Files.readString(CONFIG_FILE);
    }

    @Test
    void themePreviewCyclesAndSavesTheHudTheme() throws IOException {
        openCategory("hud theme", "HUD Theme");
        press("Preview: Classic");
        assertInstanceOf(ThemePreviewScreen.class, screen());
        assertTrue(texts().contains("Classic"), texts().toString());
        press("Next ▶");
        assertTrue(texts().contains("Slim"), texts().toString());
        // Next stores the new theme in the config value at once, not only on Close.
        assertEquals("slim", ChallengeConfig.HUD_THEME.get());
        // From Slim, two steps back pass Classic and wrap to Thermal, so Classic is first in the
        // cycle and Thermal last.
        press("◀ Prev");
        press("◀ Prev");
        assertTrue(texts().contains("Thermal"), "wraps around: " + texts());
        press("Close");
        assertInstanceOf(ModConfigScreen.class, screen());
        press("Preview: Thermal");
        // Escape then Back leaves the config screen. The file must then hold the thermal theme
        // picked last.
        run("key ESCAPE");
        press("← Back");
        assertTrue(configFile().contains("hud_theme = \"thermal\""), configFile());
    }

    @Test
    void drumThemeCyclesSavesAndColoursTheRoulette() throws IOException {
        openCategory("drum", "Roulette Drum");
        // The default "classic" names no drum theme: the drum is green, and the next one is cyan.
        press(" ◀ Classic ▶ ");
        assertEquals(RouletteTheme.CYAN, RouletteTheme.current());
        assertTrue(labels().contains(" ◀ Cyan ▶ "), labels().toString());
        assertTrue(configFile().contains("roulette_theme = \"cyan\""), configFile());

        // The file edited by hand between two games: the theme is read at the start.
        restartWith(CONFIG_FILE, configFile().replace("\"cyan\"", "\"magenta\""));
        assertEquals(RouletteTheme.MAGENTA, RouletteTheme.current());
        openRoulette();
        // The drum is found as a fill exactly the configured drum width, tinted in the theme's
        // primary colour with alpha masked off.
        int drumWidth = ChallengeConfig.DRUM_WIDTH.get();
        int magenta = RouletteTheme.primary() & 0xFFFFFF;
        assertTrue(frame().stream().anyMatch(d -> d.kind() == GuiGraphics.Kind.FILL && d.x2() - d.x1() == drumWidth
                && (d.color() & 0xFFFFFF) == magenta), "the drum is tinted in the theme's colour");
    }
}
