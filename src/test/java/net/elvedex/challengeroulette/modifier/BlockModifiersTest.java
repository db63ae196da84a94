/*
 * Checks the block-related modifiers through ModifierTestBase. Each test starts one modifier by id
 * and sends text commands (setblock, break, use, give, tick) at positions relative to the player.
 * It then checks the blocks through block(x, y, z), the stacks on the ground, or the last action
 * bar line. Tests that depend on timing or chance first pin ChallengeConfig values such as
 * intervals, counts and probabilities, so that a fixed number of ticks gives a known result.
 * Refused uses must show "You can't use <name> in this challenge." with the block's or item's own
 * name.
 */
package net.elvedex.challengeroulette.modifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;

class BlockModifiersTest extends ModifierTestBase {

    @Test
    void toolsOnlyNeedsAToolToBreak() {
        start("tools_only");
        // With no tool in hand, the break is refused and the stone stays.
        run("setblock ~1 ~ ~ minecraft:stone", "break ~1 ~ ~");
        assertEquals("Tools Only: hold a tool to break blocks.", lastActionBar());
        assertEquals("stone", block(1, 0, 0));
        // After the pickaxe is given, the same break goes through.
        run("give minecraft:iron_pickaxe", "break ~1 ~ ~");
        assertEquals("air", block(1, 0, 0));
    }

    /** Pickaxes, axes, shovels, hoes and swords count as tools; anything else does not. */
    @Test
    void toolsOnlyToolKinds() {
        start("tools_only");
        for (String tool : List.of("wooden_axe", "golden_shovel", "stone_hoe", "diamond_sword", "stick")) {
            // The inventory is cleared each round so the newly given item is the one in hand, and
            // stick, the only non-tool, must leave the dirt standing.
            player().m_150109_().clearContent();
            run("give minecraft:" + tool, "setblock ~1 ~ ~ minecraft:dirt", "break ~1 ~ ~");
            assertEquals(tool.equals("stick") ? "dirt" : "air", block(1, 0, 0), tool);
        }
    }

    @Test
    void noTorchesForbidsLights() {
        start("no_torches");
        // The torch used on the stone is refused, and nothing appears at (1, 1, 0), on top of that
        // stone.
        run("give minecraft:torch", "setblock ~1 ~ ~ minecraft:stone", "use ~1 ~ ~");
        assertEquals("You can't use Torch in this challenge.", lastActionBar());
        assertEquals("air", block(1, 1, 0), "not placed");
        // The lantern is a placed block used at ~-1, so the ban covers light blocks as well as the
        // torch item.
        run("setblock ~-1 ~ ~ minecraft:lantern", "slot 1", "use ~-1 ~ ~");
        assertEquals("You can't use Lantern in this challenge.", lastActionBar());
    }

    @Test
    void noCraftingForbidsTheCraftingTable() {
        start("no_crafting");
        run("setblock ~1 ~ ~ minecraft:crafting_table", "use ~1 ~ ~");
        assertEquals("You can't use Crafting Table in this challenge.", lastActionBar());
        takeOutput();
        // Using the crafting table as a held item is refused with the same message as the placed
        // block.
        run("give minecraft:crafting_table", "useitem");
        assertEquals("You can't use Crafting Table in this challenge.", lastActionBar());
    }

    /** Chests, trapped and ender chests, barrels, chest boats (item) and chest minecarts (entity). */
    @Test
    void noChestsForbidsEveryChest() {
        start("no_chests");
        for (String id : List.of("chest", "trapped_chest", "ender_chest", "barrel")) {
            assertUseRefused(id);
        }
        // The chest boat is refused as an item use, and the chest minecart as an interaction with
        // the spawned entity #1.
        run("give minecraft:oak_chest_boat", "useitem");
        assertEquals("You can't use Oak Chest Boat in this challenge.", lastActionBar());
        run("spawn minecraft:chest_minecart", "interact #1");
        assertEquals("You can't use Chest Minecart in this challenge.", lastActionBar());
        // No output line starts with "[used]", so none of these interactions went through.
        assertFalse(output.stream().anyMatch(l -> l.startsWith("[used]")), output.toString());
    }

