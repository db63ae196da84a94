// Stand-in for Minecraft 1.20.1 (not the real game): opens the single-player world to LAN (published state only; no socket).
package net.minecraft.client.gui.screens;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;

/**
 * Game Mode and Allow Cheats cycle on press; Start LAN World publishes the integrated server on port 25565, tells
 * the player in chat and goes back to the game; Cancel / Esc go back.
 */
public class ShareToLanScreen extends Screen {
    /**
     * In this stub the port is always 25565, unlike the game's screen, which has a port box filled
     * with a free port.
     */
    private static final int PORT = 25565;

    private final Screen lastScreen;
    private GameType gameMode = GameType.SURVIVAL;
    private boolean commands;

    public ShareToLanScreen(Screen lastScreen) {
        super(Component.m_237115_("lanServer.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void m_7856_() {
        m_142416_(Button.builder(gameModeLabel(), b -> {
            gameMode = GameType.values()[(gameMode.ordinal() + 1) % GameType.values().length];
            b.m_93666_(gameModeLabel());
        }).bounds(f_96543_ / 2 - 155, 100, 150, 20).build());
        m_142416_(Button.builder(commandsLabel(), b -> {
            commands = !commands;
            b.m_93666_(commandsLabel());
        }).bounds(f_96543_ / 2 + 5, 100, 150, 20).build());
        m_142416_(Button.builder(Component.m_237115_("lanServer.start"), b -> start())
                .bounds(f_96543_ / 2 - 155, f_96544_ - 28, 150, 20).build());
        m_142416_(Button.builder(Component.m_237115_("gui.cancel"), b -> f_96541_.m_91152_(lastScreen))
                .bounds(f_96543_ / 2 + 5, f_96544_ - 28, 150, 20).build());
    }

    private void start() {
        f_96541_.m_91152_(null);
        IntegratedServer server = f_96541_.m_91092_();
        boolean published = server != null && server.publishServer(gameMode, commands, PORT);
        Component message = published ? Component.m_237110_("commands.publish.started", PORT)
                : Component.m_237115_("commands.publish.failed");
        if (f_96541_.f_91074_ != null) {
            f_96541_.f_91074_.m_5661_(message, false);
        }
    }

    private Component gameModeLabel() {
        return Component.m_237115_("selectWorld.gameMode").m_130946_(": ").m_7220_(
                Component.m_237115_("selectWorld.gameMode." + gameMode.getName().toLowerCase(Locale.ROOT)));
    }

    private Component commandsLabel() {
        return Component.m_237115_("selectWorld.allowCommands").m_130946_(": ")
                .m_7220_(Component.m_237115_(commands ? "options.on" : "options.off"));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280137_(f_96547_, title.getString(), f_96543_ / 2, 50, 0xFFFFFF);
        graphics.m_280137_(f_96547_, Component.m_237115_("lanServer.otherPlayers").getString(), f_96543_ / 2, 82,
                0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        f_96541_.m_91152_(lastScreen);
    }
}
