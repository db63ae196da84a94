/*
 * Sends every player's race entry from server to client: UUID, name, whether they found the
 * target, and their time. On the client, handle passes the whole decoded message to
 * ChallengeHUD.receiveRaceState, which reads the list through players().
 */
package net.elvedex.challengeroulette.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.elvedex.challengeroulette.client.ChallengeHUD;

/**
 * サーバー → クライアントへ全プレイヤーの参加状態・スコアを同期するパケット。
 */
public class RaceStateMessage {

    /**
     * elapsedMs only crosses the wire when found is true, so on the client it is 0 for every entry
     * whose found is false.
     */
    public record PlayerEntry(UUID uuid, String name, boolean found, long elapsedMs) {}

    private final List<PlayerEntry> players;

    public RaceStateMessage(List<PlayerEntry> players) {
        this.players = players;
    }

    public static void encode(RaceStateMessage msg, FriendlyByteBuf buf) {
        // A count prefix lets decode know how many entries to read. The count comes from the
        // list's size, so a null list cannot be encoded.
        buf.writeInt(msg.players.size());
        for (PlayerEntry pe : msg.players) {
            buf.m_130077_(pe.uuid());
            buf.m_130070_(pe.name());
            buf.writeBoolean(pe.found());
            // A conditional field: an unfound entry takes only UUID, name and boolean. Decode has
            // to test the same boolean before reading, or the next entry's UUID would be read as
            // this entry's time.
            if (pe.found()) buf.writeLong(pe.elapsedMs());
        }
    }

    public static RaceStateMessage decode(FriendlyByteBuf buf) {
        int count = buf.readInt();
        List<PlayerEntry> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            UUID uuid     = buf.m_130259_();
            String name   = buf.m_130277_();
            boolean found = buf.readBoolean();
            // Example: an entry sent with found false and elapsedMs 5000 writes no long and
            // arrives as found false with elapsed 0.
            long elapsed  = found ? buf.readLong() : 0;
            list.add(new PlayerEntry(uuid, name, found, elapsed));
        }
        return new RaceStateMessage(list);
    }

    public static void handle(RaceStateMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ChallengeHUD.receiveRaceState(msg));
        ctx.get().setPacketHandled(true);
    }

    public List<PlayerEntry> players() { return players; }
}
