/*
 * Checks that the world's challenge state survives saving and loading. The first test plays a
 * soulbound race and quits. It then reads the compressed NBT files under saves/<world>/data
 * directly and checks their exact v2 key sets. Finally it reloads the world and compares what the
 * mod reads back with values captured before the quit. The other two tests hand-write both files
 * in the legacy layout through writeLegacyWorld. They load that world and check that it is read,
 * that a live race resumes, and that the next save is in v2.
 */
package net.elvedex.challengeroulette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.elvedex.challengeroulette.handler.ChallengeHandler;
import net.elvedex.challengeroulette.saveddata.TimerSavedData;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.GameType;

/** S13: the world's challenge, wins, soulbound deaths, race times and timer, written in the v2 layout, legacy read. */
class SavedDataTest extends GameTestBase {
    /**
     * For example dataFile("Old World", "challengeroulette_timer") resolves to GAME_DIR/saves/Old
     * World/data/challengeroulette_timer.dat.
     */
    private static File dataFile(String world, String id) {
        return GAME_DIR.resolve("saves/" + world + "/data/" + id + ".dat").toFile();
    }

    /**
     * Takes out the tag stored under the "data" key, the same key write nests its tag under.
     */
    private static CompoundTag read(String world, String id) throws IOException {
        return NbtIo.readCompressed(dataFile(world, id)).m_128469_("data");
    }

    private static void write(String world, String id, CompoundTag data) throws IOException {
        // The directory is created first because writeLegacyWorld writes into "Old World" before
        // any game has made that save.
        Files.createDirectories(dataFile(world, id).toPath().getParent());
        CompoundTag root = new CompoundTag();
        root.m_128365_("data", data);
        NbtIo.writeCompressed(root, dataFile(world, id));
    }

    /**
     * Elapsed milliseconds as the mod computes them for the current level; comparing this before
     * the quit and after the reload shows the timer picks up where it stopped.
     */
    private long timer() {
        return TimerSavedData.get(level()).computeElapsed(level());
    }

    @Test
    void challengeWinsDeathsRaceTimesAndTimerSurviveAReload() throws IOException {
        newWorld();
        // Starts a race with two modifiers and adds Bob. It sets the wins to 4, dies and respawns
        // once, which should be the single soul death, then takes the diamond so this player has a
        // race time.
        run("/challenge start minecraft:diamond true soulbound half_health", "join Bob", "tick 70", "/challenge wins 4",
                "die", "respawn", "give minecraft:diamond", "tick 25");
        UUID me = player().m_20148_();
        // The in-memory values are captured before quitting, since the reload below replaces them
        // with what the files hold.
        ChallengeData before = saved();
        long raceTime = ChallengeSavedData.get(level()).getRaceTimes().get(me);
        long elapsed = timer();
        run("quit");

        CompoundTag data = read("Test World", "challengeroulette_data");
        // Comparing the exact key set also proves that no legacy keys are written next to the v2
        // ones.
        assertEquals(Set.of("format", "challenge_v2", "wins_total", "soul_deaths", "race_started", "race_results"), data.m_128431_());
        assertEquals(2, data.m_128451_("format"));
        CompoundTag c = data.m_128469_("challenge_v2");
        assertEquals(Set.of("fmt", "goal", "mod", "mod2", "t_start", "complete", "t_end", "race"), c.m_128431_());
        assertEquals("minecraft:diamond", c.m_128461_("goal"));
        assertEquals("half_health", c.m_128461_("mod2"));
        assertEquals(before.startTimeMillis(), c.m_128454_("t_start"));
        assertEquals(4, data.m_128451_("wins_total"));
        assertEquals(1, data.m_128451_("soul_deaths"));
        assertEquals(raceTime, data.m_128469_("race_results").m_128454_(me.toString()));
        CompoundTag t = read("Test World", "challengeroulette_timer");
        assertEquals(Set.of("fmt", "acc_ms", "tick_ref"), t.m_128431_());

        // Loading the same save makes the mod read back the files just inspected.
        game.minecraft().loadWorld("Test World");
        ChallengeSavedData s = ChallengeSavedData.get(level());
        ChallengeData after = s.getData();
        assertEquals("minecraft:diamond", String.valueOf(after.targetItem()));
        assertEquals(before.modifierIds(), after.modifierIds());
        assertEquals(before.startTimeMillis(), after.startTimeMillis());
        assertTrue(after.race());
        assertFalse(after.completed());
        assertEquals(4, s.getWinCount());
        assertEquals(1, s.getSoulboundDeaths());
        assertEquals(Map.of(me, raceTime), s.getRaceTimes());
        // An exactly equal timer means no time was added or lost across the quit and reload.
        assertEquals(elapsed, timer());
    }

