// Stand-in for Minecraft 1.20.1 (not the real game): the video settings, shown as their current values.
package net.minecraft.client.gui.screens;

import java.util.List;

import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Lists render distance, GUI scale, brightness and particles as the options hold them; Done / Esc go back. */
public class VideoSettingsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;

    public VideoSettingsScreen(Screen lastScreen, Options options) {
        super(Component.m_237115_("options.videoTitle"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    protected void m_7856_() {
        // Done is the only widget; the settings below are drawn as text and can't be changed,
        // unlike the game's screen, whose list edits each setting.
        m_142416_(Button.builder(Component.m_237115_("gui.done"), b -> f_96541_.m_91152_(lastScreen))
                .bounds(f_96543_ / 2 - 100, f_96544_ - 27, 200, 20).build());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280137_(f_96547_, title.getString(), f_96543_ / 2, 5, 0xFFFFFF);
        int guiScale = options.m_231928_().m_231551_();
        List<String> lines = List.of(
                label("options.renderDistance", Component.m_237110_("options.chunks",
                        options.m_231984_().m_231551_()).getString()),
                label("options.guiScale", guiScale == 0 ? Component.m_237115_("options.guiScale.auto").getString()
                        : String.valueOf(guiScale)),
                label("options.gamma", Math.round(options.m_231927_().m_231551_() * 100) + "%"),
                label("options.particles", Component.m_237115_(options.m_231929_().m_231551_().getKey()).getString()));
        for (int i = 0; i < lines.size(); i++) {
            graphics.m_280137_(f_96547_, lines.get(i), f_96543_ / 2, 32 + i * 24 + 6, 0xFFFFFF);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private static String label(String key, String value) {
        return Component.m_237115_(key).getString() + ": " + value;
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
