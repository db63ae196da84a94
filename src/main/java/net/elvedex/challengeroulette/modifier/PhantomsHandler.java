/*
 * At each interval, and only when the player's level matches Level.f_46428_, it spawns a random
 * count of phantoms high above the player, each with a long effect. Otherwise it shows the same
 * 100-tick countdown as ParasitesHandler.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.elvedex.challengeroulette.handler.ChallengeHandler;

/** オーバーワールドで一定間隔ごとに、プレイヤー上空にファンタムを召喚する。 */
public class PhantomsHandler implements ModifierHandler {
    @Override
    public void apply(Player player, long gameTime) {
        // All three conditions must hold. On an interval tick in another level, control reaches
        // the else branch, where remaining equals interval and usually no warning shows.
        if (player.f_19797_ > 0 && player.f_19797_ % ChallengeConfig.PHANTOMS_INTERVAL.get() == 0
                && player.m_9236_() instanceof ServerLevel sl
                && sl.m_46472_() == Level.f_46428_) {
            // With min 1 and max 3, this gives 1 + nextInt(3), so 1–3 phantoms. If max ≤ min,
            // exactly min spawn.
            int count = ChallengeConfig.PHANTOMS_MIN_COUNT.get()
                    + (ChallengeConfig.PHANTOMS_MAX_COUNT.get() > ChallengeConfig.PHANTOMS_MIN_COUNT.get()
                            ? ChallengeHandler.RANDOM.nextInt(ChallengeConfig.PHANTOMS_MAX_COUNT.get() - ChallengeConfig.PHANTOMS_MIN_COUNT.get() + 1) : 0);
            int range = ChallengeConfig.PHANTOMS_SPAWN_RANGE.get();
            for (int i = 0; i < count; i++) {
                Phantom phantom = EntityType.f_20509_.m_20615_(sl);
                if (phantom != null) {
                    // Horizontal offsets run from −range to range−1, and a range of 0 would throw
                    // in nextInt. Height is 20–39 blocks above the player.
                    phantom.m_6034_(
                            player.m_20185_() + ChallengeHandler.RANDOM.nextInt(range * 2) - range,
                            player.m_20186_() + 20 + ChallengeHandler.RANDOM.nextInt(20),
                            player.m_20189_() + ChallengeHandler.RANDOM.nextInt(range * 2) - range);
                    // The effect runs for 24000 ticks with both boolean flags false, and it is
                    // applied before the phantom is added to the level.
                    phantom.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 24000, 0, false, false));
                    sl.m_7967_(phantom);
                }
            }
        } else {
            int interval = ChallengeConfig.PHANTOMS_INTERVAL.get();
            // Same arithmetic as ParasitesHandler: with interval 1200 and tickCount 1140,
            // remaining is 60, which shows 3.
            int remaining = interval - (player.f_19797_ % interval);
            if (remaining > 0 && remaining <= 100 && remaining % 20 == 0)
                ModifierWarnings.countdown(player, "phantoms", (remaining + 19) / 20);
        }
    }
}
