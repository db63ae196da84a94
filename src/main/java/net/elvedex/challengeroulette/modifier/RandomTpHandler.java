/*
 * Every RANDOM_TP_INTERVAL counts of f_19797_, moves a player on a ServerLevel to a random column
 * whose two blocks above the MOTION_BLOCKING height both pass m_60795_. Between moves, it sends
 * ModifierWarnings countdowns over the last 100 counts.
 */
package net.elvedex.challengeroulette.modifier;

import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.elvedex.challengeroulette.config.ChallengeConfig;

public class RandomTpHandler implements ModifierHandler {

    private static final Random RANDOM = new Random();

    @Override
    public void apply(Player player, long gameTime) {
        if (player.f_19797_ > 0 && player.f_19797_ % ChallengeConfig.RANDOM_TP_INTERVAL.get() == 0) {
            // Random Teleport
            if (player.m_9236_() instanceof ServerLevel sl) {
                int tpRange = ChallengeConfig.RANDOM_TP_RANGE.get();
                int tpAttempts = ChallengeConfig.RANDOM_TP_ATTEMPTS.get();
                for (int attempt = 0; attempt < tpAttempts; attempt++) {
                    // Offsets fall in [-tpRange, tpRange - 1] around coordinates 0,0, not around
                    // the player's position. tpRange must be positive, because nextInt rejects a
                    // bound of zero or less.
                    int x = RANDOM.nextInt(tpRange * 2) - tpRange;
                    int z = RANDOM.nextInt(tpRange * 2) - tpRange;
                    int y = sl.m_6924_(
                            Heightmap.Types.MOTION_BLOCKING, x, z);
                    BlockPos feet = new BlockPos(x, y + 1, z);
                    BlockPos head = new BlockPos(x, y + 2, z);
                    if (sl.m_8055_(feet).m_60795_() && sl.m_8055_(head).m_60795_()) {
                        player.m_264318_(sl, x + 0.5, y + 1, z + 0.5,
                                Set.of(),
                                player.m_146908_(), player.m_146909_());
                        // Stops at the first column that passes. If all tpAttempts columns fail,
                        // nothing moves until the next interval.
                        break;
                    }
                }
            }
        } else {
            int interval = ChallengeConfig.RANDOM_TP_INTERVAL.get();
            int remaining = interval - (player.f_19797_ % interval);
            // Example: interval 600 and counter 520 give remaining 80, a multiple of 20, so
            // countdown gets (80 + 19) / 20 = 4.
            if (remaining > 0 && remaining <= 100 && remaining % 20 == 0) {
                ModifierWarnings.countdown(player, "random_tp", (remaining + 19) / 20);
            }
        }
    }
}
