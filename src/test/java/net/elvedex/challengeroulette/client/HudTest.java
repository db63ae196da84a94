package net.elvedex.challengeroulette.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.elvedex.challengeroulette.GameTestBase;

/** C4: the in-game HUD, its themes (key L) and its visibility (key K). */
class HudTest extends GameTestBase {
    /** The HUD's texts, one after the other. */
    private String hud() {
        return drawnTexts("");
    }

    private String press(String key) {
        takeOutput();
        run("key " + key, "tick 1");
        return takeOutput().stream().filter(l -> l.startsWith("[action bar] ")).findFirst().orElse("").substring(13);
    }

    private String configTheme() throws IOException {
        String toml = Files.readString(CONFIG_FILE);
        return toml.replaceAll("(?s).*hud_theme = \"(\\w+)\".*", "$1");
    }

    @Test
    void hudShowsTheChallengeAndKeysThemeAndHideIt() throws IOException {
        // Issue 9 item 1: both keys are registered, so the key binds screen (title, Options..., Controls...) lists them.
        run("click 160 226", "click 293 116");
        String binds = hud();
        assertTrue(binds.contains("Next HUD ThemeL") && binds.contains("Show/Hide HUDK"), binds);
        newWorld();
        run("/challenge start minecraft:diamond false speed_up time_bomb", "tick 1");
        assertTrue(output.contains("[action bar] Challenge started! Good luck!"), output.toString());
        run("tick 20");
        String shown = hud();
        // 20 ticks are 1 s of game time, shown twice as fast under speed_up; the bomb counts down from 3 minutes.
        for (String part : List.of("Diamond", "Speed Up", "Time Bomb", "⏱ 0:00:02", "💣 0:02:58")) {
            assertTrue(shown.contains(part), part + " in " + shown);
        }

        String theme = press("L");
        assertTrue(theme.startsWith("HUD theme: "), theme);
        assertEquals(theme.substring(11).toLowerCase(), configTheme());
        assertTrue(hud().contains("Diamond"));

        assertEquals("HUD hidden", press("K"));
        assertTrue(hud().isEmpty());
        assertEquals("HUD shown", press("K"));
        assertTrue(hud().contains("Diamond"));
    }

    @Test
    void themeCycleWrapsAfterSevenAndEveryThemeDrawsTheChallenge() throws IOException {
        newWorld();
        run("/challenge start minecraft:diamond false no_jumping", "tick 1");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            names.add(press("L"));
            String shown = hud();
            assertTrue(shown.contains("Diamond") && shown.contains("No Jumping"), names + " " + shown);
        }
        assertEquals(7, new LinkedHashSet<>(names).size(), names.toString());
        assertEquals(names.get(0), press("L"));
        assertEquals(names.get(0).substring(11).toLowerCase(), configTheme());
    }

    @Test
    void timerGoesOnFromTheSavedTimeWhenTheWorldIsLoadedAgain() {
        newWorld();
        run("/challenge start minecraft:diamond false slow_down", "tick 41");
        // slow_down halves the shown time: 40 ticks (2 s) read 1 s; the centiseconds are cut, not rounded (1 tick = 0.025 s).
        assertTrue(hud().contains("0:00:01"), output.toString());
        run("tick 1");
        assertTrue(hud().contains("0:00:01.02"));
        run("quit");
        game.minecraft().loadWorld("Test World");
        run("tick 1");
        String shown = hud();
        assertTrue(shown.contains("0:00:01.0"), shown);
    }
}
