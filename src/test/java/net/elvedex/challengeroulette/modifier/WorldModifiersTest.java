/*
 * Checks the world-wide modifiers. always_night moves day time into the night while keeping the
 * day count. speed_up and slow_down scale furnace cooking, zombie speed, player effects and a game
 * rule. double_trouble must be rejected as unknown by both commands. The furnace tests load the
 * furnace and spawn the zombie before the challenge starts, so a baseline is measured without the
 * modifier.
 */
package net.elvedex.challengeroulette.modifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

class WorldModifiersTest extends ModifierTestBase {

    /** Day jumps to the configured night time, keeping the day count. */
    @Test
    void alwaysNightTurnsDayToNight() {
        start("always_night");
        // 25000 is tick 1000 of day 1; the result 42000 is 24000 + 18000, the same day moved to
        // 18000, with up to two extra ticks allowed. 37000 (day 1, 13000) counts as night and may
        // only advance normally.
        run("time 25000", "tick 1");
        long time = level().m_46468_();
        assertTrue(time >= 42000 && time <= 42002, "day time " + time);
        run("time 37000", "tick 1");
        assertTrue(level().m_46468_() <= 37002, "already night: left alone");
    }

    /** Faster random ticks, furnaces, mobs and player (Speed, Haste); the recorded time is S9's (LifecycleTest). */
    @Test
    void speedUpSpeedsEverythingUp() {
        // newWorld is used instead of start because the furnace must already be cooking when the
        // modifier begins.
        newWorld();
        int progress = loadFurnace();
        run("spawn minecraft:zombie", "/challenge start minecraft:diamond false speed_up");
        run("tick 20");
        // The same 20 ticks that advanced the baseline now add 40 progress, so cooking runs at
        // double rate. The game rule read through m_46215_ must be 6, against 1 under slow_down.
        assertEquals(progress + 40, furnace().getCookingProgress());
        assertEquals(0.5, zombie().getAttributeValue(Attributes.f_22279_), 1.0E-9);
        assertEquals(1, effect(player(), "speed").getAmplifier());
        assertEquals(0, effect(player(), "haste").getAmplifier());
        assertEquals(6, level().m_46469_().m_46215_(GameRules.f_46143_));
    }

    @Test
    void slowDownSlowsEverythingDown() {
        newWorld();
        int progress = loadFurnace();
        run("spawn minecraft:zombie", "/challenge start minecraft:diamond false slow_down", "tick 20");
        // Half rate: 20 ticks add only 10 progress.
        assertEquals(progress + 10, furnace().getCookingProgress());
        assertEquals(0.125, zombie().getAttributeValue(Attributes.f_22279_), 1.0E-9);
        assertEquals(1, effect(player(), "slowness").getAmplifier());
        assertEquals(0, effect(player(), "mining_fatigue").getAmplifier());
        assertEquals(1, level().m_46469_().m_46215_(GameRules.f_46143_));
    }

    @Test
    void doubleTroubleIsNoModifierOfItsOwn() {
        newWorld();
        run("/challenge start minecraft:diamond false double_trouble");
        assertEquals("Unknown modifier: double_trouble", lastChat());
        // A rejected start must leave nothing recorded in saved().
        assertTrue(saved().isEmpty());
        run("/challenge modifier double_trouble");
        assertEquals("Unknown modifier: double_trouble", lastChat());
    }

    /** A furnace beside the player smelting raw iron for 20 ticks; returns its progress. */
    private int loadFurnace() {
        // The furnace is placed one block along x from the player and used with the first given
        // item, then used again after "slot 1". The 20 ticks leave it mid-cook, so the returned
        // progress is a running baseline.
        run("setblock ~1 ~ ~ minecraft:furnace", "give minecraft:raw_iron", "give minecraft:coal", "use ~1 ~ ~", "slot 1", "use ~1 ~ ~");
        run("tick 20");
        return furnace().getCookingProgress();
    }

    private AbstractFurnaceBlockEntity furnace() {
        // The offset (1, 0, 0) must match the setblock "~1 ~ ~"; if the player moves, this reads a
        // different block.
        return (AbstractFurnaceBlockEntity) level().m_7702_(player().m_20183_().m_7918_(1, 0, 0));
    }

    private LivingEntity zombie() {
        // The first zombie found is the only one, since just one is spawned.
        return (LivingEntity) entities("minecraft:zombie").get(0);
    }
}
