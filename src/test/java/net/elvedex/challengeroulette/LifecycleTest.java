/*
 * Plays a solo challenge to its completion and checks the saved ChallengeData, the win count, chat
 * and action-bar lines, sounds, particles and the client screen. Failures by soulbound,
 * no_second_chances and time_bomb are driven the same way. Times are checked in milliseconds at 50
 * per tick, and speed_up and slow_down scale the recorded span. A challenge pending at world
 * creation starts with the world, and login, respawn and reloading the world restore the
 * challenge's effects and timer.
 */
package net.elvedex.challengeroulette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.elvedex.challengeroulette.client.VictoryScreen;
import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.elvedex.challengeroulette.saveddata.TimerSavedData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;

/** A solo challenge from start to its end (S9), its failures (S10), and what login and respawn restore. */
class LifecycleTest extends GameTestBase {
    private static ChallengeData challenge(String item, String modifier) {
        // The last argument is the race flag, false here; RaceTest passes true for a race.
        return new ChallengeData(new ResourceLocation(item), modifier, "", 0L, false, false, 0L, false);
    }

    /** Ticks until the saved challenge is completed; answers the timer's milliseconds at that tick. */
    private long ticksToCompletion(long timerStartTick) {
        // Polls at most ten ticks, so a challenge that never completes fails the assertion instead
        // of looping forever.
        for (int i = 0; i < 10 && !saved().completed(); i++) game.tick(1);
        assertTrue(saved().completed());
        // Ticks since the start times 50 ms. For example, a start at tick 100 and a completion at
        // tick 134 give 1700.
        return (level().m_46467_() - timerStartTick) * 50L;
    }

    @Test
    void obtainingTheTargetItemCompletesTheChallenge() {
        newWorld();
        run("/challenge start minecraft:diamond false", "tick 40", "give minecraft:diamond", "tick 5");
        ChallengeData c = saved();
        assertTrue(c.completed());
        assertFalse(c.failed());
        assertEquals(1, ChallengeSavedData.get(level()).getWinCount());
        assertTrue(output.contains("[chat] §a✔ Player §6got §eDiamond and completed the challenge! §a✔"), output.toString());
        // Completion plays the levelup sound and spawns at least two particles, as the logs
        // record.
        assertTrue(level().soundLog().stream().anyMatch(s -> s.contains("entity.player.levelup")), level().soundLog().toString());
        assertTrue(level().particleLog().size() >= 2, level().particleLog().toString());
        assertInstanceOf(VictoryScreen.class, game.minecraft().f_91080_);

        // A completed challenge is not running: stop refuses it, a new start replaces it.
        takeOutput();
        // A completed challenge counts as not running: stop refuses it, while a new start replaces
        // it.
        run("/challenge stop", "/challenge start minecraft:stone false");
        assertEquals("[chat] No challenge is running.", output.get(0));
        assertEquals("[chat] Challenge started!", output.get(1));
        assertFalse(saved().completed());
    }

    @Test
    void speedUpAndSlowDownScaleTheRecordedTime() {
        newWorld();
        // Each case holds an item, a modifier, and the timer multiplier in thousandths: 1000 with
        // no modifier, 2000 for speed_up, 500 for slow_down.
        String[][] cases = {{"minecraft:diamond", "", "1000"}, {"minecraft:emerald", "speed_up", "2000"}, {"minecraft:gold_ingot", "slow_down", "500"}};
        for (String[] c : cases) {
            run("/challenge start " + c[0] + " false " + c[1]);
            // The start tick is read right after the start command, so the measured span begins
            // there.
            long startTick = level().m_46467_();
            run("tick 30", "give " + c[0]);
            long elapsed = ticksToCompletion(startTick);
            ChallengeData done = saved();
            // For example, 1600 ms elapsed is recorded as 1600, 3200 or 800 ms. The integer
            // division works in thousandths.
            assertEquals(elapsed * Long.parseLong(c[2]) / 1000, done.completionTimeMillis() - done.startTimeMillis(), c[1]);
            // Completion opens the victory screen, as the first test shows, so ESCAPE is pressed
            // before the next case.
            run("key ESCAPE");
        }
    }

