/*
 * Shows a scrollable, searchable grid of registry items grouped by rarity tier, and passes the
 * clicked choice to a callback. buildItemList fills sortedItems once per setup, filtered by
 * blacklist, the spawn-egg setting and win-count unlocks, and sorted by tier. Rendering, scroll
 * limits and click hit-testing each rebuild the same layout from sortedItems and matchesFilter: a
 * SECTION_H header per tier followed by rows of getCell() cells, shifted up by scrollOffset. Key
 * handlers edit searchText, and only Enter copies it into searchFilter, which every layout pass
 * reads. The pick stays in selected until Confirm hands it to onSelect.
 */
package net.elvedex.challengeroulette.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.elvedex.challengeroulette.ChallengeModifier;
import net.elvedex.challengeroulette.ModState;
import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.elvedex.challengeroulette.config.ItemBlacklistManager;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

public class ItemSelectionGrid extends AnimatedScreen {
    /**
     * Item that was chosen when the screen opened; the back button passes it to onSelect so the
     * choice is left unchanged.
     */
    private final ResourceLocation currentItem;
    private final ChallengeModifier currentModifier;
    /**
     * Receives the result from both buttons: the current selection on Confirm, or currentItem on
     * Back.
     */
    private final Consumer<ResourceLocation> onSelect;

    /**
     * Built in buildItemList and ordered by rarity tier, so each tier forms one contiguous run
     * that the layout code treats as a section.
     */
    private List<ItemEntry> sortedItems;
    /**
     * Vertical scroll in pixels, subtracted from the grid top in rendering and in click
     * hit-testing so that both passes agree.
     */
    private int scrollOffset = 0;
    private ResourceLocation selected;
    /**
     * Index into sortedItems of the cell under the mouse. It is reset and recomputed on every
     * render, then used later in the same render for the tooltip.
     */
    private int hoveredIndex = -1;

    private final ParticleSystem particles = new ParticleSystem();
    private CustomButton confirmBtn;
    private CustomButton backBtn;

    /**
     * Lowercased text that the grid actually filters by. It changes only on Enter, Escape or
     * closing the search, while searchText holds what is being typed.
     */
    private String searchFilter = "";
    private boolean showSearch = false;
    /**
     * Time the search box opened, used to fade its text in over 150 ms.
     */
    private long searchOpenTime = 0;
    /** Set when Q opens the search: the character event of that keystroke is not typed. */
    private boolean ignoreNextChar = false;
    private String searchText = "";

    /**
     * Height of the search box; when it is shown, the grid moves down by SEARCH_H + 4.
     */
    private static final int SEARCH_H = 20;
    private static final int SECTION_H = 22;

    /**
     * Read from config on every call, so the layout follows the current config values without a
     * rebuild.
     */
    private static int getCols() { return ChallengeConfig.ITEM_GRID_COLS.get(); }
    private static int getCell() { return ChallengeConfig.ITEM_GRID_CELL.get(); }
    private static int getGridTop() { return ChallengeConfig.ITEM_GRID_TOP.get(); }

    /**
     * One grid cell. The stack is built once and reused for name lookup, tooltips and icon
     * drawing.
     */
    private record ItemEntry(ResourceLocation id, Rarity rarity, ItemStack stack) {}

    protected ItemSelectionGrid(ResourceLocation currentItem, ChallengeModifier currentModifier,
                                 Consumer<ResourceLocation> onSelect) {
        super(Component.m_237115_("gui.challengeroulette.select_item"));
        this.currentItem = currentItem;
        this.currentModifier = currentModifier;
        this.onSelect = onSelect;
        transparentBackground = true;
        // Starts the highlight on the previous choice, so Confirm without a click returns
        // currentItem.
        selected = currentItem;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Rebuilt on every setup, so unlocks from a changed ModState.clientWinCount apply the next
        // time the screen is set up.
        buildItemList();
        int cx = this.f_96543_ / 2;
        confirmBtn = this.m_142416_(new CustomButton(cx - 80, this.f_96544_ - 28, 160, 20,
                Component.m_237115_("gui.challengeroulette.confirm"), () -> {
            // With no selection, Confirm does nothing and the screen stays open.
            if (selected != null) onSelect.accept(selected);
        }));
        backBtn = this.m_142416_(new CustomButton(10, this.f_96544_ - 28, 60, 20,
                Component.m_237115_("gui.challengeroulette.back"), () -> {
            onSelect.accept(currentItem);
        }));
    }

