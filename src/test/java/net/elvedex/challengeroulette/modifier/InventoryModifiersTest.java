/*
 * Checks the inventory and food modifiers. Tests give items by command, tick, then check single
 * slots through m_8020_, counts through m_18947_ of item(id), and the ground stacks, written as
 * "<count> <id>". Refused foods and uses are recognised by the action bar text "You can't eat/use
 * <name> in this challenge.", with the name taken from the item itself.
 */
package net.elvedex.challengeroulette.modifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

class InventoryModifiersTest extends ModifierTestBase {

    @Test
    void noArmorThrowsArmourOff() {
        start("no_armor");
        run("equip head minecraft:leather_helmet", "equip feet minecraft:iron_boots", "tick 1");
        assertTrue(player().m_6844_(EquipmentSlot.HEAD).m_41619_());
        assertTrue(player().m_6844_(EquipmentSlot.FEET).m_41619_());
        assertEquals(List.of("1 iron_boots", "1 leather_helmet"), itemsOnGround());
    }

    @Test
    void limitedInventoryDropsWhatIsOutsideTheHotbar() {
        start("limited_inventory");
        // Nine stacks of stone fill slots 0 to 8, so dirt and sand land in slot 9 and beyond and
        // are dropped within 10 ticks.
        for (int i = 0; i < 9; i++) run("give minecraft:stone 64");
        run("give minecraft:dirt 64", "give minecraft:sand 64", "tick 10");
        assertEquals(List.of("64 dirt", "64 sand"), itemsOnGround());
        assertTrue(player().m_150109_().m_8020_(9).m_41619_());
        assertEquals(64 * 9, player().m_150109_().m_18947_(item("minecraft:stone")));
    }

    /** Slots 9-35 are emptied into a free slot below 9 first; armour (36-39) and offhand (40) are outside the range. */
    @Test
    void limitedInventoryMovesIntoAFreeHotbarSlotAndSparesArmour() {
        start("limited_inventory");
        // Stone goes into slot 0, the apple into 1, seven more stone into 2 to 8, dirt into 9 and
        // sand into 10.
        run("give minecraft:stone 64", "give minecraft:apple");
        for (int i = 0; i < 7; i++) run("give minecraft:stone 64");
        run("give minecraft:dirt 64", "give minecraft:sand 64", "equip feet minecraft:iron_boots", "equip offhand minecraft:shield");
        // Eating the apple frees slot 1, so after 10 ticks dirt moves into it, while sand finds no
        // free slot and is dropped; the boots (36) and shield (40) stay.
        run("slot 1", "eat", "tick 10");
        Inventory inv = player().m_150109_();
        assertEquals("64 dirt", inv.m_8020_(1).toString());
        assertEquals(List.of("64 sand"), itemsOnGround());
        assertFalse(inv.m_8020_(36).m_41619_());
        assertFalse(inv.m_8020_(40).m_41619_());
    }

    @Test
    void inventoryChaosShufflesTheSlots() {
        // With an interval of 20, the 20 ticks hold exactly one shuffle; the order must change
        // while each item keeps its count of 1.
        ChallengeConfig.INVENTORY_CHAOS_INTERVAL.set(20);
        start("inventory_chaos");
        run("give minecraft:dirt", "give minecraft:stone", "give minecraft:sand", "give minecraft:gravel", "tick 20");
        assertEquals("Your inventory was shuffled!", lastActionBar());
        List<String> slots = new ArrayList<>();
        for (int i = 0; i < 4; i++) slots.add(player().m_150109_().m_8020_(i).toString());
        assertTrue(!slots.equals(List.of("1 dirt", "1 stone", "1 sand", "1 gravel")), slots.toString());
        for (String id : new String[] {"dirt", "stone", "sand", "gravel"}) {
            assertEquals(1, player().m_150109_().m_18947_(item("minecraft:" + id)), id);
        }
    }

