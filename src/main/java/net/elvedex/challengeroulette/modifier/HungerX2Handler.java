/*
 * Every HUNGER_X2_INTERVAL counts of f_19797_, passes HUNGER_X2_EXHAUSTION as a float to m_38703_
 * on the player's m_36324_() object; the interval must be nonzero for the modulo.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.world.entity.player.Player;
import net.elvedex.challengeroulette.config.ChallengeConfig;

public class HungerX2Handler implements ModifierHandler {
    @Override
    public void apply(Player player, long gameTime) {
        if (player.f_19797_ % ChallengeConfig.HUNGER_X2_INTERVAL.get() == 0) {
            player.m_36324_().m_38703_(ChallengeConfig.HUNGER_X2_EXHAUSTION.get().floatValue());
        }
    }
}
