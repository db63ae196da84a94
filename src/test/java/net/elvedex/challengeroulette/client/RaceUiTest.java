package net.elvedex.challengeroulette.client;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.elvedex.challengeroulette.ChallengeSavedData;
import net.elvedex.challengeroulette.GameTestBase;

/** C15: the race's countdown overlay, the leaderboard and rank on the HUD, and the race time on the victory screen. */
class RaceUiTest extends GameTestBase {
    /** The texts drawn in a fresh frame, separated by "|". */
    private String frame() {
        return drawnTexts("|");
    }

    @Test
    void countdownLeaderboardRankAndRaceTime() {
        newWorld();
        run("join Bob", "/challenge start minecraft:diamond true", "tick 1");
        String countdown = frame();
        assertTrue(countdown.contains("|3|"), countdown);
        run("tick 60");
        String go = frame();
        assertTrue(go.contains("|GO!|"), go);
        // The countdown box goes a second after GO; the leaderboard comes with the next second's sync.
        run("tick 40");
        String hud = frame();
        assertTrue(hud.contains("|» ⏳ Player|") && hud.contains("|⏳ Bob|") && !hud.contains("GO!"), hud);

        run("give minecraft:diamond", "tick 20");
        String found = frame();
        assertTrue(found.contains("|» ✓ Player (0:02)|"), found);
        long raceTime = ChallengeSavedData.get(level()).getRaceTimes().get(player().m_20148_());
        run("key L", "tick 1");
        String slim = frame();
        assertTrue(slim.contains("| #1/2|"), "the slim theme shows the rank: " + slim);

        // Bob's find ends the race: the victory screen shows this player's race time, not the time run since.
        run("as Bob give minecraft:diamond", "tick 5");
        assertInstanceOf(VictoryScreen.class, game.minecraft().f_91080_);
        game.waitMillis(600);
        String victory = frame();
        assertTrue(victory.contains("|Time: " + ChallengeHUD.formatTime(raceTime) + "|"), raceTime + " " + victory);
    }
}
