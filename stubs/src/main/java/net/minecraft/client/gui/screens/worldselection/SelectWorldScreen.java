// Stand-in for Minecraft 1.20.1 (not the real game): the single-player world list with play / create / back.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The worlds in saves/ (most recently played first). Play Selected World (active once a world is selected) or a
 * double click / icon click on an entry loads it; Create New World opens CreateWorldScreen; Back / Esc go back.
 */
public class SelectWorldScreen extends Screen {
    protected final Screen lastScreen;
    private WorldSelectionList list;
    private Button selectButton;

    public SelectWorldScreen(Screen lastScreen) {
        super(Component.m_237115_("selectWorld.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void m_7856_() {
        list = m_142416_(new WorldSelectionList(this, f_96541_, f_96543_, f_96544_, 48, f_96544_ - 64, 36));
        selectButton = m_142416_(Button.builder(Component.m_237115_("selectWorld.select"), b -> {
            WorldSelectionList.WorldListEntry entry = list.getSelected();
            if (entry != null) {
                entry.joinWorld();
            }
        }).bounds(f_96543_ / 2 - 154, f_96544_ - 52, 150, 20).build());
        m_142416_(Button.builder(Component.m_237115_("selectWorld.create"),
                b -> f_96541_.m_91152_(new CreateWorldScreen(this)))
                .bounds(f_96543_ / 2 + 4, f_96544_ - 52, 150, 20).build());
        m_142416_(Button.builder(Component.m_237115_("gui.back"), b -> f_96541_.m_91152_(lastScreen))
                .bounds(f_96543_ / 2 + 82, f_96544_ - 28, 72, 20).build());
        updateButtonStatus(list.getSelected() != null);
    }

    /** Play Selected World is active only with a world selected. */
    public void updateButtonStatus(boolean hasSelection) {
        if (selectButton != null) {
            selectButton.active = hasSelection;
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280137_(f_96547_, title.getString(), f_96543_ / 2, 8, 0xFFFFFF);
    }

    @Override
    public void m_7379_() {
        f_96541_.m_91152_(lastScreen);
    }
}
