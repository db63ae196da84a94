/*
 * Carries one challenge snapshot from server to client: the challenge data as a tag, a win count,
 * a race time in milliseconds, a bomb start tick and a scale. encode and decode must use the same
 * field order, and handle copies every field into the static ModState fields on the client's work
 * queue. NetworkHandler registers all three methods together.
 */
package net.elvedex.challengeroulette.network;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.elvedex.challengeroulette.ChallengeData;
import net.elvedex.challengeroulette.ModState;

/**
 * サーバー → クライアントへお題データを同期するパケット。
 * タイマーは管理しない。
 */
public class ChallengeSyncMessage {

    private final ChallengeData data;
    private final int winCount;         // 勝利数
    private final long playerRaceTimeMs; // 経過時間（ミリ秒）
    private final long bombStartTick;    // 爆弾開始時のtick
    private final float scale;           // スケール倍率（既定値 1.0）

    /**
     * Convenience form for callers that send no scale; the scale is filled in as 1.0f, so a client
     * receiving it also resets ModState.localPlayerScale to 1.0.
     */
    public ChallengeSyncMessage(ChallengeData data, int winCount, long playerRaceTimeMs, long bombStartTick) {
        this(data, winCount, playerRaceTimeMs, bombStartTick, 1.0f);
    }

    public ChallengeSyncMessage(ChallengeData data, int winCount, long playerRaceTimeMs, long bombStartTick, float scale) {
        this.data             = data;
        this.winCount         = winCount;
        this.playerRaceTimeMs = playerRaceTimeMs;
        this.bombStartTick    = bombStartTick;
        this.scale            = scale;
    }

    public static void encode(ChallengeSyncMessage msg, FriendlyByteBuf buf) {
        // Write order is tag, int, long, long, float, and decode reads in exactly this order;
        // adding or moving a field in only one of the two methods shifts every later read.
        buf.m_130079_(msg.data.toTag());
        buf.writeInt(msg.winCount);
        buf.writeLong(msg.playerRaceTimeMs);
        buf.writeLong(msg.bombStartTick);
        buf.writeFloat(msg.scale);
    }

    public static ChallengeSyncMessage decode(FriendlyByteBuf buf) {
        CompoundTag tag  = buf.m_130260_();
        // A null tag from the buffer is turned into an empty CompoundTag, so ChallengeData.fromTag
        // always receives a non-null argument.
        ChallengeData data    = ChallengeData.fromTag(tag != null ? tag : new CompoundTag());
        int winCount          = buf.readInt();
        long raceTime         = buf.readLong();
        long bombStartTick    = buf.readLong();
        float scale           = buf.readFloat();
        return new ChallengeSyncMessage(data, winCount, raceTime, bombStartTick, scale);
    }

    public static void handle(ChallengeSyncMessage msg, Supplier<NetworkEvent.Context> ctx) {
        // The field copies run through enqueueWork rather than directly in handle. The scale
        // written here and the one PlayerScaleMessage writes land in the same field, so whichever
        // message is handled last decides it.
        ctx.get().enqueueWork(() -> {
            ModState.activeChallenge  = msg.data;
            ModState.clientWinCount   = msg.winCount;
            ModState.playerRaceTimeMs = msg.playerRaceTimeMs;
            ModState.bombStartTick    = msg.bombStartTick;
            ModState.localPlayerScale = msg.scale;
        });
        ctx.get().setPacketHandled(true);
    }
}
