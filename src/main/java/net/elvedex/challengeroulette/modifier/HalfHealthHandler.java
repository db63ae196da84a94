/*
 * Forces the base of the attribute at Attributes.f_22276_ to HALF_HEALTH_MAX on each call, then
 * clamps the player's m_21223_ value down to m_21233_.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.world.entity.player.Player;
import net.elvedex.challengeroulette.config.ChallengeConfig;

public class HalfHealthHandler implements ModifierHandler {
    @Override
    public void apply(Player player, long gameTime) {
        double maxHealth = ChallengeConfig.HALF_HEALTH_MAX.get();
        if (player.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_).m_22115_() != maxHealth) {
            player.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_).m_22100_(maxHealth);
        }
        // This runs after the base is set, so a value left above the lowered cap, e.g. 20 while
        // m_21233_ reports 10, is cut to 10 in the same call.
        if (player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }
    }
}
