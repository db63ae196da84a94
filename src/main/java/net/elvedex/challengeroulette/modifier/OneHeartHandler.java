/*
 * Forces the player's max-health attribute base to a configured value and then lowers current
 * health so it never exceeds the max.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.elvedex.challengeroulette.config.ChallengeConfig;

// one_heart
public class OneHeartHandler implements ModifierHandler {
    @Override public void apply(Player player, long gameTime) {
        double maxHealth = ChallengeConfig.ONE_HEART_MAX.get();
        // The base value is written only when it differs, so a steady state causes no repeated
        // attribute writes.
        if (player.m_21051_(Attributes.f_22276_).m_22115_() != maxHealth)
            player.m_21051_(Attributes.f_22276_).m_22100_(maxHealth);
        // Current health is compared with the max after the base change above, so a lowered max
        // cuts health down on the same call.
        if (player.m_21223_() > player.m_21233_()) player.m_21153_(player.m_21233_());
    }
}
