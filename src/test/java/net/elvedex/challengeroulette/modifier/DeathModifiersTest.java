/*
 * Checks the death modifiers by killing the player, or a cow, by command and then reading the max
 * value through m_21233_, the inventory, the items on the ground and the level's dropped
 * experience.
 */
package net.elvedex.challengeroulette.modifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.LivingEntity;

class DeathModifiersTest extends ModifierTestBase {

    /** Each death halves max health (the death limit's failure is S10's, LifecycleTest). */
    @Test
    void soulboundHalvesMaxHealthPerDeath() {
        start("soulbound");
        run("die");
        assertEquals("Soulbound: death 1 - max health now 5.0 hearts.", lastActionBar());
        // After respawning and 20 ticks the max is 10, and a second death halves it again to 5.
        run("respawn", "tick 20");
        assertEquals(10.0f, player().m_21233_());
        run("die", "respawn", "tick 20");
        assertEquals(5.0f, player().m_21233_());
    }

    @Test
    void graveConsequencesLosesEverythingOnDeath() {
        start("grave_consequences");
        run("give minecraft:stone 5", "equip head minecraft:leather_helmet", "die");
        assertTrue(player().m_150109_().isEmpty());
        // Nothing stays in the inventory and nothing lies on the ground.
        assertEquals(List.of(), itemsOnGround(), "nothing dropped either");
    }

    @Test
    void noTrophiesLeavesKillsEmptyHanded() {
        start("no_trophies");
        // Bob's 20-point attack kills the cow, which must then leave neither items nor experience.
        run("spawn minecraft:cow", "join Bob", "as Bob attack #1 20", "tick 1");
        assertTrue(((LivingEntity) entities("minecraft:cow").get(0)).isDead());
        assertEquals(List.of(), itemsOnGround());
        assertEquals(0, level().getDroppedExperience());
    }
}
