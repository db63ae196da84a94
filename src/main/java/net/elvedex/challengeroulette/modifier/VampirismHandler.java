/*
 * Every VAMPIRISM_INTERVAL counts of f_19797_, runs a player through early-return checks on time
 * of day, m_45527_, m_20069_, weather, an empty head slot and sky light. A player who passes all
 * of them on a ServerLevel takes VAMPIRISM_DAMAGE and gets m_7311_ with VAMPIRISM_FIRE_TICKS, and
 * the server plays particles and a sound there.
 */
package net.elvedex.challengeroulette.modifier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.elvedex.challengeroulette.config.ChallengeConfig;

public class VampirismHandler implements ModifierHandler {

    @Override
    public void apply(Player player, long gameTime) {
        if (player.f_19797_ % ChallengeConfig.VAMPIRISM_INTERVAL.get() != 0) return;
        Level lvl = player.m_9236_();
        // Example: 30000 % 24000 = 6000 passes, while 13000 stops here.
        if (lvl.m_46468_() % 24000L >= 12000L) return; // 昼のみ
        if (!lvl.m_45527_(player.m_20183_())) return; // 空が見える場所のみ
        if (player.m_20069_()) return;
        // 雨・嵐の間は日光ダメージを免除
        if (lvl.m_46471_() || lvl.m_46470_()) return;
        // ヘルメット着用時は免除
        if (!player.m_6844_(EquipmentSlot.HEAD).m_41619_()) return;
        // Check light level
        if (lvl.m_45517_(LightLayer.SKY, player.m_20183_()) < ChallengeConfig.VAMPIRISM_BRIGHTNESS_THRESHOLD.get()) {
            return;
        }
        // On a non-server level, nothing happens even after every check passes.
        if (lvl instanceof ServerLevel sl) {
            player.m_6469_(player.m_269291_().m_269549_(), ChallengeConfig.VAMPIRISM_DAMAGE.get().floatValue());
            player.m_7311_(ChallengeConfig.VAMPIRISM_FIRE_TICKS.get());
            sl.m_8767_(ParticleTypes.f_123762_,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 5, 0.3, 0.5, 0.3, 0.01);
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11936_, SoundSource.PLAYERS, 1.0f, 1.0f);
        }
    }
}
