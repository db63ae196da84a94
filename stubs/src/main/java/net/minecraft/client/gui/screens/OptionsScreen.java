// Stand-in for Minecraft 1.20.1 (not the real game): the options menu (video settings, controls, done).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.controls.KeyBindsScreen;
import net.minecraft.network.chat.Component;

/** Video Settings... and Controls... open their screens; Done / Esc go back; the options are saved on leaving. */
public class OptionsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;

    public OptionsScreen(Screen lastScreen, Options options) {
        super(Component.m_237115_("options.title"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    protected void m_7856_() {
        // Only Video Settings, Controls and Done are built here, unlike the game's options screen,
        // which also has FOV, difficulty, sound, language, resource pack and other buttons.
        int row = f_96544_ / 6 + 66;
        m_142416_(Button.builder(Component.m_237115_("options.video"),
                b -> f_96541_.m_91152_(new VideoSettingsScreen(this, options)))
                .bounds(f_96543_ / 2 - 155, row, 150, 20).build());
        m_142416_(Button.builder(Component.m_237115_("options.controls"),
                b -> f_96541_.m_91152_(new KeyBindsScreen(this, options)))
                .bounds(f_96543_ / 2 + 5, row, 150, 20).build());
        m_142416_(Button.builder(Component.m_237115_("gui.done"), b -> f_96541_.m_91152_(lastScreen))
                .bounds(f_96543_ / 2 - 100, f_96544_ / 6 + 168, 200, 20).build());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280137_(f_96547_, title.getString(), f_96543_ / 2, 15, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        f_96541_.m_91152_(lastScreen);
    }

    @Override
    public void removed() {
        options.m_92169_();
    }
}
