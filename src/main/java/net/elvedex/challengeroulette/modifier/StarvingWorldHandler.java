/*
 * Every STARVING_WORLD_INTERVAL counts of f_19797_, adds STARVING_WORLD_EXHAUSTION through
 * m_36324_().m_38703_ and gives MobEffects.f_19612_ at amplifier 0. Between hits, it sends
 * ModifierWarnings countdowns over the last 100 counts.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.elvedex.challengeroulette.config.ChallengeConfig;

public class StarvingWorldHandler implements ModifierHandler {

    @Override
    public void apply(Player player, long gameTime) {
        // With no > 0 guard, a counter of 0 also triggers, unlike RandomTpHandler.
        if (player.f_19797_ % ChallengeConfig.STARVING_WORLD_INTERVAL.get() == 0) {
            player.m_36324_().m_38703_(ChallengeConfig.STARVING_WORLD_EXHAUSTION.get().floatValue());
            player.m_7292_(new MobEffectInstance(MobEffects.f_19612_,
                ChallengeConfig.STARVING_WORLD_HUNGER_DURATION.get(), 0, true, false));
        } else {
            int interval = ChallengeConfig.STARVING_WORLD_INTERVAL.get();
            int remaining = interval - (player.f_19797_ % interval);
            // Here remaining is a multiple of 20, so (remaining + 19) / 20 equals remaining / 20;
            // for example, 100 gives 5.
            if (remaining > 0 && remaining <= 100 && remaining % 20 == 0) {
                ModifierWarnings.countdown(player, "starving_world", (remaining + 19) / 20);
            }
        }
    }
}
