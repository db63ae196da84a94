/*
 * Periodically shuffles every inventory slot with the shared ChallengeHandler.RANDOM, then plays a
 * sound and sends a translated message. Between shuffles it sends countdown warnings for the last
 * five seconds.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.elvedex.challengeroulette.handler.ChallengeHandler;

public class InventoryChaosHandler implements ModifierHandler {
    @Override
    public void apply(net.minecraft.world.entity.player.Player player, long gameTime) {
        // The f_19797_ > 0 check skips the shuffle when the counter is 0, and that call falls into
        // the countdown branch instead.
        if (player.f_19797_ % ChallengeConfig.INVENTORY_CHAOS_INTERVAL.get() == 0 && player.f_19797_ > 0) {
            net.minecraft.world.entity.player.Inventory inv = player.m_150109_();
            int size = inv.m_6643_();
            java.util.List<ItemStack> items = new java.util.ArrayList<>(size);
            // All stacks are collected first and written back after the shuffle, so the same
            // stacks only change slots and none are created or lost.
            for (int i = 0; i < size; i++) items.add(inv.m_8020_(i));
            java.util.Collections.shuffle(items, ChallengeHandler.RANDOM);
            for (int i = 0; i < size; i++) {
                inv.m_6836_(i, items.get(i));
            }
            player.m_5496_(SoundEvents.f_11747_, 1.0F, 1.0F);
            player.m_5661_(net.minecraft.network.chat.Component.m_237115_("message.challengeroulette.inventory_shuffled"), true);
        } else {
            int interval = ChallengeConfig.INVENTORY_CHAOS_INTERVAL.get();
            // remaining runs from interval down to 1. With interval 600 and counter 500 it is 100,
            // which warns 5 seconds; counters 520 to 580 then warn 4 down to 1.
            int remaining = interval - (player.f_19797_ % interval);
            if (remaining > 0 && remaining <= 100 && remaining % 20 == 0) {
                int seconds = (remaining + 19) / 20;
                ModifierWarnings.countdown(player, "inventory_chaos", seconds);
            }
        }
    }

    public static void cleanup(net.minecraft.world.entity.player.Player player) {
        ChallengeHandler.lastShuffleTick.remove(player.m_20148_());
    }
}