    /**
     * Walks every registered item and keeps those that pass each filter. For example, with unlock
     * thresholds of 3 and 10 wins and 5 wins, RARE and EPIC items are kept and LEGENDARY ones are
     * dropped.
     */
    private void buildItemList() {
        sortedItems = new ArrayList<>();
        int wins = ModState.clientWinCount;
        boolean advancedUnlocked = wins >= ChallengeConfig.ADVANCED_ITEM_UNLOCK_WINS.get();
        boolean legendaryUnlocked = wins >= ChallengeConfig.LEGENDARY_ITEM_UNLOCK_WINS.get();

        for (Item item : BuiltInRegistries.f_257033_) {
            ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
            // Air has an id but nothing to select, so it is skipped by its id string.
            if (id == null || "minecraft:air".equals(id.toString())) continue;
            ItemStack stack = new ItemStack(item);
            if (ItemBlacklistManager.isBlacklisted(stack, f_96541_.f_91074_)) continue;
            if (ChallengeConfig.FILTER_SPAWN_EGGS.get() && item instanceof SpawnEggItem) continue;
            Rarity rarity = Rarity.forItem(stack);
            if (rarity == Rarity.LEGENDARY && !legendaryUnlocked) continue;
            if ((rarity == Rarity.RARE || rarity == Rarity.EPIC) && !advancedUnlocked) continue;
            sortedItems.add(new ItemEntry(id, rarity, stack));
        }
        // ArrayList.sort is stable, so items keep registry order within a tier and only the tier
        // decides the order between groups.
        sortedItems.sort(Comparator.comparingInt(e -> e.rarity.tier));
    }

    private int getGridLeft() {
        int totalW = getCols() * getCell();
        return (this.f_96543_ - totalW) / 2;
    }

    /**
     * Returns the indices where the tier changes in sortedItems. For example, tiers [0,0,1,1,1,2]
     * give [2,5], and an empty list gives no breaks.
     */
    private List<Integer> getSectionBreaks() {
        List<Integer> breaks = new ArrayList<>();
        if (sortedItems.isEmpty()) return breaks;
        int currentTier = sortedItems.get(0).rarity.tier;
        for (int i = 0; i < sortedItems.size(); i++) {
            int t = sortedItems.get(i).rarity.tier;
            if (t != currentTier) {
                breaks.add(i);
                currentTier = t;
            }
        }
        return breaks;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Cleared on every key press, so a suppressed character can only belong to the Q press
        // that opened the search.
        ignoreNextChar = false;
        // While the search is open, every key press is consumed, so other key bindings of the
        // screen do not fire while typing.
        if (showSearch) {
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                showSearch = false;
                searchText = "";
                searchFilter = "";
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                // Applies the typed text and jumps to the top, because the old offset may lie past
                // the end of the shorter filtered list.
                searchFilter = searchText.toLowerCase();
                scrollOffset = 0;
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
                if (!searchText.isEmpty()) {
                    searchText = searchText.substring(0, searchText.length() - 1);
                    return true;
                }
                return true;
            }
            return true;
        }
        // Q toggles the search only while it is closed; while it is open, Q falls into the branch
        // above and is typed as a character.
        if (keyCode == GLFW.GLFW_KEY_Q) {
            showSearch = !showSearch;
            if (showSearch) {
                searchOpenTime = System.currentTimeMillis();
                // The character of this same keystroke follows; it is not typed into the search.
                ignoreNextChar = true;
            } else {
                // Closing with Q clears both the text and the filter, just as Escape does.
                searchText = "";
                searchFilter = "";
            }
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (showSearch) {
            if (ignoreNextChar) { ignoreNextChar = false; return true; }
            // Only letters, digits, space, underscore and hyphen are appended; any other character
            // is still consumed so it does not reach the parent screen.
            if (Character.isLetterOrDigit(codePoint) || codePoint == ' ' || codePoint == '_' || codePoint == '-') {
                searchText += codePoint;
            }
            return true;
        }
        return super.m_5534_(codePoint, modifiers);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollDelta) {
        // Same grid top as in click handling and rendering: the config top, plus the search box
        // when shown, plus the static header.
        int gridTop = getGridTop() + (showSearch ? SEARCH_H + 4 : 0) + SECTION_H;
        int gridBottom = this.f_96544_ - 65;
        int totalContentH = computeContentHeight();
        // Maximum offset is the overflow of content past the visible height, plus one extra cell.
        // For example, content 144 px in a 103 px window gives 41 + 20 = 61 with a 20 px cell, so
        // the steps go 20, 40, 60, 61.
        int maxScroll = Math.max(0, totalContentH - (gridBottom - gridTop)) + getCell();

        // A negative delta scrolls down by one cell and is clamped at maxScroll; any other delta,
        // zero included, scrolls up and is clamped at 0.
        if (scrollDelta < 0) {
            scrollOffset = Math.min(maxScroll, scrollOffset + getCell());
        } else {
            scrollOffset = Math.max(0, scrollOffset - getCell());
        }
        return true;
    }

