/*
 * Checks the movement modifiers: each test starts one modifier and then moves a player with run
 * lines. Most tests use Bob, a joined second player, whose jump, swim and sprint inputs go through
 * the server side. The results are read after a few ticks: position, motion, sprint state, health,
 * or an attribute value compared with a tight tolerance. Jumps are checked against a saved height,
 * which makes the land and water cases comparable.
 */
package net.elvedex.challengeroulette.modifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

class MovementModifiersTest extends ModifierTestBase {

    /** Issue 4: the server half of no_jumping, seen on a second player whose jump reaches the server. */
    @Test
    void noJumpingKeepsAJumperOnLandButNotInWater() {
        // Two ticks after joining let Bob settle before the ground height is recorded. A jump on
        // land must leave m_20186_ unchanged within 1e-6, while after "swim" a jump must still
        // raise it.
        start("no_jumping");
        run("join Bob", "tick 2");
        ServerPlayer bob = player("Bob");
        double ground = bob.m_20186_();
        run("as Bob jump 1");
        assertEquals(ground, bob.m_20186_(), 1.0E-6);
        run("as Bob swim", "tick 2");
        double swimming = bob.m_20186_();
        run("as Bob jump 1");
        assertTrue(bob.m_20186_() > swimming, "in water the jump still rises");
    }

    @Test
    void noSprintingStopsASprint() {
        // A single tick after "sprint on" is all the modifier gets to clear sprinting.
        start("no_sprinting");
        run("join Bob", "as Bob sprint on", "tick 1");
        assertFalse(player("Bob").isSprinting());
    }

    @Test
    void noWaterJumpPullsASwimmerDown() {
        // A jump while swimming must set the f_82480_ part of m_20184_ to exactly -0.3, a downward
        // value, instead of lifting the swimmer.
        start("no_water_jump");
        run("join Bob", "as Bob swim", "as Bob jump 1");
        assertEquals(-0.3, player("Bob").m_20184_().f_82480_, 1.0E-6);
    }

    @Test
    void gravityDoublesTheFall() {
        // 0.16 is twice Forge's default entity gravity of 0.08.
        start("gravity");
        run("tick 1");
        assertEquals(0.16, player().getAttributeValue(ForgeMod.ENTITY_GRAVITY.get()), 1.0E-9);
    }

    /** Reach and speed; the size itself is S12's (ScaleTest). */
    @Test
    void giantReachesFartherAndWalksSlower() {
        // Against the player's base values of 4.5 block reach, 3.0 entity reach and 0.1 speed,
        // giant adds 0.5 to each reach and takes 10% off speed.
        start("giant");
        run("tick 20");
        assertEquals(5.0, player().getAttributeValue(ForgeMod.BLOCK_REACH.get()), 1.0E-9);
        assertEquals(3.5, player().getAttributeValue(ForgeMod.ENTITY_REACH.get()), 1.0E-9);
        assertEquals(0.09, player().getAttributeValue(Attributes.f_22279_), 1.0E-9);
    }

    @Test
    void dwarfReachesShorterAndWalksFaster() {
        // Dwarf mirrors giant: 0.3 off each reach and 10% more speed (0.11).
        start("dwarf");
        run("tick 20");
        assertEquals(4.2, player().getAttributeValue(ForgeMod.BLOCK_REACH.get()), 1.0E-9);
        assertEquals(2.7, player().getAttributeValue(ForgeMod.ENTITY_REACH.get()), 1.0E-9);
        assertEquals(0.11, player().getAttributeValue(Attributes.f_22279_), 1.0E-9);
    }

    @Test
    void heavyBurdenSlowsByFilledSlots() {
        start("heavy_burden");
        // Two 64-dirt stacks, one stone and one sand fill 4 slots, so speed is 0.1 × (1 − 4/41 ×
        // 0.5) ≈ 0.09512; the filled slots count, not the number of items.
        run("give minecraft:dirt 64", "give minecraft:dirt 64", "give minecraft:stone", "give minecraft:sand", "tick 1");
        assertEquals(0.1 * (1 - 4 / 41.0 * 0.5), player().getAttributeValue(Attributes.f_22279_), 1.0E-6);
    }

    @Test
    void voidBoundPushesBackPastTheRadiusAndReturnsFarPlayersToSpawn() {
        // At x 600 the player is pushed back and hurt within 22 ticks, and at 1100 is sent to 0.5.
        // At 400 nothing happens over 40 ticks, which places the radius between 400 and 600 and
        // the return distance between 600 and 1100.
        start("void_bound");
        run("tp 600 -60 0", "tick 22");
        assertTrue(player().m_20185_() < 600, "pushed toward spawn");
        assertTrue(player().m_21223_() < 20, "hurt");
        run("tp 1100 -60 0", "tick 20");
        assertEquals(0.5, player().m_20185_(), 1.0E-6);
        run("tp 400 -60 0", "tick 40");
        assertEquals(400.5, player().m_20185_(), 0.5, "inside the radius nothing happens");
    }

    @Test
    void randomTpTeleportsAfterACountdown() {
        // With a 40-tick interval, after 20 ticks only the countdown has shown and the player is
        // unmoved; after 40 the player has left 0.5 on at least one axis but stays within the
        // 50-block range of the origin.
        ChallengeConfig.RANDOM_TP_INTERVAL.set(40);
        ChallengeConfig.RANDOM_TP_RANGE.set(50);
        start("random_tp");
        run("tick 20");
        assertEquals("Random TP Every 5min in 1...", lastActionBar());
        assertEquals(0.5, player().m_20185_(), 1.0E-6);
        run("tick 20");
        double x = player().m_20185_();
        double z = player().m_20189_();
        assertTrue(x != 0.5 || z != 0.5, "teleported");
        assertTrue(Math.abs(x) <= 50 && Math.abs(z) <= 50, x + " " + z);
    }
}
