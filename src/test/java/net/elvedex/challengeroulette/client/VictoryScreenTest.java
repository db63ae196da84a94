/*
 * Plays two challenges to completion in one world and checks the victory screen each time. The
 * first win is checked on its texts, the level-up sound and the stats file it writes. Keep Playing
 * then closes the screen, and it does not come back for that completion. The second win checks
 * that a new challenge opens the screen again and that its Title Screen button leaves the world.
 */
package net.elvedex.challengeroulette.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.gui.screens.TitleScreen;

class VictoryScreenTest extends ScreenTestBase {

    @Test
    void completionOpensTheVictoryScreenOnceAndRecordsStats() throws IOException {
        newWorld();
        run("/challenge start minecraft:diamond false no_jumping clumsy");
        // 20 ticks are 1 s at 20 ticks per second, so both the time and the best time read
        // 0:00:01.
        game.tick(20);
        // The sound log is cleared, so the level-up checked below can only come from the
        // completion.
        game.minecraft().m_91106_().clearPlayed();
        run("give minecraft:diamond");
        game.tick(5);
        assertInstanceOf(VictoryScreen.class, screen());
        // A second of real time lets the screen draw its texts before they are read.
        game.waitMillis(1000);
        List<String> texts = texts();
        assertTrue(texts.containsAll(List.of("Challenge Complete!", "Diamond", "No Jumping", "Clumsy")), texts.toString());
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("Time: 0:00:01.")), texts.toString());
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("Best time: 0:00:01.")), texts.toString());
        assertTrue(game.minecraft().m_91106_().played().stream().anyMatch(p -> p.sound().toString().equals("minecraft:entity.player.levelup")));

        JsonObject stats = JsonParser.parseString(Files.readString(STATS_FILE)).getAsJsonObject();
        assertEquals(1, stats.get("completions").getAsInt());
        assertEquals(1, stats.getAsJsonObject("modifier_wins").get("no_jumping").getAsInt());
        assertEquals(1, stats.getAsJsonObject("modifier_wins").get("clumsy").getAsInt());
        // The first completion in a fresh stats file sets the best time. It is at least 1000 ms
        // after the 20 ticks.
        assertTrue(stats.get("best_time_ms").getAsLong() >= 1000, stats.toString());
        // With one run won, play time and best time are the same value.
        assertEquals(stats.get("best_time_ms").getAsLong(), stats.get("total_play_ms").getAsLong(), "the won run's time is played time");

        press("Keep Playing");
        // 20 more ticks, after which the screen must not have opened again for the same
        // completion.
        game.tick(20);
        assertNull(screen(), "shown once per completion");

        // The next challenge's completion opens it again; its exit button leaves for the title screen.
        run("/challenge start minecraft:stone false no_jumping", "give minecraft:stone");
        game.tick(5);
        assertInstanceOf(VictoryScreen.class, screen());
        press("Title Screen");
        assertInstanceOf(TitleScreen.class, screen());
        assertNull(game.minecraft().f_91073_);
    }
}
