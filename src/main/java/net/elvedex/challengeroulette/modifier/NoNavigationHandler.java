/*
 * Keeps the player under a hidden-particle blindness effect by re-adding it once it is gone.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.elvedex.challengeroulette.config.ChallengeConfig;

/** 失明状態を維持する。 */
public class NoNavigationHandler implements ModifierHandler {
    @Override
    public void apply(Player player, long gameTime) {
        // The effect is added only when absent, so the configured duration restarts only after the
        // previous effect ends, never on every call.
        if (!player.m_21023_(MobEffects.f_19610_))
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_,
                    ChallengeConfig.BLINDNESS_DURATION.get(), 0, true, false));
    }
}