    @Test
    void noRespawnForbidsBeds() {
        start("no_respawn");
        run("setblock ~1 ~ ~ minecraft:red_bed", "use ~1 ~ ~");
        assertEquals("You can't use Red Bed in this challenge.", lastActionBar());
    }

    @Test
    void noEnchantingForbidsTablesAndAnvils() {
        start("no_enchanting");
        run("setblock ~1 ~ ~ minecraft:enchanting_table", "use ~1 ~ ~");
        assertEquals("You can't use Enchanting Table in this challenge.", lastActionBar());
        // setblock replaces the enchanting table at the same spot with the anvil.
        run("setblock ~1 ~ ~ minecraft:anvil", "use ~1 ~ ~");
        assertEquals("You can't use Anvil in this challenge.", lastActionBar());
    }

    /** Furnaces, smokers and blast furnaces can't be opened (their stalling and the campfire are S14's, SmeltingTest). */
    @Test
    void manualSmeltingRefusesFurnaces() {
        start("manual_smelting");
        for (String id : List.of("furnace", "smoker", "blast_furnace")) {
            assertUseRefused(id);
        }
    }

    /** Ores drop 1-3 stacks of random non-block items instead; a mob's drops are replaced the same way; other blocks are not. */
    @Test
    void blindLuckReplacesOreAndMobDrops() {
        start("blind_luck");
        // With an iron pickaxe the ore breaks, and 1 to 3 stacks lie in its place.
        run("give minecraft:iron_pickaxe", "setblock ~1 ~ ~ minecraft:iron_ore", "break ~1 ~ ~");
        assertEquals("air", block(1, 0, 0));
        int ore = itemsOnGround().size();
        assertTrue(ore >= 1 && ore <= 3, itemsOnGround().toString());
        // Bob kills the cow with a 20-point attack, and its drop count is the increase over the
        // ore's stacks, which are still on the ground.
        run("spawn minecraft:cow", "join Bob", "as Bob attack #1 20");
        List<String> drops = itemsOnGround();
        assertTrue(drops.size() - ore >= 1 && drops.size() - ore <= 3, drops.toString());
        // The cow's usual drops, beef together with leather, must not appear.
        assertFalse(drops.contains("1 beef") && drops.contains("1 leather"), drops.toString());
        // No item lying on the ground is a BlockItem, which covers both the ore drops and the mob
        // drops.
        for (var e : level().getAllEntities()) {
            if (e instanceof ItemEntity i) assertFalse(i.getItem().m_41720_() instanceof BlockItem, drops.toString());
        }
        run("setblock ~1 ~ ~ minecraft:stone", "break ~1 ~ ~");
        assertTrue(itemsOnGround().contains("1 stone"), "stone is no ore: it drops itself");
    }

    @Test
    void randomDropsMakesEveryBlockDropSomethingElse() {
        // Setting min and max to 3 makes the count exact, so breaking one dirt must leave exactly
        // 3 stacks.
        ChallengeConfig.RANDOM_DROPS_MIN_COUNT.set(3);
        ChallengeConfig.RANDOM_DROPS_MAX_COUNT.set(3);
        start("random_drops");
        run("give minecraft:iron_pickaxe", "setblock ~1 ~ ~ minecraft:dirt", "break ~1 ~ ~");
        assertEquals("air", block(1, 0, 0));
        List<String> drops = itemsOnGround();
        assertEquals(3, drops.size(), drops.toString());
        // The pickaxe still takes its single point of wear for the break.
        assertEquals(1, player().m_21205_().getDamageValue(), "the tool still wears");
    }

    @Test
    void fractureTurnsBlocksAround() {
        startFracture();
        // 20 ticks match the interval set in startFracture, so exactly one fracture runs, turning
        // the stone into gravel and the block under the player into rooted_dirt.
        run("setblock ~1 ~ ~ minecraft:stone", "tick 20");
        assertEquals("gravel", block(1, 0, 0));
        assertEquals("rooted_dirt", block(0, -1, 0));
    }

