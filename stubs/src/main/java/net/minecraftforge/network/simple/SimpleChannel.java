// Stand-in for Forge 47 (not the real library): a mod's message channel: messages by index, encoded to bytes and back.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final String protocolVersion;
    private final Map<Class<?>, Registration<?>> byType = new HashMap<>();
    private final Map<Integer, Registration<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name, String protocolVersion) {
        this.name = name;
        this.protocolVersion = protocolVersion;
    }

    public ResourceLocation getName() {
        return name;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder,
                                      BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
        Registration<MSG> registration = new Registration<>(index, encoder, decoder, handler);
        byType.put(messageType, registration);
        byIndex.put(index, registration);
    }

    /** Encodes the message (index byte, then its fields) and sends it to the target's players. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        byte[] data = encode(message);
        for (ServerPlayer player : target.players()) {
            player.f_8906_.m_9829_(new ClientboundCustomPayloadPacket(name, data));
        }
    }

    @SuppressWarnings("unchecked")
    public <MSG> byte[] encode(MSG message) {
        Registration<MSG> registration = (Registration<MSG>) byType.get(message.getClass());
        if (registration == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(registration.index);
        registration.encoder.accept(message, buf);
        return buf.toByteArray();
    }

    /** Decodes received bytes and hands the message to its handler. */
    public void handle(byte[] data, NetworkEvent.Context context) {
        FriendlyByteBuf buf = new FriendlyByteBuf(data);
        Registration<?> registration = byIndex.get(buf.readByte() & 0xFF);
        // An index with no registration throws here in this stub, whereas Forge logs the invalid
        // discriminator byte and drops the message.
        if (registration == null) throw new IllegalStateException("Unknown message on " + name);
        registration.handle(buf, context);
    }

    private record Registration<MSG>(int index, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
                                     BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        void handle(FriendlyByteBuf buf, NetworkEvent.Context context) {
            MSG message = decoder.apply(buf);
            handler.accept(message, () -> context);
        }
    }
}
