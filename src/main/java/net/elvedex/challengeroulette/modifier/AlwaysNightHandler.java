/*
 * On a server level, moves world time forward to the configured night target whenever the
 * 24000-tick cycle position is below 13000.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.elvedex.challengeroulette.config.ChallengeConfig;

public class AlwaysNightHandler implements ModifierHandler {
    @Override
    public void apply(Player player, long gameTime) {
        if (player.m_9236_() instanceof ServerLevel sl) {
            long dayTime = sl.m_46468_() % 24000L;
            if (dayTime < 13000L) {
                // Adding target minus dayTime keeps the day count: a time of 50000 gives dayTime
                // 2000, and with a target of 18000 the new time is 66000, which is 18000 into that
                // same cycle.
                sl.m_8615_(sl.m_46468_() + (ChallengeConfig.ALWAYS_NIGHT_TARGET_TIME.get() - dayTime));
            }
        }
    }
}
