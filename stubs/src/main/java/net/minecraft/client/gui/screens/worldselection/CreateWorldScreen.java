// Stand-in for Minecraft 1.20.1 (not the real game): the new-world screen: a world name and the Create button.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.jetbrains.annotations.Nullable;

/**
 * The name box starts as "New World" and keeps what was typed when the screen is shown again. Create New World
 * calls Minecraft.createWorld(name), which makes the world and enters it; Cancel / Esc go back.
 */
public class CreateWorldScreen extends Screen {
    private static final int NAME_MAX_LENGTH = 32;

    @Nullable
    private final Screen lastScreen;
    private String worldName;

    public CreateWorldScreen(@Nullable Screen lastScreen) {
        super(Component.m_237115_("selectWorld.create"));
        this.lastScreen = lastScreen;
        this.worldName = Component.m_237115_("selectWorld.newWorld").getString();
    }

    @Override
    protected void m_7856_() {
        EditBox nameEdit = new EditBox(f_96547_, f_96543_ / 2 - 104, 60, 208, 20,
                Component.m_237115_("selectWorld.enterName"));
        nameEdit.m_94199_(NAME_MAX_LENGTH);
        nameEdit.m_94144_(worldName);
        nameEdit.m_94151_(name -> worldName = name);
        m_142416_(nameEdit);
        m_7522_(nameEdit);
        m_142416_(Button.builder(Component.m_237115_("selectWorld.create"), b -> onCreate())
                .bounds(f_96543_ / 2 - 155, f_96544_ - 28, 150, 20).build());
        m_142416_(Button.builder(Component.m_237115_("gui.cancel"), b -> m_7379_())
                .bounds(f_96543_ / 2 + 5, f_96544_ - 28, 150, 20).build());
    }

    private void onCreate() {
        f_96541_.createWorld(worldName);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280137_(f_96547_, title.getString(), f_96543_ / 2, 20, 0xFFFFFF);
        graphics.m_280056_(f_96547_, Component.m_237115_("selectWorld.enterName").getString(), f_96543_ / 2 - 104, 47,
                0xA0A0A0, false);
        graphics.m_280056_(f_96547_, Component.m_237115_("selectWorld.resultFolder").getString() + " "
                        + f_96541_.m_91392_().findFreeFolderName(worldName), f_96543_ / 2 - 104, 85, 0xA0A0A0, false);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        f_96541_.m_91152_(lastScreen);
    }
}