    @Test
    void challengeChosenAtWorldCreationStartsWhenTheWorldLoads() {
        // Set before newWorld, as the create-world screen would set it, so the world's first load
        // takes it.
        ModState.pendingChallenge = challenge("minecraft:diamond", "half_health");
        long before = System.currentTimeMillis();
        newWorld();
        ChallengeData c = saved();
        assertEquals("minecraft:diamond", String.valueOf(c.targetItem()));
        assertEquals("half_health", c.modifierId());
        assertFalse(c.completed());
        // The start time comes from the wall clock, so it is compared with a time read just
        // before.
        assertTrue(c.startTimeMillis() >= before);
        // The pending challenge is consumed by being left empty, not null.
        assertTrue(ModState.pendingChallenge.isEmpty());
        assertEquals(10.0f, player().m_21233_());
        long elapsed = TimerSavedData.get(level()).computeElapsed(level());
        game.tick(20);
        assertEquals(elapsed + 1000, TimerSavedData.get(level()).computeElapsed(level()));

        // A world that has a challenge keeps it: a later load does not take a pending one.
        run("quit");
        // A new pending challenge before the reload must not replace the world's saved one, and it
        // stays pending.
        ModState.pendingChallenge = challenge("minecraft:stone", "giant");
        game.minecraft().loadWorld("Test World");
        game.tick(1);
        assertEquals("minecraft:diamond", String.valueOf(saved().targetItem()));
        assertEquals(c.startTimeMillis(), saved().startTimeMillis());
        assertFalse(ModState.pendingChallenge.isEmpty());
    }

    @Test
    void soulboundDeathLimitAndNoSecondChancesFailTheChallenge() {
        newWorld();
        run("/challenge start minecraft:diamond false soulbound", "die", "respawn", "tick 20");
        // The first death under soulbound lowers the health to 5.0 hearts.
        assertTrue(output.contains("[action bar] Soulbound: death 1 - max health now 5.0 hearts."), output.toString());
        assertEquals(1, ChallengeSavedData.get(level()).getSoulboundDeaths());
        assertFalse(saved().completed());
        // The second die reports 2.5 hearts. The die after the next respawn fails the challenge
        // and resets the death counter.
        run("die", "respawn", "tick 20", "die");
        assertTrue(output.contains("[action bar] Soulbound: death 2 - max health now 2.5 hearts."), output.toString());
        assertFailed();
        assertEquals(0, ChallengeSavedData.get(level()).getSoulboundDeaths());

        run("respawn", "tick 5", "/challenge start minecraft:diamond false no_second_chances giant", "tick 21");
        assertFalse(saved().completed());
        // After 21 ticks, giant has set the player's scale to 2.0.
        assertEquals(2.0f, ModState.playerScales.get(player().m_20148_()));
        output.clear();
        run("die");
        assertTrue(output.contains("[action bar] No Second Chances: you died."), output.toString());
        assertFailed();
        // Cleaned up: the giant's scale is undone.
        assertEquals(1.0f, ModState.playerScales.get(player().m_20148_()));
    }

    /**
     * A failure means both completed and failed are set and the end is not before the start. It
     * also means no win is counted, the last output line is the failure action bar, and m_21233_
     * is back at 20.0f.
     */
    private void assertFailed() {
        ChallengeData c = saved();
        assertTrue(c.completed() && c.failed());
        assertTrue(c.completionTimeMillis() >= c.startTimeMillis());
        assertEquals(0, ChallengeSavedData.get(level()).getWinCount());
        assertEquals("[action bar] Challenge failed", output.get(output.size() - 1));
        assertEquals(20.0f, player().m_21233_());
    }

    @Test
    void timeBombExpiryFailsAndRecordsTheEndInMilliseconds() {
        newWorld();
        // The duration is read from the config (3600 ticks by default), and 40 extra ticks are
        // given as margin.
        int duration = ChallengeConfig.TIME_BOMB_DURATION.get();
        run("/challenge start minecraft:diamond false time_bomb speed_up");
        game.tick(duration + 40);
        ChallengeData c = saved();
        assertTrue(c.completed() && c.failed());
        // The bomb's ticks as milliseconds, times speed_up's timer multiplier (2.0).
        assertEquals(duration * 50L * 2, c.completionTimeMillis() - c.startTimeMillis());
        // When the bomb goes off, it also kills the player.
        assertTrue(player().isDead());
        assertTrue(output.contains("[action bar] The time bomb went off!"), output.toString());
        assertTrue(output.contains("[action bar] Challenge failed"), output.toString());
    }

    @Test
    void loginAndRespawnRestoreTheChallengesEffects() {
        newWorld();
        run("/challenge start minecraft:diamond false no_navigation half_health", "join Bob");
        ServerPlayer bob = player("Bob");
        // Bob joins after the start and still receives the effect.
        assertTrue(bob.m_21023_(MobEffects.f_19610_));

        run("tick 200", "die", "respawn");
        // After a death and respawn, the half_health value and the effect are applied again.
        assertEquals(10.0f, player().m_21233_());
        assertTrue(player().m_21023_(MobEffects.f_19610_));

        // Back in the world, the client gets the challenge's timer again.
        run("quit");
        game.minecraft().loadWorld("Test World");
        takeOutput();
        run("hud");
        // The timer survives the reload: 200 ticks at 50 ms are 10 seconds, shown as 0:00:10.
        assertTrue(output.stream().anyMatch(l -> l.contains("0:00:10")), output.toString());
    }
}
