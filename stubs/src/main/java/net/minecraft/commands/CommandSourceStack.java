// Stand-in for Minecraft 1.20.1 (not the real game): who runs a command, where, with what permission; where feedback goes.
package net.minecraft.commands;

import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final CommandSource source;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final MinecraftServer server;
    @Nullable
    private final Entity entity;

    public CommandSourceStack(CommandSource source, ServerLevel level, int permissionLevel, String textName,
                              MinecraftServer server, @Nullable Entity entity) {
        this.source = source;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.server = server;
        this.entity = entity;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Nullable
    public Entity getEntity() {
        return entity;
    }

    @Nullable
    public ServerPlayer getPlayer() {
        return entity instanceof ServerPlayer p ? p : null;
    }

    /** Feedback in red to the source. */
    public void m_81352_(Component message) {
        source.m_213846_(Component.m_237113_("").m_7220_(message).m_130940_(ChatFormatting.RED));
    }

    /** Feedback to the source; with allowLogging also into the server log, as the game tells operators. */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        Component text = message.get();
        source.m_213846_(text);
        if (allowLogging) MinecraftServer.LOGGER.info("[{}: {}]", textName, text.getString());
    }
}
