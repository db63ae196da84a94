/*
 * Sends the server's accumulated timer value as a single long from server to client. On the
 * client, handle passes that number to ChallengeHUD.receiveTimerState; no tick reference or other
 * timer field goes with it.
 */
package net.elvedex.challengeroulette.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.elvedex.challengeroulette.client.ChallengeHUD;

/**
 * サーバーからクライアントへタイマー状態を同期するパケット。
 * accumulatedTimeのみを同期する。
 */
public class TimerSyncMessage {

    private final long accumulatedTime;

    public TimerSyncMessage(long accumulatedTime) {
        this.accumulatedTime = accumulatedTime;
    }

    public static void encode(TimerSyncMessage msg, FriendlyByteBuf buf) {
        buf.writeLong(msg.accumulatedTime);
    }

    public static TimerSyncMessage decode(FriendlyByteBuf buf) {
        return new TimerSyncMessage(buf.readLong());
    }

    /** クライアント側で受信したときの処理 */
    public static void handle(TimerSyncMessage msg, Supplier<NetworkEvent.Context> ctx) {
        // The HUD receives the raw value exactly as the server sent it; any conversion or display
        // logic belongs to ChallengeHUD.
        ctx.get().enqueueWork(() -> ChallengeHUD.receiveTimerState(msg.accumulatedTime));
        ctx.get().setPacketHandled(true);
    }
}
