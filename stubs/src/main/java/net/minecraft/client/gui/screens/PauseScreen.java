// Stand-in for Minecraft 1.20.1 (not the real game): the in-game menu opened by Esc.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;

/**
 * With the menu: Back to Game, Options..., Open to LAN (single player, not yet published), Save and Quit to Title
 * (leaves the world showing "Saving world", then the title screen). Without it (F3+Esc) only the title shows.
 */
public class PauseScreen extends Screen {
    private final boolean showPauseMenu;

    public PauseScreen(boolean showPauseMenu) {
        super(showPauseMenu ? Component.m_237115_("menu.game") : Component.m_237115_("menu.paused"));
        this.showPauseMenu = showPauseMenu;
    }

    @Override
    protected void m_7856_() {
        if (!showPauseMenu) {
            return;
        }
        int left = f_96543_ / 2 - 102;
        int top = f_96544_ / 4 + 8;
        m_142416_(Button.builder(Component.m_237115_("menu.returnToGame"), b -> f_96541_.m_91152_(null))
                .bounds(left, top, 204, 20).build());
        m_142416_(Button.builder(Component.m_237115_("menu.options"),
                b -> f_96541_.m_91152_(new OptionsScreen(this, f_96541_.f_91066_)))
                .bounds(left, top + 24, 98, 20).build());
        Button lan = m_142416_(Button.builder(Component.m_237115_("menu.shareToLan"),
                b -> f_96541_.m_91152_(new ShareToLanScreen(this))).bounds(left + 106, top + 24, 98, 20).build());
        IntegratedServer server = f_96541_.m_91092_();
        lan.active = f_96541_.m_91091_() && server != null && !server.m_6992_();
        Component quit = f_96541_.m_91091_() ? Component.m_237115_("menu.returnToMenu")
                : Component.m_237115_("menu.disconnect");
        m_142416_(Button.builder(quit, b -> {
            b.active = false;
            f_96541_.m_91320_(new GenericDirtMessageScreen(Component.m_237115_("menu.savingLevel")));
            f_96541_.m_91152_(new TitleScreen());
        }).bounds(left, top + 48, 204, 20).build());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (showPauseMenu) {
            m_280273_(graphics);
        }
        graphics.m_280137_(f_96547_, title.getString(), f_96543_ / 2, showPauseMenu ? 40 : 10, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
