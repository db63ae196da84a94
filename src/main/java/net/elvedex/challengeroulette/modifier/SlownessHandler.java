/*
 * Every SLOWNESS_INTERVAL counts of f_19797_, gives the player MobEffects.f_19597_, ambient and
 * without particles, with the configured duration and amplifier.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.elvedex.challengeroulette.config.ChallengeConfig;

public class SlownessHandler implements ModifierHandler {

    @Override
    public void apply(Player player, long gameTime) {
        // An interval of 0 throws ArithmeticException from the integer modulo.
        if (player.f_19797_ % ChallengeConfig.SLOWNESS_INTERVAL.get() == 0) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
                ChallengeConfig.SLOWNESS_DURATION.get(), ChallengeConfig.SLOWNESS_AMPLIFIER.get(), true, false));
        }
    }
}
