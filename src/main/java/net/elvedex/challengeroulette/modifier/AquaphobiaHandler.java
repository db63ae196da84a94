/*
 * Every 40 ticks of the player's f_19797_ counter, deals 2.0 damage from the m_269063_ source when
 * m_20069_ is true or the rain check at the player's position passes. On a server level it also
 * spawns 10 particles one block above the player.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

public class AquaphobiaHandler implements ModifierHandler {
    @Override
    public void apply(Player player, long gameTime) {
        // Damage happens only on calls where the counter is a multiple of 40, so exposure hurts at
        // most once per 40 ticks, however often apply is called.
        if (player.f_19797_ % 40 != 0) return;

        boolean inWater = player.m_20069_();
        boolean inRain = player.m_9236_().m_46758_(player.m_20183_());

        if (inWater || inRain) {
            player.m_6469_(player.m_269291_().m_269063_(), 2.0f);
            if (player.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123795_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 10, 0.5, 0.5, 0.5, 0.1);
            }
        }
    }
}
