/*
 * Every 20 counts of f_19797_ on a ServerLevel, runs a per-player countdown keyed by UUID in
 * ChallengeHandler.bombStartTick. The first check stores the current m_46467_ value as the start
 * and syncs it to the client. Once TIME_BOMB_DURATION has passed, it deals 1000 damage, shows two
 * messages and marks an open challenge as failed. The failed record goes to ChallengeSavedData and
 * ModState, the challenge is cleaned up, and the new state is sent in a ChallengeSyncMessage.
 */
package net.elvedex.challengeroulette.modifier;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.elvedex.challengeroulette.ChallengeData;
import net.elvedex.challengeroulette.ChallengeSavedData;
import net.elvedex.challengeroulette.ModState;
import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.elvedex.challengeroulette.handler.ChallengeHandler;
import net.elvedex.challengeroulette.network.ChallengeSyncMessage;
import net.elvedex.challengeroulette.network.NetworkHandler;

public class TimeBombHandler implements ModifierHandler {

    @Override
    public void apply(Player player, long gameTime) {
        if (player.f_19797_ % 20 == 0 && player.m_9236_() instanceof ServerLevel sl) {
            UUID id = player.m_20148_();
            Long start = ChallengeHandler.bombStartTick.get(id);
            if (start == null) {
                start = sl.m_46467_();
                ChallengeHandler.bombStartTick.put(id, start);
                // 爆弾開始tickを即座にクライアントに同期
                if (player instanceof ServerPlayer sp) {
                    ChallengeSavedData sd = ChallengeSavedData.get(sl);
                    NetworkHandler.sendToPlayer(sp,
                            new ChallengeSyncMessage(
                                    sd.getData(), ModState.clientWinCount, -1L, start.longValue()));
                }
            }
            // Example: start 1000, current m_46467_ 7000 and duration 6000 give elapsed 6000 and
            // remaining 0, so the bomb fires on this check.
            long elapsed = sl.m_46467_() - start;
            long remaining = ChallengeConfig.TIME_BOMB_DURATION.get() - elapsed;
            if (remaining <= 0) {
                // Dropping the entry means a later check starts a fresh countdown from the
                // m_46467_ value at that time.
                ChallengeHandler.bombStartTick.remove(id);
                player.m_6469_(player.m_269291_().m_269264_(), 1000.0f);
                player.m_5661_(Component.m_237115_("message.challengeroulette.time_bomb_expired"), true);
                player.m_5661_(Component.m_237115_("gui.challengeroulette.world_tooltip.failed"), true);
                // Mark challenge as failed by time bomb expiration
                ChallengeSavedData bombSd = ChallengeSavedData.get(player.m_9236_());
                ChallengeData bombData = bombSd.getData();
                // With no challenge, or one already completed, only the damage and messages
                // happen.
                if (!bombData.isEmpty() && !bombData.completed()) {
                    // Math.max keeps the end time from falling before startTimeMillis if m_46467_
                    // is below start. Example: elapsed 6000 with a multiplier of 1000 adds 6000 *
                    // 50 * 1000 / 1000 = 300000.
                    long bElapsed = Math.max(0, elapsed);
                    // The end time is startTimeMillis plus the elapsed ticks in milliseconds
                    // (50 ms each) * multiplier / 1000, as every other completion time.
                    ChallengeData failed = new ChallengeData(
                            bombData.targetItem(), bombData.modifierId(), bombData.modifierId2(),
                            bombData.startTimeMillis(), true, true,
                            bombData.startTimeMillis() + bElapsed * 50L * ChallengeHandler.timerMultiplier(bombData) / 1000);
                    bombSd.setData(failed);
                    ModState.activeChallenge = failed;
                    ChallengeHandler.cleanupChallenge(player);
                    player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
                    if (player instanceof ServerPlayer sp) {
                        // The sync still carries the old start value even though its map entry is
                        // already removed.
                        NetworkHandler.sendToPlayer(sp,
                                new ChallengeSyncMessage(
                                        failed, ModState.clientWinCount, -1L, start.longValue()));
                    }
                }
            }
        }
    }
}
