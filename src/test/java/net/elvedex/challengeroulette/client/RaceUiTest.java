package net.elvedex.challengeroulette.client;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.elvedex.challengeroulette.ChallengeSavedData;
import net.elvedex.challengeroulette.GameTestBase;
import net.minecraft.client.gui.GuiGraphics;

/** C15: the race's countdown overlay, the leaderboard and rank on the HUD, and the race time on the victory screen. */
class RaceUiTest extends GameTestBase {
    /** The texts drawn in a fresh frame, separated by "|". */
    private String frame() {
        game.waitMillis(420);
        StringBuilder texts = new StringBuilder("|");
        for (GuiGraphics.Drawn d : game.minecraft().lastFrame().drawn()) {
            if (d.kind() == GuiGraphics.Kind.TEXT) texts.append(d.text()).append('|');
        }
        return texts.toString();
    }

    @Test
    void countdownLeaderboardRankAndRaceTime() {
        newWorld();
        run("join Bob", "/challenge start minecraft:diamond true", "tick 1");
        assertTrue(frame().contains("|3|"), frame());
        run("tick 60");
        assertTrue(frame().contains("|GO!|"), frame());
        // The countdown box goes a second after GO; the leaderboard comes with the next second's sync.
        run("tick 40");
        String hud = frame();
        assertTrue(hud.contains("|» ⏳ Player|") && hud.contains("|⏳ Bob|") && !hud.contains("GO!"), hud);

        run("give minecraft:diamond", "tick 20");
        assertTrue(frame().contains("|» ✓ Player (0:02)|"), frame());
        long raceTime = ChallengeSavedData.get(level()).getRaceTimes().get(player().m_20148_());
        run("key L", "tick 1");
        assertTrue(frame().contains("| #1/2|"), "the slim theme shows the rank: " + frame());

        // Bob's find ends the race: the victory screen shows this player's race time, not the time run since.
        run("as Bob give minecraft:diamond", "tick 5");
        assertInstanceOf(VictoryScreen.class, game.minecraft().f_91080_);
        game.waitMillis(600);
        assertTrue(frame().contains("|Time: " + ChallengeHUD.formatTime(raceTime) + "|"), raceTime + " " + frame());
    }
}
