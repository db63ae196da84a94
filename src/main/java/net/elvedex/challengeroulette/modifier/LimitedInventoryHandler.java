/*
 * Every LIMITED_INV_INTERVAL counts, empties the slots from LIMITED_INV_SLOTS_START up to but not
 * including LIMITED_INV_SLOTS_END. Each stack moves into the lowest empty slot below start, or
 * goes to m_7197_ when none is free.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.elvedex.challengeroulette.config.ChallengeConfig;

public class LimitedInventoryHandler implements ModifierHandler {
    @Override
    public void apply(Player player, long gameTime) {
        if (player.f_19797_ % ChallengeConfig.LIMITED_INV_INTERVAL.get() == 0) {
            net.minecraft.world.entity.player.Inventory inv = player.m_150109_();
            int start = ChallengeConfig.LIMITED_INV_SLOTS_START.get();
            int end = ChallengeConfig.LIMITED_INV_SLOTS_END.get();
            // Nothing happens when start is not below end, and slots at or above end are left
            // alone.
            for (int i = start; i < end; i++) {
                ItemStack stack = inv.m_8020_(i);
                if (!stack.m_41619_()) {
                    boolean moved = false;
                    // The search restarts from slot 0 for each stack, so moved stacks fill the
                    // lowest free slots first. Clearing slot i right after the move keeps the
                    // stack from sitting in two slots.
                    for (int j = 0; j < start; j++) {
                        if (inv.m_8020_(j).m_41619_()) {
                            inv.m_6836_(j, stack);
                            inv.m_6836_(i, ItemStack.f_41583_);
                            moved = true;
                            break;
                        }
                    }
                    if (!moved) {
                        // The slot is cleared after m_7197_, so the stack leaves the restricted
                        // range whichever way it goes.
                        player.m_7197_(stack, false, false);
                        inv.m_6836_(i, ItemStack.f_41583_);
                    }
                }
            }
        }
    }
}
