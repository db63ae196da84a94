/*
 * Checks the damage modifiers. Each test starts one modifier, then either hurts the player by
 * command or has a second player, Bob, attack a spawned mob. The value read through m_21223_, or a
 * tool's getDamageValue, is compared with the expected number. ChallengeConfig options are set
 * before start where a modifier has a whitelist, a toggle or a duration.
 */
package net.elvedex.challengeroulette.modifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

class DamageModifiersTest extends ModifierTestBase {

    /** Doubled when a mob hits; damage with no living cause stays as it is. */
    @Test
    void mobsX2DoublesMobDamageOnly() {
        start("mobs_x2");
        // The 2-point hit from the zombie is doubled to 4, leaving 16, and the plain hurt 2 then
        // takes exactly 2, from 16 to 14.
        run("spawn minecraft:zombie", "hurt 2 #1");
        assertEquals(16.0f, player().m_21223_());
        run("hurt 2");
        assertEquals(14.0f, player().m_21223_());
    }

    @Test
    void paperSkinAmplifiesEveryHit() {
        start("paper_skin");
        run("hurt 2");
        // Under paper_skin a 2-point hit costs 3.
        assertEquals(17.0f, player().m_21223_());
    }

    @Test
    void pacifistHitsDoNothing() {
        start("pacifist");
        // Bob's 3-point attack leaves the pig at 20.
        run("spawn minecraft:pig", "join Bob", "as Bob attack #1 3");
        assertEquals(20.0f, pig().m_21223_());
    }

    /** Whitelisted items (ids compared whole, list trimmed) still hurt; so does melee once melee blocking is off. */
    @Test
    void pacifistWhitelistAndMeleeToggle() {
        // The list has spaces around its comma, so an entry matches only if it is trimmed; the
        // wooden sword then takes 1 from the pig.
        ChallengeConfig.PACIFIST_WHITELIST.set("minecraft:wooden_sword , minecraft:stick");
        start("pacifist");
        run("spawn minecraft:pig", "join Bob", "as Bob give minecraft:wooden_sword", "as Bob attack #1");
        assertEquals(19.0f, pig().m_21223_());
        // The stone sword is not listed, so the pig stays at 19 until PACIFIST_BLOCK_MELEE is off,
        // after which the same attack takes it to 18.
        run("as Bob slot 1", "as Bob give minecraft:stone_sword", "as Bob attack #1");
        assertEquals(19.0f, pig().m_21223_(), "stone_sword is not listed");
        ChallengeConfig.PACIFIST_BLOCK_MELEE.set(false);
        run("as Bob attack #1");
        assertEquals(18.0f, pig().m_21223_());
    }

    @Test
    void brittleWearsToolsAndArmourFaster() {
        start("brittle");
        run("give minecraft:iron_pickaxe", "setblock ~1 ~ ~ minecraft:stone", "break ~1 ~ ~");
        assertEquals(2, player().m_21205_().getDamageValue(), "1 for the break, 1 for brittle");
        // Hitting the cow adds one more point of wear, bringing it to 3.
        run("spawn minecraft:cow", "attack #1");
        assertEquals(3, player().m_21205_().getDamageValue());
        // A 1-point hit from the cow wears the chestplate by 1.
        run("equip chest minecraft:iron_chestplate", "hurt 1 #1");
        assertEquals(1, player().m_6844_(EquipmentSlot.CHEST).getDamageValue());
    }

    @Test
    void clumsyDropsTheHeldStackNowAndThen() {
        start("clumsy");
        run("give minecraft:dirt 64", "setblock ~1 ~ ~ minecraft:stone");
        // Left-clicks the stone at most 100 times, stopping once the hand is empty; all 64 dirt
        // must land as a single stack.
        for (int i = 0; i < 100 && !player().m_21205_().m_41619_(); i++) run("leftclick ~1 ~ ~");
        assertTrue(player().m_21205_().m_41619_(), "dropped in 100 clicks (20% each)");
        assertEquals(java.util.List.of("64 dirt"), itemsOnGround());
    }

    /** Hostile mobs join invisible; one that hits is seen for the linger time, then hides again. */
    @Test
    void invisibleHostilesHideUntilTheyStrike() {
        // The linger time is 10 ticks, so tick 11 is one past it and the zombie must be hidden
        // again.
        ChallengeConfig.INVISIBLE_HOSTILES_LINGER_DURATION.set(10);
        start("invisible_hostiles");
        run("spawn minecraft:zombie", "spawn minecraft:cow");
        LivingEntity zombie = (LivingEntity) entities("minecraft:zombie").get(0);
        assertTrue(zombie.isInvisible());
        assertFalse(entities("minecraft:cow").get(0).isInvisible());
        // The zombie (#1) hitting the player makes it visible.
        run("hurt 1 #1");
        assertFalse(zombie.isInvisible());
        run("tick 11");
        assertTrue(zombie.isInvisible());
    }

    private LivingEntity pig() {
        return (LivingEntity) entities("minecraft:pig").get(0);
    }
}
