package net.elvedex.challengeroulette.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class WorldListTooltipTest extends ScreenTestBase {

    /** The world list opened from the title screen, the mouse on its first (last played) world. */
    private List<String> hoverLastPlayed() {
        run("quit", "worlds", "mouse 150 60");
        return texts();
    }

    @Test
    void hoveringAWorldShowsItsChallenge() {
        newWorld();
        run("/challenge start minecraft:diamond false no_jumping clumsy");
        List<String> texts = hoverLastPlayed();
        assertTrue(texts.containsAll(List.of("  🎯 Diamond", "  ⚡ No Jumping, Clumsy", "  ● Challenge in progress")), texts.toString());
        run("mouse 150 200");
        assertFalse(texts().contains("  🎯 Diamond"), "only while hovered");
    }

    /** No challenge: no tooltip; completed (read again after the world was played) with its time; failed. */
    @Test
    void tooltipFollowsTheSavedState() {
        newWorld();
        assertFalse(hoverLastPlayed().stream().anyMatch(t -> t.startsWith("  🎯")), "no challenge, no tooltip");
        run("click 90 60"); // its icon: plays it
        game.tick(1);
        run("/challenge start minecraft:diamond false no_jumping", "give minecraft:diamond");
        game.tick(5);
        List<String> texts = hoverLastPlayed();
        assertTrue(texts.stream().anyMatch(t -> t.matches("  🏆 Challenge completed — 0:00:\\d\\d\\.\\d\\d")), texts.toString());

        newWorld("Doomed");
        run("/challenge start minecraft:diamond false no_second_chances", "die");
        game.tick(5);
        texts = hoverLastPlayed();
        assertTrue(texts.contains("Doomed") && texts.contains("  ✖ Challenge failed"), texts.toString());
    }
}
