package net.elvedex.challengeroulette.modifier;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** ジャンプ抑制。水中以外では上昇速度を取り除く。 */
public class NoJumpingHandler implements ModifierHandler {
    @Override
    public void apply(Player player, long gameTime) {
        // In water the player may still rise, as the client lets the jump key through there.
        if (player.m_20069_()) return;
        Vec3 motion = player.m_20184_();
        if (motion.f_82480_ > 0) {
            player.m_20334_(motion.f_82479_, 0, motion.f_82481_);
            player.f_19864_ = true;
        }
    }
}
