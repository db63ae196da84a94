/*
 * Every 20 counts of f_19797_ on a ServerLevel, checks the player's dx/dz distance from the point
 * given by m_220360_. Past VOID_BOUND_RADIUS, it adds a vector toward that point to the player's
 * motion and deals 2 damage. Beyond twice the radius, it also moves the player onto that point.
 */
package net.elvedex.challengeroulette.modifier;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.elvedex.challengeroulette.config.ChallengeConfig;

public class VoidBoundHandler implements ModifierHandler {

    @Override
    public void apply(Player player, long gameTime) {
        if (player.f_19797_ % 20 == 0 && player.m_9236_() instanceof ServerLevel sl) {
            int radius = ChallengeConfig.VOID_BOUND_RADIUS.get();
            // Negative values also turn the check off.
            if (radius <= 0) return; // 0 = 無効
            BlockPos spawn = sl.m_220360_();
            BlockPos pos = player.m_20183_();
            double dist = Math.sqrt(
                Math.pow(pos.m_123341_() - spawn.m_123341_(), 2) +
                Math.pow(pos.m_123343_() - spawn.m_123343_(), 2)
            );
            if (dist > radius) {
                // Example: radius 100 at distance 130 gives pull 30 / 10 + 1 = 4, which adds 0.4
                // toward the point and 0.3 upward to the current motion.
                double pull = (dist - radius) / 10.0 + 1.0;
                double dx = spawn.m_123341_() - pos.m_123341_();
                double dz = spawn.m_123343_() - pos.m_123343_();
                // len equals dist, which exceeds a radius of at least 1, so the division is never
                // by zero.
                double len = Math.sqrt(dx * dx + dz * dz);
                player.m_20256_(player.m_20184_().m_82520_(
                    dx / len * pull * 0.1, 0.3, dz / len * pull * 0.1));
                player.m_6469_(player.m_269291_().m_269264_(), 2.0f);
                player.f_19864_ = true;
                if (dist > radius * 2) {
                    player.m_264318_(sl, spawn.m_123341_() + 0.5, spawn.m_123342_() + 1, spawn.m_123343_() + 0.5,
                        Set.of(),
                        player.m_146908_(), player.m_146909_());
                }
            }
        }
    }
}
