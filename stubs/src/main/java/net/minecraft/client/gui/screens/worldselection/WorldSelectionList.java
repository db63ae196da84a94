// Stand-in for Minecraft 1.20.1 (not the real game): the list of worlds in saves/ on the world selection screen.
package net.minecraft.client.gui.screens.worldselection;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.navigation.CommonInputs;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.storage.LevelSummary;
import org.jetbrains.annotations.Nullable;

/** One entry per LevelSummary of the level source, read when the list is made. */
public class WorldSelectionList extends AbstractSelectionList<WorldSelectionList.WorldListEntry> {
    private static final long DOUBLE_CLICK_MS = 250L;

    private final SelectWorldScreen screen;

    public WorldSelectionList(SelectWorldScreen screen, Minecraft minecraft, int width, int height, int y0, int y1,
                              int itemHeight) {
        super(minecraft, width, height, y0, y1, itemHeight);
        this.screen = screen;
        // The summaries are read once, synchronously, in the constructor; the game loads them in
        // the background and filters them by the screen's search box.
        for (LevelSummary summary : minecraft.m_91392_().getLevelList()) {
            addEntry(new WorldListEntry(summary));
        }
    }

    @Override
    public void setSelected(@Nullable WorldListEntry entry) {
        super.setSelected(entry);
        screen.updateButtonStatus(entry != null);
    }

    @Override
    public int getRowWidth() {
        return super.getRowWidth() + 50;
    }

    @Override
    protected int getScrollbarPosition() {
        return super.getScrollbarPosition() + 20;
    }

    /** One world: its name, folder and last-played time; a click selects it, a double click plays it. */
    public final class WorldListEntry extends AbstractSelectionList.Entry<WorldListEntry> {
        /** summary */
        private final LevelSummary f_101695_;
        private long lastClickTime;

        WorldListEntry(LevelSummary summary) {
            this.f_101695_ = summary;
        }

        @Override
        public void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX,
                           int mouseY, boolean hovering, float partialTick) {
            String name = f_101695_.m_78361_();
            if (name == null || name.isEmpty()) {
                name = Component.m_237115_("selectWorld.world").getString() + " " + (index + 1);
            }
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(f_101695_.getLastPlayed()));
            // A flat grey square, lighter when hovered, stands in for the world's icon image that
            // the game draws.
            graphics.m_280509_(left, top, left + 32, top + 32, hovering ? 0xFF5A5A5A : 0xFF3A3A3A);
            graphics.m_280056_(minecraft.f_91062_, name, left + 35, top + 1, 0xFFFFFF, false);
            graphics.m_280056_(minecraft.f_91062_, f_101695_.m_78358_() + " (" + date + ")", left + 35, top + 12,
                    0x808080, false);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            setSelected(this);
            long now = System.currentTimeMillis();
            if (mouseX - getRowLeft() <= 32 || now - lastClickTime < DOUBLE_CLICK_MS) {
                joinWorld();
                return true;
            }
            lastClickTime = now;
            return true;
        }

        @Override
        public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
            if (CommonInputs.selected(keyCode)) {
                joinWorld();
                return true;
            }
            return false;
        }

        /** Loads this world (Minecraft.loadWorld). */
        public void joinWorld() {
            // The world loads straight away, without the game's checks and prompts for locked,
            // outdated or newer-version worlds.
            minecraft.loadWorld(f_101695_.m_78358_());
        }
    }
}
