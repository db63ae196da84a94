// Stand-in for Forge 47 (not the real library): the mod list: pick a mod, open its config screen, Done goes back.
package net.minecraftforge.client.gui;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import org.jetbrains.annotations.Nullable;

/**
 * Lists ModList's mods by id. Config is active when the selected mod registered a ConfigScreenFactory; it opens
 * that screen with this screen as its parent. Done / Esc go back to the parent.
 */
public class ModListScreen extends Screen {
    private static final int LIST_WIDTH = 150;
    private static final int PADDING = 6;

    private final Screen parentScreen;
    private ModListWidget modList;
    private Button configButton;

    public ModListScreen(Screen parentScreen) {
        super(Component.m_237115_("fml.menu.mods.title"));
        this.parentScreen = parentScreen;
    }

    @Override
    protected void m_7856_() {
        modList = m_142416_(new ModListWidget(f_96541_, f_96544_));
        // Only Config and Done are offered here, unlike Forge's mod list, which also has a search
        // field and a button that opens the mods folder.
        configButton = m_142416_(Button.builder(Component.m_237115_("fml.menu.mods.config"), b -> openConfig())
                .bounds(PADDING, f_96544_ - 52, LIST_WIDTH, 20).build());
        m_142416_(Button.builder(Component.m_237115_("gui.done"), b -> m_7379_())
                .bounds(PADDING, f_96544_ - 26, LIST_WIDTH, 20).build());
        updateButtons();
    }

    private Optional<ConfigScreenHandler.ConfigScreenFactory> configFactory() {
        ModEntry selected = modList == null ? null : modList.getSelected();
        if (selected == null) {
            return Optional.empty();
        }
        return selected.container.getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class);
    }

    private void openConfig() {
        configFactory().ifPresent(factory -> f_96541_.m_91152_(factory.screenFunction().apply(this)));
    }

    private void updateButtons() {
        configButton.active = configFactory().isPresent();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        int infoX = PADDING * 2 + LIST_WIDTH + 6;
        graphics.m_280056_(f_96547_, title.getString(), infoX, 10, 0xFFFFFF, true);
        ModEntry selected = modList.getSelected();
        if (selected != null) {
            // Only the selected mod's id is shown in this stub, unlike Forge, which shows its
            // display name, version, description and other details.
            graphics.m_280056_(f_96547_, selected.container.getModId(), infoX, 30, 0xFFFFFF, true);
        }
    }

    @Override
    public void m_7379_() {
        f_96541_.m_91152_(parentScreen);
    }

    private class ModListWidget extends AbstractSelectionList<ModEntry> {
        ModListWidget(Minecraft minecraft, int screenHeight) {
            super(minecraft, LIST_WIDTH, screenHeight, PADDING * 4, screenHeight - 58, 20);
            this.x0 = PADDING;
            this.x1 = PADDING + LIST_WIDTH;
            ModList.get().forEachModContainer((id, container) -> addEntry(new ModEntry(container)));
        }

        @Override
        public void setSelected(@Nullable ModEntry entry) {
            super.setSelected(entry);
            if (configButton != null) {
                updateButtons();
            }
        }

        @Override
        public int getRowWidth() {
            return LIST_WIDTH - 8;
        }

        @Override
        protected int getScrollbarPosition() {
            return x1 - 6;
        }
    }

    private class ModEntry extends AbstractSelectionList.Entry<ModEntry> {
        private final ModContainer container;

        ModEntry(ModContainer container) {
            this.container = container;
        }

        @Override
        public void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX,
                           int mouseY, boolean hovering, float partialTick) {
            // Rows show the bare mod id in ModList order, unlike Forge, whose rows show display
            // names and can be sorted.
            graphics.m_280056_(f_96547_, container.getModId(), left + 3, top + 2, 0xFFFFFF, false);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            modList.setSelected(this);
            return true;
        }
    }
}
