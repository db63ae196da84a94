/*
 * While the m_20069_ test holds, it replaces only the vertical velocity with a configured value
 * and marks the movement as changed.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.world.entity.player.Player;
import net.elvedex.challengeroulette.config.ChallengeConfig;

/** 水中上昇阻害。水中では velY を設定値に置換する。 */
public class NoWaterJumpHandler implements ModifierHandler {
    @Override
    public void apply(Player player, long gameTime) {
        if (player.m_20069_()) {
            // The X and Z components are read back from the current motion, so horizontal movement
            // is kept and only Y is replaced.
            player.m_20334_(player.m_20184_().f_82479_,
                    ChallengeConfig.WATER_JUMP_DOWN_VELOCITY.get(),
                    player.m_20184_().f_82481_);
            // The f_19864_ flag is set after the velocity write, so the new motion is marked as
            // changed.
            player.f_19864_ = true;
        }
    }
}
