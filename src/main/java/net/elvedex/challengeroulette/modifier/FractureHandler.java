/*
 * When the tick counter is a positive multiple of FRACTURE_INTERVAL and the level is a server
 * level, rolls every position in a box around the player against FRACTURE_PROBABILITY. Each hit is
 * replaced with ModifierHelper.transformBlock's result, with block particles for every change and
 * one sound if anything changed. On other ticks it sends a once-per-second countdown during the
 * last 100 ticks before the next fracture.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.elvedex.challengeroulette.handler.ChallengeHandler;

public class FractureHandler implements ModifierHandler {
    @Override
    public void apply(Player player, long gameTime) {
        // The ServerLevel pattern is tested last, so sl is in scope only after the if; on a
        // non-server level this branch returns and runs the countdown instead.
        if (player.f_19797_ <= 0 || player.f_19797_ % ChallengeConfig.FRACTURE_INTERVAL.get() != 0
                || !(player.m_9236_() instanceof ServerLevel sl)) {
            int interval = ChallengeConfig.FRACTURE_INTERVAL.get();
            int remaining = interval - (player.f_19797_ % interval);
            // With an interval of 600 and a counter of 540, remaining is 60, so countdown receives
            // (60+19)/20 = 3. Only multiples of 20 from 100 down to 20 trigger it.
            if (remaining <= 100 && remaining > 0 && remaining % 20 == 0) {
                ModifierWarnings.countdown(player, "fracture", (remaining + 19) / 20);
            }
            return;
        }
        BlockPos center = player.m_20183_();
        int fRangeXZ = ChallengeConfig.FRACTURE_RANGE_XZ.get();
        int fRangeY = ChallengeConfig.FRACTURE_RANGE_Y.get();
        double fProb = ChallengeConfig.FRACTURE_PROBABILITY.get();
        int transformed = 0;
        // The box covers (2·XZ+1)² × (2·Y+1) positions; XZ 3 and Y 2 give 49 × 5 = 245 rolls.
        for (int dx = -fRangeXZ; dx <= fRangeXZ; dx++) {
            for (int dy = -fRangeY; dy <= fRangeY; dy++) {
                for (int dz = -fRangeXZ; dz <= fRangeXZ; dz++) {
                    if (ChallengeHandler.RANDOM.nextDouble() >= fProb) continue;
                    BlockPos pos = center.m_7918_(dx, dy, dz);
                    BlockState state = sl.m_8055_(pos);
                    // The random roll comes before this check, so positions with a negative
                    // m_60800_ or a true m_60795_ still use up a draw before being skipped.
                    if (state.m_60800_(sl, pos) < 0.0f || state.m_60795_()) continue;
                    BlockState transformedState = ModifierHelper.transformBlock(state);
                    // A null from transformBlock leaves the block unchanged, and the block does
                    // not count toward the sound.
                    if (transformedState != null) {
                        sl.m_46597_(pos, transformedState);
                        sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, transformedState),
                                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 4, 0.3, 0.3, 0.3, 0.0);
                        transformed++;
                    }
                }
            }
        }
        if (transformed > 0) {
            sl.m_6263_(null, center.m_123341_(), center.m_123342_(), center.m_123343_(),  SoundEvents.f_11993_, SoundSource.BLOCKS, 0.8f, 0.9f);
        }
    }
}
