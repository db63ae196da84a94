/*
 * Shows a scrollable, searchable grid of challenge modifiers grouped into sections by difficulty
 * tier, lets the player pick an unlocked one, and passes the choice to the onSelect callback.
 * m_7856_ builds sortedMods once, ordered by tier and then id. The renderer, the click handler and
 * computeContentHeight each walk that list through matchesFilter and split it into tier sections:
 * a 22-pixel header followed by rows of getCols() cells. Their layouts must therefore stay in
 * step. The render pass also sets hoveredIndex, which the same pass reads later to draw the
 * tooltip, and Q opens a search field whose typed text becomes the active filter only when Enter
 * is pressed.
 */
package net.elvedex.challengeroulette.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.elvedex.challengeroulette.ChallengeModifier;
import net.elvedex.challengeroulette.ModState;
import net.elvedex.challengeroulette.config.BlacklistConfig;
import net.elvedex.challengeroulette.config.ChallengeConfig;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

public class ModifierSelectionGrid extends AnimatedScreen {

    private final ChallengeModifier currentModifier;
    private final Consumer<ChallengeModifier> onSelect;
    /**
     * Filled by buildModList during m_7856_. The list is ordered so each tier forms one contiguous
     * run, which every section-splitting loop depends on.
     */
    private List<ModEntry> sortedMods;
    /**
     * Pixels the grid content is shifted up. It starts at 0, and m_6050_ keeps it between 0 and
     * the limit it computes.
     */
    private int scrollOffset = 0;
    /**
     * Starts as currentModifier, so confirming without clicking returns the current modifier.
     * Clicks only ever set it to unlocked entries.
     */
    private ChallengeModifier selected;
    // Modifier excluded from the selectable list.
    private final ChallengeModifier forbiddenModifier;
    /**
     * Position in sortedMods of the cell under the mouse, recomputed every frame; -1 means no cell
     * is hovered.
     */
    private int hoveredIndex = -1;
    private final ParticleSystem particles = new ParticleSystem();
    private CustomButton confirmBtn, backBtn;
    /**
     * Grid metrics are read from config on every call, so a changed value shows up on the next
     * frame and in the next click or scroll calculation.
     */
    private static int getCols() { return ChallengeConfig.MOD_GRID_COLS.get(); }
    private static int getCell() { return ChallengeConfig.MOD_GRID_CELL.get(); }
    private static int getGridTop() { return ChallengeConfig.MOD_GRID_TOP.get(); }
    /**
     * The filter actually applied, lower-cased. searchText holds what is being typed until Enter
     * copies it here.
     */
    private String searchFilter = "";
    private boolean showSearch = false;
    /**
     * Wall-clock milliseconds at which the search box opened, used to fade its text in over 150
     * ms.
     */
    private long searchOpenTime = 0;
    /** Set when Q opens the search: the character event of that keystroke is not typed. */
    private boolean ignoreNextChar = false;
    private String searchText = "";

    /**
     * Unlock state is computed from the win count once, when the list is built, and is not
     * refreshed while the screen stays open.
     */
    private record ModEntry(ChallengeModifier mod, boolean unlocked, int neededWins) {}

    /**
     * forbiddenModifier may be null, in which case buildModList excludes nothing extra.
     */
    protected ModifierSelectionGrid(ChallengeModifier currentModifier, Consumer<ChallengeModifier> onSelect, ChallengeModifier forbiddenModifier) {
        super(Component.m_237115_("gui.challengeroulette.select_modifier"));
        this.currentModifier = currentModifier;
        this.onSelect = onSelect;
        this.selected = currentModifier;
        this.forbiddenModifier = forbiddenModifier;
        this.transparentBackground = true;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The list must exist before any rendering, scrolling or clicking reads it.
        buildModList();
        int cx = this.f_96543_ / 2;
        // Confirm passes selected when it is non-null, while Back always passes currentModifier,
        // so both buttons leave through the same callback.
        this.confirmBtn = this.m_142416_(new CustomButton(cx - 80, this.f_96544_ - 28, 160, 20, Component.m_237115_("gui.challengeroulette.confirm"), () -> { if (this.selected != null) this.onSelect.accept(this.selected); }));
        this.backBtn = this.m_142416_(new CustomButton(10, this.f_96544_ - 28, 60, 20, Component.m_237115_("gui.challengeroulette.back"), () -> this.onSelect.accept(this.currentModifier)));
    }

