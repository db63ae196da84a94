/*
 * Every 20 counts of f_19797_ while m_20069_ holds, renews a 40-long slowness effect on the
 * player; cleanup passes slowness to m_21195_.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.elvedex.challengeroulette.config.ChallengeConfig;

public class SlowSwimHandler implements ModifierHandler {

    public static void cleanup(Player player) {
        MobEffect slowness = BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation("minecraft", "slowness"));
        if (slowness != null) {
            player.m_21195_(slowness);
        }
    }

    @Override
    public void apply(Player player, long gameTime) {
        if (player.f_19797_ % 20 == 0 && player.m_20069_()) {
            MobEffect slowness = BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation("minecraft", "slowness"));
            if (slowness != null) {
                // SLOW_SWIM_SPEED picks the amplifier: 0.6 gives 0, while 0.5 or below gives 1.
                int amplifier = ChallengeConfig.SLOW_SWIM_SPEED.get() > 0.5 ? 0 : 1;
                // A duration of 40, double the 20-count check spacing, keeps renewals overlapping.
                player.m_7292_(new MobEffectInstance(slowness, 40, amplifier, true, false));
            }
        }
    }
}
