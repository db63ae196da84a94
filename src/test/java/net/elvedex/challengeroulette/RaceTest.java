/*
 * Runs race mode with players added by name. A race waits with every player in spectator until
 * race_min_players (2 by default) are online. Then it counts down in chat and switches the racers
 * to survival at a spawn point, while players who join later only watch. Each find is announced
 * with its time. Once both racers have found the item, the results are listed fastest first, the
 * race times are cleared and the challenge is completed. The countdown's abort, a race chosen at
 * world creation, players leaving, and reloading before and after GO are also covered.
 */
package net.elvedex.challengeroulette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.elvedex.challengeroulette.client.VictoryScreen;
import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.GameType;

/** Race mode (S11): waiting for players, countdown, GO, finds, leaderboard, end; and the countdown's abort. */
class RaceTest extends GameTestBase {
    private void assertModes(GameType mode, String... names) {
        // Asserts that each named player has the given game type, naming the player on failure.
        for (String name : names) assertEquals(mode, player(name).f_8941_.m_9290_(), name);
    }

    @Test
    void raceStartedByCommandWaitsCountsDownGoesAndEnds() {
        newWorld();
        // Alone, the player waits as a spectator and no countdown line with "⏱" is printed. The tp
        // moves the player away, so the 0.5 checks later show that GO places the racers.
        run("/challenge start minecraft:diamond true", "tp 20 -60 20", "tick 40");
        assertModes(GameType.SPECTATOR, "Player");
        assertTrue(output.stream().noneMatch(l -> l.contains("⏱")), output.toString());

        run("join Bob");
        // The waiting notice goes to the player who just joined.
        assertTrue(output.contains("[Bob chat] Waiting for players: the race starts with 2 players."), output.toString());
        assertModes(GameType.SPECTATOR, "Bob");
        run("tick 1");
        assertTrue(output.contains("[chat] §e⏱ 3..."), output.toString());
        // After 1 + 58 ticks both players are still spectators. Two more ticks reach GO, which
        // lands between the 59th and 61st tick after the countdown starts.
        run("tick 58");
        assertModes(GameType.SPECTATOR, "Player", "Bob");
        run("tick 2");
        assertModes(GameType.SURVIVAL, "Player", "Bob");
        // GO places the racers at x and z 0.5, away from where the tp left the player.
        assertEquals(0.5, player().m_20185_());
        assertEquals(0.5, player().m_20189_());

        run("tick 20", "join Carl");
        assertModes(GameType.SPECTATOR, "Carl");
        assertTrue(output.contains("[Carl chat] The race has already started; you are watching as a spectator."), output.toString());

        run("give minecraft:diamond", "tick 5");
        // A find records the time but completes nothing while another racer is still searching.
        assertTrue(output.contains("[chat] §a✔ §ePlayer §6found the item in 0:01! §a✔"), output.toString());
        assertTrue(ChallengeSavedData.get(level()).hasRaceTime(player().m_20148_()));
        assertFalse(saved().completed());

        output.clear();
        run("tick 20", "as Bob give minecraft:diamond", "tick 5");
        List<String> chat = output.stream().filter(l -> l.startsWith("[chat] ")).toList();
        // Bob's find at 0:02 ends the race. The results are listed fastest first, the times are
        // cleared, one win is counted, and the client's race time is at least 1000 ms.
        assertEquals("[chat] §a✔ §eBob §6found the item in 0:02! §a✔", chat.get(0));
        assertEquals("[chat] §6══════════ §e§lRace Results §6══════════", chat.get(1));
        assertEquals("[chat] §6#1 ★ §fPlayer §7— §a0:01", chat.get(2));
        assertEquals("[chat] §7#2 ★ §fBob §7— §a0:02", chat.get(3));
        ChallengeData done = saved();
        assertTrue(done.completed() && done.race());
        assertTrue(ChallengeSavedData.get(level()).getRaceTimes().isEmpty());
        assertEquals(1, ChallengeSavedData.get(level()).getWinCount());
        assertTrue(ModState.playerRaceTimeMs >= 1000, String.valueOf(ModState.playerRaceTimeMs));
        assertInstanceOf(VictoryScreen.class, game.minecraft().f_91080_);
    }

    @Test
    void countdownAbortsWhenPlayersDropBelowTheMinimum() {
        newWorld();
        run("/challenge start minecraft:diamond true", "join Bob", "tick 21");
        assertTrue(output.contains("[chat] §e⏱ 3..."), output.toString());
        // During the countdown the minimum rises above the players online (as the config screen sets it).
        ChallengeConfig.RACE_MIN_PLAYERS.set(3);
        output.clear();
        // The countdown rechecks the minimum: with 2 of 3 players it falls back to waiting,
        // notifies both players and keeps them as spectators.
        run("tick 60");
        assertTrue(output.contains("[chat] Waiting for players: the race starts with 3 players."), output.toString());
        assertTrue(output.contains("[Bob chat] Waiting for players: the race starts with 3 players."), output.toString());
        assertModes(GameType.SPECTATOR, "Player", "Bob");

        // A third player restarts the countdown, and 60 more ticks reach GO.
        run("join Carl", "tick 1");
        assertTrue(output.contains("[chat] §e⏱ 3..."), output.toString());
        run("tick 60");
        assertModes(GameType.SURVIVAL, "Player", "Bob", "Carl");
    }

    @Test
    void raceChosenAtWorldCreationWaitsForPlayers() {
        // The last argument true marks the pending challenge as a race.
        ModState.pendingChallenge = new ChallengeData(new ResourceLocation("minecraft:diamond"), "", "", 0L, false, false, 0L, true);
        newWorld();
        assertTrue(saved().race());
        assertModes(GameType.SPECTATOR, "Player");
        assertTrue(output.contains("[chat] Waiting for players: the race starts with 2 players."), output.toString());
        run("join Bob", "tick 1");
        assertTrue(output.contains("[chat] §e⏱ 3..."), output.toString());
    }

    /** A player leaving a race that waits, or one that runs, leaves it going for the others. */
    @Test
    void aPlayerLeavingKeepsTheRaceGoing() {
        newWorld();
        // Bob leaving before the countdown leaves the race waiting, and Carl's join makes two
        // players again.
        run("/challenge start minecraft:diamond true", "join Bob", "leave Bob", "join Carl", "tick 1");
        assertTrue(output.contains("[chat] §e⏱ 3..."), output.toString());
        run("tick 90");
        assertModes(GameType.SURVIVAL, "Player", "Carl");
        // After GO, Carl leaving does not end the race, so the next joiner, Dave, only spectates.
        run("leave Carl", "join Dave");
        assertModes(GameType.SPECTATOR, "Dave");
    }

    /** A race saved before its GO waits for players again when the world is loaded; one saved after its GO goes on. */
    @Test
    void raceLoadedBeforeItsGoWaitsAgain() {
        newWorld();
        // After 5 ticks with one player, no GO has happened yet.
        run("/challenge start minecraft:diamond true", "tick 5", "quit");
        takeOutput();
        game.minecraft().loadWorld("Test World");
        assertModes(GameType.SPECTATOR, "Player");
        assertTrue(output.contains("[chat] Waiting for players: the race starts with 2 players."), output.toString());
        run("join Bob", "tick 1");
        assertTrue(output.contains("[chat] §e⏱ 3..."), output.toString());
        // The second quit comes after GO, so the reloaded race goes on with the player in
        // survival.
        run("tick 90", "quit");
        game.minecraft().loadWorld("Test World");
        assertModes(GameType.SURVIVAL, "Player");
    }
}
