// Stand-in for Forge 47 (not the real library): the mods' channels, by name; hands received bytes to the right one.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        SimpleChannel channel = new SimpleChannel(name, networkProtocolVersion.get());
        CHANNELS.put(name, channel);
        return channel;
    }

    /** The client got a channel message: its channel decodes it and runs the handler, with work on mainThread. */
    public static boolean handleClientbound(ClientboundCustomPayloadPacket packet, Executor mainThread) {
        SimpleChannel channel = CHANNELS.get(packet.channel());
        if (channel == null) return false;
        channel.handle(packet.data(), new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, mainThread, null));
        return true;
    }

    private NetworkRegistry() {
    }
}
