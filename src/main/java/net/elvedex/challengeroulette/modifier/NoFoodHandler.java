/*
 * On each apply, cuts short an ongoing use when the used stack passes the m_41614_ test.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.world.entity.player.Player;

/** 食べ物を使用中なら使用を中断させる。 */
public class NoFoodHandler implements ModifierHandler {
    @Override
    public void apply(Player player, long gameTime) {
        if (player.m_6117_() && player.m_21211_().m_41614_()) {
            player.m_5810_();
        }
    }
}
