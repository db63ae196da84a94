package net.elvedex.challengeroulette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** S16: config/challengeroulette-common.toml is written with its defaults at the start, read, and saved when a value changes. */
class ConfigTest extends GameTestBase {
    @Test
    void configIsWrittenWithDefaultsReadAndSaved() throws IOException {
        String toml = Files.readString(CONFIG_FILE);
        for (String line : new String[] {"[\"Modifiers — Health\"]", "half_health_max_health = 10.0", "[\"Race Mode\"]",
                "race_min_players = 2", "time_bomb_duration_ticks = 3600", "hud_theme = \"classic\"", "ui_accent = \"auto\""}) {
            assertTrue(toml.contains(line), line);
        }

        // Edited while the game is closed, the file is read at the next start.
        restartWith(CONFIG_FILE, toml.replace("half_health_max_health = 10.0", "half_health_max_health = 6.0"));
        newWorld();
        run("/challenge start minecraft:diamond false half_health");
        assertEquals(6.0f, player().m_21233_());

        // The HUD theme key changes a value: the file follows.
        run("key L", "tick 1");
        assertTrue(Files.readString(CONFIG_FILE).contains("hud_theme = \"slim\""), Files.readString(CONFIG_FILE));
    }
}
