// Stand-in for Minecraft 1.20.1 (not the real game): the key binds screen: each key mapping with its key (no rebinding).
package net.minecraft.client.gui.screens.controls;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/** Lists the options' key mappings (translated name, then the key); Done / Esc go back; options saved on leaving. */
public class KeyBindsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;

    public KeyBindsScreen(Screen lastScreen, Options options) {
        super(Component.m_237115_("controls.keybinds.title"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    protected void m_7856_() {
        m_142416_(Button.builder(Component.m_237115_("gui.done"), b -> f_96541_.m_91152_(lastScreen))
                .bounds(f_96543_ / 2 + 5, f_96544_ - 29, 150, 20).build());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280137_(f_96547_, title.getString(), f_96543_ / 2, 8, 0xFFFFFF);
        int y = 24;
        for (KeyMapping mapping : options.keyMappings) {
            graphics.m_280056_(f_96547_, Component.m_237115_(mapping.getName()).getString(), f_96543_ / 2 - 150, y,
                    0xFFFFFF, false);
            graphics.m_280056_(f_96547_, keyLabel(mapping), f_96543_ / 2 + 60, y, 0xFFFFFF, false);
            y += 12;
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** "W" for a letter or digit key, "Button 1" for a mouse button, else "Key 340" (the GLFW code). */
    private static String keyLabel(KeyMapping mapping) {
        int key = mapping.getKey();
        if (mapping.getType() == InputConstants.Type.MOUSE) {
            return "Button " + (key + 1);
        }
        if (key == GLFW.GLFW_KEY_SPACE) {
            return "Space";
        }
        if ((key >= 'A' && key <= 'Z') || (key >= '0' && key <= '9')) {
            return String.valueOf((char) key);
        }
        return "Key " + key;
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
