/*
 * Every 20 counts of f_19797_, sets the f_22276_ base to 20 halved once per soulbound death stored
 * in ChallengeSavedData. At SOULBOUND_MAX_DEATHS it instead restores 20, deals 1000 damage and
 * resets the count to 0.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.elvedex.challengeroulette.ChallengeSavedData;
import net.elvedex.challengeroulette.config.ChallengeConfig;

public class SoulboundHandler implements ModifierHandler {

    @Override
    public void apply(Player player, long gameTime) {
        if (player.f_19797_ % 20 == 0) {
            ChallengeSavedData sd = ChallengeSavedData.get(player.m_9236_());
            int deaths = sd.getSoulboundDeaths();
            if (deaths >= ChallengeConfig.SOULBOUND_MAX_DEATHS.get()) {
                player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
                player.m_6469_(player.m_269291_().m_269264_(), 1000.0f);
                sd.setSoulboundDeaths(0);
                return;
            }
            double maxHp = player.m_21051_(Attributes.f_22276_).m_22115_();
            double expectedHp = 20.0;
            // Example: 2 deaths give 20 / 2 / 2 = 5.0.
            for (int i = 0; i < deaths; i++) expectedHp /= 2.0;
            // The 0.01 tolerance avoids rewriting the base on each check because of floating-point
            // rounding. After a change, m_21223_ is lowered to m_21233_ if it is above it.
            if (Math.abs(maxHp - expectedHp) > 0.01) {
                player.m_21051_(Attributes.f_22276_).m_22100_(expectedHp);
                if (player.m_21223_() > player.m_21233_()) {
                    player.m_21153_(player.m_21233_());
                }
            }
        }
    }
}
