// Stand-in for Minecraft 1.20.1 (not the real game): the main menu (Forge's layout, with its "Mods" button).
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.ModListScreen;

/**
 * Singleplayer opens the world list, Mods the mod list, Options... the options, Quit Game stops the game.
 * Multiplayer and Minecraft Realms are there but inactive: the stand-in has no network.
 */
public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.m_237115_("narrator.screen.title"));
    }

    @Override
    protected void m_7856_() {
        int center = f_96543_ / 2;
        int top = f_96544_ / 4 + 48;
        m_142416_(Button.builder(Component.m_237115_("menu.singleplayer"),
                b -> f_96541_.m_91152_(new SelectWorldScreen(this))).bounds(center - 100, top, 200, 20).build());
        Button multiplayer = m_142416_(Button.builder(Component.m_237115_("menu.multiplayer"), b -> {
        }).bounds(center - 100, top + 24, 200, 20).build());
        // Multiplayer and Realms are built inactive with empty actions in this stub; in the game
        // both are usable and open their own screens.
        multiplayer.active = false;
        m_142416_(Button.builder(Component.m_237115_("fml.menu.mods"),
                b -> f_96541_.m_91152_(new ModListScreen(this))).bounds(center - 100, top + 48, 98, 20).build());
        Button realms = m_142416_(Button.builder(Component.m_237115_("menu.online"), b -> {
        }).bounds(center + 2, top + 48, 98, 20).build());
        realms.active = false;
        m_142416_(Button.builder(Component.m_237115_("menu.options"),
                b -> f_96541_.m_91152_(new OptionsScreen(this, f_96541_.f_91066_)))
                .bounds(center - 100, top + 84, 98, 20).build());
        m_142416_(Button.builder(Component.m_237115_("menu.quit"), b -> f_96541_.stop())
                .bounds(center + 2, top + 84, 98, 20).build());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        // Plain text stands in for the game's logo image and splash text.
        graphics.m_280137_(f_96547_, "MINECRAFT", f_96543_ / 2, 30, 0xFFFFFF);
        graphics.m_280056_(f_96547_, "Minecraft 1.20.1 (stand-in)", 2, f_96544_ - 10, 0xFFFFFF, true);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    protected boolean shouldCloseOnEsc() {
        return false;
    }
}