    /**
     * Groups the matching entries into runs of equal tier, as the renderer does, and sums header
     * plus rows per run. For example, 30 items with 9 columns need (30+8)/9 = 4 rows.
     */
    private int computeContentHeight() {
        List<List<ItemEntry>> sections = new ArrayList<>();
        int prevTier = -1;
        for (ItemEntry entry : sortedItems) {
            if (!matchesFilter(entry)) continue;
            if (entry.rarity.tier != prevTier) {
                sections.add(new ArrayList<>());
                prevTier = entry.rarity.tier;
            }
            sections.get(sections.size() - 1).add(entry);
        }
        int total = 0;
        for (List<ItemEntry> section : sections) {
            int rows = (section.size() + getCols() - 1) / getCols();
            total += SECTION_H + rows * getCell();
        }
        return total;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only the left button is handled; other buttons go straight to the parent screen.
        if (button == 0) {
            int gridTop = getGridTop() + (showSearch ? SEARCH_H + 4 : 0) + SECTION_H;
            int gridLeft = getGridLeft();
            int gridRight = gridLeft + getCols() * getCell();
            int gridBottomEdge = this.f_96544_ - 65;

            if (mouseX >= gridLeft && mouseX < gridRight && mouseY >= gridTop && mouseY < gridBottomEdge) {
                int clickY = (int) mouseY;
                // Replays the render layout: each new tier adds a header height, then the cells of
                // that tier are tested row by row.
                int cursorY = gridTop - scrollOffset;
                int prevTier = -1;
                for (int i = 0; i < sortedItems.size(); i++) {
                    ItemEntry entry = sortedItems.get(i);
                    if (!matchesFilter(entry)) continue;
                    if (prevTier != entry.rarity.tier) {
                        cursorY += SECTION_H;
                        prevTier = entry.rarity.tier;
                    }
                    int count = 0;
                    int sectionTier = prevTier;
                    int sectionTop = cursorY;
                    int j = i;
                    // Scans the rest of this tier's run, skipping filtered-out entries, and stops
                    // at the first matching entry of another tier.
                    for (; j < sortedItems.size(); j++) {
                        ItemEntry e2 = sortedItems.get(j);
                        if (!matchesFilter(e2)) continue;
                        if (e2.rarity.tier != sectionTier) break;
                        int c = count % getCols();
                        int r = count / getCols();
                        int ex = gridLeft + c * getCell();
                        int ey = sectionTop + r * getCell();
                        // The test uses the unscrolled row position y, without the slide offset
                        // applied during the entry animation.
                        if (ex <= mouseX && mouseX < ex + getCell() && ey <= clickY && clickY < ey + getCell()) {
                            selected = e2.id;
                            return true;
                        }
                        count++;
                    }
                    int rows = (count + getCols() - 1) / getCols();
                    cursorY += rows * getCell();
                    // continue with the first entry after this section
                    i = j - 1;
                }
            }
            int sx = this.f_96543_ / 2 - 80;
            int sy = getGridTop();
            // A click inside the search box is consumed. The grid is checked first, and the box
            // lies above the grid top, so the two areas do not overlap.
            if (showSearch && mouseX >= sx && mouseX <= sx + 160 && mouseY >= sy && mouseY <= sy + SEARCH_H) {
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Advances the particle state that m_88315_ draws each frame.
        particles.tick();
    }

    private boolean matchesFilter(ItemEntry entry) {
        // An empty filter matches everything. Otherwise both sides are lowercased, so "iron"
        // matches a display name or id that contains "Iron".
        if (searchFilter.isEmpty()) return true;
        String name = entry.stack.m_41786_().getString().toLowerCase();
        String id = entry.id.toString().toLowerCase();
        return name.contains(searchFilter) || id.contains(searchFilter);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(gui, mouseX, mouseY, partialTick);

        long elapsed = elapsed();
        // Opening progress over 400 ms, clamped to 1 and eased for the title.
        float animProgress = Math.min(1.0F, elapsed / 400.0F);
        float ease = AnimationHelper.easeOutCubic(animProgress);

        int cx = this.f_96543_ / 2;

        // Animated title
        AnimationHelper.drawTitle(gui, this.f_96547_,
                Component.m_237115_("gui.challengeroulette.select_item").getString(), cx, 15, elapsed, ease);

        particles.render(gui);

        int gridLeft = getGridLeft();
        int gridRight = gridLeft + getCols() * getCell();
        int gridTop = getGridTop() + (showSearch ? SEARCH_H + 4 : 0) + SECTION_H;
        int gridBottom = this.f_96544_ - 65;

        // Search box
        if (showSearch) {
            int sx = this.f_96543_ / 2 - 80;
            int sy = getGridTop();
            float searchAnim = Math.min(1.0F, (System.currentTimeMillis() - searchOpenTime) / 150.0F);
            float searchEase = AnimationHelper.easeOutCubic(searchAnim);
            gui.m_280509_(sx, sy, sx + 160, sy + SEARCH_H, 0xBB020302);
            gui.m_280509_(sx, sy, sx + 160, sy + 1, 0x4400FF41);
            gui.m_280509_(sx, sy + SEARCH_H - 1, sx + 160, sy + SEARCH_H, 0x4400FF41);
            gui.m_280509_(sx, sy, sx + 1, sy + SEARCH_H, 0x4400FF41);
            gui.m_280509_(sx + 159, sy, sx + 160, sy + SEARCH_H, 0x4400FF41);
            // The trailing character blinks: "_" during the first 500 ms of each second, a space
            // during the rest.
            String display = searchText + (System.currentTimeMillis() % 1000 < 500 ? "_" : " ");
            gui.m_280056_(this.f_96547_, "\uD83D\uDD0D " + display, sx + 4, sy + (SEARCH_H - 9) / 2,
                    ((int)(204 * searchEase)) << 24 | 0xCCCCCC, false);
        }

        // Progress message
        int wins = ModState.clientWinCount;
        int advWins = ChallengeConfig.ADVANCED_ITEM_UNLOCK_WINS.get();
        int legWins = ChallengeConfig.LEGENDARY_ITEM_UNLOCK_WINS.get();
        String progMsg;
        // Picks the next locked level. For example, with thresholds of 3 and 10 wins, 5 wins shows
        // legendary_locked and 10 or more shows all_items_unlocked.
        if (wins < advWins) {
            progMsg = Component.m_237110_("gui.challengeroulette.advanced_locked", new Object[]{wins}).getString();
        } else if (wins < legWins) {
            progMsg = Component.m_237110_("gui.challengeroulette.legendary_locked", new Object[]{wins}).getString();
        } else {
            progMsg = Component.m_237115_("gui.challengeroulette.all_items_unlocked").getString();
        }
        int progAlpha = 170;
        gui.m_280056_(this.f_96547_, progMsg, cx - this.f_96547_.m_92895_(progMsg) / 2, 33,
                progAlpha << 24 | 0x7FBF92, false);

        // Build sections
        List<List<ItemEntry>> sections = new ArrayList<>();
        int prevTier = -1;
        // Same grouping as computeContentHeight, kept in a list here because each section is drawn
        // separately.
        for (ItemEntry entry : sortedItems) {
            if (!matchesFilter(entry)) continue;
            if (entry.rarity.tier != prevTier) {
                sections.add(new ArrayList<>());
                prevTier = entry.rarity.tier;
            }
            sections.get(sections.size() - 1).add(entry);
        }

        // Visible section header (single, static)
        int sectionStartY = getGridTop() + (showSearch ? SEARCH_H + 4 : 0);
        int visibleSectionTier = -1;
        if (!sections.isEmpty()) {
            // find which section is under the top of the grid
            int rem = scrollOffset;
            for (List<ItemEntry> section : sections) {
                int rows = (section.size() + getCols() - 1) / getCols();
                int secTotalH = SECTION_H + rows * getCell();
                if (rem < secTotalH) {
                    visibleSectionTier = section.get(0).rarity.tier;
                    break;
                }
                rem -= secTotalH;
            }
            // An offset past every section falls back to the last section's tier.
            if (visibleSectionTier < 0) visibleSectionTier = sections.get(sections.size() - 1).get(0).rarity.tier;
        }

        // Items and scrolling headers are drawn between this call with the grid rectangle and
        // m_280618_; the static header is drawn after that pair.
        gui.m_280588_(gridLeft, gridTop, gridRight, gridBottom);
        hoveredIndex = -1;
        int cursorY = gridTop - scrollOffset;

        for (int si = 0; si < sections.size(); si++) {
            List<ItemEntry> section = sections.get(si);
            Rarity secRarity = section.get(0).rarity;

            // Section header scrolling — skip if this is the first section AND we'll draw it statically
            boolean headerInStaticZone = (si == 0) && (cursorY < sectionStartY + SECTION_H + SECTION_H / 2);
            // Scrolling headers are drawn only if any part of them falls between gridTop and
            // gridBottom.
            if (!headerInStaticZone && cursorY + SECTION_H > gridTop && cursorY < gridBottom) {
                String label = Component.m_237115_("rarity.challengeroulette." + secRarity.name().toLowerCase()).getString();
                gui.m_280509_(gridLeft, cursorY, gridRight, cursorY + SECTION_H, 0xBB020302);
                gui.m_280509_(gridLeft, cursorY + SECTION_H - 1, gridRight, cursorY + SECTION_H,
                        (secRarity.color & 0xFFFFFF) | 0x66000000);
                gui.m_280056_(this.f_96547_, "§l" + label, gridLeft + 6,
                        cursorY + (SECTION_H - 9) / 2, secRarity.color | 0xFF000000, true);
            }
            cursorY += SECTION_H;

            int sectionRows = (section.size() + getCols() - 1) / getCols();
            for (int idx = 0; idx < section.size(); idx++) {
                ItemEntry entry = section.get(idx);
                int col = idx % getCols();
                int row = idx / getCols();
                int x = gridLeft + col * getCell();
                int y = cursorY + row * getCell();
                // Rows wholly outside the grid are skipped; the section's row count still advances
                // cursorY below.
                if (y + getCell() <= gridTop || y >= gridBottom) continue;
                // Rows 0 to 3 animate at once, and each later row waits 20 ms more. For example,
                // row 5 starts 40 ms late, then slides up from 10 px below over 300 ms.
                float itemDelay = 0.02f * Math.max(0, row - 3);
                float itemAnim = Math.min(1.0F, Math.max(0, (elapsed - itemDelay * 1000) / 300.0F));
                float itemEase = AnimationHelper.easeOutCubic(itemAnim);
                float itemSlide = (1.0F - itemEase) * 10;
                int drawY = y + (int) itemSlide;
                int drawAlpha = 255;

                boolean isSelected = entry.id.equals(selected);
                // Hover uses the animated position and inclusive edges, so a point on a shared
                // cell edge can hover two cells in one frame.
                boolean isHovered = mouseX >= x && mouseX <= x + getCell() && mouseY >= drawY && mouseY <= drawY + getCell();
                float scale = isHovered ? 1.15F : 1.0F;
                int scaledSize = (int) (getCell() * scale);
                // For a 20 px cell, hovering gives a scaled size of 23, so drawX is x - 1 through
                // integer division of -3 by 2, which centres the larger cell.
                int drawX = x + (getCell() - scaledSize) / 2;

                // Converts the section-local position back to a sortedItems index for the tooltip
                // after the loop.
                if (isHovered) hoveredIndex = sortedItems.indexOf(entry);

                int rarityColor = entry.rarity.color;

                gui.m_280509_(x, drawY, x + getCell(), drawY + getCell(),
                        (rarityColor & 0xFFFFFF) | (0x18 << 24));
                int innerBorder = (rarityColor & 0xFFFFFF) | (0x33 << 24);
                gui.m_280509_(x + 1, drawY + 1, x + getCell() - 1, drawY + 2, innerBorder);
                gui.m_280509_(x + 1, drawY + getCell() - 2, x + getCell() - 1, drawY + getCell() - 1, innerBorder);
                gui.m_280509_(x + 1, drawY + 1, x + 2, drawY + getCell() - 1, innerBorder);
                gui.m_280509_(x + getCell() - 2, drawY + 1, x + getCell() - 1, drawY + getCell() - 1, innerBorder);

                if (isSelected) {
                    float pulse = AnimationHelper.pulse(elapsed, 0.003);
                    // With drawAlpha at 255 the scaling cancels, and the border alpha is 140 + 80
                    // * pulse, truncated to an int.
                    int borderAlpha = (int)(drawAlpha * (140 + 80 * pulse) / 255);
                    int glowColor = (borderAlpha << 24) | (rarityColor & 0xFFFFFF);
                    gui.m_280509_(x, drawY, x + getCell(), drawY + getCell(),
                            (rarityColor & 0xFFFFFF) | (0x28 << 24));
                    gui.m_280509_(x, drawY, x + getCell(), drawY + 2, glowColor);
                    gui.m_280509_(x, drawY, x + 2, drawY + getCell(), glowColor);
                    gui.m_280509_(x + getCell() - 2, drawY, x + getCell(), drawY + getCell(), glowColor);
                    gui.m_280509_(x, drawY + getCell() - 2, x + getCell(), drawY + getCell(), glowColor);
                    int outerGlow = (int)(drawAlpha * (40 + 30 * pulse) / 255);
                    int outerColor = (outerGlow << 24) | (rarityColor & 0xFFFFFF);
                    gui.m_280509_(x - 1, drawY - 1, x + getCell() + 1, drawY, outerColor);
                    gui.m_280509_(x - 1, drawY + getCell(), x + getCell() + 1, drawY + getCell() + 1, outerColor);
                    gui.m_280509_(x - 1, drawY, x, drawY + getCell(), outerColor);
                    gui.m_280509_(x + getCell(), drawY, x + getCell() + 1, drawY + getCell(), outerColor);
                } else if (isHovered) {
                    float pulse = AnimationHelper.pulse(elapsed, 0.004);
                    int hl = (int)(51 + 34 * pulse);
                    gui.m_280509_(x, drawY, x + getCell(), drawY + getCell(),
                            (hl << 24) | (rarityColor & 0xFFFFFF));
                }

                // The scaled icon is translated and scaled, then drawn at the origin. The pose
                // changes are bracketed by m_85836_ and m_85849_, so they apply to this icon only.
                if (scale > 1.0F) {
                    PoseStack pose = gui.m_280168_();
                    pose.m_85836_();
                    pose.m_252880_(drawX + (scaledSize - 16) / 2, drawY + (scaledSize - 16) / 2, 0);
                    pose.m_85841_(scale, scale, 1);
                    gui.m_280480_(entry.stack, 0, 0);
                    pose.m_85849_();
                } else {
                    gui.m_280480_(entry.stack, drawX + (scaledSize - 16) / 2, drawY + (scaledSize - 16) / 2);
                }
            }
            // Advances by the section's full row count, including rows that were skipped above.
            cursorY += sectionRows * getCell();
        }

        gui.m_280618_();

        // Static section header overlay (always on top)
        {
            String sectionLabel;
            int sectionColor;
            // While a filter is active, the overlay shows the filter and its match count, such as
            // "iron (12)", instead of a tier name.
            if (!searchFilter.isEmpty()) {
                int totalShown = 0;
                for (ItemEntry e : sortedItems) if (matchesFilter(e)) totalShown++;
                sectionLabel = searchFilter + " (" + totalShown + ")";
                sectionColor = 0x7FBF92;
            } else if (visibleSectionTier >= 0) {
                // Uses the tier number as an index into Rarity.values().
                Rarity r = Rarity.values()[visibleSectionTier];
                sectionLabel = Component.m_237115_("rarity.challengeroulette." + r.name().toLowerCase()).getString();
                sectionColor = r.color;
            } else {
                sectionLabel = "";
                sectionColor = 0x7FBF92;
            }
            // Drawn after the grid pass, so it covers any scrolling header or item that would pass
            // under the static header area.
            gui.m_280509_(gridLeft, sectionStartY, gridRight, sectionStartY + SECTION_H, 0xBB020302);
            gui.m_280509_(gridLeft, sectionStartY + SECTION_H - 1, gridRight, sectionStartY + SECTION_H,
                    (sectionColor & 0xFFFFFF) | 0x66000000);
            gui.m_280056_(this.f_96547_, "§l" + sectionLabel, gridLeft + 6,
                    sectionStartY + (SECTION_H - 9) / 2, sectionColor | 0xFF000000, true);
        }

        // Grid border with running light
        AnimationHelper.runningLight(gui, gridLeft, gridTop, gridRight, gridBottom, elapsed, 2500, 0x4400FF41);
        // Side accent lines
        gui.m_280509_(gridLeft + 1, gridTop + 2, gridLeft + 2, gridBottom - 2, 0x2200FF41);
        gui.m_280509_(gridRight - 2, gridTop + 2, gridRight - 1, gridBottom - 2, 0x2200FF41);

        // The bound check guards against an index left over from a frame with a different list.
        if (hoveredIndex >= 0 && hoveredIndex < sortedItems.size()) {
            ItemEntry entry = sortedItems.get(hoveredIndex);
            String name = entry.stack.m_41786_().getString();
            String countStr = "";
            // The count is appended only when f_96541_.f_91074_ is present; otherwise the tooltip
            // shows just the name.
            if (f_96541_.f_91074_ != null) {
                int count = f_96541_.f_91074_.m_150109_().m_18947_(entry.stack.m_41720_());
                countStr = " §7[x" + count + "]";
            }
            List<String> ttLines = new ArrayList<>();
            ttLines.add("§" + entry.rarity.colorCode() + "§l" + name + countStr);
            ttLines.add("§7" + entry.id.toString());
            GuiHelper.renderTooltip(gui, this.f_96547_, ttLines, mouseX + 12, mouseY, 250, elapsed, 1.5F);
        }

        // The hint takes the search box's place and shows only while the box is closed.
        if (!showSearch) {
            String hint = "§7[" + Component.m_237115_("gui.challengeroulette.search_hint").getString() + "]";
            gui.m_280056_(this.f_96547_, hint, cx - this.f_96547_.m_92895_(hint) / 2, getGridTop() + 2, 0x88FFFFFF, false);
        }
    }

    @Override
    public boolean m_7043_() { return true; }
}
