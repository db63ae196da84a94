/*
 * Every configured number of ticks, it empties each inventory slot whose non-empty stack fails
 * isOrganicItem and hands the removed stack to the player's m_7197_.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.elvedex.challengeroulette.config.ChallengeConfig;

// organic_only
public class OrganicOnlyHandler implements ModifierHandler {

    @Override
    public void apply(Player player, long gameTime) {
        if (player.m_9236_().m_5776_()) return;
        // With an interval of 20 this runs on tick counts 0, 20, 40 and so on. An interval of zero
        // would throw ArithmeticException from the modulo.
        if (player.f_19797_ % ChallengeConfig.ORGANIC_ONLY_INTERVAL.get() != 0) return;
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            if (!stack.m_41619_() && !ModifierHelper.isOrganicItem(stack)) {
                // The slot is emptied through the inventory and the returned stack is handed on
                // only if non-empty, so an empty result drops nothing.
                ItemStack removed = inv.m_8016_(i);
                if (!removed.m_41619_()) player.m_7197_(removed, false, false);
            }
        }
    }
}
