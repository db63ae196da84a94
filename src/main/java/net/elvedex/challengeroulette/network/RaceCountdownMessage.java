/*
 * Sends the remaining countdown seconds as a single int from server to client. On the client,
 * handle passes the number on to ChallengeHUD.receiveCountdown.
 */
package net.elvedex.challengeroulette.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.elvedex.challengeroulette.client.ChallengeHUD;

/**
 * サーバー → クライアントへカウントダウン残り秒数を送るパケット。
 */
public class RaceCountdownMessage {

    private final int secondsLeft;

    public RaceCountdownMessage(int secondsLeft) {
        this.secondsLeft = secondsLeft;
    }

    public static void encode(RaceCountdownMessage msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.secondsLeft);
    }

    public static RaceCountdownMessage decode(FriendlyByteBuf buf) {
        return new RaceCountdownMessage(buf.readInt());
    }

    public static void handle(RaceCountdownMessage msg, Supplier<NetworkEvent.Context> ctx) {
        // The HUD call runs inside enqueueWork, not directly on the thread that decoded the
        // packet; the packet is marked handled right after the work is queued.
        ctx.get().enqueueWork(() -> ChallengeHUD.receiveCountdown(msg.secondsLeft));
        ctx.get().setPacketHandled(true);
    }

    public int secondsLeft() { return secondsLeft; }
}
