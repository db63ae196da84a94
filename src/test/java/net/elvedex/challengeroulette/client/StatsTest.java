/*
 * Checks the stats screen opened from the title screen and the stats file behind it. Each test
 * restarts the game on a given stats file through restartWith. It then reads the screen's drawn
 * texts or the JSON the mod wrote back, parsed with Gson. The cases cover the current layout
 * (format 2), the older key names and their rewrite, and a failed run.
 */
package net.elvedex.challengeroulette.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;

class StatsTest extends ScreenTestBase {

    @Test
    void titleStatsButtonOpensTheStats() throws IOException {
        // Eight modifier entries, enough to fill the list down to its bottom edge for the clipping
        // check below.
        restartWith(STATS_FILE, """
                {"format": 2, "best_time_ms": 83000, "total_play_ms": 0, "completions": 9, "modifier_wins":
                {"no_jumping": 9, "clumsy": 8, "glass_step": 7, "no_food": 6, "silence": 5, "paper_skin": 4, "vegetarian": 3, "no_sprinting": 2}}
                """);
        // Stats sits exactly one 24 px row above Mods.
        assertEquals(widget("Stats").m_252907_() + 24, widget("Mods").m_252907_(), "Stats takes the Mods row, Mods moves down");
        press("Stats");
        assertInstanceOf(StatsScreen.class, screen());
        List<String> texts = texts();
        // best_time_ms 83000 is 1 min 23 s, shown as 0:01:23.00.
        assertTrue(texts.containsAll(List.of("Challenges won: 0", "Best time: 0:01:23.00", "Wins per modifier", "No Jumping: 9", "Clumsy: 8")), texts.toString());
        // total_play_ms is 0, so the play time line is not drawn at all.
        assertFalse(texts.stream().anyMatch(t -> t.startsWith("Total play time")), "no play time recorded");

        // Issue 9.8: the list is clipped at its bottom edge (height - 50), not 15 px above it.
        List<Integer> rows = frame().stream().filter(d -> d.kind() == GuiGraphics.Kind.TEXT && d.text().matches("[A-Za-z ]+: \\d"))
                .map(GuiGraphics.Drawn::y1).toList();
        // f_96544_ is the screen's height, so bottom is the list's lower edge, 50 px above the
        // screen's foot.
        int bottom = screen().f_96544_ - 50;
        // At least one row lies in the last 15 px before the edge, so the list is not cut off
        // earlier.
        assertTrue(rows.stream().anyMatch(y -> y >= bottom - 15 && y < bottom), rows.toString());
        // No row is drawn at or below the edge.
        assertTrue(rows.stream().allMatch(y -> y < bottom), rows.toString());

        press("Back");
        assertInstanceOf(TitleScreen.class, screen());
    }

    /** A file of the first layout (no "format") is read through its old keys and rewritten in the current layout. */
    @Test
    void legacyStatsKeysAreMigrated() throws IOException {
        // Old key names and no format field. Loading the file at the restart rewrites it.
        restartWith(STATS_FILE, """
                {"bestTime": 61000, "totalPlayTime": 7200000, "totalCompletions": 4, "winsPerModifier": {"clumsy": 4}}
                """);
        JsonObject file = JsonParser.parseString(Files.readString(STATS_FILE)).getAsJsonObject();
        assertEquals(2, file.get("format").getAsInt());
        assertEquals(61000, file.get("best_time_ms").getAsLong());
        assertEquals(7200000, file.get("total_play_ms").getAsLong());
        assertEquals(4, file.get("completions").getAsInt());
        assertEquals(4, file.getAsJsonObject("modifier_wins").get("clumsy").getAsInt());
        // The old keys are dropped in the rewrite, not kept next to the new ones.
        assertFalse(file.has("bestTime"));

        press("Stats");
        List<String> texts = texts();
        assertTrue(texts.containsAll(List.of("Best time: 0:01:01.00", "Clumsy: 4")), texts.toString());
        // 7200000 ms is exactly 2 hours, shown as 2h 00m 00s.
        assertTrue(texts.contains("Total play time: 2h 00m 00s"), texts.toString());
    }

    /** A failed run is no completion: the count and the best time stay. */
    @Test
    void failedRunIsNoCompletion() throws IOException {
        restartWith(STATS_FILE, """
                {"format": 2, "best_time_ms": 83000, "total_play_ms": 0, "completions": 9, "modifier_wins": {}}
                """);
        newWorld();
        // no_second_chances fails the run when the player dies. The 20 ticks let the timer run
        // before the death.
        run("/challenge start minecraft:diamond false no_second_chances", "tick 20", "die", "tick 5");
        assertTrue(saved().failed());
        JsonObject file = JsonParser.parseString(Files.readString(STATS_FILE)).getAsJsonObject();
        // Still 9 completions and the old best time, so the failed run wrote neither.
        assertEquals(9, file.get("completions").getAsInt());
        assertEquals(83000, file.get("best_time_ms").getAsLong());
    }
}
