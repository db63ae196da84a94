/*
 * Checks the manual_smelting modifier. A furnace is loaded with raw iron and coal before the
 * challenge, then shows no progress while the challenge runs. A campfire that refused raw iron
 * without the modifier now takes it and cooks an ingot within a narrow tick window. Once the
 * challenge stops, the furnace smelts normally.
 */
package net.elvedex.challengeroulette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;

/** S14, manual smelting: furnaces make no progress; a lit campfire cooks what has a smelting recipe. */
class SmeltingTest extends GameTestBase {
    /** Iron ingots the player holds or that lie in the world. */
    private int ironIngots() {
        // Both lying stacks and the inventory are counted, because a campfire drops its cooked
        // item into the world rather than handing it over.
        int lying = level().getAllEntities().stream().filter(e -> e instanceof ItemEntity i && i.getItem().m_150930_(Items.IRON_INGOT))
                .mapToInt(e -> ((ItemEntity) e).getItem().m_41613_()).sum();
        return lying + player().m_150109_().m_18947_(Items.IRON_INGOT);
    }

    @Test
    void furnacesStallAndCampfiresSmelt() {
        newWorld();
        // The furnace is loaded while no challenge runs, so any stall seen later comes from the
        // modifier alone.
        run("setblock 3 -60 0 minecraft:furnace", "give minecraft:raw_iron", "use 3 -60 0", "give minecraft:coal", "use 3 -60 0",
                "setblock -3 -60 0 minecraft:campfire", "give minecraft:raw_iron", "use -3 -60 0");
        CampfireBlockEntity campfire = (CampfireBlockEntity) level().m_7702_(new BlockPos(-3, -60, 0));
        assertTrue(campfire.getItem(0).m_41619_(), "no campfire recipe for raw iron without the modifier");

        // 250 ticks is longer than the 200 ticks a vanilla furnace needs, so zero progress means
        // the furnace stalled.
        run("/challenge start minecraft:diamond false manual_smelting", "tick 250");
        AbstractFurnaceBlockEntity furnace = (AbstractFurnaceBlockEntity) level().m_7702_(new BlockPos(3, -60, 0));
        assertEquals(0, furnace.getCookingProgress());
        assertTrue(furnace.getItem(AbstractFurnaceBlockEntity.SLOT_RESULT).m_41619_());

        run("use -3 -60 0");
        assertEquals(Items.RAW_IRON, campfire.getItem(0).m_41720_());
        // No ingot after 598 ticks but one after 601 pins the campfire's cook time inside that
        // window.
        run("tick 598");
        assertEquals(0, ironIngots());
        run("tick 3");
        assertEquals(1, ironIngots());

        // With the challenge stopped the furnace smelts again.
        run("/challenge stop", "tick 201");
        assertEquals(Items.IRON_INGOT, furnace.getItem(AbstractFurnaceBlockEntity.SLOT_RESULT).m_41720_());
    }
}
