/*
 * Runs a repeating possession cycle per player on the server. The shared maps hauntedNextTick and
 * hauntedEndTick in ChallengeHandler hold each player's window start and end, rolled from the
 * configured cooldown and duration ranges. Before a window opens, countdown warnings go out for
 * the last five seconds. Inside a window the player takes damage every 10 ticks and three effects
 * are refreshed each interval. cleanup clears both entries, so the next apply rolls a fresh
 * schedule.
 */
package net.elvedex.challengeroulette.modifier;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.elvedex.challengeroulette.handler.ChallengeHandler;

/** Haunted modifier – periodic possession with damage & debuffs */
public class HauntedHandler implements ModifierHandler {
    @Override
    public void apply(Player player, long gameTime) {
        // Returns on any level that is not a ServerLevel, and times everything from the level's
        // m_46467_ value rather than the gameTime argument.
        if (!(player.m_9236_() instanceof ServerLevel sl)) return;
        UUID pid = player.m_20148_();
        long gt = sl.m_46467_();

        // 設定値読み込み
        int cooldownMin = ChallengeConfig.HAUNTED_COOLDOWN_MIN.get();
        // Math.max keeps each upper bound at or above its lower bound, so nextInt always gets a
        // bound of at least 1. With min 200 and max 400, nextInt(201) yields 0 to 200, giving 200
        // to 400.
        int cooldownMax = Math.max(cooldownMin, ChallengeConfig.HAUNTED_COOLDOWN_MAX.get());
        int durMin = ChallengeConfig.HAUNTED_POSSESSION_DURATION_MIN.get();
        int durMax = Math.max(durMin, ChallengeConfig.HAUNTED_POSSESSION_DURATION_MAX.get());
        double dmg = ChallengeConfig.HAUNTED_DAMAGE_PER_TICK.get();

        // 初回の開始・終了時刻を決定
        long nextStart = ChallengeHandler.hauntedNextTick.computeIfAbsent(pid, k -> {
            // The first window opens after the rolled delay and lasts initialDur. The end is
            // stored as a side effect, so both maps are filled together.
            long initialDelay = cooldownMin + ChallengeHandler.RANDOM.nextInt(cooldownMax - cooldownMin + 1);
            long initialDur = durMin + ChallengeHandler.RANDOM.nextInt(durMax - durMin + 1);
            long initialEnd = gt + initialDelay + initialDur;
            ChallengeHandler.hauntedEndTick.put(pid, initialEnd);
            return gt + initialDelay;
        });
        // A missing end entry defaults to gt - 1, which forces the reschedule branch below.
        long endTick = ChallengeHandler.hauntedEndTick.getOrDefault(pid, gt - 1);

        // 効果終了を過ぎたら次回をスケジュール
        if (gt >= endTick) {
            // 効果発動時間をランダム決定
            int duration = durMin + ChallengeHandler.RANDOM.nextInt(durMax - durMin + 1);
            // 次回開始までの cooldown をランダム決定
            int cooldown = cooldownMin + ChallengeHandler.RANDOM.nextInt(cooldownMax - cooldownMin + 1);
            // 次回開始時刻を設定
            ChallengeHandler.hauntedNextTick.put(pid, gt + cooldown);
            // The new window starts after cooldown and lasts duration. For example, cooldown 300
            // and duration 100 at gt 1000 give a window from 1300 to 1400.
            ChallengeHandler.hauntedEndTick.put(pid, gt + duration + cooldown);
            nextStart = ChallengeHandler.hauntedNextTick.get(pid);
            endTick = ChallengeHandler.hauntedEndTick.get(pid);
        }

        if (gt < nextStart) {
            long remaining = nextStart - gt;
            // Fires only when remaining is 100, 80, 60, 40 or 20, giving 5, 4, 3, 2 and 1 seconds.
            if (remaining > 0 && remaining <= 100 && remaining % 20 == 0) {
                int seconds = (int) ((remaining + 19) / 20);
                ModifierWarnings.countdown(player, "haunted", seconds);
            }
        }

        // Outside the half-open range from nextStart to endTick, nothing else happens.
        if (gt < nextStart || gt >= endTick) {
            return;
        }
        // 効果発動時のダメージ
        if (dmg > 0 && gt % 10 == 0) {
            player.m_6469_(player.m_269291_().m_269425_(), (float) dmg);
        }
        // デバフの強さと間隔を config から取得
        int amp = ChallengeConfig.HAUNTED_EFFECTS_AMPLIFIER.get();
        int interval = ChallengeConfig.HAUNTED_EFFECT_INTERVAL_TICKS.get();
        // interval must be above zero for the modulo. Each effect lasts interval + 20 ticks, so it
        // is still active when the next refresh lands. The two false flags make the effects
        // non-ambient and hide their particles.
        if (gt % interval == 0) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, interval + 20, amp, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, interval + 20, amp, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, interval + 20, amp, false, false));
        }
    }

    /** 憑依スケジュールを破棄 */
    public static void cleanup(Player player) {
        ChallengeHandler.hauntedNextTick.remove(player.m_20148_());
        ChallengeHandler.hauntedEndTick.remove(player.m_20148_());
    }
}