    /** "Old World" with both data files in the legacy layout: an emerald race, Bob's race time, 60 s on the timer. */
    private static UUID writeLegacyWorld(boolean done) throws IOException {
        // The legacy challenge uses the old key names (target, modifier, start, done, completion)
        // that the v2 layout renames.
        CompoundTag c = new CompoundTag();
        c.m_128359_("target", "minecraft:emerald");
        c.m_128359_("modifier", "giant");
        c.m_128359_("modifier2", "no_jumping");
        c.m_128356_("start", 1000L);
        // done chooses between a finished challenge and a race still running.
        c.m_128379_("done", done);
        // completion 61000 minus start 1000 gives the 60000 ms that elapsedMillis reports after
        // loading.
        c.m_128356_("completion", 61000L);
        c.m_128379_("race", true);
        CompoundTag times = new CompoundTag();
        // A name-based UUID, so the same id for "Bob" can be rebuilt and is returned for the
        // assertions.
        UUID bob = UUID.nameUUIDFromBytes("Bob".getBytes());
        times.m_128356_(bob.toString(), 1234L);
        // An entry whose key is no UUID; the expected race times hold only Bob, so the reader
        // drops it.
        times.m_128356_("not-a-uuid", 5L);
        CompoundTag data = new CompoundTag();
        data.m_128365_("challenge", c);
        data.m_128405_("wins", 7);
        data.m_128405_("soulbound_deaths", 2);
        data.m_128365_("race_times", times);
        write("Old World", "challengeroulette_data", data);
        CompoundTag timer = new CompoundTag();
        timer.m_128356_("accumulatedTime", 60000L);
        // gameTimeAtSave is 0, so the whole game time of the loaded level is added to the 60 s on
        // the timer.
        timer.m_128356_("gameTimeAtSave", 0L);
        write("Old World", "challengeroulette_timer", timer);
        return bob;
    }

    @Test
    void legacyLayoutIsReadAndSavedAgainAsV2() throws IOException {
        UUID bob = writeLegacyWorld(true);
        game.minecraft().loadWorld("Old World");
        // Earlier output is discarded so that output.get(0) is the status line.
        takeOutput();
        run("/challenge status", "/challenge wins");
        assertEquals("[chat] Challenge - item: minecraft:emerald, modifiers: giant, no_jumping, Completed, Race", output.get(0));
        assertEquals("[chat] Wins: 7", output.get(2));
        ChallengeSavedData s = ChallengeSavedData.get(level());
        assertEquals(60000L, s.getData().elapsedMillis());
        assertEquals(2, s.getSoulboundDeaths());
        assertEquals(Map.of(bob, 1234L), s.getRaceTimes());
        // 60000 ms saved plus 50 ms for each of the level's ticks, at 20 ticks per second.
        assertEquals(60000L + level().m_46467_() * 50, timer());

        // Changing the wins and quitting writes the data file again, now expected in v2 with the
        // legacy "challenge" key gone.
        run("/challenge wins 8", "quit");
        CompoundTag saved = read("Old World", "challengeroulette_data");
        assertEquals(2, saved.m_128451_("format"));
        assertFalse(saved.m_128441_("challenge"));
        assertEquals("minecraft:emerald", saved.m_128469_("challenge_v2").m_128461_("goal"));
        assertEquals(8, saved.m_128451_("wins_total"));
    }

    @Test
    void liveRaceInTheLegacyLayoutGoesOn() throws IOException {
        // An unfinished legacy race: after loading, it must neither wait for players nor leave the
        // player outside survival.
        writeLegacyWorld(false);
        game.minecraft().loadWorld("Old World");
        assertFalse(ChallengeHandler.raceWaitingForPlayers);
        assertEquals(GameType.SURVIVAL, player().f_8941_.m_9290_());
    }
}
