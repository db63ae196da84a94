/*
 * Once a second, it keeps a per-player next-swap game time in ChallengeHandler.phantomStepNextTick
 * and creates it on first use with a random delay. While the swap is at most 100 ticks away, a
 * countdown is shown. When the time is reached, the player trades places with a random nearby
 * living non-player entity, gets a message and triggers particles and sounds. A new random time is
 * then stored whether or not a swap happened. cleanup removes the player's entry so the next apply
 * picks a fresh time.
 */
package net.elvedex.challengeroulette.modifier;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.elvedex.challengeroulette.handler.ChallengeHandler;

/** 一定間隔でプレイヤーと近くのモブがワールド内で位置を入れ替わる。player.tickCount % 20 == 0（秒単位）で処理。 */
public class PhantomStepHandler implements ModifierHandler {

    /** phantom_step の次回スワップ tick 情報をクリアする。 */
    public static void cleanup(Player player) {
        ChallengeHandler.phantomStepNextTick.remove(player.m_20148_());
    }

    @Override
    public void apply(Player player, long gameTime) {
        // Only every 20th tick does work, so both the swap and the countdown run at one-second
        // steps. A swap can therefore fire up to 19 ticks after its scheduled time.
        if (player.f_19797_ % 20 == 0 && player.m_9236_() instanceof ServerLevel sl) {
            UUID pid = player.m_20148_();
            long gt = sl.m_46467_();
            int intervalMin = ChallengeConfig.PHANTOM_STEP_INTERVAL_MIN.get();
            // Raising max to at least min keeps the nextInt bound at one or more. With min 200 and
            // config max 100, every delay is exactly 200.
            int intervalMax = Math.max(intervalMin, ChallengeConfig.PHANTOM_STEP_INTERVAL_MAX.get());
            long nextSwap = ChallengeHandler.phantomStepNextTick
                    .computeIfAbsent(pid, k -> gt + intervalMin + ChallengeHandler.RANDOM.nextInt(intervalMax - intervalMin + 1));
            // Checked once a second, so each check in the last 100 ticks shows one countdown step,
            // whatever the swap time's offset from the tickCount gate.
            long phantomRemaining = nextSwap - gt;
            // The remainder is rounded up to seconds. With 95 ticks left the message shows 5, and
            // with 1 tick left it shows 1.
            if (phantomRemaining > 0 && phantomRemaining <= 100)
                ModifierWarnings.countdown(player, "phantom_step", (int)((phantomRemaining + 19) / 20));
            if (gt >= nextSwap) {
                int range = ChallengeConfig.PHANTOM_STEP_RANGE.get();
                // The player is excluded both by identity and by the Player test, so other players
                // are never chosen as swap targets.
                List<LivingEntity> mobs = sl.m_6443_(LivingEntity.class,
                        player.m_20191_().m_82400_(range),
                        e -> e != player && e.m_6084_() && !(e instanceof Player));
                // テレポートできるモブがいるときのみポジション入れ替え
                if (!mobs.isEmpty()) {
                    // Each candidate within the expanded box has an equal chance of being picked.
                    LivingEntity target = mobs.get(ChallengeHandler.RANDOM.nextInt(mobs.size()));
                    Vec3 playerPos = player.m_20182_();
                    Vec3 targetPos = target.m_20182_();
                    // 互いの位置へテレポートする（向きはそのまま）
                    player.m_264318_(sl, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, Set.of(), player.m_146908_(), player.m_146909_());
                    target.m_264318_(sl, playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_, Set.of(), target.m_146908_(), target.m_146909_());
                    // アクションバーで軽くお知らせ
                    player.m_5661_(Component.m_237115_("message.challengeroulette.phantom_swap")
                            .m_6881_().m_130940_(ChatFormatting.LIGHT_PURPLE), true);
                    // エフェクト: 入れ替え位置にパーティクル・サウンド
                    sl.m_8767_(ParticleTypes.f_123760_, playerPos.f_82479_, playerPos.f_82480_ + 0.5, playerPos.f_82481_, 30, 0.5, 0.5, 0.5, 0.1);
                    sl.m_6263_(null, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0f, 1.0f);
                    sl.m_6263_(null, playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_, SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.0f);
                }
                // The next time is stored even when no entity was found, so an empty area waits a
                // full new delay instead of retrying every second.
                long next = gt + intervalMin + ChallengeHandler.RANDOM.nextInt(intervalMax - intervalMin + 1);
                ChallengeHandler.phantomStepNextTick.put(pid, next);
            }
        }
    }
}
