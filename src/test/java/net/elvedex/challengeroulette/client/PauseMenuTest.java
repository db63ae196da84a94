/*
 * Drives the pause menu by key presses and ticks. With a live challenge, Escape opens the mod's
 * challenge pause menu, which has its own buttons and shows the challenge's texts. With no
 * challenge, or once it is completed, Escape opens the game's own pause menu. Each test starts in
 * a new world. Timing is read from the HUD's cached elapsed time and from the alpha of the
 * goldenrod dust fills a frame draws.
 */
package net.elvedex.challengeroulette.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.TitleScreen;

class PauseMenuTest extends ScreenTestBase {

    /**
     * Called with no screen open. The tick after the key lets the opened screen be in place before
     * the caller reads it.
     */
    private void pause() {
        run("key ESCAPE");
        game.tick(1);
    }

    @Test
    void escapeOpensTheChallengePauseMenu() {
        newWorld();
        run("/challenge start minecraft:diamond false no_jumping");
        // 30 ticks are 1.5 s of game time at 20 ticks per second, so the timer text checked below
        // starts with 0:00:01.
        game.tick(30);
        pause();
        assertInstanceOf(ScreenHandler.ChallengePauseScreen.class, screen());
        // An exact list in child order, so any extra, missing or reordered button fails the test.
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
        // Back from the stats screen must land on the challenge's pause menu, not on the game's
        // own one.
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
        // Closes the game's pause menu so the command runs in the world.
        run("key ESCAPE");
        // Giving the goal item right after the start completes the challenge at once, so the
        // victory screen is up within the next 5 ticks.
        run("/challenge start minecraft:diamond false no_jumping", "give minecraft:diamond");
        game.tick(5);
        assertInstanceOf(VictoryScreen.class, screen());
        press("Keep Playing");
        pause();
        // Compares the exact class, so any subclass of PauseScreen would fail here.
        assertEquals(PauseScreen.class, screen().getClass());
    }

    /** Opened to LAN, the game runs on behind the pause menu; the time the menu was open is left out of the challenge's. */
    @Test
    void timeInThePauseMenuIsLeftOut() {
        newWorld();
        run("/challenge start minecraft:diamond false no_jumping");
        pause();
        // Opening to LAN keeps the world ticking while a menu is open, so the time spent paused
        // can be counted apart.
        press("Open to LAN");
        press("Start LAN World");
        // These 40 ticks (2 s) count toward the challenge. The 100 ticks (5 s) under the menu
        // below must not.
        game.tick(40);
        pause();
        game.tick(100);
        // Closes the menu. One more tick lets the HUD refresh its cached time before it is read.
        run("key ESCAPE", "tick 1");
        long ms = ChallengeHUD.getCachedElapsedMillis();
        // 2 s played plus a few ticks lands in 2000 to 2999 ms. Any paused time counted would push
        // the value to 7000 ms or more.
        assertTrue(ms >= 2000 && ms < 3000, String.valueOf(ms));
    }

    /** The pause menu's dust drifts up faintly: never drawn above its starting alpha (0.15 to 0.35). */
    @Test
    void ambientDustIsFaint() {
        newWorld();
        run("/challenge start minecraft:diamond false no_jumping");
        List<Integer> alphas = new ArrayList<>();
        // Dust rises now and then during the menu's first 800 ms; the menu is opened again until some is drawn.
        for (int attempt = 0; attempt < 10 && alphas.isEmpty(); attempt++) {
            // From the second attempt on, the menu left open by the last attempt is closed first,
            // so pause() opens a fresh one.
            if (attempt > 0) run("key ESCAPE");
            pause();
            for (int i = 0; i < 100; i++) {
                game.tick(1);
                // Dust is told apart by its fill colour, 0xDAA520, with alpha masked off. Its
                // alpha is the top byte of the colour.
                frame().stream().filter(d -> d.kind() == GuiGraphics.Kind.FILL && (d.color() & 0xFFFFFF) == 0xDAA520)
                        .forEach(d -> alphas.add(d.color() >>> 24));
            }
        }
        assertFalse(alphas.isEmpty(), "dust drawn");
        // 0x59 is 89, which is 0.35 of 255 rounded down.
        assertTrue(alphas.stream().allMatch(a -> a <= 0x59), alphas.toString());
    }
}
