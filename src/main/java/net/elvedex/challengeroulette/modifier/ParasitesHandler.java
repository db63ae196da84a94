/*
 * Every configured interval, it spawns a random number of cave spiders around the player, aims
 * them at the player and records each spider's UUID with its spawn game time in
 * ChallengeHandler.parasiteSpawnTimes. On those same spawn ticks, entries older than the lifespan
 * are removed and their entities discarded. On other ticks, a countdown shows during the last 100
 * ticks. cleanup discards every tracked spider in every level and empties the shared map.
 */
package net.elvedex.challengeroulette.modifier;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.player.Player;
import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.elvedex.challengeroulette.handler.ChallengeHandler;

/** 一定間隔でプレイヤーの周囲に洞窟グモの群れを出現させ、寿命を過ぎたものを消す。 */
public class ParasitesHandler implements ModifierHandler {

    /** parasites のモブを全て排除する。 */
    public static void cleanup(Player player) {
        if (player.m_9236_().m_7654_() != null) {
            for (ServerLevel sl :
                    player.m_9236_().m_7654_().m_129785_()) {
                // Every tracked UUID is looked up in every level, since a spider may be in a level
                // other than the player's current one.
                for (UUID uid : ChallengeHandler.parasiteSpawnTimes.keySet()) {
                    Entity e = sl.m_8791_(uid);
                    if (e != null) e.m_146870_();
                }
            }
        }
        // The map is cleared after the lookups, because clearing first would leave nothing to look
        // up.
        ChallengeHandler.parasiteSpawnTimes.clear();
    }

    @Override
    public void apply(Player player, long gameTime) {
        // tickCount 0 is excluded, so no swarm spawns on the first tick even though 0 % interval
        // == 0.
        if (player.f_19797_ > 0 && player.f_19797_ % ChallengeConfig.PARASITES_INTERVAL.get() == 0
                && player.m_9236_() instanceof ServerLevel sl) {
            // With min 2 and max 5, this gives 2 + nextInt(4), so 2–5 spiders. If max is not above
            // min, exactly min spawn and nextInt is never called with a bound of zero or less.
            int pcount = ChallengeConfig.PARASITES_MIN_COUNT.get()
                    + (ChallengeConfig.PARASITES_MAX_COUNT.get() > ChallengeConfig.PARASITES_MIN_COUNT.get()
                            ? ChallengeHandler.RANDOM.nextInt(ChallengeConfig.PARASITES_MAX_COUNT.get() - ChallengeConfig.PARASITES_MIN_COUNT.get() + 1) : 0);
            int prange = ChallengeConfig.PARASITES_SPAWN_RANGE.get();
            for (int i = 0; i < pcount; i++) {
                CaveSpider spider = EntityType.f_20554_.m_20615_(sl);
                if (spider != null) {
                    // With prange 8, each offset is nextInt(16) − 8, so −8 to 7 blocks. A prange
                    // of 0 would make nextInt(0) throw. Y is the player's own height.
                    spider.m_6034_(
                            player.m_20185_() + ChallengeHandler.RANDOM.nextInt(prange * 2) - prange, player.m_20186_(),
                            player.m_20189_() + ChallengeHandler.RANDOM.nextInt(prange * 2) - prange);
                    sl.m_7967_(spider);
                    spider.m_21530_();
                    spider.m_6710_(player);
                    // The spawn time is recorded only after the spider is added, so only spiders
                    // that were actually spawned are tracked.
                    ChallengeHandler.parasiteSpawnTimes.put(spider.m_20148_(), sl.m_46467_());
                }
            }
            // ライフスパン経過したモブを削除
            int lifespan = ChallengeConfig.PARASITES_LIFESPAN.get();
            // Expiry runs only on spawn ticks, so a spider can outlive its lifespan by almost one
            // interval. Every level is searched, as in cleanup, since the player may have changed
            // dimension since the spawn.
            ChallengeHandler.parasiteSpawnTimes.entrySet().removeIf(e -> {
                // The elapsed time must be strictly greater than lifespan. With lifespan 600, a
                // spider spawned at 1000 is removed on a spawn tick after game time 1600.
                if (sl.m_46467_() - e.getValue() > lifespan) {
                    for (ServerLevel level : sl.m_7654_().m_129785_()) {
                        Entity ent = level.m_8791_(e.getKey());
                        if (ent != null) ent.m_146870_();
                    }
                    // Returning true drops the map entry even when no entity was found, so entries
                    // for spiders that are already gone do not build up.
                    return true;
                }
                return false;
            });
        } else {
            int interval = ChallengeConfig.PARASITES_INTERVAL.get();
            // On tickCount 500 with interval 600, remaining is 100. The % 20 test lets only 100,
            // 80, 60, 40 and 20 through, showing 5, 4, 3, 2 and 1. On tickCount 0, remaining
            // equals interval, so a warning appears only if interval ≤ 100.
            int remaining = interval - (player.f_19797_ % interval);
            if (remaining > 0 && remaining <= 100 && remaining % 20 == 0)
                ModifierWarnings.countdown(player, "parasites", (remaining + 19) / 20);
        }
    }
}
