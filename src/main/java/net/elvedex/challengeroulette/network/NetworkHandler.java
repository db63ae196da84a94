/*
 * Registers the mod's five server-to-client message types on ChallengerouletteMod.PACKET_HANDLER
 * and offers two send helpers, one for every client and one for a single player. Each message's id
 * comes from the order of the register calls, so onCommonSetup has to run before anything is sent.
 */
package net.elvedex.challengeroulette.network;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.elvedex.challengeroulette.ChallengerouletteMod;

public class NetworkHandler {

    /**
     * Next id to hand out; it is static and never reset, so running onCommonSetup a second time
     * would register the same types again under ids 5 to 9.
     */
    private static int packetId = 0;

    private static <MSG> void register(
            Class<MSG> messageType,
            BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder,
            BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        // The post-increment gives ids 0, 1, 2, … in call order, which ties each id to the
        // position of its register call.
        ChallengerouletteMod.PACKET_HANDLER.registerMessage(
                packetId++, messageType, encoder, decoder, messageConsumer);
    }

    /**
     * The order here fixes the ids: ChallengeSyncMessage 0, TimerSyncMessage 1, RaceStateMessage
     * 2, RaceCountdownMessage 3, PlayerScaleMessage 4. Inserting a line renumbers every message
     * after it.
     */
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        register(ChallengeSyncMessage.class,
                ChallengeSyncMessage::encode, ChallengeSyncMessage::decode, ChallengeSyncMessage::handle);
        register(TimerSyncMessage.class,
                TimerSyncMessage::encode, TimerSyncMessage::decode, TimerSyncMessage::handle);
        register(RaceStateMessage.class,
                RaceStateMessage::encode, RaceStateMessage::decode, RaceStateMessage::handle);
        register(RaceCountdownMessage.class,
                RaceCountdownMessage::encode, RaceCountdownMessage::decode, RaceCountdownMessage::handle);
        register(PlayerScaleMessage.class,
                PlayerScaleMessage::encode, PlayerScaleMessage::decode, PlayerScaleMessage::handle);
    }

    /** サーバー → 全クライアントへ送信 */
    public static void sendToAll(Object msg) {
        ChallengerouletteMod.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), msg);
    }

    /** サーバー → 特定プレイヤーへ送信 */
    public static void sendToPlayer(ServerPlayer player, Object msg) {
        // The supplier returns the same player on every call, so the message goes to that one
        // connection only.
        ChallengerouletteMod.PACKET_HANDLER.send(
                PacketDistributor.PLAYER.with(() -> player), msg);
    }
}
