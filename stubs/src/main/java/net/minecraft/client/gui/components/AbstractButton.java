// Stand-in for Minecraft 1.20.1 (not the real game): a widget pressed by a click or by Enter/Space while focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.navigation.CommonInputs;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** onPress */
    public abstract void m_5691_();

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        m_5691_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (active && f_93624_ && CommonInputs.selected(keyCode)) {
            m_5691_();
            return true;
        }
        return false;
    }

    /** A grey box (lighter when hovered or focused, darker when inactive) with the label centred. */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        int face = !active ? 0xFF2C2C2C : m_198029_() ? 0xFF7A7A7A : 0xFF6F6F6F;
        int border = m_198029_() && active ? 0xFFFFFFFF : 0xFF000000;
        graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, border);
        graphics.m_280509_(x + 1, y + 1, x + f_93618_ - 1, y + f_93619_ - 1, face);
        Font font = Minecraft.m_91087_().f_91062_;
        String label = m_6035_().getString();
        graphics.m_280137_(font, label, x + f_93618_ / 2, y + (f_93619_ - 8) / 2, active ? 0xFFFFFF : 0xA0A0A0);
    }
}
