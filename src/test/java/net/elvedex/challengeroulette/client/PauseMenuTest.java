package net.elvedex.challengeroulette.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.TitleScreen;

class PauseMenuTest extends ScreenTestBase {

    private void pause() {
        run("key ESCAPE");
        game.tick(1);
    }

    @Test
    void escapeOpensTheChallengePauseMenu() {
        newWorld();
        run("/challenge start minecraft:diamond false no_jumping");
        game.tick(30);
        pause();
        assertInstanceOf(ScreenHandler.ChallengePauseScreen.class, screen());
        assertEquals(List.of("Back to Game", "Open to LAN", "Options...", "Stats", "Save and Quit to Title"), labels());
        List<String> texts = texts();
        assertTrue(texts.containsAll(List.of("Diamond", "No Jumping", "You can't jump, except while in water.")), texts.toString());
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("⏱ 0:00:01.")), texts.toString());

        press("Back to Game");
        assertNull(screen());
        pause();
        press("Stats");
        assertInstanceOf(StatsScreen.class, screen());
        press("Back");
        assertInstanceOf(ScreenHandler.ChallengePauseScreen.class, screen(), "back to the challenge's pause menu");
        press("Save and Quit to Title");
        assertInstanceOf(TitleScreen.class, screen());
        assertNull(game.minecraft().f_91073_, "the world is left");
    }

    /** Without a live challenge (none, or completed) Escape opens the game's own pause menu. */
    @Test
    void vanillaPauseMenuWithoutALiveChallenge() {
        newWorld();
        pause();
        assertEquals(PauseScreen.class, screen().getClass());
        run("key ESCAPE");
        run("/challenge start minecraft:diamond false no_jumping", "give minecraft:diamond");
        game.tick(5);
        assertInstanceOf(VictoryScreen.class, screen());
        press("Keep Playing");
        pause();
        assertEquals(PauseScreen.class, screen().getClass());
    }
}
