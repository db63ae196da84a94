/*
 * Checks the mob-related challenge modifiers end to end. Each test sets ChallengeConfig values
 * first, then calls start, which opens a new world with that one modifier running. Scripted run
 * lines then tick the game, spawn mobs, or have a joined second player, Bob, attack. The tests
 * inspect the entities found by type, the items left on the ground, and the last action-bar or
 * output line.
 */
package net.elvedex.challengeroulette.modifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

class MobModifiersTest extends ModifierTestBase {

    /** Phantoms appear 20-39 blocks overhead, fire-proof; a killed one drops nothing. */
    @Test
    void phantomsSpawnOverheadAndDropNothing() {
        // Interval 20 with both counts at 2 means exactly two phantoms exist after "tick 20", so
        // the size check can be exact.
        ChallengeConfig.PHANTOMS_INTERVAL.set(20);
        ChallengeConfig.PHANTOMS_MIN_COUNT.set(2);
        ChallengeConfig.PHANTOMS_MAX_COUNT.set(2);
        start("phantoms");
        run("tick 20");
        List<Entity> phantoms = entities("minecraft:phantom");
        assertEquals(2, phantoms.size());
        for (Entity e : phantoms) {
            // The m_20186_ difference must fall in [20, 40), which is the 20-39 range in the doc
            // comment; the m_20185_ difference may be at most 10 either way.
            double above = e.m_20186_() - player().m_20186_();
            assertTrue(above >= 20 && above < 40, "height " + above);
            assertTrue(Math.abs(e.m_20185_() - player().m_20185_()) <= 10);
            // The effect helper returns null when the mob lacks that effect, so a non-null result
            // proves fire_resistance was applied.
            assertTrue(effect((Mob) e, "fire_resistance") != null);
        }
        // ref runs "entities" and returns the "#N" reference of the first phantom listed, so Bob's
        // attack hits one of the spawned pair; the empty ground list then means no drops.
        run("join Bob", "as Bob attack " + ref("minecraft:phantom") + " 20");
        assertEquals(List.of(), itemsOnGround());
    }

    /** Cave spiders spawn near the player and hunt them; they drop nothing and are gone after their lifespan. */
    @Test
    void parasitesSpawnHuntAndExpire() {
        // A lifespan of 30 against an interval of 20 gives spawns at ticks 20, 40 and 60. At tick
        // 60 the first spider is 40 ticks old and removed, the one from tick 40 is 20 old and
        // stays, and a new one arrives, so two remain.
        ChallengeConfig.PARASITES_INTERVAL.set(20);
        ChallengeConfig.PARASITES_MIN_COUNT.set(1);
        ChallengeConfig.PARASITES_MAX_COUNT.set(1);
        ChallengeConfig.PARASITES_LIFESPAN.set(30);
        start("parasites");
        run("tick 20");
        Mob first = (Mob) entities("minecraft:cave_spider").get(0);
        // Hunting is checked through getTarget, which must already be the player in the same tick
        // the spider spawns.
        assertEquals(player(), first.getTarget());
        assertTrue(Math.abs(first.m_20185_() - player().m_20185_()) <= 5 && Math.abs(first.m_20189_() - player().m_20189_()) <= 5);
        run("tick 40");
        assertTrue(first.isRemoved(), "past its lifespan at a later spawn");
        assertEquals(2, entities("minecraft:cave_spider").size());
        // Killing a spider must leave nothing on the ground; without the modifier a cave spider
        // could drop string.
        run("join Bob", "as Bob attack " + ref("minecraft:cave_spider") + " 20");
        assertEquals(List.of(), itemsOnGround(), "no string");
    }

    @Test
    void phantomStepSwapsPlacesWithAMob() {
        // Equal minimum and maximum make the swap period a fixed 20 ticks, so the countdown text
        // can be asserted at a known tick.
        ChallengeConfig.PHANTOM_STEP_INTERVAL_MIN.set(20);
        ChallengeConfig.PHANTOM_STEP_INTERVAL_MAX.set(20);
        start("phantom_step");
        // The cow is placed at m_20185_ 5.5 and the player starts at 0.5; after the swap the two
        // values must have traded exactly.
        run("spawn minecraft:cow 5.5 -60 5.5", "tick 30");
        assertEquals("Phantom Step in 1...", lastActionBar());
        run("tick 20");
        assertEquals("You swapped places with a mob!", lastActionBar());
        assertEquals(5.5, player().m_20185_(), 1.0E-6);
        assertEquals(0.5, entities("minecraft:cow").get(0).m_20185_(), 1.0E-6);
    }

    @Test
    void noTradingSendsTradersAway() {
        // Villagers and wandering traders are refused with an action-bar message naming the mob.
        // Each interact targets the newly spawned mob by its "#N" reference, and a cow must still
        // reach the normal "[used]" output.
        start("no_trading");
        run("spawn minecraft:villager", "interact #1");
        assertEquals("You can't use Villager in this challenge.", lastActionBar());
        run("spawn minecraft:wandering_trader", "interact #2");
        assertEquals("You can't use Wandering Trader in this challenge.", lastActionBar());
        run("spawn minecraft:cow", "interact #3");
        assertEquals("[used] Cow", output.get(output.size() - 1));
    }
}