    private void buildModList() {
        this.sortedMods = new ArrayList<>();
        int wins = ModState.clientWinCount;
        for (ChallengeModifier mod : ChallengeModifier.ALL) {
            // Entries are skipped for a fixed id, for blacklisted ids, and for the forbidden
            // modifier, in that order.
            if ("double_trouble".equals(mod.id())) continue;
            if (BlacklistConfig.isModifierBlacklisted(mod.id())) continue;
            if (this.forbiddenModifier != null && this.forbiddenModifier.equals(mod)) continue;
            int needed = mod.requiredWins();
            // A modifier is unlocked once clientWinCount reaches its requiredWins; for example, 4
            // wins against a requirement of 5 leaves it locked but still listed.
            boolean unlocked = wins >= needed;
            this.sortedMods.add(new ModEntry(mod, unlocked, needed));
        }
        // Sorting by tier and then by id keeps each tier together and gives a stable order inside
        // it.
        this.sortedMods.sort((Comparator.comparingInt((ModEntry e) -> e.mod.difficulty().tier))
                .thenComparing(e -> e.mod.id()));
    }

    private int getGridLeft() {
        // Centres the grid: with f_96543_ at 400, 5 columns and 40-pixel cells, totalW is 200 and
        // the left edge is 100.
        int totalW = getCols() * getCell();
        return (this.f_96543_ - totalW) / 2;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Every key press clears a pending skip, so the skip can only swallow the character that
        // belongs to the Q press itself.
        this.ignoreNextChar = false;
        // While the search box is open, every key is consumed here and never reaches super.
        if (this.showSearch) {
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                this.showSearch = false;
                this.searchText = "";
                this.searchFilter = "";
                return true;
            }
            // Enter commits the typed text as the filter and resets scrolling, because the
            // filtered content may be much shorter.
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                this.searchFilter = this.searchText.toLowerCase();
                this.scrollOffset = 0;
                return true;
            }
            // Backspace on empty text falls through to the consuming return below.
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !this.searchText.isEmpty()) {
                this.searchText = this.searchText.substring(0, this.searchText.length() - 1);
                return true;
            }
            return true;
        }
        // Q opens the search box and records the opening time for its fade-in.
        if (keyCode == GLFW.GLFW_KEY_Q) {
            this.showSearch = !this.showSearch;
            // The character of this same keystroke follows; it is not typed into the search.
            if (this.showSearch) { this.searchOpenTime = System.currentTimeMillis(); this.ignoreNextChar = true; }
            else { this.searchText = ""; this.searchFilter = ""; }
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (this.showSearch) {
            if (this.ignoreNextChar) { this.ignoreNextChar = false; return true; }
            // Only letters, digits, space, underscore and hyphen are appended; any other character
            // is still consumed while search is open.
            if (Character.isLetterOrDigit(codePoint) || codePoint == ' ' || codePoint == '_' || codePoint == '-') {
                this.searchText = this.searchText + codePoint;
            }
            return true;
        }
        return super.m_5534_(codePoint, modifiers);
    }

    public boolean m_6050_(double mouseX, double mouseY, double scrollDelta) {
        // Same geometry as the renderer: the configured top, plus 24 while the search box is
        // shown, plus 22 for the sticky header strip.
        int gridTop = ModifierSelectionGrid.getGridTop() + (this.showSearch ? 24 : 0) + 22;
        int gridBottom = this.f_96544_ - 65;
        int totalContentH = this.computeContentHeight();
        // The limit allows scrolling one cell past the point where the content bottom meets
        // gridBottom. Example: with cell 40, content 300 and a visible band of 200, maxScroll is
        // 100 + 40 = 140.
        int maxScroll = Math.max(0, totalContentH - (gridBottom - gridTop)) + ModifierSelectionGrid.getCell();
        // Each wheel step moves one cell. A negative delta scrolls down; any other value, zero
        // included, scrolls up.
        if (scrollDelta < 0.0) {
            this.scrollOffset = Math.min(maxScroll, this.scrollOffset + ModifierSelectionGrid.getCell());
        } else {
            this.scrollOffset = Math.max(0, this.scrollOffset - ModifierSelectionGrid.getCell());
        }
        return true;
    }

    /**
     * Height of the filtered content, where each tier section costs 22 plus rows times cell.
     * Example: with 5 columns and sections of 7 and 3 entries, that is 2 and 1 rows, so with cell
     * 40 the total is 22+80+22+40 = 164.
     */
    private int computeContentHeight() {
        List<List<ModEntry>> sections = new ArrayList<>();
        int prevTier = -1;
        for (ModEntry entry : this.sortedMods) {
            if (!this.matchesFilter(entry)) continue;
            if (entry.mod.difficulty().tier != prevTier) {
                sections.add(new ArrayList<>());
                prevTier = entry.mod.difficulty().tier;
            }
            sections.get(sections.size() - 1).add(entry);
        }
        int total = 0;
        for (List<ModEntry> section : sections) {
            // Ceiling division: 7 entries over 5 columns gives (7+4)/5 = 2 rows.
            int rows = (section.size() + ModifierSelectionGrid.getCols() - 1) / ModifierSelectionGrid.getCols();
            total += 22 + rows * ModifierSelectionGrid.getCell();
        }
        return total;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 can select a cell. Other buttons, and clicks outside the grid band, go to
        // super, so the buttons keep working.
        if (button == 0) {
            int gridTop = ModifierSelectionGrid.getGridTop() + (this.showSearch ? 24 : 0) + 22;
            int gridLeft = this.getGridLeft();
            int gridRight = gridLeft + ModifierSelectionGrid.getCols() * ModifierSelectionGrid.getCell();
            if (mouseX >= gridLeft && mouseX < gridRight && mouseY >= gridTop && mouseY < this.f_96544_ - 65) {
                int clickY = (int)mouseY;
                // Replays the render layout: starts at gridTop minus the scroll and adds 22 at
                // each new tier before placing that tier's rows.
                int cursorY = gridTop - this.scrollOffset;
                int prevTier = -1;
                for (int i = 0; i < this.sortedMods.size(); ++i) {
                    ModEntry entry = this.sortedMods.get(i);
                    if (!this.matchesFilter(entry)) continue;
                    if (prevTier != entry.mod.difficulty().tier) {
                        prevTier = entry.mod.difficulty().tier;
                        cursorY += 22;
                    }
                    // The inner loop walks the whole section starting from i and places entries
                    // row by row, exactly as the renderer does.
                    int count = 0;
                    int sectionTier = prevTier;
                    int sectionTop = cursorY;
                    int j = i;
                    for (; j < this.sortedMods.size(); ++j) {
                        ModEntry e2 = this.sortedMods.get(j);
                        if (!this.matchesFilter(e2)) continue;
                        if (e2.mod.difficulty().tier != sectionTier) break;
                        int c = count % ModifierSelectionGrid.getCols();
                        int r = count / ModifierSelectionGrid.getCols();
                        int ex = gridLeft + c * ModifierSelectionGrid.getCell();
                        int ey = sectionTop + r * ModifierSelectionGrid.getCell();
                        // Locked cells are hit-tested but skipped, so clicking one does nothing
                        // and the loop moves on.
                        if (ex <= mouseX && mouseX < ex + ModifierSelectionGrid.getCell() && ey <= clickY && clickY < ey + ModifierSelectionGrid.getCell() && e2.unlocked) {
                            this.selected = e2.mod;
                            return true;
                        }
                        ++count;
                    }
                    int rows = (count + ModifierSelectionGrid.getCols() - 1) / ModifierSelectionGrid.getCols();
                    cursorY += rows * ModifierSelectionGrid.getCell();
                    // The outer loop increments after this line, so it resumes at j, the first
                    // entry of the next tier.
                    i = j - 1;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Particles advance once per tick, independent of how often frames are drawn.
        this.particles.tick();
    }

    /**
     * An empty filter matches everything. Otherwise the filter is matched against the lower-cased
     * translated name, or against the raw id, which is not lower-cased.
     */
    private boolean matchesFilter(ModEntry entry) {
        if (this.searchFilter.isEmpty()) return true;
        String name = Component.m_237115_("challenge.modifier." + entry.mod.id()).getString().toLowerCase();
        return name.contains(this.searchFilter) || entry.mod.id().contains(this.searchFilter);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(gui, mouseX, mouseY, partialTick);

        long elapsed = this.elapsed();
        // The title eases in over the first 400 ms after the screen opens.
        float animProgress = Math.min(1.0f, elapsed / 400.0f);
        float ease = AnimationHelper.easeOutCubic(animProgress);
        int cx = this.f_96543_ / 2;
        AnimationHelper.drawTitle(gui, this.f_96547_, Component.m_237115_("gui.challengeroulette.select_modifier").getString(), cx, 15, elapsed, ease);

        this.particles.render(gui);

        int gridLeft = this.getGridLeft();
        int gridRight = gridLeft + ModifierSelectionGrid.getCols() * ModifierSelectionGrid.getCell();
        int gridTop = ModifierSelectionGrid.getGridTop() + (this.showSearch ? 24 : 0) + 22;
        int gridBottom = this.f_96544_ - 65;

        // Search box
        if (this.showSearch) {
            int sx = this.f_96543_ / 2 - 80;
            int sy = ModifierSelectionGrid.getGridTop();
            // The search text fades in over 150 ms after Q is pressed.
            float searchAnim = Math.min(1.0f, (System.currentTimeMillis() - this.searchOpenTime) / 150.0f);
            float searchEase = AnimationHelper.easeOutCubic(searchAnim);

            gui.m_280509_(sx, sy, sx + 160, sy + 20, 0xBB020302);
            gui.m_280509_(sx, sy, sx + 160, sy + 1, 0x4400FF41);
            gui.m_280509_(sx, sy + 20 - 1, sx + 160, sy + 20, 0x4400FF41);
            gui.m_280509_(sx, sy, sx + 1, sy + 20, 0x4400FF41);
            gui.m_280509_(sx + 159, sy, sx + 160, sy + 20, 0x4400FF41);
            // The trailing cursor alternates between underscore and space every 500 ms of
            // wall-clock time.
            String display = this.searchText + (System.currentTimeMillis() % 1000L < 500L ? "_" : " ");
            int stx = sx + 4;
            int sty = sy + (20 - this.f_96547_.f_92710_) / 2;
            // The eased fade reaches at most 204 and is packed into the top byte of the text
            // colour.
            int textAlpha = (int)(searchEase * 204.0f);
            gui.m_280056_(this.f_96547_, "\ud83d\udd0d " + display, stx, sty, textAlpha << 24 | 0xCCCCCC, false);
        }
        int wins = ModState.clientWinCount;
        int hardWins = ChallengeConfig.HARD_MODIFIER_UNLOCK_WINS.get();
        int extremeWins = ChallengeConfig.EXTREME_MODIFIER_UNLOCK_WINS.get();
        int hellWins = ChallengeConfig.HELL_MODIFIER_UNLOCK_WINS.get();
        int maxWins = ChallengeModifier.maxRequiredWins();
        String prog;
        // Chooses the progress line by the first threshold not yet reached. Example: with hardWins
        // 3, extremeWins 6 and 4 wins, the second branch runs with arguments 4 and 6.
        if (wins < hardWins) {
            prog = Component.m_237110_("gui.challengeroulette.progress_hard", new Object[]{wins, hardWins, Math.min(wins, extremeWins), extremeWins}).getString();
        } else if (wins < extremeWins) {
            prog = Component.m_237110_("gui.challengeroulette.progress_extreme", new Object[]{Math.min(wins, extremeWins), extremeWins}).getString();
        } else if (wins < maxWins) {
            prog = Component.m_237110_("gui.challengeroulette.progress_hell", new Object[]{Math.min(wins, hellWins), hellWins}).getString();
        } else {
            prog = Component.m_237115_("gui.challengeroulette.all_unlocked").getString();
        }
        int progAlpha = 170;
        gui.m_280056_(this.f_96547_, prog, cx - this.f_96547_.m_92895_(prog) / 2, 33, progAlpha << 24 | 0x7FBF92, false);

        // Build sections grouped by difficulty tier
        int sectionStartY = ModifierSelectionGrid.getGridTop() + (this.showSearch ? 24 : 0);
        // Same split as in computeContentHeight: a new section starts whenever the tier changes in
        // the filtered, sorted list.
        List<List<ModEntry>> sections = new ArrayList<>();
        int prevTier = -1;
        for (ModEntry entry : this.sortedMods) {
            if (!this.matchesFilter(entry)) continue;
            if (entry.mod.difficulty().tier != prevTier) {
                sections.add(new ArrayList<>());
                prevTier = entry.mod.difficulty().tier;
            }
            sections.get(sections.size() - 1).add(entry);
        }

        // ── Compute the tier at the top of the view for the sticky header ──
        int visibleTier = -1;
        if (!sections.isEmpty()) {
            // Subtracts whole section heights from the scroll until the remainder falls inside
            // one. Example: with sections 102 and 62 high and scrollOffset 120, the first test
            // fails, the remainder 18 is below 62, and the second section's tier wins.
            int rem = this.scrollOffset;
            for (List<ModEntry> section : sections) {
                int rows = (section.size() + ModifierSelectionGrid.getCols() - 1) / ModifierSelectionGrid.getCols();
                int secTotalH = 22 + rows * ModifierSelectionGrid.getCell();
                if (rem < secTotalH) {
                    visibleTier = section.get(0).mod.difficulty().tier;
                    break;
                }
                rem -= secTotalH;
            }
            // Scrolling can pass every section, because maxScroll adds a cell; then the last
            // section's tier is used.
            if (visibleTier < 0) {
                visibleTier = sections.get(sections.size() - 1).get(0).mod.difficulty().tier;
            }
        }

        // Grid drawing is bounded by m_280588_ on the grid rectangle, and m_280618_ after the
        // section loop closes it.
        gui.m_280588_(gridLeft, gridTop, gridRight, gridBottom);
        // Reset first, so a hover only survives if a drawn cell lies under the mouse in this
        // frame.
        this.hoveredIndex = -1;

        int cursorY = gridTop - this.scrollOffset;
        for (int si = 0; si < sections.size(); ++si) {
            List<ModEntry> section = sections.get(si);
            ChallengeModifier.Difficulty diff = section.get(0).mod.difficulty();

            // Suppress first header if sticky header occupies top area
            boolean headerInStaticZone = si == 0 && cursorY < sectionStartY + 22 + 11;

            // Headers lying wholly outside the gridTop to gridBottom band are not drawn.
            if (!headerInStaticZone && cursorY + 22 > gridTop && cursorY < gridBottom) {
                String label = Component.m_237115_("difficulty.challengeroulette." + diff.name().toLowerCase()).getString();
                gui.m_280509_(gridLeft, cursorY, gridRight, cursorY + 22, 0xBB020302);
                gui.m_280509_(gridLeft, cursorY + 22 - 1, gridRight, cursorY + 22, 0x66000000 | diff.color & 0xFFFFFF);
                gui.m_280056_(this.f_96547_, "\u00a7l" + label, gridLeft + 6, cursorY + (22 - this.f_96547_.f_92710_) / 2, diff.color | 0xFF000000, true);
            }
            cursorY += 22;

            for (int idx = 0; idx < section.size(); ++idx) {
                ModEntry entry = section.get(idx);
                int col = idx % ModifierSelectionGrid.getCols();
                int row = idx / ModifierSelectionGrid.getCols();
                int x = gridLeft + col * ModifierSelectionGrid.getCell();
                int rawY = cursorY + row * ModifierSelectionGrid.getCell();

                // Cells outside the visible band are skipped entirely: no drawing and no hover
                // test.
                if (rawY + ModifierSelectionGrid.getCell() <= gridTop || rawY >= gridBottom) continue;

                // Rows 0 to 3 animate together, and each later row starts 20 ms later; for
                // example, row 5 waits 40 ms, then slides up from 10 pixels over 300 ms.
                float itemDelay = 0.02f * Math.max(0, row - 3);
                float itemAnim = Math.min(1.0f, Math.max(0.0f, (elapsed - itemDelay * 1000.0f) / 300.0f));
                float itemEase = AnimationHelper.easeOutCubic(itemAnim);
                float itemSlide = (1.0f - itemEase) * 10.0f;
                int drawY = rawY + (int)itemSlide;
                int drawAlpha = 255;

                boolean isSelected = entry.mod.equals(this.selected);
                // Hover uses the slid position drawY, and both edges are inclusive.
                boolean isHovered = mouseX >= x && mouseX <= x + ModifierSelectionGrid.getCell() && mouseY >= drawY && mouseY <= drawY + ModifierSelectionGrid.getCell();

                // indexOf maps the section entry back to its sortedMods position, which the
                // tooltip code below reads.
                if (isHovered) this.hoveredIndex = this.sortedMods.indexOf(entry);

                int diffColor = entry.mod.difficulty().color;

                gui.m_280509_(x, drawY, x + ModifierSelectionGrid.getCell(), drawY + ModifierSelectionGrid.getCell(), 0x15000000 | diffColor & 0xFFFFFF);

                int innerBorder = 0x28000000 | diffColor & 0xFFFFFF;
                gui.m_280509_(x + 1, drawY + 1, x + ModifierSelectionGrid.getCell() - 1, drawY + 2, innerBorder);
                gui.m_280509_(x + 1, drawY + ModifierSelectionGrid.getCell() - 2, x + ModifierSelectionGrid.getCell() - 1, drawY + ModifierSelectionGrid.getCell() - 1, innerBorder);
                gui.m_280509_(x + 1, drawY + 1, x + 2, drawY + ModifierSelectionGrid.getCell() - 1, innerBorder);
                gui.m_280509_(x + ModifierSelectionGrid.getCell() - 2, drawY + 1, x + ModifierSelectionGrid.getCell() - 1, drawY + ModifierSelectionGrid.getCell() - 1, innerBorder);

                if (isSelected) {
                    // A selected cell gets a tinted fill, a 2-pixel border whose alpha is 140 plus
                    // 80 times the pulse, and a 1-pixel outer ring with alpha 40 plus 30 times the
                    // pulse.
                    float pulse = AnimationHelper.pulse(elapsed, 0.003);
                    int borderAlpha = (int)(drawAlpha * (140.0f + 80.0f * pulse) / 255.0f);
                    int glowColor = borderAlpha << 24 | diffColor & 0xFFFFFF;
                    gui.m_280509_(x, drawY, x + ModifierSelectionGrid.getCell(), drawY + ModifierSelectionGrid.getCell(), 0x28000000 | diffColor & 0xFFFFFF);
                    gui.m_280509_(x, drawY, x + ModifierSelectionGrid.getCell(), drawY + 2, glowColor);
                    gui.m_280509_(x, drawY, x + 2, drawY + ModifierSelectionGrid.getCell(), glowColor);
                    gui.m_280509_(x + ModifierSelectionGrid.getCell() - 2, drawY, x + ModifierSelectionGrid.getCell(), drawY + ModifierSelectionGrid.getCell(), glowColor);
                    gui.m_280509_(x, drawY + ModifierSelectionGrid.getCell() - 2, x + ModifierSelectionGrid.getCell(), drawY + ModifierSelectionGrid.getCell(), glowColor);
                    int outerGlow = (int)(drawAlpha * (40.0f + 30.0f * pulse) / 255.0f);
                    int outerColor = outerGlow << 24 | diffColor & 0xFFFFFF;
                    gui.m_280509_(x - 1, drawY - 1, x + ModifierSelectionGrid.getCell() + 1, drawY, outerColor);
                    gui.m_280509_(x - 1, drawY + ModifierSelectionGrid.getCell(), x + ModifierSelectionGrid.getCell() + 1, drawY + ModifierSelectionGrid.getCell() + 1, outerColor);
                    gui.m_280509_(x - 1, drawY, x, drawY + ModifierSelectionGrid.getCell(), outerColor);
                    gui.m_280509_(x + ModifierSelectionGrid.getCell(), drawY, x + ModifierSelectionGrid.getCell() + 1, drawY + ModifierSelectionGrid.getCell(), outerColor);
                } else if (isHovered) {
                    float pulse = AnimationHelper.pulse(elapsed, 0.004);
                    int hl = (int)(51.0f + 34.0f * pulse);
                    gui.m_280509_(x, drawY, x + ModifierSelectionGrid.getCell(), drawY + ModifierSelectionGrid.getCell(), hl << 24 | diffColor & 0xFFFFFF);
                }

                // Only a hovered, unlocked icon is enlarged, to 1.15 times its size.
                float scale = isHovered && entry.unlocked ? 1.15f : 1.0f;
                ItemStack icon = new ItemStack(entry.mod.iconItem());
                int iconDrawX = x + (ModifierSelectionGrid.getCell() - 16) / 2;
                int iconDrawY = drawY + 4;
                // The scaled path passes the icon position to m_252880_ and the scale to m_85841_,
                // then draws at the origin. Everything sits between m_85836_ and m_85849_, so the
                // change ends with this icon.
                if (scale > 1.0f) {
                    PoseStack pose = gui.m_280168_();
                    pose.m_85836_();
                    pose.m_252880_(iconDrawX, iconDrawY, 0.0f);
                    pose.m_85841_(scale, scale, 1.0f);
                    gui.m_280480_(icon, 0, 0);
                    pose.m_85849_();
                } else {
                    gui.m_280480_(icon, iconDrawX, iconDrawY);
                }

                String name = Component.m_237115_("challenge.modifier." + entry.mod.id()).getString();
                int textNameW = this.f_96547_.m_92895_(name);
                int viewW = ModifierSelectionGrid.getCell() - 6;
                int nameColor = entry.unlocked ? diffColor : 0xFF666666;
                // Names wider than the cell minus 6 pixels swing back and forth. Example: a
                // 30-pixel excess gives a 3000 ms cycle (1200 is raised to the 3000 minimum), and
                // the offset runs from 0 up to 30 at mid-cycle, then back.
                if (textNameW > viewW) {
                    int excess = textNameW - viewW;
                    double cycleMs = Math.max(3000.0, excess * 40.0);
                    double angle = (elapsed % (long)cycleMs) / cycleMs * 2.0 * Math.PI;
                    int scrollOff = (int)(excess * (1.0 - Math.cos(angle)) / 2.0);
                    // A nested bound limits the moving name to a strip 3 pixels inside each side
                    // of the cell.
                    gui.m_280588_(x + 3, drawY + 22, x + ModifierSelectionGrid.getCell() - 3, drawY + 35);
                    gui.m_280056_(this.f_96547_, name, x + 3 - scrollOff, drawY + 24, nameColor, true);
                    gui.m_280618_();
                } else {
                    gui.m_280056_(this.f_96547_, name, x + (ModifierSelectionGrid.getCell() - textNameW) / 2, drawY + 24, nameColor, true);
                }

                // The lock mark and dark overlay are drawn last, so they cover the icon and the
                // name.
                if (!entry.unlocked) {
                    int lockColor = 0xFF888888;
                    float lockPulse = AnimationHelper.pulse(elapsed, 0.002);
                    int lockAlpha = (int)(136.0f + 119.0f * lockPulse);
                    gui.m_280056_(this.f_96547_, "\ud83d\udd12", x + ModifierSelectionGrid.getCell() - 12, drawY + 2, lockAlpha << 24 | lockColor & 0xFFFFFF, false);
                    gui.m_280509_(x, drawY, x + ModifierSelectionGrid.getCell(), drawY + ModifierSelectionGrid.getCell(), 0x44000000);
                }
            }
            // Moves cursorY past this section's rows, using the same ceiling division as
            // computeContentHeight.
            int rows = (section.size() + ModifierSelectionGrid.getCols() - 1) / ModifierSelectionGrid.getCols();
            cursorY += rows * ModifierSelectionGrid.getCell();
        }

        gui.m_280618_();

        // ── Draw sticky header on top ──
        String sectionLabel;
        int sectionColor;
        // With a filter active, the sticky header shows the filter and the count of matching
        // entries instead of a tier name.
        if (!this.searchFilter.isEmpty()) {
            int totalShown = 0;
            for (ModEntry e : this.sortedMods) { if (this.matchesFilter(e)) totalShown++; }
            sectionLabel = this.searchFilter + " (" + totalShown + ")";
            sectionColor = 0x7FBF92;
        } else if (visibleTier >= 0) {
            // The tier number is used directly as an index into Difficulty.values().
            ChallengeModifier.Difficulty diff = ChallengeModifier.Difficulty.values()[visibleTier];
            sectionLabel = Component.m_237115_("difficulty.challengeroulette." + diff.name().toLowerCase()).getString();
            sectionColor = diff.color;
        } else {
            sectionLabel = "";
            sectionColor = 0x7FBF92;
        }
        // Drawn after the grid bound is closed, so the header lies on top of any scrolled content
        // and is not clipped.
        gui.m_280509_(gridLeft, sectionStartY, gridRight, sectionStartY + 22, 0xBB020302);
        gui.m_280509_(gridLeft, sectionStartY + 22 - 1, gridRight, sectionStartY + 22, 0x66000000 | sectionColor & 0xFFFFFF);
        gui.m_280056_(this.f_96547_, "\u00a7l" + sectionLabel, gridLeft + 6, sectionStartY + (22 - this.f_96547_.f_92710_) / 2, sectionColor | 0xFF000000, true);

        // The grid frame is also drawn after the bound closes, over the edges of the content.
        AnimationHelper.runningLight(gui, gridLeft, gridTop, gridRight, gridBottom, elapsed, 2500, 0x4400FF41);
        gui.m_280509_(gridLeft + 1, gridTop + 2, gridLeft + 2, gridBottom - 2, 0x2200FF41);
        gui.m_280509_(gridRight - 2, gridTop + 2, gridRight - 1, gridBottom - 2, 0x2200FF41);

        // hoveredIndex was set during this same frame's cell loop.
        if (this.hoveredIndex >= 0 && this.hoveredIndex < this.sortedMods.size()) {
            ModEntry entry = this.sortedMods.get(this.hoveredIndex);
            String name = Component.m_237115_("challenge.modifier." + entry.mod.id()).getString();
            List<String> ttLines = new ArrayList<>();
            if (entry.unlocked) {
                String diffName = Component.m_237115_("difficulty.challengeroulette." + entry.mod.difficulty().name().toLowerCase()).getString();
                ttLines.add("\u00A7" + entry.mod.difficulty().colorCode() + "\u00A7l" + name + " \u00A77[" + diffName + "]");
                ttLines.add("\u00A77" + entry.mod.id());
                String desc = Component.m_237115_("challenge.modifier." + entry.mod.id() + ".desc").getString();
                // The description lines are added only when the resolved text is non-empty and
                // does not contain "challenge.modifier.".
                if (desc != null && !desc.isEmpty() && !desc.contains("challenge.modifier.")) {
                    ttLines.add("");
                    ttLines.add("\u00A77" + desc);
                }
            } else {
                ttLines.add("\u00A78" + name);
                // A locked entry shows only its grey name and the number of wins it needs.
                ttLines.add("\u00A77" + Component.m_237110_("gui.challengeroulette.unlock_required", new Object[]{entry.neededWins}).getString());
            }
            GuiHelper.renderTooltip(gui, this.f_96547_, ttLines, mouseX + 12, mouseY, 250, 0L, 1.5f);
        }
        // The search hint occupies the spot where the search box appears once Q is pressed.
        if (!this.showSearch) {
            String hint = "\u00a77[" + Component.m_237115_("gui.challengeroulette.search_hint").getString() + "]";
            gui.m_280056_(this.f_96547_, hint, cx - this.f_96547_.m_92895_(hint) / 2, ModifierSelectionGrid.getGridTop() + 2, 0x88FFFFFF, false);
        }
    }

    public boolean m_7043_() { return true; }
}
