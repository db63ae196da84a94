// Stand-in for Forge 47 (not the real library): to whom a channel message goes.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Turns a distributor's argument into the server players a message goes to, worked out again on
 * each players() call; unlike Forge's PacketTarget, this stub sends nothing.
 */
public final class PacketDistributor<T> {
    /** Every player on the server. */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(v -> {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? List.of() : server.m_6846_().m_11314_();
    });
    /** One player. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);

    private final Function<T, List<ServerPlayer>> targets;

    private PacketDistributor(Function<T, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget noArg() {
        return new PacketTarget(() -> targets.apply(null));
    }

    public PacketTarget with(Supplier<T> argument) {
        return new PacketTarget(() -> targets.apply(argument.get()));
    }

    public static final class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) {
            this.players = players;
        }

        public List<ServerPlayer> players() {
            return players.get();
        }
    }
}
