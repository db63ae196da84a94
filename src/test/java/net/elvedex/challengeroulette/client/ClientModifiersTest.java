/*
 * Drives the client side of several modifiers through scripted input and checks the effects. The
 * checks cover key state, the debug screen, the clipboard, played sounds, volume, velocity, the
 * view and attacks. Most tests start a challenge with start(). They read played sounds through
 * sounds(), which clears the list so each call sees only new sounds.
 */
package net.elvedex.challengeroulette.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.elvedex.challengeroulette.GameTestBase;
import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

/** C14: the client's part of no_jumping, no_sprinting, no_navigation, glass_step, no_water_jump, silence, time_bomb, pacifist. */
class ClientModifiersTest extends GameTestBase {
    /**
     * One extra tick after the start lets the client pick up the challenge before the test acts.
     */
    private void start(String modifiers) {
        newWorld();
        run("/challenge start minecraft:diamond false " + modifiers, "tick 1");
    }

    /** The ids of the sounds played since the start (or the last call). */
    private List<String> sounds() {
        // Clearing after reading means each call returns only the sounds since the previous call;
        // a bare sounds() call just discards earlier ones.
        List<String> ids = game.minecraft().m_91106_().played().stream().map(p -> p.sound().toString()).toList();
        game.minecraft().m_91106_().clearPlayed();
        return ids;
    }

    @Test
    void noJumpingAndNoSprintingHoldTheirKeysUpExceptJumpingInWater() {
        start("no_jumping no_sprinting");
        // Both keys are held for two ticks yet must read as up, and the player must not have left
        // the ground.
        run("hold SPACE", "hold LEFT_CONTROL", "tick 2");
        assertFalse(options().f_92089_.isDown());
        assertFalse(options().f_92091_.isDown());
        assertTrue(player().m_20096_(), "still on the ground");
        // Once in water, holding SPACE again must register.
        run("letgo SPACE", "swim", "tick 2", "hold SPACE", "tick 1");
        assertTrue(options().f_92089_.isDown(), "in water the jump key works");
    }

    @Test
    void noNavigationKeepsF3ClosedBlocksItsCopiesWobblesAndPlaysDecoys() {
        newWorld();
        run("key F3");
        assertTrue(options().f_92063_, "the debug screen is open before the challenge");
        run("/challenge start minecraft:diamond false no_navigation", "tick 1");
        assertFalse(options().f_92063_, "closed on the next tick");
        // The first decoy plays at once (the next one 400-800 ticks later).
        List<String> decoy = sounds();
        assertTrue(decoy.size() == 1 && List.of("minecraft:block.portal.trigger", "minecraft:entity.creeper.primed",
                "minecraft:block.chest.open").contains(decoy.get(0)), decoy.toString());
        run("key F3");
        assertFalse(options().f_92063_, "closed again when F3 is let go");

        // The copy is blanked; one message per F3 hold: C's, then after F3 was let go I's.
        run("hold F3", "key C");
        assertEquals(" ", game.minecraft().f_91068_.getClipboard());
        run("key C", "key I", "letgo F3", "hold F3", "key I", "letgo F3");
        assertEquals(List.of("[action bar] No Navigation: F3 + C is blocked.", "[action bar] No Navigation: F3 + I is blocked."),
                output.stream().filter(l -> l.startsWith("[action bar] No Navigation")).toList());
        // After 40 ticks the player's rotation must have moved off 0.
        run("tick 40");
        assertNotEquals(0.0f, player().m_146908_(), "the view wobbles");
    }

    @Test
    void glassStepCracksEveryFourStepsAndSilenceLowersTheVolumeUntilTheWorldIsLeft() {
        start("glass_step silence");
        // silence sets master volume to 0.05.
        assertEquals(0.05f, game.minecraft().m_91106_().getSourceVolume(SoundSource.MASTER), 1e-6);
        sounds();
        // Nine steps with a crack every four give two glass breaks, each heard below 0.06 because
        // of the 0.05 master volume.
        run("forward 9");
        List<SoundManager.Played> played = game.minecraft().m_91106_().played();
        assertEquals(2, played.size(), played.toString());
        assertTrue(played.stream().allMatch(p -> p.sound().toString().equals("minecraft:block.glass.break") && p.heard() < 0.06f));
        // Leaving the world must put master volume back to 1.0.
        run("quit");
        assertEquals(1.0f, game.minecraft().m_91106_().getSourceVolume(SoundSource.MASTER), 1e-6);
    }

    @Test
    void noWaterJumpPullsThePlayerDownInWater() {
        start("no_water_jump");
        run("swim", "hold SPACE", "tick 3");
        // Holding SPACE in water must leave a downward velocity of exactly -0.3.
        assertEquals(-0.3, player().m_20184_().f_82480_, 1e-9);
    }

    @Test
    void timeBombBeepsEachSecondOfItsLastThirty() {
        // 640 ticks is 32 s at 20 ticks per second, so the first 30 ticks stay outside the last
        // thirty seconds.
        ChallengeConfig.TIME_BOMB_DURATION.set(640);
        start("time_bomb");
        sounds();
        run("tick 30");
        assertEquals(List.of(), sounds(), "32 s left");
        // The bomb starts at the server's first whole second (game time 20); beeps come at game times 80, 100 and 120.
        run("tick 90");
        assertEquals(3, sounds().stream().filter("minecraft:block.note_block.hat"::equals).count());
    }

    @Test
    void pacifistCancelsAttacksUnlessTheItemIsWhitelisted() {
        start("pacifist");
        run("spawn minecraft:pig");
        // The first entity that is not a player is the pig just spawned.
        LivingEntity pig = (LivingEntity) level().getAllEntities().stream().filter(e -> !(e instanceof net.minecraft.world.entity.player.Player))
                .findFirst().orElseThrow();
        // With no whitelist the attack is dropped on the client: the pig keeps full health and has
        // no attacker.
        run("attack #1");
        assertEquals(20.0f, pig.m_21223_());
        assertNull(pig.getLastHurtByMob(), "the attack never left the client");
        // A comma-separated whitelist; holding a stick from it lets the attack reach the server
        // and hurt the pig.
        ChallengeConfig.PACIFIST_WHITELIST.set("minecraft:stick, minecraft:shears");
        run("give minecraft:stick", "attack #1");
        assertSame(player(), pig.getLastHurtByMob());
        assertTrue(pig.m_21223_() < 20.0f);
    }
}
