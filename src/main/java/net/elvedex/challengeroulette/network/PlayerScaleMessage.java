/*
 * Sends one player's scale from server to client, keyed by that player's UUID. On the client,
 * handle stores the scale in ModState.playerScales and also copies it to ModState.localPlayerScale
 * when the UUID matches the local player.
 */
package net.elvedex.challengeroulette.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.elvedex.challengeroulette.ModState;

/**
 * サーバー → クライアントへプレイヤーごとのスケール情報を同期するパケット。
 */
public class PlayerScaleMessage {

    private final UUID playerUUID;
    private final float scale;

    public PlayerScaleMessage(UUID playerUUID, float scale) {
        this.playerUUID = playerUUID;
        this.scale      = scale;
    }

    public static void encode(PlayerScaleMessage msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.playerUUID);
        buf.writeFloat(msg.scale);
    }

    public static PlayerScaleMessage decode(FriendlyByteBuf buf) {
        return new PlayerScaleMessage(buf.m_130259_(), buf.readFloat());
    }

    public static void handle(PlayerScaleMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // put replaces any earlier scale stored for the same UUID, so the map keeps only the
            // latest value per player.
            ModState.playerScales.put(msg.playerUUID, msg.scale);
            // ローカルプレイヤーのスケールも更新
            Minecraft mc = Minecraft.m_91087_();
            // The null check means a message that arrives while the Minecraft instance's f_91074_
            // field is unset updates only the map. The local scale changes only when that field's
            // m_20148_ UUID equals the message's UUID.
            if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(msg.playerUUID)) {
                ModState.localPlayerScale = msg.scale;
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
