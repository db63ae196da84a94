/*
 * Checks the modifiers that act on health, hunger and effects over time. Each test starts one
 * modifier, runs a number of ticks, then reads an effect through effect(player, id) or a value on
 * the player. Modifiers that act on an interval get small ChallengeConfig values first, so a short
 * run covers one or two rounds. Players who join after the start are checked after one tick, which
 * is when the tick handler applies the modifier to them.
 */
package net.elvedex.challengeroulette.modifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.elvedex.challengeroulette.config.ChallengeConfig;

class HealthModifiersTest extends ModifierTestBase {

    /** Max health is set at start for the players online; a player who joins later gets it from the tick handler. */
    @Test
    void halfHealthHalvesMaxHealth() {
        start("half_health");
        assertEquals(10.0f, player().m_21233_());
        // Bob joins after the start, and one tick later both his max and his current value are 10.
        run("join Bob", "tick 1");
        assertEquals(10.0f, player("Bob").m_21233_());
        assertEquals(10.0f, player("Bob").m_21223_());
    }

    @Test
    void oneHeartLeavesTwoHealth() {
        start("one_heart");
        assertEquals(2.0f, player().m_21223_());
        run("join Bob", "tick 1");
        assertEquals(2.0f, player("Bob").m_21233_());
    }

    @Test
    void hungerX2AddsExhaustionEverySecond() {
        start("hunger_x2");
        run("tick 40");
        // 40 ticks are two seconds, so 0.2 means 0.1 exhaustion per second, with 1.0E-4 allowed
        // for float rounding.
        assertEquals(0.2f, player().m_36324_().getExhaustionLevel(), 1.0E-4);
    }

    @Test
    void starvingWorldHungersThePlayerAndMakesEatingTiring() {
        start("starving_world");
        run("tick 20");
        // Amplifier 0 is the first level of hunger.
        assertEquals(0, effect(player(), "hunger").getAmplifier());
        float before = player().m_36324_().getExhaustionLevel();
        assertTrue(before >= 0.3f, "exhaustion " + before);
        run("give minecraft:apple", "eat");
        // Eating the apple must add exactly 0.5 exhaustion on top of the level measured before it.
        assertEquals(before + 0.5f, player().m_36324_().getExhaustionLevel(), 1.0E-4);
    }

    @Test
    void slownessSlowsThePlayerAgainAndAgain() {
        start("slowness");
        run("tick 20");
        // Amplifier 1 is the second level, and after 60 more ticks a duration above 20 shows the
        // effect was renewed.
        assertEquals(1, effect(player(), "slowness").getAmplifier());
        run("tick 60");
        assertTrue(effect(player(), "slowness").getDuration() > 20, "renewed before it runs out");
    }

    @Test
    void noNavigationKeepsThePlayerBlind() {
        start("no_navigation");
        // Blindness starts with a duration above 900000 ticks, and after it is taken off, one tick
        // brings it back.
        assertTrue(effect(player(), "blindness").getDuration() > 900000);
        player().m_21195_(effect(player(), "blindness").getEffect());
        run("tick 1");
        assertTrue(effect(player(), "blindness") != null, "blindness comes back");
    }

    @Test
    void vampirismBurnsInSunlight() {
        ChallengeConfig.VAMPIRISM_INTERVAL.set(20);
        start("vampirism");
        // time 1000 is daytime and 20 ticks match VAMPIRISM_INTERVAL, so at most 18 is left,
        // allowing for 2 points of sun plus the fire's damage.
        run("time 1000", "tick 20");
        assertTrue(player().m_21223_() <= 18.0f, "2 damage, then the fire's");
        assertTrue(player().isOnFire());
    }

    /** Night, rain, water and a helmet each keep the sun off. */
    @Test
    void vampirismSparesTheSheltered() {
        ChallengeConfig.VAMPIRISM_INTERVAL.set(20);
        start("vampirism");
        // Night, rain and swimming each get their own 20-tick round, followed by a tp with a
        // helmet on, and none of them may cost anything.
        run("time 13000", "tick 20", "time 1000", "rain on", "tick 20", "rain off", "swim", "tick 20");
        run("tp 10 -60 10", "equip head minecraft:leather_helmet", "tick 20");
        assertEquals(20.0f, player().m_21223_());
    }

    @Test
    void aquaphobiaHurtsInRainAndWater() {
        start("aquaphobia");
        // Food at 17 stays below the level that natural regeneration needs, so healing can't undo
        // the losses being measured.
        player().m_36324_().setFoodLevel(17);
        // 40 ticks of rain cost 2 (20 to 18), a dry spell costs nothing, and swimming costs 2 more
        // (18 to 16).
        run("rain on", "tick 40");
        assertEquals(18.0f, player().m_21223_());
        run("rain off", "tick 40");
        assertEquals(18.0f, player().m_21223_());
        run("swim", "tick 40");
        assertEquals(16.0f, player().m_21223_());
    }

    @Test
    void hauntedPossessesThePlayerAfterACountdown() {
        // Cooldown is fixed at 40 and possession at 60: after 30 ticks the countdown shows 1 with
        // no damage yet, and 60 more ticks fall inside the possession.
        ChallengeConfig.HAUNTED_COOLDOWN_MIN.set(40);
        ChallengeConfig.HAUNTED_COOLDOWN_MAX.set(40);
        ChallengeConfig.HAUNTED_POSSESSION_DURATION_MIN.set(60);
        ChallengeConfig.HAUNTED_POSSESSION_DURATION_MAX.set(60);
        start("haunted");
        run("tick 30");
        assertEquals("Haunted in 1...", lastActionBar());
        assertEquals(20.0f, player().m_21223_());
        run("tick 60");
        for (String id : new String[] {"blindness", "nausea", "weakness"}) assertTrue(effect(player(), id) != null, id);
        assertTrue(player().m_21223_() < 20.0f);
    }

    @Test
    void slowSwimSlowsSwimmers() {
        start("slow_swim");
        run("tick 20");
        // On land there is no slowness, and swimming brings amplifier 1.
        assertEquals(null, effect(player(), "slowness"));
        run("swim", "tick 20");
        assertEquals(1, effect(player(), "slowness").getAmplifier());
    }
}