    /** Repeated fractures: granite -> diorite -> andesite -> granite; stone -> gravel -> sand <-> red sand; glass stays. */
    @Test
    void fractureCycles() {
        startFracture();
        run("setblock ~1 ~ ~ minecraft:granite", "setblock ~-1 ~ ~ minecraft:stone", "setblock ~ ~ ~1 minecraft:glass");
        // Each row is the state after one more 20-tick fracture: the granite column, the stone
        // column, then the glass, which never changes; the rows go granite, diorite, andesite,
        // granite, diorite on one side, and stone, gravel, sand, red_sand, sand on the other.
        String[][] expected = {{"diorite", "gravel"}, {"andesite", "sand"}, {"granite", "red_sand"}, {"diorite", "sand"}};
        for (String[] step : expected) {
            run("tick 20");
            assertEquals(List.of(step[0], step[1], "glass"), List.of(block(1, 0, 0), block(-1, 0, 0), block(0, 0, 1)));
        }
    }

    /** A warning sound over a nearby chunk, then that chunk is eaten down to the bedrock. */
    @Test
    void chunkEaterWarnsThenEatsAChunk() {
        // With the interval fixed at 20 and a 20-tick warning, the first 40 ticks bring the
        // warning sound with the chunk untouched, and 20 more ticks bring the eating.
        ChallengeConfig.CHUNK_EATER_INTERVAL_MIN.set(20);
        ChallengeConfig.CHUNK_EATER_INTERVAL_MAX.set(20);
        ChallengeConfig.CHUNK_EATER_WARNING_TICKS.set(20);
        ChallengeConfig.CHUNK_EATER_RADIUS.set(1);
        start("chunk_eater");
        run("tick 40");
        SoundManager.Played warning = game.minecraft().m_91106_().played().stream()
                .filter(p -> p.sound().toString().equals("minecraft:entity.wither.spawn")).findFirst().orElseThrow();
        // The warning sound's x and z locate the chosen chunk's column, which is checked at height
        // -61.
        BlockPos center = BlockPos.containing(warning.x(), -61, warning.z());
        assertEquals("grass_block", blockAt(center));
        // Shifting x and z right by 4 gives the chunk coordinates, and chunk (0, 0) must not be
        // the one chosen.
        assertFalse(center.m_123341_() >> 4 == 0 && center.m_123343_() >> 4 == 0, "never the spawn chunk");
        run("tick 20");
        // corner lies 8 back from the centre in x and z, and corner + (15, -2, 15) is the opposite
        // corner two layers lower, so the 16 by 16 area is air from -61 down to -63 with bedrock
        // at -64.
        BlockPos corner = new BlockPos(center.m_123341_() - 8, -61, center.m_123343_() - 8);
        for (BlockPos pos : List.of(center, corner, corner.m_7918_(15, -2, 15))) assertEquals("air", blockAt(pos), pos.toString());
        assertEquals("bedrock", blockAt(corner.m_7918_(0, -3, 0)));
        // The spawn chunk keeps its grass at the same height.
        assertEquals("grass_block", blockAt(new BlockPos(0, -61, 0)), "the spawn chunk stays");
    }

    /** The block placed next to the player can't be used: the action bar says so, with the block's name. */
    private void assertUseRefused(String id) {
        takeOutput();
        run("setblock ~1 ~ ~ minecraft:" + id, "use ~1 ~ ~");
        // The expected name comes from the block now standing at ~1, so the message matches
        // whatever setblock placed.
        assertEquals("You can't use " + level().m_8055_(player().m_20183_().m_7918_(1, 0, 0)).m_60734_().m_49954_().getString()
                + " in this challenge.", lastActionBar(), id);
    }

    /** fracture started, acting every 20 ticks on every block 1 block around the player. */
    private void startFracture() {
        ChallengeConfig.FRACTURE_INTERVAL.set(20);
        // A probability of 1.0 makes every round act, so fractureCycles advances exactly one step
        // per 20 ticks.
        ChallengeConfig.FRACTURE_PROBABILITY.set(1.0);
        ChallengeConfig.FRACTURE_RANGE_XZ.set(1);
        ChallengeConfig.FRACTURE_RANGE_Y.set(1);
        start("fracture");
    }
}