    @Test
    void organicOnlyDropsWhatNeverLived() {
        start("organic_only");
        // Dirt never lived and is dropped, while the logs stay.
        run("give minecraft:dirt 3", "give minecraft:oak_log 2", "tick 20");
        assertEquals(List.of("3 dirt"), itemsOnGround());
        assertEquals(2, player().m_150109_().m_18947_(item("minecraft:oak_log")));
    }

    /** Organic by item (wooden tools, leather, bone, flint…) or by tag (wool, planks, saplings, leaves, flowers); not metal, stone or glass. */
    @Test
    void organicClassification() {
        start("organic_only");
        List<String> organic = List.of("white_wool", "oak_planks", "oak_leaves", "oak_sapling", "poppy", "leather_helmet",
                "bone", "stick", "wheat", "egg", "honeycomb", "string", "flint", "wooden_pickaxe");
        for (String id : organic) run("give minecraft:" + id);
        // Iron, cobblestone and glass are the non-organic controls and must each be dropped.
        run("give minecraft:iron_ingot", "give minecraft:cobblestone", "give minecraft:glass", "tick 20");
        assertEquals(List.of("1 iron_ingot", "1 cobblestone", "1 glass"), itemsOnGround());
        for (String id : organic) assertEquals(1, player().m_150109_().m_18947_(item("minecraft:" + id)), id);
    }

    /** Eating is refused (food, cake); a meal begun before the challenge is stopped. */
    @Test
    void noFoodForbidsEating() {
        // The meal starts in a fresh world before any challenge, and one tick after the start it
        // must be stopped.
        newWorld();
        run("give minecraft:apple", "useitem");
        assertTrue(player().m_6117_());
        run("/challenge start minecraft:diamond false no_food", "tick 1");
        assertFalse(player().m_6117_());
        run("useitem");
        assertEquals("You can't eat Apple in this challenge.", lastActionBar());
        assertFalse(player().m_6117_());
        run("setblock ~1 ~ ~ minecraft:cake", "use ~1 ~ ~");
        assertEquals("You can't use Cake in this challenge.", lastActionBar());
    }

    @Test
    void vegetarianRefusesMeat() {
        start("vegetarian");
        // The cooked beef is refused, while the apple in slot 1 is eaten (0 left) and the beef
        // stays.
        run("give minecraft:cooked_beef", "give minecraft:apple", "eat");
        assertEquals("You can't eat Cooked Beef in this challenge.", lastActionBar());
        run("slot 1", "eat");
        assertEquals(0, player().m_150109_().m_18947_(item("minecraft:apple")));
        assertEquals(1, player().m_150109_().m_18947_(item("minecraft:cooked_beef")));
    }

    /** Every meat and fish is refused, cooked or raw; other food is not. */
    @Test
    void meatClassification() {
        start("vegetarian");
        List<String> meat = List.of("beef", "cooked_beef", "porkchop", "cooked_porkchop", "chicken", "cooked_chicken",
                "mutton", "cooked_mutton", "rabbit", "cooked_rabbit", "rabbit_stew", "cod", "cooked_cod", "salmon",
                "cooked_salmon", "tropical_fish", "pufferfish", "rotten_flesh", "spider_eye");
        // Each meat is tried on its own through refused(), and five ordinary foods must get no
        // refusal.
        for (String id : meat) assertTrue(refused(id), id);
        for (String id : List.of("apple", "carrot", "bread", "baked_potato", "mushroom_stew")) assertFalse(refused(id), id);
    }

    @Test
    void noShieldForbidsRaisingAShield() {
        start("no_shield");
        run("give minecraft:shield", "useitem");
        assertEquals("You can't use Shield in this challenge.", lastActionBar());
    }

    /** Tries to eat one of the item with an empty inventory; true if the challenge refused it. */
    private boolean refused(String id) {
        player().m_150109_().clearContent();
        takeOutput();
        run("give minecraft:" + id, "useitem");
        player().m_5810_();
        // The expected refusal uses the item's display name, so a food that is eaten leaves a
        // different last action bar and returns false.
        return ("You can't eat " + new ItemStack(item("minecraft:" + id)).m_41786_().getString() + " in this challenge.")
                .equals(lastActionBar());
    }
}
