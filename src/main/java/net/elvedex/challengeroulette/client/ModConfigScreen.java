/*
 * Builds the mod's settings screen: a searchable grid of category cards, each opening an edit view
 * whose rows write straight into ForgeConfigSpec values, or into the HUD layout and the blacklist
 * for two special categories. The flags showingEdit and activeCategory decide which view
 * clearAndRebuild builds. enterCategory and leaveCategory flip those flags after takeSnapshot has
 * copied the outgoing widgets, and m_88315_ then slides the old and new views past each other.
 * Sliders store every change as it happens, and ChallengeConfig.save runs when an edit view is
 * left or the screen closes. While open, the reset dialog takes every key and click.
 */
package net.elvedex.challengeroulette.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import net.elvedex.challengeroulette.ChallengeModifier;
import net.elvedex.challengeroulette.config.BlacklistConfig;
import net.elvedex.challengeroulette.config.ChallengeConfig;

import org.lwjgl.glfw.GLFW;

/**
 * Two views share one screen: the card grid while showingEdit is false, and the edit view of
 * activeCategory while it is true. Each switch clears every widget and builds the other view from
 * scratch. The only widget that outlives a switch is searchBox, which is kept in a field and
 * re-added whenever the grid is built.
 */
public class ModConfigScreen extends AnimatedScreen {

    /**
     * Shown again on the grid's Done button, on Escape from the grid, or from m_7379_. It is never
     * changed here.
     */
    private final Screen parentScreen;

    /**
     * Full category list, built once in the constructor. With no search active, its order is the
     * card order, and through the card index it also fixes each card's icon and accent.
     */
    private final List<ConfigCategory> categories;
    /**
     * Rows of the current edit view in top-to-bottom order. Tab cycles through them in this order
     * and persistAllEntryValues walks them. The list stays empty for the timer and blacklist
     * views, which add no rows.
     */
    private final List<EntryWidget> entryWidgets = new ArrayList<>();
    /**
     * Start of the current slide in milliseconds. A value of 0 means no slide is timed, and
     * m_88315_ only ends a transition while this value is positive.
     */
    private long transitionStart;
    private boolean showingEdit = false;
    /**
     * Set by enterCategory and leaveCategory and cleared by m_88315_ once 350 ms have passed.
     * While it is set together with snapshotDone, widgets are drawn only by the sliding views.
     */
    private boolean transitioning = false;
    private ConfigCategory activeCategory;
    /**
     * Picked by card index modulo 12. The index is the card's place in filteredCategories, so a
     * card's icon can change when a search narrows the list.
     */
    private static final String[] CATEGORY_ICONS = {"⚙", "⚒", "🔮", "🌟", "🔥", "🏰", "🛡", "⏱", "🎯", "💠", "🎨", "🎮"};
    /**
     * 0 while the dialog is closed. The first frame that draws the dialog stamps the time, and the
     * 250 ms scale-in is measured from that stamp.
     */
    private long resetDialogOpenTime = 0;
    /**
     * Pixels the edit rows are shifted up, kept between 0 and the limit that m_6050_ computes.
     */
    private int editViewScrollY = 0;
    /**
     * Pixels the card grid is shifted up. buildCategoryGrid resets it to 0 because it lays the
     * cards out without any offset.
     */
    private int categoryScrollY = 0;
    private List<CardWidget> cardWidgets = new ArrayList<>();
    /**
     * Created on the first grid build and then reused, so the query text survives every
     * clearAndRebuild; only its focus and cursor have to be put back.
     */
    private EditBox searchBox;
    private CustomButton backBtn;
    private CustomButton resetBtn;
    private CustomButton doneBtn;
    /**
     * Lower-cased copy of the search text. An empty string means every category is shown.
     */
    private String searchQuery = "";
    /**
     * Categories whose translated card label contains searchQuery. The grid layout, card scrolling
     * and scroll limits all use this list rather than categories.
     */
    private List<ConfigCategory> filteredCategories;
    private boolean showResetConfirm = false;
    /**
     * Set only by buildToggleGrid in the blacklist view, and cleared on each rebuild, so other
     * views skip the grid's tooltip and scroll handling.
     */
    private ToggleGridWidget toggleGridWidget;
    private EditBox blacklistSearchBox;
    /**
     * Copies of the outgoing view's widgets, taken just before a switch, so the old view can slide
     * out while the new one slides in.
     */
    private List<Renderable> snapshotRenderables;
    private List<GuiEventListener> snapshotChildren;
    private List<EntryWidget> snapshotEntryWidgets;
    private boolean snapshotWasEdit;
    /**
     * Set by the first takeSnapshot and never cleared. Before that point no transition has an old
     * view to draw.
     */
    private boolean snapshotDone;

    /**
     * filteredCategories starts as a separate copy of categories, so filterCategories can clear
     * and refill it without touching the full list.
     */
    public ModConfigScreen(Screen parentScreen) {
        super(Component.m_237115_("challengeroulette.configuration.title"));
        this.parentScreen = parentScreen;
        this.categories = buildCategories();
        this.filteredCategories = new ArrayList<>(this.categories);
    }

    /**
     * Calls the parent's version first and clears any slide timing. If an edit view is already
     * open, clearAndRebuild empties the widget lists before rebuilding it. Otherwise
     * buildCategoryGrid runs without clearing anything.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.transitionStart = 0;
        if (this.showingEdit && this.activeCategory != null) {
            clearAndRebuild();
        } else {
            buildCategoryGrid();
        }
    }

    // Guards against re-entry, e.g. from the search box responder firing during a rebuild.
    private boolean isRebuilding = false;

    /**
     * Empties every widget list and rebuilds the current view. Typing in the grid search calls
     * this method through the box's responder. The box's focus and text length are read before the
     * clear and restored afterwards, so typing continues without a click, with the cursor at the
     * end of the old text ("ore" puts it at 3).
     */
    private void clearAndRebuild() {
        if (isRebuilding) return;
        isRebuilding = true;
        try {
            String oldSearch = searchBox != null ? searchBox.m_94155_() : "";
            boolean oldFocused = searchBox != null && searchBox.m_93696_();

            // Both screen lists are emptied, along with the row, card and grid references this
            // class keeps, so nothing from the old view is drawn or hit-tested again.
            this.f_169369_.clear();
            this.m_6702_().clear();
            this.entryWidgets.clear();
            this.cardWidgets.clear();
            // Dropped so that m_88315_ and m_6050_ stop using the old blacklist grid.
            // buildToggleGrid sets it again if the blacklist view is rebuilt.
            this.toggleGridWidget = null;
            if (this.showingEdit && this.activeCategory != null) {
                buildEditView();
            } else {
                buildCategoryGrid();
                // Focus is restored only on the grid, the only view that shows the search box.
                if (searchBox != null && oldFocused) {
                    this.searchBox.m_93692_(true);
                    this.searchBox.m_94196_(oldSearch.length());
                }
            }
        } finally {
            // Released in finally, so an exception thrown during a build cannot block every later
            // rebuild.
            isRebuilding = false;
        }
    }

    /**
     * Top of the scrolling content. Cards are clipped above it and ignore clicks there, the grid
     * never starts higher, and the blacklist tabs and toggle grid are placed relative to it.
     */
    private static final int HEADER_BOTTOM = 55;


    /**
     * Lays out one card per filtered category, centred, with up to CARD_COLS cards per row. For 5
     * categories: cols = 4, grid width 4*140 + 3*10 = 590, rows = (5+3)/4 = 2, grid height 2*70 +
     * 10 = 150. With f_96544_ = 300 the top is max(55, 75 + 10) = 85.
     */
    private void buildCategoryGrid() {
        this.cardWidgets.clear();
        this.categoryScrollY = 0;

        int doneW = 100;
        int doneH = 14;
        // The grid's Done button goes straight to parentScreen. There are no rows to flush in this
        // view, since clearAndRebuild emptied entryWidgets.
        this.m_142416_(new CustomButton(this.f_96543_ - doneW - 8, 2, doneW, doneH,
                Component.m_237115_("gui.done"),
                () -> this.f_96541_.m_91152_(this.parentScreen)));
        // Built and given its responder only once. Later builds re-add the same box, so exactly
        // one responder stays attached.
        if (this.searchBox == null) {
            this.searchBox = new EditBox(this.f_96547_, 8, 20, 150, 16, Component.m_237113_(""));
            this.searchBox.m_94199_(50);
            this.searchBox.m_257771_(Component.m_237115_("challengeroulette.configgui.search_hint"));
            // Every keystroke refilters the list and rebuilds the whole grid. The rebuild re-adds
            // this same box, and isRebuilding stops a nested call from starting a second rebuild.
            this.searchBox.m_94151_(q -> { this.searchQuery = q.toLowerCase(); filterCategories(); clearAndRebuild(); });
        }
        this.m_142416_(this.searchBox);
        int cols = Math.min(CARD_COLS, this.filteredCategories.size());
        // An empty filter result gives cols = 0. Forcing it to 1 keeps the row division below from
        // dividing by zero, and the result is rows = 0.
        if (cols == 0) cols = 1;
        int gridW = cols * CARD_W + (cols - 1) * CARD_GAP;
        int startX = (this.f_96543_ - gridW) / 2;

        // Ceiling division: 9 categories in 4 columns give (9+3)/4 = 3 rows.
        int rows = (this.filteredCategories.size() + cols - 1) / cols;
        int gridH = rows * CARD_H + (rows - 1) * CARD_GAP;
        // A short grid is centred vertically and pushed 10 px down. A tall one starts at
        // HEADER_BOTTOM and relies on scrolling.
        int startY = Math.max(HEADER_BOTTOM, (this.f_96544_ - gridH) / 2 + 10);

        for (int i = 0; i < this.filteredCategories.size(); i++) {
            var cat = this.filteredCategories.get(i);
            int col = i % cols;
            int row = i / cols;
            int cx = startX + col * (CARD_W + CARD_GAP);
            int cy = startY + row * (CARD_H + CARD_GAP);
            // The card keeps its index in the filtered list. That index drives its stagger delay,
            // its icon and its accent colour.
            var card = new CardWidget(cx, cy, CARD_W, CARD_H, cat, i);
            this.cardWidgets.add(card);
            this.m_142416_(card);
        }
    }

    /**
     * Refills filteredCategories in place, keeping, in their original order, the categories whose
     * translated card label contains the query. Matching uses the translated text, so the same
     * query can match different cards in another language.
     */
    private void filterCategories() {
        this.filteredCategories.clear();
        if (this.searchQuery.isEmpty()) {
            this.filteredCategories.addAll(this.categories);
        } else {
            for (var cat : this.categories) {
                String name = Component.m_237115_("challengeroulette.configgui." + cat.slug + ".button").getString().toLowerCase();
                if (name.contains(this.searchQuery)) this.filteredCategories.add(cat);
            }
        }
    }

    /**
     * Back and Done both call leaveCategory, so both save. The timer category hands off to
     * buildTimerEditView and the blacklist category to buildBlacklistView. Every other category
     * gets one row per entry, 64 px apart from y = 44, each with a control of the entry's type
     * bound to its config value.
     */
    private void buildEditView() {
        this.backBtn = this.m_142416_(new CustomButton(8, 8, 60, 20,
                Component.m_237113_("← ").m_7220_(Component.m_237115_("gui.back")),
                () -> leaveCategory()));

        this.doneBtn = this.m_142416_(new CustomButton(this.f_96543_ - 60, 8, 55, 20,
                Component.m_237115_("gui.done"),
                () -> leaveCategory()));

        // A single TIMER_DRAG entry anywhere in the category switches the whole view to the drag
        // stage.
        boolean hasTimerDrag = false;
        for (var entry : activeCategory.entries) {
            if (entry.type == EntryType.TIMER_DRAG) { hasTimerDrag = true; break; }
        }
        if (hasTimerDrag) {
            buildTimerEditView();
            return;
        }

        // This button only opens the confirmation. Nothing is reset until Yes is clicked in the
        // dialog.
        this.resetBtn = this.m_142416_(new CustomButton(this.f_96543_ - 180, 8, 55, 20,
                Component.m_237115_("controls.reset"),
                () -> showResetConfirm = true));

        int y = 44;
        var f = Minecraft.m_91087_().f_91062_;
        for (int i = 0; i < activeCategory.entries.size(); i++) {
            var entry = activeCategory.entries.get(i);
            String label = Component.m_237115_(entry.translationKey).getString();
            // The tooltip comes from the entry key plus ".tooltip". When getString() returns that
            // key unchanged, no translation exists, and the row keeps an empty tooltip. An empty
            // tooltip turns off both the hover tooltip and the description line.
            String tooltip = "";
            String tooltipKey = entry.translationKey + ".tooltip";
            Component tt = Component.m_237115_(tooltipKey);
            String raw = tt.getString();
            if (!raw.equals(tooltipKey)) tooltip = raw;
            // Computed once, at build time, against the entry's default. The changed marker
            // therefore does not follow edits made in this view until the next rebuild.
            boolean changed = isEntryChanged(entry);
            var ew = new EntryWidget();
            ew.label = label;
            ew.tooltip = tooltip;
            ew.entry = entry;
            ew.y = y;
            ew.x = 20;
            ew.width = this.f_96543_ - 40;
            ew.changed = changed;
            // Random offset of up to 100000 ms, added to the clock for the marker pulse and the
            // label scroll so that rows do not animate in step.
            ew.phaseShift = (long)(Math.random() * 100000);
            ew.openTime = System.currentTimeMillis();

            // The slider sits 14 px below the row top. The slider and its number box are separate
            // widgets and both are passed to m_142416_, with the box to the right of the track.
            if (entry.type == EntryType.INT_RANGE) {
                int val = ((ForgeConfigSpec.IntValue) entry.configValue).get();
                ew.valueText = String.valueOf(val);
                var is = new IntSlider(20, y + 14, this.f_96543_ - 40, 20, entry, val);
                ew.widget = is;
                this.m_142416_(ew.widget);
                this.m_142416_(is.valueBox);
            } else if (entry.type == EntryType.DOUBLE_RANGE) {
                double val = ((ForgeConfigSpec.DoubleValue) entry.configValue).get();
                ew.valueText = String.format("%.2f", val);
                var ds = new DoubleSlider(20, y + 14, this.f_96543_ - 40, 20, entry, val);
                ew.widget = ds;
                this.m_142416_(ew.widget);
                this.m_142416_(ds.valueBox);
            } else if (entry.type == EntryType.BOOLEAN) {
                // Each click reads the stored value and stores its inverse, so the label always
                // shows what was actually stored.
                boolean val = ((ForgeConfigSpec.BooleanValue) entry.configValue).get();
                ew.valueText = val ? "ON" : "OFF";
                CustomButton toggleBtn = new CustomButton(20, y + 14, 60, 20,
                        Component.m_237113_(val ? "ON" : "OFF"),
                        () -> {
                            var bv = (ForgeConfigSpec.BooleanValue) entry.configValue;
                            boolean nv = !bv.get();
                            bv.set(nv);
                            ew.widget.m_93666_(Component.m_237113_(nv ? "ON" : "OFF"));
                        });
                ew.widget = toggleBtn;
                this.m_142416_(ew.widget);
            } else if (entry.type == EntryType.STRING) {
                String val = (String) entry.configValue.get();
                ew.valueText = val;
                var box = new EditBox(f, 20, y + 14, this.f_96543_ - 40, 20, Component.m_237113_(label));
                box.m_94144_(val);
                box.m_94151_(s -> ((ForgeConfigSpec.ConfigValue<String>) entry.configValue).set(s));
                ew.widget = box;
                this.m_142416_(ew.widget);
            } else if (entry.type == EntryType.THEME) {
                String currentVal = (String) entry.configValue.get();
                ew.valueText = currentVal;
                if (previewThemeOrdinal < 0) {
                    previewThemeOrdinal = findThemeOrdinal(currentVal);
                }
                CustomButton themeBtn = new CustomButton(20, y + 14, 160, 20,
                        Component.m_237113_("Preview: " + capitalize(currentVal)),
                        () -> {
                            // Starts the preview at the remembered ordinal when it is in range,
                            // and otherwise at the theme that was stored when this row was built.
                            // The callback rereads HUD_THEME and updates both the ordinal and this
                            // button's label.
                            var themes = ChallengeHUD.HUDTheme.values();
                            final int start = previewThemeOrdinal >= 0 && previewThemeOrdinal < themes.length
                                    ? previewThemeOrdinal
                                    : findThemeOrdinal(currentVal);
                            Minecraft.m_91087_().m_91152_(new ThemePreviewScreen(start, ModConfigScreen.this, () -> {
                                String themeName = ChallengeConfig.HUD_THEME.get();
                                previewThemeOrdinal = findThemeOrdinal(themeName);
                                ew.widget.m_93666_(Component.m_237113_("Preview: " + capitalize(themeName)));
                            }));
                        });
                ew.widget = themeBtn;
                this.m_142416_(ew.widget);
            } else if (entry.type == EntryType.ROULETTE_THEME) {
                String currentVal = (String) entry.configValue.get();
                ew.valueText = currentVal;

                CustomButton themeBtn = new CustomButton(20, y + 14, 160, 20,
                        Component.m_237113_(" ◀ " + capitalize(currentVal) + " ▶ "),
                        () -> {
                            RouletteTheme.cycleToNext();
                            String themeName = RouletteTheme.current().name().toLowerCase();
                            ew.widget.m_93666_(Component.m_237113_(" ◀ " + capitalize(themeName) + " ▶ "));
                        });
                ew.widget = themeBtn;
                this.m_142416_(ew.widget);
            } else if (entry.type == EntryType.BLACKLIST) {
                buildBlacklistView();
                return;
            }
            this.entryWidgets.add(ew);
            // Row pitch of 64 px. m_6050_ uses the same 64 in its scroll limit, so the two values
            // must change together.
            y += 64;
        }

        this.editViewScrollY = 0;
    }

    /**
     * Resets the HUD timer and panel to defaults when a stored coordinate is negative (automatic)
     * or the element falls outside the stage from y = 35 to f_96544_ - 65. With f_96544_ = 240 the
     * stage ends at 175, so a timer stored at y = 160 (160 + 24 = 184 > 175) moves to x =
     * f_96543_/2 - 50, y = 39. The panel's default y is 75. Other x values are kept.
     */
    private void initTimerPositions() {
        int stageTop = 35;
        int timerH = 24;
        int panelH = 60;
        int stageBottom = this.f_96544_ - 65;

        int tx = ChallengeConfig.TIMER_CUSTOM_X.get();
        int ty = ChallengeConfig.TIMER_CUSTOM_Y.get();
        boolean timerAuto = (tx < 0 || ty < 0);
        if (timerAuto || ty < stageTop || ty + timerH > stageBottom) {
            ChallengeConfig.TIMER_CUSTOM_X.set(this.f_96543_ / 2 - 50);
            ChallengeConfig.TIMER_CUSTOM_Y.set(stageTop + 4);
        }

        int px = ChallengeConfig.PANEL_CUSTOM_X.get();
        int py = ChallengeConfig.PANEL_CUSTOM_Y.get();
        boolean panelAuto = (px < 0 || py < 0);
        if (panelAuto || py < stageTop || py + panelH > stageBottom) {
            ChallengeConfig.PANEL_CUSTOM_X.set(this.f_96543_ / 2 - 60);
            ChallengeConfig.PANEL_CUSTOM_Y.set(stageTop + 40);
        }
    }

    /**
     * Builds the drag view: Back and Done, the TimerDragWidget below y = 35, a reset button and a
     * HUD theme button. initTimerPositions runs first, so both elements start within its stage
     * bounds.
     */
    private void buildTimerEditView() {
        initTimerPositions();
        this.backBtn = this.m_142416_(new CustomButton(8, 8, 60, 20,
                Component.m_237113_("← ").m_7220_(Component.m_237115_("gui.back")),
                () -> leaveCategory()));
        this.doneBtn = this.m_142416_(new CustomButton(this.f_96543_ - 60, 8, 55, 20,
                Component.m_237115_("gui.done"),
                () -> leaveCategory()));
        // The stage begins at y = 35, just below the button row that starts at y = 8 with 20 px
        // tall buttons, and takes the remaining height.
        this.timerDragWidget = new TimerDragWidget(0, 35, this.f_96543_, this.f_96544_ - 35);
        this.m_142416_(this.timerDragWidget);

        this.resetBtn = this.m_142416_(new CustomButton(this.f_96543_ - 180, 8, 55, 20,
                Component.m_237115_("controls.reset"),
                () -> showResetConfirm = true));
        // The button shows ChallengeHUD.currentTheme, the theme in memory, rather than the config
        // string.
        String initialTheme = capitalize(ChallengeHUD.currentTheme.name());
        this.themeCycleBtn = this.m_142416_(new CustomButton(this.f_96543_ - 250, 8, 65, 20,
                Component.m_237113_(" ◀ " + initialTheme + " ▶ "),
                () -> {
                    var themes = ChallengeHUD.HUDTheme.values();
                    // Wraps round: from the last ordinal, (last + 1) % length is 0. The theme is
                    // applied in memory at once, so the stage redraws in it. It is also written to
                    // HUD_THEME, so leaving the view saves it.
                    var next = themes[(ChallengeHUD.currentTheme.ordinal() + 1) % themes.length];
                    ChallengeHUD.currentTheme = next;
                    ChallengeConfig.HUD_THEME.set(next.name().toLowerCase());
                    themeCycleBtn.m_93666_(Component.m_237113_(" ◀ " + capitalize(next.name()) + " ▶ "));
                }));
    }

    private CustomButton themeCycleBtn;
    private TimerDragWidget timerDragWidget;
    // Stage on which the HUD timer and panel can be dragged, with snapping to centre and edges.
    class TimerDragWidget extends AbstractWidget {
        /**
         * Snap distance in pixels. snapPos and drawGuidelines use the same value, so a glowing
         * guide is one the element will land on.
         */
        private static final int SNAP = 10;
        private boolean dragging = false;
        private int dragOffX, dragOffY;
        /**
         * Only its width is used, to size the timer box on the stage.
         */
        private String sampleText = "⏱ 12:34:56";

        /**
         * The element a press picked up, or NONE between drags. The hit-test padding and the
         * highlighting both read it.
         */
        private enum DragTarget { NONE, TIMER, PANEL }
        private DragTarget dragTarget = DragTarget.NONE;

        TimerDragWidget(int x, int y, int w, int h) {
            super(x, y, w, h, Component.m_237113_(""));
        }

        /**
         * For these five themes the timer is a separate element that can be grabbed and
         * highlighted. For any other theme only the panel is draggable, and its box comes from the
         * bounds ChallengeHUD last recorded.
         */
        private boolean hasSeparateTimer() {
            return switch (ChallengeHUD.currentTheme) {
                case CLASSIC, GLOW, PIXEL, RETRO, THERMAL -> true;
                default -> false;
            };
        }

        /**
         * Sample text width plus 20 px of margin.
         */
        private int timerW() { return ModConfigScreen.this.f_96547_.m_92895_(sampleText) + 20; }
        private int timerH() { return 22; }

        /**
         * During a timer drag, the live drag position is used once one has been recorded (>= 0).
         * Otherwise ChallengeHUD.resolveTimerX computes the position from the stage width and the
         * timer width.
         */
        private int timerScreenX() {
            if (dragging && dragTarget == DragTarget.TIMER && ChallengeHUD.dragTimerX >= 0) return ChallengeHUD.dragTimerX;
            return ChallengeHUD.resolveTimerX(this.f_93618_, timerW());
        }
        private int timerScreenY() {
            if (dragging && dragTarget == DragTarget.TIMER && ChallengeHUD.dragTimerY >= 0) return ChallengeHUD.dragTimerY;
            return ChallengeHUD.resolveTimerY(this.f_93619_, timerH(), true);
        }
        /**
         * Widest of three sample strings, plus an 18 px icon, a 4 px gap and 5 px of padding on
         * each side. With a widest string of 80 px the width is 18 + 4 + 80 + 10 = 112.
         */
        private int mockPanelW() {
            String itemName = "Diamond Sword";
            String mod1 = Component.m_237115_("challenge.modifier.speed_up").getString();
            String mod2 = Component.m_237115_("challenge.modifier.no_jumping").getString();
            int maxTextW = Math.max(ModConfigScreen.this.f_96547_.m_92895_(itemName), Math.max(ModConfigScreen.this.f_96547_.m_92895_(mod1), ModConfigScreen.this.f_96547_.m_92895_(mod2)));
            int iconSize = 18;
            int padding = 5;
            return iconSize + 4 + maxTextW + padding * 2;
        }
        /**
         * Two 16 px modifier lines under an 18 px icon, with 5 px padding top and bottom: 10 + 18
         * + 32 = 60. This matches panelH in initTimerPositions.
         */
        private int mockPanelH() {
            int padding = 5;
            int iconSize = 18;
            int modCount = 2;
            return padding * 2 + iconSize + modCount * 16;
        }
        private int panelScreenX() {
            if (dragging && dragTarget == DragTarget.PANEL && ChallengeHUD.dragPanelX >= 0) return ChallengeHUD.dragPanelX;
            return ChallengeHUD.resolvePanelX(this.f_93618_, mockPanelW());
        }
        private int panelScreenY() {
            if (dragging && dragTarget == DragTarget.PANEL && ChallengeHUD.dragPanelY >= 0) return ChallengeHUD.dragPanelY;
            return ChallengeHUD.resolvePanelY(this.f_93619_, mockPanelH(), true);
        }

        /**
         * The hit box is the timer's rectangle grown by 6 px, or by 10 px while any drag is active
         * or the timer is the target.
         */
        private boolean hitTestTimer(double mx, double my) {
            int tx = timerScreenX(), ty = timerScreenY();
            int pad = (dragging || dragTarget == DragTarget.TIMER) ? 10 : 6;
            return mx >= tx - pad && mx <= tx + timerW() + pad && my >= ty - pad && my <= ty + timerH() + pad;
        }
        /**
         * Uses the same padding rule as the timer. For themes without a separate timer, the box is
         * the panel's last rendered bounds from ChallengeHUD instead of the mock size.
         */
        private boolean hitTestPanel(double mx, double my) {
            int px = panelScreenX(), py = panelScreenY(), pw = mockPanelW(), ph = mockPanelH();
            if (!hasSeparateTimer()) {
                px = ChallengeHUD.lastPanelX; py = ChallengeHUD.lastPanelY;
                pw = ChallengeHUD.lastPanelW; ph = ChallengeHUD.lastPanelH;
            }
            int pad = (dragging || dragTarget == DragTarget.PANEL) ? 10 : 6;
            return mx >= px - pad && mx <= px + pw + pad && my >= py - pad && my <= py + ph + pad;
        }

        /**
         * Draws the stage fill, then the mock HUD, then snap guides while dragging, then frames,
         * labels and live coordinates for a hovered or grabbed element, and last the hint below
         * the stage. Hover highlights also appear with no button held, showing what a press would
         * pick up.
         */
        @Override
        public void m_87963_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
            long now = System.currentTimeMillis();
            int stageTop = this.m_252907_();
            int stageBottom = areaBottom();

            // The fill and the region opened by m_280588_ both span from the widget's top to
            // areaBottom. m_280618_ closes that region before the hint is drawn below it.
            gui.m_280509_(0, stageTop, this.f_93618_, stageBottom, 0xCC1A1A30);
            gui.m_280588_(0, stageTop, this.f_93618_, stageBottom);
            ChallengeHUD.renderMockHud(gui, this.f_93618_, this.f_93619_);
            if (dragging) {
                drawGuidelines(gui, dragTarget, dragW(), dragH(), now, stageTop, stageBottom);
            }

            boolean hoverTimer = hitTestTimer(mouseX, mouseY);
            boolean hoverPanel = hitTestPanel(mouseX, mouseY);

            // Timer overlays are drawn only for themes with a separate timer.
            if (hasSeparateTimer() && (hoverTimer || dragTarget == DragTarget.TIMER)) {
                int tx = timerScreenX(), ty = timerScreenY(), tw = timerW(), th = timerH();
                if (dragTarget == DragTarget.TIMER) {
                    // Shadow alpha swings between 17 and 119 (68 ± 51) while the timer is held.
                    int shadowA = (int)(68 + 51 * Math.sin(now * 0.01));
                    gui.m_280509_(tx+5, ty+5, tx+tw+7, ty+th+7, (shadowA<<24)|0x000000);
                }
                int hlA = dragTarget == DragTarget.TIMER ? 0x77 : 0x55;
                gui.m_280509_(tx-3, ty-3, tx+tw+3, ty+th+3, (hlA<<24)|0xDAA520);
                gui.m_280509_(tx-2, ty-2, tx+tw+2, ty+th+2, 0x22DAA520);
                if (dragTarget == DragTarget.TIMER) {
                    gui.m_280509_(tx-1, ty-1, tx+tw+1, ty+th+1, 0x33DAA520);
                }
                drawElementLabel(gui, tx, ty, th, "challengeroulette.configgui.hud.element_timer", 0xDAA520);
                String coordText = "T: " + liveX(DragTarget.TIMER) + "," + liveY(DragTarget.TIMER);
                int coordColor = 0xAADAA520;
                drawCoordText(gui, coordText, tx, ty, th, coordColor);
            }

            if (hoverPanel || dragTarget == DragTarget.PANEL) {
                int px = panelScreenX(), py = panelScreenY(), pw = mockPanelW(), ph = mockPanelH();
                // Same box substitution as hitTestPanel, so the highlight matches what a click
                // would hit.
                if (!hasSeparateTimer()) { px = ChallengeHUD.lastPanelX; py = ChallengeHUD.lastPanelY; pw = ChallengeHUD.lastPanelW; ph = ChallengeHUD.lastPanelH; }
                if (dragTarget == DragTarget.PANEL) {
                    int shadowA = 0x55;
                    gui.m_280509_(px+5, py+5, px+pw+7, py+ph+7, (shadowA<<24)|0x000000);
                }
                int hlA = dragTarget == DragTarget.PANEL ? 0x77 : 0x55;
                gui.m_280509_(px-3, py-3, px+pw+3, py+ph+3, (hlA<<24)|0x4444FF);
                gui.m_280509_(px-2, py-2, px+pw+2, py+ph+2, 0x224444FF);
                if (dragTarget == DragTarget.PANEL) {
                    gui.m_280509_(px-1, py-1, px+pw+1, py+ph+1, 0x334444FF);
                }
                drawElementLabel(gui, px, py, ph, "challengeroulette.configgui.hud.element_panel", 0x4444FF);
                String coordText = "P: " + liveX(DragTarget.PANEL) + "," + liveY(DragTarget.PANEL);
                int coordColor = 0xAA4444FF;
                drawCoordText(gui, coordText, px, py, ph, coordColor);
            }

            gui.m_280618_();
            // One hint for themes with a separate timer, another for panel-only themes.
            String hintKey = hasSeparateTimer()
                    ? "challengeroulette.configgui.timer.drag_hint_separate"
                    : "challengeroulette.configgui.timer.drag_hint";
            String instruct = Component.m_237115_(hintKey).getString();
            int hintA = 0x99;
            gui.m_280056_(ModConfigScreen.this.f_96547_, instruct,
                    (this.f_93618_ - ModConfigScreen.this.f_96547_.m_92895_(instruct)) / 2,
                    stageBottom + 8, (hintA << 24) | 0xFFFFFF, false);
        }

        /**
         * The widget's height minus its own top minus 30 px. With top 35, height f_96544_ - 35 and
         * f_96544_ = 240, this gives 205 - 35 - 30 = 140.
         */
        private int areaBottom() { return this.f_93619_ - this.m_252907_() - 30; }

        /**
         * Size of whichever element is held. NONE falls through to the panel size.
         */
        private int dragW() { return dragTarget == DragTarget.TIMER ? timerW() : mockPanelW(); }
        private int dragH() { return dragTarget == DragTarget.TIMER ? timerH() : mockPanelH(); }

        /**
         * Coordinates shown in the labels: the element's recorded drag position while a drag is
         * under way, and otherwise its resolved position.
         */
        private int liveX(DragTarget t) {
            if (t == DragTarget.TIMER) {
                return (dragging && ChallengeHUD.dragTimerX >= 0) ? ChallengeHUD.dragTimerX : timerScreenX();
            }
            return (dragging && ChallengeHUD.dragPanelX >= 0) ? ChallengeHUD.dragPanelX : panelScreenX();
        }
        private int liveY(DragTarget t) {
            if (t == DragTarget.TIMER) {
                return (dragging && ChallengeHUD.dragTimerY >= 0) ? ChallengeHUD.dragTimerY : timerScreenY();
            }
            return (dragging && ChallengeHUD.dragPanelY >= 0) ? ChallengeHUD.dragPanelY : panelScreenY();
        }
        /**
         * Draws a 10 px tall tab just above the element's top-left corner. When that tab would
         * start above y = 4, it moves inside the element's lower edge instead. The top stripe and
         * the text use the element's colour.
         */
        private void drawElementLabel(GuiGraphics gui, int x, int y, int elemH, String key, int rgb) {
            String label = Component.m_237115_(key).getString();
            int lblW = ModConfigScreen.this.f_96547_.m_92895_(label) + 8;
            int lblX = x - 3, lblY = y - 3;
            if (lblY < 4) lblY = y + elemH - 4;
            gui.m_280509_(lblX, lblY - 10, lblX + lblW, lblY, 0xAA101018);
            gui.m_280509_(lblX, lblY - 10, lblX + lblW, lblY - 9, 0xAA000000 | rgb);
            gui.m_280056_(ModConfigScreen.this.f_96547_, label, lblX + 4, lblY - 8, 0xFF000000 | rgb, false);
        }
        /**
         * The coordinates sit 16 px above the element, or 2 px below it when that would put them
         * above y = 4.
         */
        private void drawCoordText(GuiGraphics gui, String text, int x, int y, int elemH, int color) {
            int textY = y - 16;
            if (textY < 4) textY = y + elemH + 2;
            gui.m_280056_(ModConfigScreen.this.f_96547_, text, x + 2, textY, color, false);
        }

        /**
         * Draws faint centre lines that turn bright when the element is within SNAP of them. It
         * uses the same tests as snapPos, so a bright line is one the element will be pulled onto.
         * Pulsing bands also mark where the element's edges would fall when centred, and any stage
         * edge it is close to.
         */
        private void drawGuidelines(GuiGraphics gui, DragTarget target, int w, int h, long now, int stageTop, int stageBottom) {
            int cx = this.f_93618_ / 2;
            int cy = (stageTop + stageBottom) / 2;
            int ex = cx - w / 2, ey = cy - h / 2;
            int elemX = liveX(target), elemY = liveY(target);
            boolean snapXCenter = Math.abs(elemX + w / 2 - cx) <= SNAP;
            boolean snapYCenter = Math.abs(elemY + h / 2 - cy) <= SNAP;
            boolean snapLeft = Math.abs(elemX) <= SNAP;
            boolean snapRight = Math.abs(elemX + w - this.f_93618_) <= SNAP;
            boolean snapTop = Math.abs(elemY - stageTop) <= SNAP;
            boolean snapBottom = Math.abs(elemY + h - stageBottom) <= SNAP;

            int faint = 0x40FF00FF, bright = 0xBBFF00FF;
            gui.m_280509_(cx, stageTop, cx + 1, stageBottom, snapXCenter ? bright : faint);
            gui.m_280509_(0, cy, this.f_93618_, cy + 1, snapYCenter ? bright : faint);

            // Pulsing alpha from 170 to 255: 170 + 85 * (0..1).
            int phase = (int)(170 + 85 * (0.5 + 0.5 * Math.sin(now * 0.015)));
            if (snapXCenter) {
                gui.m_280509_(ex - 2, stageTop, ex + 2, stageBottom, (phase << 24) | 0xFF00FF);
                gui.m_280509_(ex + w - 2, stageTop, ex + w + 2, stageBottom, (phase << 24) | 0xFF00FF);
            }
            if (snapYCenter) {
                gui.m_280509_(0, ey - 2, this.f_93618_, ey + 2, (phase << 24) | 0xFF00FF);
                gui.m_280509_(0, ey + h - 2, this.f_93618_, ey + h + 2, (phase << 24) | 0xFF00FF);
            }
            if (snapLeft) gui.m_280509_(0, stageTop, 2, stageBottom, (phase << 24) | 0xFF00FF);
            if (snapRight) gui.m_280509_(this.f_93618_ - 2, stageTop, this.f_93618_, stageBottom, (phase << 24) | 0xFF00FF);
            if (snapTop) gui.m_280509_(0, stageTop, this.f_93618_, stageTop + 2, (phase << 24) | 0xFF00FF);
            if (snapBottom) gui.m_280509_(0, stageBottom - 2, this.f_93618_, stageBottom, (phase << 24) | 0xFF00FF);
        }

        /**
         * Left button only. The timer is tested first, so where the two boxes overlap the timer is
         * grabbed. The grab offset is half the element's size, so the element stays centred on the
         * cursor wherever it was pressed.
         */
        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            if (button != 0) return false;
            if (hasSeparateTimer() && hitTestTimer(mouseX, mouseY)) {
                dragTarget = DragTarget.TIMER; dragging = true;
                dragOffX = timerW() / 2; dragOffY = timerH() / 2;
                return true;
            }
            if (hitTestPanel(mouseX, mouseY)) {
                dragTarget = DragTarget.PANEL; dragging = true;
                dragOffX = mockPanelW() / 2; dragOffY = mockPanelH() / 2;
                return true;
            }
            return false;
        }

        /**
         * Turns the cursor into a top-left corner, then snaps and clamps it. The result is stored
         * only in ChallengeHUD's static drag fields; the config is written on release.
         */
        @Override
        public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
            if (dragging && button == 0) {
                int w = dragW(), h = dragH();
                int stageTop = this.m_252907_(), stageBottom = areaBottom();
                int newX = (int) mouseX - dragOffX, newY = (int) mouseY - dragOffY;
                int[] snapped = snapPos(newX, newY, w, h, stageTop, stageBottom);
                newX = snapped[0]; newY = snapped[1];
                if (dragTarget == DragTarget.TIMER) {
                    ChallengeHUD.dragTimerX = newX; ChallengeHUD.dragTimerY = newY;
                } else if (dragTarget == DragTarget.PANEL) {
                    ChallengeHUD.dragPanelX = newX; ChallengeHUD.dragPanelY = newY;
                }
                return true;
            }
            return false;
        }

        /**
         * Pulls the top-left corner onto a centre line or stage edge when it is within SNAP, with
         * later tests overriding earlier ones, then clamps the element inside the stage. With
         * width 400 and w = 100, x = 147 puts the centre at 197, within 10 of 200, so x becomes
         * 150. x = 6 snaps to 0. With stageTop 35, y = 42 snaps to 35.
         */
        private int[] snapPos(int x, int y, int w, int h, int stageTop, int stageBottom) {
            int cx = this.f_93618_ / 2, cy = (stageTop + stageBottom) / 2;
            int ex = cx - w / 2, ey = cy - h / 2;
            if (Math.abs(x + w / 2 - cx) <= SNAP) x = ex;
            if (Math.abs(y + h / 2 - cy) <= SNAP) y = ey;
            if (Math.abs(x) <= SNAP) x = 0;
            if (Math.abs(y - stageTop) <= SNAP) y = stageTop;
            if (Math.abs(x + w - this.f_93618_) <= SNAP) x = this.f_93618_ - w;
            if (Math.abs(y + h - stageBottom) <= SNAP) y = stageBottom - h;
            x = Math.max(0, Math.min(this.f_93618_ - w, x));
            y = Math.max(stageTop, Math.min(stageBottom - h, y));
            return new int[]{x, y};
        }

        /**
         * On left release, writes the held element's position to the config only if a drag
         * position was recorded, so a click without movement leaves the stored position alone. All
         * four drag fields are then reset to -1, and rendering falls back to the resolved
         * positions.
         */
        @Override
        public boolean m_6348_(double mouseX, double mouseY, int button) {
            if (dragging && button == 0) {
                if (dragTarget == DragTarget.TIMER && ChallengeHUD.dragTimerX >= 0) {
                    ChallengeConfig.TIMER_CUSTOM_X.set(ChallengeHUD.dragTimerX);
                    ChallengeConfig.TIMER_CUSTOM_Y.set(ChallengeHUD.dragTimerY);
                } else if (dragTarget == DragTarget.PANEL && ChallengeHUD.dragPanelX >= 0) {
                    ChallengeConfig.PANEL_CUSTOM_X.set(ChallengeHUD.dragPanelX);
                    ChallengeConfig.PANEL_CUSTOM_Y.set(ChallengeHUD.dragPanelY);
                }
                ChallengeHUD.dragPanelX = ChallengeHUD.dragPanelY = ChallengeHUD.dragTimerX = ChallengeHUD.dragTimerY = -1;
                dragging = false;
                dragTarget = DragTarget.NONE;
                return true;
            }
            return false;
        }

        @Override
        protected void m_168797_(NarrationElementOutput output) {}
    }

    /**
     * Card layout constants shared by buildCategoryGrid, updateCardPositions, m_6050_ and the card
     * culling. A full row spans 4*140 + 3*10 = 590 px.
     */
    private static final int CARD_COLS = 4;
    private static final int CARD_W = 140;
    private static final int CARD_H = 70;
    private static final int CARD_GAP = 10;

    /**
     * Kept across rebuilds, so the chosen tab survives clearAndRebuild and reopening the category
     * within this screen.
     */
    private GridMode blacklistTab = GridMode.ITEMS;
    private CustomButton tabItemsBtn, tabModsBtn, tabPairsBtn;

    private enum GridMode { ITEMS, MODIFIERS, PAIRS }

    /**
     * Builds the grid for the current tab, then three tab buttons centred above it: 3*84 + 2*6 =
     * 264 px wide, at y = 55 - 29 = 26. A tab rebuilds the view only when it selects a different
     * tab. renderEditTitle frames the selected tab using this same geometry.
     */
    private void buildBlacklistView() {
        buildToggleGrid(blacklistTab);
        int cx = this.f_96543_ / 2;
        int tabW = 84;
        int tabH = 20;
        int tabY = HEADER_BOTTOM - 29;
        int gap = 6;
        int total = tabW * 3 + gap * 2;
        int startX = cx - total / 2;

        tabItemsBtn = this.m_142416_(new CustomButton(startX, tabY, tabW, tabH,
                Component.m_237115_("challengeroulette.configgui.blacklist.tab_items"), () -> {
                    if (blacklistTab != GridMode.ITEMS) { blacklistTab = GridMode.ITEMS; clearAndRebuild(); }
                }));
        tabModsBtn = this.m_142416_(new CustomButton(startX + (tabW + gap), tabY, tabW, tabH,
                Component.m_237115_("challengeroulette.configgui.blacklist.tab_modifiers"), () -> {
                    if (blacklistTab != GridMode.MODIFIERS) { blacklistTab = GridMode.MODIFIERS; clearAndRebuild(); }
                }));
        tabPairsBtn = this.m_142416_(new CustomButton(startX + 2 * (tabW + gap), tabY, tabW, tabH,
                Component.m_237115_("challengeroulette.configgui.blacklist.tab_pairs"), () -> {
                    if (blacklistTab != GridMode.PAIRS) { blacklistTab = GridMode.PAIRS; clearAndRebuild(); }
                }));
    }

    /**
     * Collects one ToggleIcon per toggleable thing in the mode and lays them out in 8 columns of
     * 36 px cells with 4 px gaps: 8*40 - 4 = 316 px wide, centred, from y = 62 to 20 px above the
     * bottom. The search box sits 14 px above the grid and filters it in place, without a rebuild.
     */
    private void buildToggleGrid(GridMode mode) {
        int cols = 8;
        int cellSize = 36;
        int gap = 4;
        int startX = (this.f_96543_ - (cols * (cellSize + gap) - gap)) / 2;
        int startY = HEADER_BOTTOM + 7;
        int contentWidth = cols * (cellSize + gap) - gap;

        List<ToggleIcon> icons = new ArrayList<>();

        if (mode == GridMode.MODIFIERS) {
            // Each modifier appears with its icon item and current blacklist state. Its id serves
            // as both the toggle key and the search key.
            for (ChallengeModifier m : ChallengeModifier.ALL) {
                boolean blacklisted = BlacklistConfig.isModifierBlacklisted(m.id());
                String localizedName = Component.m_237115_("challenge.modifier." + m.id()).getString();
                icons.add(new ToggleIcon(m.id(), m.iconItem(), blacklisted, localizedName, m.id()));
            }
        } else if (mode == GridMode.PAIRS) {
            var mods = ChallengeModifier.ALL;
            for (int i = 0; i < mods.size(); i++) {
                for (int j = i + 1; j < mods.size(); j++) {
                    var a = mods.get(i);
                    var b = mods.get(j);
                    boolean incompatible = BlacklistConfig.isPairIncompatible(a.id(), b.id());
                    String nameA = Component.m_237115_("challenge.modifier." + a.id()).getString();
                    String nameB = Component.m_237115_("challenge.modifier." + b.id()).getString();
                    String display = nameA + "  ↔  " + nameB;
                    String key = a.id().compareTo(b.id()) <= 0 ? a.id() + "|" + b.id() : b.id() + "|" + a.id();
                    icons.add(new ToggleIcon(key, a.iconItem(), incompatible, display, (a.id() + " " + b.id()).toLowerCase()));
                }
            }
        } else {
            // Every registered item except minecraft:air, keyed by its full id and searchable by
            // its display name or by id.m_135815_().
            for (var item : BuiltInRegistries.f_257033_) {
                ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
                if (id == null || "minecraft:air".equals(id.toString())) continue;
                String idStr = id.toString();
                boolean blacklisted = BlacklistConfig.isItemBlacklisted(idStr);
                icons.add(new ToggleIcon(idStr, item, blacklisted, new ItemStack(item).m_41786_().getString(), id.m_135815_()));
            }
        }
        this.toggleGridWidget = new ToggleGridWidget(startX, startY, contentWidth, this.f_96544_ - startY - 20,
                icons, cols, cellSize, gap, mode);
        this.m_142416_(this.toggleGridWidget);

        int searchY = startY - 14;
        this.blacklistSearchBox = new EditBox(this.f_96547_, startX, searchY, contentWidth, 12, Component.m_237113_(""));
        this.blacklistSearchBox.m_94199_(64);
        this.blacklistSearchBox.m_257771_(Component.m_237115_("challengeroulette.configgui.search_hint"));
        // Filters on lower-cased text and sends the grid back to the top. The config is not
        // touched.
        this.blacklistSearchBox.m_94151_(s -> toggleGridWidget.setFilter(s.toLowerCase()));
        this.m_142416_(this.blacklistSearchBox);
    }

    /**
     * Whether an entry differs from its default. Ints and booleans compare exactly. Doubles allow
     * 0.001, so 2.0005 against 2.0 counts as unchanged. Text and theme entries compare as strings.
     * Blacklist, pair and timer entries never count as changed.
     */
    private boolean isEntryChanged(ConfigEntry entry) {
        return switch (entry.type()) {
            case INT_RANGE -> ((ForgeConfigSpec.IntValue) entry.configValue()).get() != entry.defaultInt();
            case DOUBLE_RANGE -> Math.abs(((ForgeConfigSpec.DoubleValue) entry.configValue()).get() - entry.defaultDouble()) > 0.001;
            case BOOLEAN -> ((ForgeConfigSpec.BooleanValue) entry.configValue()).get() != entry.defaultBool();
            case STRING, THEME, ROULETTE_THEME -> !entry.configValue().get().equals(entry.defaultString());
            case BLACKLIST, BLACKLIST_PAIRS, TIMER_DRAG -> false;
        };
    }

    /**
     * Upper-cases the first character only: "classic" becomes "Classic", and "CLASSIC" stays the
     * same. Null and empty strings are returned unchanged.
     */
    private static String capitalize(String s) {
        if (s == null || s.isEmpty()) return s;
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * Looks up a HUD theme by name, ignoring case. An unknown name falls back to ordinal 0.
     */
    private static int findThemeOrdinal(String name) {
        var themes = ChallengeHUD.HUDTheme.values();
        for (int i = 0; i < themes.length; i++) {
            if (themes[i].name().equalsIgnoreCase(name)) return i;
        }
        return 0;
    }
    /**
     * Static, so every instance of this screen shares the last previewed theme. It stays -1 until
     * a THEME row first seeds it.
     */
    private static int previewThemeOrdinal = -1;

    /**
     * The snapshot has to be taken before the flags change and the rebuild runs, because it must
     * hold the grid widgets that are about to be cleared.
     */
    private void enterCategory(ConfigCategory cat) {
        takeSnapshot();
        this.activeCategory = cat;
        this.showingEdit = true;
        this.transitioning = true;
        this.transitionStart = System.currentTimeMillis();
        clearAndRebuild();
    }

    /**
     * Flushes slider values, saves if an edit view was open, then snapshots the edit widgets
     * before the rebuild replaces them with the grid.
     */
    private void leaveCategory() {
        persistAllEntryValues();
        if (this.showingEdit) ChallengeConfig.save();
        takeSnapshot();
        this.showingEdit = false;
        this.transitioning = true;
        this.transitionStart = System.currentTimeMillis();
        clearAndRebuild();
    }

    /**
     * Copies each list instead of keeping a reference, because clearAndRebuild empties the
     * originals right afterwards.
     */
    private void takeSnapshot() {
        this.snapshotRenderables = new ArrayList<>(this.f_169369_);
        this.snapshotChildren = new ArrayList<>(this.m_6702_());
        this.snapshotEntryWidgets = new ArrayList<>(this.entryWidgets);
        this.snapshotWasEdit = this.showingEdit;
        this.snapshotDone = true;
    }

    /**
     * Twelve accent colours cycled by card index; index 13 gives colours[1], 0x55FF55.
     */
    private static int getCategoryAccent(int index) {
        int[] colors = {0xFFD700, 0x55FF55, 0x55AAFF, 0xFF8800, 0xFF4444, 0xAA55FF, 0x44FFDD, 0xFF69B4, 0x00FF88, 0xFFAA00, 0x66CCFF, 0xFF55FF};
        return colors[index % colors.length];
    }

    /**
     * Same cycle as getCategoryAccent, with 0x44 in the alpha byte.
     */
    private static int getCategoryAccentDim(int index) {
        int[] colors = {0x44DAA520, 0x4455FF55, 0x4455AAFF, 0x44FF8800, 0x44FF4444, 0x44AA55FF, 0x4444FFDD, 0x44FF69B4, 0x4400FF88, 0x44FFAA00, 0x4466CCFF, 0x44FF55FF};
        return colors[index % colors.length];
    }

    /**
     * Colour of an edit row's top bar, by entry type. Both switches cover every EntryType, so each
     * type has a colour.
     */
    private static int getEntryTypeAccent(EntryType type) {
        return switch (type) {
            case INT_RANGE, DOUBLE_RANGE -> 0x55AAFF;
            case BOOLEAN -> 0x55FF55;
            case STRING -> 0xFF8800;
            case THEME, ROULETTE_THEME -> 0xFF69B4;
            case BLACKLIST, BLACKLIST_PAIRS -> 0xFF4444;
            case TIMER_DRAG -> 0x00FF41;
        };
    }

    private static int getEntryTypeAccentDim(EntryType type) {
        return switch (type) {
            case INT_RANGE, DOUBLE_RANGE -> 0x4455AAFF;
            case BOOLEAN -> 0x4455FF55;
            case STRING -> 0x44FF8800;
            case THEME, ROULETTE_THEME -> 0x44FF69B4;
            case BLACKLIST, BLACKLIST_PAIRS -> 0x44FF4444;
            case TIMER_DRAG -> 0x4400FF41;
        };
    }

    /**
     * Closes the dialog, then restores the defaults for the category's integer, double, boolean
     * and string entries. For the blacklist entry it clears all three lists. For the timer entry
     * it reruns initTimerPositions, which only moves elements that are automatic or off the stage.
     * The rebuild reads the restored values into fresh widgets. Nothing is saved here; saving
     * happens when the view is left.
     */
    private void resetCategory() {
        showResetConfirm = false;
        resetDialogOpenTime = 0;
        if (activeCategory == null) return;
        for (var entry : activeCategory.entries) {
            if (entry.type == EntryType.INT_RANGE) {
                ((ForgeConfigSpec.IntValue) entry.configValue).set(entry.defaultInt);
            } else if (entry.type == EntryType.DOUBLE_RANGE) {
                ((ForgeConfigSpec.DoubleValue) entry.configValue).set(entry.defaultDouble);
            } else if (entry.type == EntryType.BOOLEAN) {
                ((ForgeConfigSpec.BooleanValue) entry.configValue).set(entry.defaultBool);
            } else if (entry.type == EntryType.STRING) {
                ((ForgeConfigSpec.ConfigValue<String>) entry.configValue).set(entry.defaultString);
            } else if (entry.type == EntryType.BLACKLIST) {
                BlacklistConfig.resetItems();
                BlacklistConfig.resetModifiers();
                BlacklistConfig.resetPairs();
            } else if (entry.type == EntryType.TIMER_DRAG) {
                initTimerPositions();
            }
        }
        clearAndRebuild();
    }

    /**
     * Checks keys in this order: the open dialog, Escape, Tab, Ctrl+F, the focused category search
     * box, and finally the parent's handling.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // While the reset dialog is open every key is consumed, and only Escape closes it.
        if (showResetConfirm) {
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) { showResetConfirm = false; resetDialogOpenTime = 0; return true; }
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // In an edit view, Escape goes back to the grid and saves on the way. On the grid it
            // returns straight to parentScreen.
            if (showingEdit) { leaveCategory(); return true; }
            this.f_96541_.m_91152_(this.parentScreen);
            return true;
        }
        // Tab cycles focus through the entry rows and wraps; Shift reverses the
        // direction. With no focused row, forward starts at the first row and backward at the
        // last. The key is always consumed, so super never receives it.
        if (keyCode == GLFW.GLFW_KEY_TAB) {
            if (showingEdit && activeCategory != null) {
                int sz = entryWidgets.size();
                // The timer and blacklist views have no rows, so Tab does nothing there.
                if (sz == 0) return true;
                int cur = -1;
                for (int i = 0; i < sz; i++) { if (entryWidgets.get(i).widget != null && entryWidgets.get(i).widget.m_93696_()) { cur = i; break; } }
                int next;
                // With 3 rows: no focus going forward gives 0, and no focus with Shift gives 2.
                // Row 2 going forward wraps to 0, and row 0 with Shift wraps to 2.
                if ((modifiers & GLFW.GLFW_MOD_SHIFT) != 0) { next = cur <= 0 ? sz - 1 : cur - 1; }
                else { next = cur >= sz - 1 ? 0 : cur + 1; }
                if (next >= 0 && next < sz && entryWidgets.get(next).widget != null) this.m_7522_(entryWidgets.get(next).widget);
                return true;
            }
            return true;
        }
        // Ctrl+F focuses the category search with the cursor at the end; this
        // works only on the grid.
        if (keyCode == GLFW.GLFW_KEY_F && (modifiers & GLFW.GLFW_MOD_CONTROL) != 0 && searchBox != null && !showingEdit) {
            this.m_7522_(searchBox); searchBox.m_93692_(true); searchBox.m_94196_(searchBox.m_94155_().length());
            return true;
        }
        // While the search box is focused it receives keys directly and its answer is returned;
        // the parent's handling is skipped.
        if (searchBox != null && searchBox.m_93696_()) {
            return searchBox.m_7933_(keyCode, scanCode, modifiers);
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Drawing order: the background, widgets in place when no slide runs, then either the two
     * sliding views or the current view with its title, then row tooltips, the reset dialog, and
     * last the toggle-grid tooltip. Each later layer covers the earlier ones.
     */
    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(gui);
        // Cards are skipped here; renderCategoryContents draws them, clipped below the header or
        // culled during transitions. During a transition the sliding views below draw every
        // widget, so nothing is drawn here in place.
        for (var r : this.f_169369_) {
            if (r instanceof CardWidget || (transitioning && snapshotDone)) continue;
            r.m_88315_(gui, mouseX, mouseY, partialTick);
        }

        long elapsed = elapsed();
        // The flag is cleared at 350 ms, while the slide progress below is measured against 450
        // ms, so at that moment p is about 0.78.
        if (transitioning && transitionStart > 0) {
            long tElapsed = System.currentTimeMillis() - transitionStart;
            float p = Math.min(1f, tElapsed / 350f);
            if (p >= 1f) { transitioning = false; }
        }
        if (transitioning && snapshotDone) {
            float p = Math.min(1f, (System.currentTimeMillis() - transitionStart) / 450f);
            float ease = AnimationHelper.easeOutCubic(p);
            // Entering a category, the new view arrives from the right, offset by (1 - ease) * 1.1
            // widths, and the grid snapshot moves left by ease * 0.9 widths. Each half gets a dark
            // overlay of up to 0x44 alpha. At ease 0.5 with f_96543_ = 400, the new view is 220 px
            // right and the old one 180 px left.
            if (showingEdit) {
                var pose = gui.m_280168_();
                pose.m_85836_();
                pose.m_252880_((1 - ease) * this.f_96543_ * 1.1f, 0, 0);
                int fadeA = (int)(0x44 * (1 - ease));
                gui.m_280509_(0, 0, this.f_96543_, this.f_96544_, fadeA << 24);
                renderEditContents(gui, mouseX, mouseY);
                pose.m_85849_();
                pose.m_85836_();
                pose.m_252880_(-ease * this.f_96543_ * 0.9f, 0, 0);
                int fadeB = (int)(0x44 * ease);
                gui.m_280509_(0, 0, this.f_96543_, this.f_96544_, fadeB << 24);
                renderSnapshotContents(gui, mouseX, mouseY);
                pose.m_85849_();
            } else {
                // Leaving a category mirrors the case above, with the rebuilt grid coming in and
                // the edit snapshot moving out.
                var pose = gui.m_280168_();
                pose.m_85836_();
                pose.m_252880_((1 - ease) * this.f_96543_ * 1.1f, 0, 0);
                int fadeA = (int)(0x44 * (1 - ease));
                gui.m_280509_(0, 0, this.f_96543_, this.f_96544_, fadeA << 24);
                renderCategoryContents(gui, mouseX, mouseY);
                pose.m_85849_();
                pose.m_85836_();
                pose.m_252880_(-ease * this.f_96543_ * 0.9f, 0, 0);
                int fadeB = (int)(0x44 * ease);
                gui.m_280509_(0, 0, this.f_96543_, this.f_96544_, fadeB << 24);
                renderSnapshotContents(gui, mouseX, mouseY);
                pose.m_85849_();
            }
        } else if (showingEdit) {
            renderEditTitle(gui);
            renderEditContents(gui, mouseX, mouseY);
        } else {
            renderTitle(gui, elapsed);
            // The magnifier sits just left of the search box, with a three-line glowing underline
            // below it. Focus raises the glow range from 0..0.8 to 0.6..1.0 and speeds up the
            // pulse.
            if (searchBox != null) {
                String icon = "🔍";
                float iconPulse = 0.7f + 0.3f * (float)Math.sin(elapsed * 0.003);
                int iconA = (int)(0x88 + 0x44 * iconPulse);
                gui.m_280056_(this.f_96547_, icon, searchBox.m_252754_() - this.f_96547_.m_92895_(icon) - 2, searchBox.m_252907_() + 1, (iconA << 24) | 0x00FF41, false);
                int ulX = searchBox.m_252754_(), ulY = searchBox.m_252907_() + searchBox.m_93694_() + 1;
                int ulW = searchBox.m_5711_();
                float glowPulse = 0.4f + 0.4f * (float)Math.sin(elapsed * 0.004);
                if (searchBox.m_93696_()) glowPulse = 0.8f + 0.2f * (float)Math.sin(elapsed * 0.006);
                for (int i = 0; i < 3; i++) {
                    int ga = (int)(0x44 * glowPulse / (i+1));
                    gui.m_280509_(ulX, ulY + i, ulX + ulW, ulY + i + 1, (ga<<24) | 0x00FF41);
                }
            }
            renderCategoryContents(gui, mouseX, mouseY);
        }
        // A row counts as hovered across its width and 50 px down from its scrolled top. The hover
        // start is stamped on the first hovered frame and cleared when the mouse leaves, so the
        // tooltip fades in over 150 ms each time it reappears. Row tooltips are skipped while the
        // dialog is open.
        if (!showResetConfirm) {
            for (var ew : entryWidgets) {
                int ewDrawY = ew.y - editViewScrollY;
                boolean hovered = ew.tooltip != null && !ew.tooltip.isEmpty()
                        && mouseX >= ew.x && mouseX <= ew.x + ew.width
                        && mouseY >= ewDrawY && mouseY <= ewDrawY + 50;
                if (hovered) { if (ew.tooltipStartTime == 0) ew.tooltipStartTime = System.currentTimeMillis(); }
                else ew.tooltipStartTime = 0;
                if (!hovered) continue;
                long ttElapsed = System.currentTimeMillis() - ew.tooltipStartTime;
                float ttFade = Math.min(1f, ttElapsed / 150f);
                if (ttFade <= 0) continue;
                GuiHelper.renderTooltip(gui, this.f_96547_, List.of(ew.tooltip), mouseX + 12, mouseY, 250, elapsed, ttFade);
            }
        }

        // The dialog grows from the centre over 250 ms up to 200 by 84 px. Its contents are laid
        // out from the scaled corner, so they move into place as it grows.
        if (showResetConfirm && activeCategory != null) {
            if (resetDialogOpenTime == 0) resetDialogOpenTime = System.currentTimeMillis();
            long dialogElapsed = System.currentTimeMillis() - resetDialogOpenTime;
            float scaleIn = Math.min(1f, dialogElapsed / 250f);
            scaleIn = AnimationHelper.easeOutQuart(scaleIn);
            int bx = this.f_96543_ / 2 - 100, by = this.f_96544_ / 2 - 40;
            int bw = 200, bh = 84;
            int cx = this.f_96543_ / 2, cy = this.f_96544_ / 2;
            int sw = (int)(bw * scaleIn), sh = (int)(bh * scaleIn);
            int sx = cx - sw / 2, sy = cy - sh / 2;
            gui.m_280509_(sx, sy, sx + sw, sy + sh, 0xDD0B0B1A);
            gui.m_280509_(sx, sy, sx + sw, sy + sh / 2, 0x22000000);

            long now = System.currentTimeMillis();
            float borderPulse = 0.5f + 0.5f * (float)Math.sin(now * 0.005);
            int animBorderA = (int)(0x66 + 0x44 * borderPulse);
            int animBorder = (animBorderA << 24) | 0xFF4444;
            gui.m_280509_(sx, sy, sx + sw, sy + 2, animBorder);
            gui.m_280509_(sx, sy + sh - 2, sx + sw, sy + sh, animBorder);
            gui.m_280509_(sx, sy, sx + 2, sy + sh, animBorder);
            gui.m_280509_(sx + sw - 2, sy, sx + sw, sy + sh, animBorder);
            String warningIcon = "⚠";
            gui.m_280056_(this.f_96547_, warningIcon, sx + (sw - this.f_96547_.m_92895_(warningIcon)) / 2, sy + 6, 0xFFFF4444, false);
            String msg = Component.m_237115_("challengeroulette.configgui.reset_confirm").getString();
            int tx = sx + (sw - this.f_96547_.m_92895_(msg)) / 2;
            gui.m_280056_(this.f_96547_, msg, tx + 1, sy + 21, 0x44000000, false);
            gui.m_280056_(this.f_96547_, msg, tx, sy + 20, 0xFFE8FFF0, true);

            int btnY1 = sy + 44;
            int btnY2 = sy + 64;
            int yesX1 = sx + 18, yesX2 = sx + 82;
            int noX1 = sx + 116, noX2 = sx + 180;

            float pulse = 0.4f + 0.3f * (float)Math.sin(now * 0.006);

            boolean yesHover = AnimationHelper.isHovered(yesX1, btnY1, yesX2, btnY2, mouseX, mouseY);
            boolean noHover = AnimationHelper.isHovered(noX1, btnY1, noX2, btnY2, mouseX, mouseY);
            gui.m_280509_(yesX1, btnY1, yesX2, btnY2, 0x33000000);

            if (yesHover) {
                float hp = 0.6f + 0.4f * (float)Math.sin(now * 0.006);
                int hg = (int)(hp * 0x33);
                gui.m_280509_(yesX1, btnY1, yesX2, btnY2, (hg << 24) | 0xFF4444);
                gui.m_280509_(yesX1 - 1, btnY1 - 1, yesX2 + 1, btnY2 + 1, ((int)(hp * 0x22) << 24) | 0xFF4444);
            }
            int ba = yesHover ? 0xCC : 0x88;
            // Packs the alpha with red FF and green and blue 44; at hover alpha 0xCC this gives
            // 0xCCFF4444.
            int bc = (ba << 24) | (0xFF << 16) | (0x44 << 8) | 0x44;
            gui.m_280509_(yesX1, btnY1, yesX2, btnY1 + 1, bc);
            gui.m_280509_(yesX1, btnY2 - 1, yesX2, btnY2, bc);
            gui.m_280509_(yesX1, btnY1, yesX1 + 1, btnY2, bc);
            gui.m_280509_(yesX2 - 1, btnY1, yesX2, btnY2, bc);
            gui.m_280056_(this.f_96547_, Component.m_237115_("gui.yes").getString(),
                    yesX1 + (yesX2 - yesX1 - this.f_96547_.m_92895_(Component.m_237115_("gui.yes").getString())) / 2, btnY1 + (btnY2 - btnY1 - this.f_96547_.f_92710_) / 2, 0xFFE8FFF0, false);

            gui.m_280509_(noX1, btnY1, noX2, btnY2, 0x33000000);
            if (noHover) {
                float hp = 0.6f + 0.4f * (float)Math.sin(now * 0.006);
                int hg = (int)(hp * 0x33);
                gui.m_280509_(noX1, btnY1, noX2, btnY2, (hg << 24) | 0xFF41);
                gui.m_280509_(noX1 - 1, btnY1 - 1, noX2 + 1, btnY2 + 1, ((int)(hp * 0x22) << 24) | 0xFF41);
            }
            int noBorderA = noHover ? 0xCC : 0x88;
            int noBorder = (noBorderA << 24) | 0xFF41;
            gui.m_280509_(noX1, btnY1, noX2, btnY1 + 1, noBorder);
            gui.m_280509_(noX1, btnY2 - 1, noX2, btnY2, noBorder);
            gui.m_280509_(noX1, btnY1, noX1 + 1, btnY2, noBorder);
            gui.m_280509_(noX2 - 1, btnY1, noX2, btnY2, noBorder);
            gui.m_280056_(this.f_96547_, Component.m_237115_("gui.no").getString(),
                    noX1 + (noX2 - noX1 - this.f_96547_.m_92895_(Component.m_237115_("gui.no").getString())) / 2, btnY1 + (btnY2 - btnY1 - this.f_96547_.f_92710_) / 2, 0xFFE8FFF0, false);
        }

        // Drawn last so it sits above everything else. getTooltipLines is null when no cell was
        // hovered during the grid's last draw.
        if (toggleGridWidget != null && showingEdit && !showResetConfirm) {
            List<String> tt = toggleGridWidget.getTooltipLines();
            if (tt != null) {
                GuiHelper.renderTooltip(gui, this.f_96547_, tt, mouseX + 8, mouseY - 12, 200, elapsed(), 200f);
            }
        }
    }

    /**
     * Redraws the widgets from before the switch with a partial tick of 0. They are no longer in
     * the screen's lists, so only this method draws them.
     */
    private void renderSnapshotContents(GuiGraphics gui, int mouseX, int mouseY) {
        for (var r : this.snapshotRenderables) {
            r.m_88315_(gui, mouseX, mouseY, 0f);
        }
    }

    /**
     * Fades the title in over 300 ms and eases it up from 8 px low over 400 ms, with a shadow copy
     * at 44% alpha offset by 1 px. The underline is three 1 px lines, each 10 px wider than the
     * one before, at 1/1, 1/2 and 1/3 of the pulsing alpha.
     */
    private void renderTitle(GuiGraphics gui, long elapsed) {
        float alpha = Math.min(1f, elapsed / 300f);
        float scaleUp = Math.min(1f, elapsed / 400f);
        scaleUp = AnimationHelper.easeOutQuart(scaleUp);
        int a = (int)(alpha * 255);
        int color = (a << 24) | 0x00FF41;
        Component title = m_96636_();
        int cx = this.f_96543_ / 2;
        int ty = (int)(HEADER_BOTTOM - 39 + (1 - scaleUp) * 8);
        int textA = (int)(alpha * 255);
        gui.m_280649_(this.f_96547_, title.m_7532_(), cx - this.f_96547_.m_92852_(title)/2 + 1, ty + 1, (int)(textA*0.44f) << 24 | 0x000000, false);
        gui.m_280614_(this.f_96547_, title, cx - this.f_96547_.m_92852_(title)/2, ty, color, true);
        float glowPulse = 0.5f + 0.5f * (float)Math.sin(elapsed * 0.003);
        int ulY = ty + 14;
        int ulW = this.f_96547_.m_92852_(title) + 20;
        for (int i = 0; i < 3; i++) {
            int half = (ulW + i*10) / 2;
            int ga = (int)(alpha * (0x33 + (int)(0x22 * glowPulse)) / (i+1));
            gui.m_280509_(cx - half, ulY + i, cx + half, ulY + i + 1, (ga<<24) | 0x00FF41);
        }
    }

    /**
     * Uses the same title animation for the category name, in a fixed colour. In the blacklist
     * category it also frames the selected tab, using buildBlacklistView's geometry, and shows how
     * many entries that tab's list holds.
     */
    private void renderEditTitle(GuiGraphics gui) {
        long elapsed = elapsed();
        float alpha = Math.min(1f, elapsed / 300f);
        float scaleUp = Math.min(1f, elapsed / 400f);
        scaleUp = AnimationHelper.easeOutQuart(scaleUp);
        Component catTitle = Component.m_237115_("challengeroulette.configgui." + this.activeCategory.slug);
        int cx = this.f_96543_ / 2;
        int ty = (int)(HEADER_BOTTOM - 43 + (1 - scaleUp) * 6);
        int textA = (int)(alpha * 255);
        gui.m_280649_(this.f_96547_, catTitle.m_7532_(), cx - this.f_96547_.m_92852_(catTitle)/2 + 1, ty + 1, (int)(textA*0.44f) << 24 | 0x000000, false);
        gui.m_280614_(this.f_96547_, catTitle, cx - this.f_96547_.m_92852_(catTitle)/2, ty, 0xFF66FFB3, true);
        int ulY = ty + 12;
        int ulW = this.f_96547_.m_92852_(catTitle) + 20;
        float glowPulse = 0.5f + 0.5f * (float)Math.sin(elapsed * 0.003);
        for (int i = 0; i < 3; i++) {
            int half = (ulW + i*10) / 2;
            int ga = (int)(alpha * (0x33 + (int)(0x22 * glowPulse)) / (i+1));
            gui.m_280509_(cx - half, ulY + i, cx + half, ulY + i + 1, (ga<<24) | 0x00FF41);
        }

        if (activeCategory != null && "blacklist".equals(activeCategory.slug)) {
            int tabW = 84;
            int tabH = 20;
            int tabY = HEADER_BOTTOM - 29;
            int gap = 6;
            int total = tabW * 3 + gap * 2;
            int startX = cx - total / 2;
            int ax = switch (blacklistTab) { case ITEMS -> startX; case MODIFIERS -> startX + (tabW + gap); case PAIRS -> startX + 2 * (tabW + gap); };
            int selA = (int)(alpha * 0xCC);
            int sel = (selA << 24) | 0xFF4444;
            gui.m_280509_(ax - 2, tabY - 2, ax + tabW + 2, tabY, sel);
            gui.m_280509_(ax - 2, tabY + tabH, ax + tabW + 2, tabY + tabH + 2, sel);
            gui.m_280509_(ax - 2, tabY - 2, ax, tabY + tabH + 2, sel);
            gui.m_280509_(ax + tabW, tabY - 2, ax + tabW + 2, tabY + tabH + 2, sel);
            int count = switch (blacklistTab) {
                case ITEMS -> BlacklistConfig.getBlacklistedItems().size();
                case MODIFIERS -> BlacklistConfig.getBlacklistedModifiers().size();
                case PAIRS -> BlacklistConfig.getIncompatiblePairs().size();
            };
            var countComp = Component.m_237110_("challengeroulette.configgui.blacklist.count", count);
            int countY = tabY + tabH + 4;
            gui.m_280649_(this.f_96547_, countComp.m_7532_(), cx - this.f_96547_.m_92852_(countComp)/2 + 1, countY + 1, (int)(alpha*0.4f) << 24 | 0x000000, false);
            gui.m_280614_(this.f_96547_, countComp, cx - this.f_96547_.m_92852_(countComp)/2, countY, 0xFFCCDDD0, true);
        }
    }

    /**
     * During a slide the pose is translated, so no header clip is applied, and only cards wholly
     * above or below the screen are skipped. Otherwise cards are clipped to the area below
     * HEADER_BOTTOM, and the search box and Done button are drawn after the clip is closed.
     */
    private void renderCategoryContents(GuiGraphics gui, int mouseX, int mouseY) {
        if (transitioning) {
            for (var r : this.f_169369_) {
                if (r instanceof CardWidget cw && (cw.m_252907_() + CARD_H < 0 || cw.m_252907_() > this.f_96544_)) continue;
                r.m_88315_(gui, mouseX, mouseY, 0f);
            }
            return;
        }
        // Cards are clipped below the header; the other widgets are drawn unclipped afterwards.
        gui.m_280588_(0, HEADER_BOTTOM, this.f_96543_, this.f_96544_);
        for (var r : this.f_169369_) {
            // A card is drawn when any part of it reaches HEADER_BOTTOM or below and its top is
            // not past the bottom.
            if (r instanceof CardWidget cw && cw.m_252907_() + CARD_H >= HEADER_BOTTOM && cw.m_252907_() <= this.f_96544_) {
                cw.m_88315_(gui, mouseX, mouseY, 0f);
            }
        }
        gui.m_280618_();
        for (var r : this.f_169369_) {
            if (!(r instanceof CardWidget)) r.m_88315_(gui, mouseX, mouseY, 0f);
        }
    }

    /**
     * Draws each row's card, label and description behind the row widgets, then every other
     * widget, then the navigation buttons last so nothing covers them. Widget positions are synced
     * to the scroll offset on every frame.
     */
    private void renderEditContents(GuiGraphics gui, int mouseX, int mouseY) {
        var f = Minecraft.m_91087_().f_91062_;

        if (toggleGridWidget != null) {
            int hx = toggleGridWidget.m_252754_();
            int hw = toggleGridWidget.m_5711_();
            // Backing band behind the blacklist search box, from 16 px above the grid to 2 px into
            // it.
            gui.m_280509_(hx - 0, toggleGridWidget.m_252907_() - 16, hx + hw, toggleGridWidget.m_252907_() + 2, 0xDD0B0B1A);
            gui.m_280509_(hx, toggleGridWidget.m_252907_() + 1, hx + hw, toggleGridWidget.m_252907_() + 2, 0x44DAA520);
        }

        updateEntryPositions();
        long now = System.currentTimeMillis();
        long entryElapsed = elapsed();

        for (int ewi = 0; ewi < entryWidgets.size(); ewi++) {
            var ew = entryWidgets.get(ewi);
            int drawY = ew.y - editViewScrollY;
            // Rows more than 20 px off screen are skipped.
            if (drawY < -20 || drawY > this.f_96544_ + 20) continue;

            // Rows appear one after another, 30 ms apart. Each slides up 15 px and fades in over
            // 300 ms, so row index 3 starts at 90 ms and is fully in place at 390 ms.
            float entryDelay = ewi * 30f;
            float entryT = Math.max(0, Math.min(1, (entryElapsed - entryDelay) / 300f));
            float entryEase = AnimationHelper.easeOutCubic(entryT);
            int entrySlideY = (int)((1 - entryEase) * 15);
            int finalDrawY = drawY + entrySlideY;

            float entryAlpha = Math.min(1f, entryElapsed > 0 ? entryEase : 1f);
            // Rows that are still nearly invisible are skipped entirely.
            if (entryAlpha < 0.05f) continue;

            int cardH = 46;
            int bgA = (int)(entryAlpha * 0x44);
            gui.m_280509_(ew.x - 2, finalDrawY - 2, ew.x + ew.width + 2, finalDrawY + cardH, bgA << 24 | 0x040604);
            gui.m_280509_(ew.x - 2, finalDrawY + cardH - 12, ew.x + ew.width + 2, finalDrawY + cardH, 0x22000000);

            int accentColor = getEntryTypeAccent(ew.entry.type());
            int accentA = (int)(entryAlpha * 0xAA);
            gui.m_280509_(ew.x - 2, finalDrawY - 2, ew.x + ew.width + 2, finalDrawY + 2, (accentA << 24) | (accentColor & 0xFFFFFF));
            gui.m_280509_(ew.x + 4, finalDrawY + cardH - 1, ew.x + ew.width - 4, finalDrawY + cardH, (int)(entryAlpha * 0x11) << 24 | 0x00FF41);

            // Changed entries get a pulsing dot at the row's top right, and labels then leave 18
            // px for it instead of 8.
            if (ew.changed) {
                float pulse = 0.3f + 0.7f * (float)Math.sin(now * 0.005 + ew.phaseShift);
                int dotA = (int)(pulse * 255 * entryAlpha);
                gui.m_280509_(ew.x + ew.width - 6, finalDrawY + 3, ew.x + ew.width - 2, finalDrawY + 7, (dotA << 24) | 0x66FFB3);
                gui.m_280509_(ew.x + ew.width - 8, finalDrawY + 1, ew.x + ew.width, finalDrawY + 9, (int)(pulse * 0x33 * entryAlpha) << 24 | 0x66FFB3);
            }

            int labelColor = (int)(entryAlpha * 255) << 24 | 0xCCDDD0;
            int shadowColor = (int)(entryAlpha * 68) << 24 | 0x000000;
            int labelMaxW = ew.width - (ew.changed ? 18 : 8);
            int textW = f.m_92895_(ew.label);
            int labelY = finalDrawY + 4;
            if (textW > labelMaxW) {
                // Labels wider than the card scroll back and forth.
                int excess = textW - labelMaxW;
                // A scroll cycle lasts at least 3 s, or 40 ms per pixel of overflow. The offset
                // follows (1 - cos)/2, going from 0 to the full excess and back. With 100 px of
                // overflow the cycle is 4000 ms and the label is fully scrolled at 2000 ms.
                double cycleMs = Math.max(3000, excess * 40.0);
                double angle = ((now + ew.phaseShift) % cycleMs) / cycleMs * 2 * Math.PI;
                int scrollOff = (int)(excess * (1 - Math.cos(angle)) / 2);
                gui.m_280588_(ew.x + 4, labelY - 1, ew.x + 4 + labelMaxW, labelY + f.f_92710_ + 2);
                gui.m_280056_(f, ew.label, ew.x + 4 - scrollOff + 1, labelY + 1, shadowColor, false);
                gui.m_280056_(f, ew.label, ew.x + 4 - scrollOff, labelY, labelColor, true);
                gui.m_280618_();
            } else {
                gui.m_280056_(f, ew.label, ew.x + 5, labelY + 1, shadowColor, false);
                gui.m_280056_(f, ew.label, ew.x + 5, labelY, labelColor, true);
            }

            if (ew.tooltip != null && !ew.tooltip.isEmpty()) {
                // Descriptions longer than 50 characters are cut to 50 plus "...". The full text
                // still shows in the hover tooltip.
                String desc = ew.tooltip.length() > 50 ? ew.tooltip.substring(0, 50) + "..." : ew.tooltip;
                int descColor = (int)(entryAlpha * 0x77) << 24 | 0x4A6B55;
                gui.m_280056_(f, desc, ew.x + 5, labelY + f.f_92710_ + 3, descColor, false);
            }
        }

        if (activeCategory != null && "hud_theme".equals(activeCategory.slug)) {}
        // Draws row widgets and the toggle grid here, skipping cards and the three navigation
        // buttons, which are drawn next.
        for (var listener : this.m_6702_()) {
            if (listener instanceof AbstractWidget aw && !(listener instanceof CardWidget)) {
                boolean isNav = (aw == backBtn || aw == doneBtn || aw == resetBtn);
                if (isNav) continue;
                aw.m_88315_(gui, mouseX, mouseY, 0f);
            }
        }
        if (backBtn != null) backBtn.m_88315_(gui, mouseX, mouseY, 0f);
        if (doneBtn != null) doneBtn.m_88315_(gui, mouseX, mouseY, 0f);
        if (resetBtn != null) resetBtn.m_88315_(gui, mouseX, mouseY, 0f);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
    }

    /**
     * In the edit view the toggle grid takes the wheel when it is under the mouse. Otherwise rows
     * scroll 16 px per unit, up to contentH - f_96544_ + 50, where contentH = rows * 64 + 10; nine
     * rows with f_96544_ = 300 give 586 and a limit of 336. On the grid the limit is how far the
     * grid's bottom passes 20 px above the screen bottom. The scroll is always consumed.
     */
    public boolean m_6050_(double mouseX, double mouseY, double scrollDelta) {
        if (showingEdit) {
            if (toggleGridWidget != null && toggleGridWidget.m_5953_(mouseX, mouseY)) {
                return toggleGridWidget.m_6050_(mouseX, mouseY, scrollDelta);
            }
            int contentH = activeCategory.entries.size() * 64 + 10;
            int maxScroll = Math.max(0, contentH - this.f_96544_ + 50);
            int newScroll = (int) Math.max(0, Math.min(maxScroll, editViewScrollY - scrollDelta * 16));
            if (newScroll != editViewScrollY) {
                editViewScrollY = newScroll;
                this.updateEntryPositions();
            }
            return true;
        }
        int sz = this.filteredCategories.size();
        int cols = Math.min(CARD_COLS, sz);
        if (cols == 0) cols = 1;
        int rows = (sz + cols - 1) / cols;
        int gridH = rows * CARD_H + (rows - 1) * CARD_GAP;
        // Uses the same layout math as buildCategoryGrid. With 12 categories and f_96544_ = 240: 3
        // rows, height 230, top max(55, 15) = 55, bottom 285, limit 285 - 220 = 65.
        int gridTop = Math.max(HEADER_BOTTOM, (this.f_96544_ - gridH) / 2 + 10);
        int gridBottom = gridTop + gridH;
        int maxScroll = Math.max(0, gridBottom - (this.f_96544_ - 20));
        int newScroll = (int) Math.max(0, Math.min(maxScroll, categoryScrollY - scrollDelta * 16));
        if (newScroll != categoryScrollY) {
            categoryScrollY = newScroll;
            updateCardPositions();
        }
        return true;
    }

    /**
     * While the reset dialog is open every click goes to it. Otherwise the click is passed to the
     * parent's m_6375_.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // While the dialog is open every click is consumed. The hit boxes use the full-size layout
        // whether or not the open animation has finished: yes spans x from the centre -82 to -18,
        // no from +16 to +80, both at y from the centre +2 to +22, as drawn.
        if (showResetConfirm) {
            int bx = this.f_96543_ / 2 - 100, by = this.f_96544_ / 2 - 42;
            if (AnimationHelper.isHovered(bx+18, by+44, bx+82, by+64, (int)mouseX, (int)mouseY)) {
                resetCategory();
                return true;
            }
            if (AnimationHelper.isHovered(bx+116, by+44, bx+180, by+64, (int)mouseX, (int)mouseY)) {
                showResetConfirm = false; resetDialogOpenTime = 0;
                return true;
            }
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Moves the existing cards to match categoryScrollY, using buildCategoryGrid's math shifted up
     * by the scroll. Cards are not recreated.
     */
    private void updateCardPositions() {
        int cols = Math.min(CARD_COLS, this.filteredCategories.size());
        if (cols == 0) cols = 1;
        int gridW = cols * CARD_W + (cols - 1) * CARD_GAP;
        int startX = (this.f_96543_ - gridW) / 2;
        int rows = (this.filteredCategories.size() + cols - 1) / cols;
        int gridH = rows * CARD_H + (rows - 1) * CARD_GAP;
        int gridTop = Math.max(HEADER_BOTTOM, (this.f_96544_ - gridH) / 2 + 10);
        int baseY = gridTop - categoryScrollY;
        for (int i = 0; i < cardWidgets.size(); i++) {
            var card = cardWidgets.get(i);
            int col = i % cols;
            int row = i / cols;
            card.m_252865_(startX + col * (CARD_W + CARD_GAP));
            card.m_253211_(baseY + row * (CARD_H + CARD_GAP));
        }
    }

    /**
     * Puts each row widget 30 px below its scrolled row top and moves the slider's number box with
     * it. buildEditView placed widgets 14 px below the row top, so they take this position from
     * the first frame that calls this method.
     */
    private void updateEntryPositions() {
        for (var ew : entryWidgets) {
            int drawY = ew.y - editViewScrollY;
            if (ew.widget != null) {
                ew.widget.m_253211_(drawY + 30);
                if (ew.widget instanceof IntSlider s) s.syncBoxPosition();
                else if (ew.widget instanceof DoubleSlider d) d.syncBoxPosition();
            }
        }
    }

    /**
     * Returns the text unchanged if it fits. Otherwise it returns the longest prefix that fits
     * together with the ellipsis, shortening one character at a time, or the ellipsis alone if not
     * even one character fits. With 6 px per character, 40 px and "..." (18 px), "Diamond" becomes
     * "Dia...".
     */
    private String truncateText(String text, int maxWidthPx, String ellipsis) {
        if (f_96547_.m_92895_(text) <= maxWidthPx) return text;
        int ellipsisW = f_96547_.m_92895_(ellipsis);
        for (int i = text.length(); i > 0; i--) {
            if (f_96547_.m_92895_(text.substring(0, i)) <= maxWidthPx - ellipsisW) {
                return text.substring(0, i) + ellipsis;
            }
        }
        return ellipsis;
    }

    /**
     * Flushes and saves as leaving a category does, then shows parentScreen. Nothing is saved here
     * when closing from the grid.
     */
    @Override
    public void m_7379_() {
        persistAllEntryValues();
        if (this.showingEdit) ChallengeConfig.save();
        this.f_96541_.m_91152_(this.parentScreen);
    }

    /**
     * Only sliders need flushing, because the other row types store their value on every change.
     * Each slider writes its current value once more.
     */
    private void persistAllEntryValues() {
        for (var ew : entryWidgets) {
            if (ew.widget == null) continue;
            if (ew.widget instanceof IntSlider s) s.persist();
            else if (ew.widget instanceof DoubleSlider d) d.persist();
        }
    }

    /**
     * Selects the row control in buildEditView and the row's accent colour. TIMER_DRAG and
     * BLACKLIST replace the whole view instead of adding a row.
     */
    enum EntryType { INT_RANGE, DOUBLE_RANGE, BOOLEAN, STRING, THEME, ROULETTE_THEME, BLACKLIST, BLACKLIST_PAIRS, TIMER_DRAG }

    /**
     * Describes one row: the config value, plus the range and default for its type. Fields that do
     * not apply stay at 0, false or "", as set by the overloaded constructors below.
     */
    record ConfigEntry(EntryType type,
                       ForgeConfigSpec.ConfigValue<?> configValue,
                       String translationKey,
                       int minInt, int maxInt, int defaultInt,
                       double minDouble, double maxDouble, double defaultDouble,
                       boolean defaultBool,
                       String defaultString) {
        /**
         * The overload is chosen by argument types: three int literals select the int form and
         * three doubles the double form, so a double range must be written as 0.0, 1.0 rather than
         * 0, 1.
         */
        ConfigEntry(EntryType type, ForgeConfigSpec.ConfigValue<?> configValue, String translationKey, int min, int max, int def) {
            this(type, configValue, translationKey, min, max, def, 0, 0, 0, false, "");
        }
        ConfigEntry(EntryType type, ForgeConfigSpec.ConfigValue<?> configValue, String translationKey, double min, double max, double def) {
            this(type, configValue, translationKey, 0, 0, 0, min, max, def, false, "");
        }
        ConfigEntry(EntryType type, ForgeConfigSpec.ConfigValue<?> configValue, String translationKey, boolean def) {
            this(type, configValue, translationKey, 0, 0, 0, 0, 0, 0, def, "");
        }
        /**
         * Also used for the timer and blacklist entries, with a null config value; nothing here
         * reads the value for those two types.
         */
        ConfigEntry(EntryType type, ForgeConfigSpec.ConfigValue<?> configValue, String translationKey, String def) {
            this(type, configValue, translationKey, 0, 0, 0, 0, 0, 0, false, def);
        }
    }

    /**
     * slug forms the translation keys for the card label (slug + ".button") and for the edit
     * title. The slug "blacklist" also switches on the tab frame in renderEditTitle.
     */
    record ConfigCategory(String slug, List<ConfigEntry> entries) {}

    /**
     * Immutable grid cell; toggling replaces it with a copy carrying the new state. icon is cast
     * to Item when the cell is drawn.
     */
    record ToggleIcon(String id, Object icon, boolean blacklisted, String displayName, String searchKey) {}

    /**
     * Defines every category and its entries in card order. For each entry, min and max set the
     * slider range, and the default is what reset restores and what the changed marker compares
     * against.
     */
    private List<ConfigCategory> buildCategories() {
        List<ConfigCategory> list = new ArrayList<>();

        list.add(new ConfigCategory("progression", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.EASY_MODIFIER_UNLOCK_WINS, "challengeroulette.configgui.progression.easy_modifier_unlock_wins", 0, 1000, 0),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.MEDIUM_MODIFIER_UNLOCK_WINS, "challengeroulette.configgui.progression.medium_modifier_unlock_wins", 0, 1000, 0),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.HARD_MODIFIER_UNLOCK_WINS, "challengeroulette.configgui.progression.hard_modifier_unlock_wins", 0, 1000, 5),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.EXTREME_MODIFIER_UNLOCK_WINS, "challengeroulette.configgui.progression.extreme_modifier_unlock_wins", 0, 1000, 10),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.HELL_MODIFIER_UNLOCK_WINS, "challengeroulette.configgui.progression.hell_modifier_unlock_wins", 0, 1000, 25),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.ADVANCED_ITEM_UNLOCK_WINS, "challengeroulette.configgui.progression.advanced_item_unlock_wins", 0, 1000, 5),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.LEGENDARY_ITEM_UNLOCK_WINS, "challengeroulette.configgui.progression.legendary_item_unlock_wins", 0, 1000, 25)
        )));

        list.add(new ConfigCategory("modifiers_damage", List.of(
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.MOBS_X2_MULTIPLIER, "challengeroulette.configgui.modifiers_damage.mobs_x2_damage_multiplier", 0.0, 100.0, 2.0),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.PAPER_SKIN_MULTIPLIER, "challengeroulette.configgui.modifiers_damage.paper_skin_incoming_multiplier", 0.0, 100.0, 1.5),
                new ConfigEntry(EntryType.BOOLEAN, ChallengeConfig.PACIFIST_BLOCK_MELEE, "challengeroulette.configgui.modifiers_damage.pacifist_block_melee", true),
                new ConfigEntry(EntryType.BOOLEAN, ChallengeConfig.PACIFIST_BLOCK_PROJECTILES, "challengeroulette.configgui.modifiers_damage.pacifist_block_projectiles", true),
                new ConfigEntry(EntryType.STRING, ChallengeConfig.PACIFIST_WHITELIST, "challengeroulette.configgui.modifiers_damage.pacifist_whitelisted_items", "")
        )));

        list.add(new ConfigCategory("modifiers_health", List.of(
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.HALF_HEALTH_MAX, "challengeroulette.configgui.modifiers_health.half_health_max_health", 1.0, 1000.0, 10.0),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.ONE_HEART_MAX, "challengeroulette.configgui.modifiers_health.one_heart_max_health", 1.0, 1000.0, 2.0)
        )));

        // Tick counts here range from 1 to 72000; at 20 ticks per second, 72000 ticks is one hour.
        list.add(new ConfigCategory("modifiers_effects", List.of(
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.HUNGER_X2_EXHAUSTION, "challengeroulette.configgui.modifiers_effects.hunger_x2_exhaustion_per_tick", 0.0, 100.0, 0.1),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.HUNGER_X2_INTERVAL, "challengeroulette.configgui.modifiers_effects.hunger_x2_interval_ticks", 1, 72000, 20),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.STARVING_WORLD_EXHAUSTION, "challengeroulette.configgui.modifiers_effects.starving_world_exhaustion_per_tick", 0.0, 100.0, 0.3),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.STARVING_WORLD_EAT_EXHAUSTION, "challengeroulette.configgui.modifiers_effects.starving_world_eat_exhaustion", 0.0, 100.0, 0.5),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.STARVING_WORLD_HUNGER_DURATION, "challengeroulette.configgui.modifiers_effects.starving_world_hunger_duration_ticks", 1, 72000, 200),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.STARVING_WORLD_INTERVAL, "challengeroulette.configgui.modifiers_effects.starving_world_interval_ticks", 1, 72000, 20),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.SLOWNESS_AMPLIFIER, "challengeroulette.configgui.modifiers_effects.slowness_amplifier", 0, 255, 1),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.SLOWNESS_DURATION, "challengeroulette.configgui.modifiers_effects.slowness_duration_ticks", 1, 72000, 40),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.SLOWNESS_INTERVAL, "challengeroulette.configgui.modifiers_effects.slowness_interval_ticks", 1, 72000, 20),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.ALWAYS_NIGHT_TARGET_TIME, "challengeroulette.configgui.modifiers_effects.always_night_target_daytime", 0, 24000, 18000),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.BLINDNESS_DURATION, "challengeroulette.configgui.modifiers_effects.blindness_duration_ticks", 1, 9999999, 999999)
        )));

        list.add(new ConfigCategory("modifier_no_navigation", List.of(
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.WOBBLE_FREQUENCY_YAW, "challengeroulette.configgui.modifier_no_navigation.wobble_frequency_yaw", 0.0, 100.0, 1.3),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.WOBBLE_FREQUENCY_PITCH, "challengeroulette.configgui.modifier_no_navigation.wobble_frequency_pitch", 0.0, 100.0, 1.7),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.WOBBLE_INTENSITY_YAW, "challengeroulette.configgui.modifier_no_navigation.wobble_intensity_yaw", 0.0, 100.0, 2.0),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.WOBBLE_INTENSITY_PITCH, "challengeroulette.configgui.modifier_no_navigation.wobble_intensity_pitch", 0.0, 100.0, 1.5),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.WOBBLE_RAMP_SECONDS, "challengeroulette.configgui.modifier_no_navigation.wobble_ramp_up_seconds", 0.0, 86400.0, 600.0),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.DECOY_INTERVAL_MIN, "challengeroulette.configgui.modifier_no_navigation.decoy_interval_min_ticks", 1, 72000, 400),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.DECOY_INTERVAL_MAX, "challengeroulette.configgui.modifier_no_navigation.decoy_interval_max_ticks", 1, 72000, 800),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.DECOY_RANGE_XZ, "challengeroulette.configgui.modifier_no_navigation.decoy_range_horizontal_blocks", 1.0, 1000.0, 30.0),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.DECOY_RANGE_Y, "challengeroulette.configgui.modifier_no_navigation.decoy_range_vertical_blocks", 1.0, 1000.0, 10.0)
        )));

        list.add(new ConfigCategory("modifier_random_tp", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.RANDOM_TP_INTERVAL, "challengeroulette.configgui.modifier_random_tp.random_tp_interval_ticks", 20, 72000, 2400),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.RANDOM_TP_RANGE, "challengeroulette.configgui.modifier_random_tp.random_tp_range_blocks", 1, 10000, 100),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.RANDOM_TP_ATTEMPTS, "challengeroulette.configgui.modifier_random_tp.random_tp_attempts", 1, 100, 10)
        )));

        list.add(new ConfigCategory("modifier_time_bomb", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.TIME_BOMB_DURATION, "challengeroulette.configgui.modifier_time_bomb.time_bomb_duration_ticks", 20, 72000, 3600),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.TIME_BOMB_WARNING_THRESHOLD, "challengeroulette.configgui.modifier_time_bomb.time_bomb_warning_threshold_ticks", 0, 72000, 600),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.TIME_BOMB_WARNING_INTERVAL, "challengeroulette.configgui.modifier_time_bomb.time_bomb_warning_interval_ticks", 20, 72000, 100)
        )));

        list.add(new ConfigCategory("modifier_phantom_step", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.PHANTOM_STEP_INTERVAL_MIN, "challengeroulette.configgui.modifier_phantom_step.phantom_step_interval_min", 100, 72000, 800),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.PHANTOM_STEP_INTERVAL_MAX, "challengeroulette.configgui.modifier_phantom_step.phantom_step_interval_max", 100, 72000, 1600),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.PHANTOM_STEP_RANGE, "challengeroulette.configgui.modifier_phantom_step.phantom_step_range", 5, 64, 20)
        )));

        list.add(new ConfigCategory("modifier_soulbound", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.SOULBOUND_MAX_DEATHS, "challengeroulette.configgui.modifier_soulbound.soulbound_max_deaths", 1, 10, 3)
        )));

        list.add(new ConfigCategory("modifier_vampirism", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.VAMPIRISM_INTERVAL, "challengeroulette.configgui.modifier_vampirism.vampirism_check_interval_ticks", 1, 72000, 60),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.VAMPIRISM_DAMAGE, "challengeroulette.configgui.modifier_vampirism.vampirism_sunlight_damage", 0.0, 100.0, 2.0),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.VAMPIRISM_FIRE_TICKS, "challengeroulette.configgui.modifier_vampirism.vampirism_fire_duration_ticks", 1, 72000, 20),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.VAMPIRISM_BRIGHTNESS_THRESHOLD, "challengeroulette.configgui.modifier_vampirism.vampirism_brightness_threshold", 0, 15, 11)
        )));

        // These ranges run from -10 to 10, so negative values are valid; a slider progress of 0.5
        // maps to 0.0.
        list.add(new ConfigCategory("modifier_giant", List.of(
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.GIANT_SCALE, "challengeroulette.configgui.modifier_giant.giant_scale_additive", -10.0, 10.0, 1.0),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.GIANT_SPEED_MULTIPLIER, "challengeroulette.configgui.modifier_giant.giant_speed_additive", -10.0, 10.0, -0.1),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.GIANT_REACH_MULTIPLIER, "challengeroulette.configgui.modifier_giant.giant_reach_additive", -10.0, 10.0, 0.5),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.GIANT_STEP_HEIGHT, "challengeroulette.configgui.modifier_giant.giant_step_height_additive", -10.0, 10.0, 0.6)
        )));

        list.add(new ConfigCategory("modifier_dwarf", List.of(
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.DWARF_SCALE, "challengeroulette.configgui.modifier_dwarf.dwarf_scale_additive", -10.0, 10.0, -0.5),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.DWARF_SPEED_MULTIPLIER, "challengeroulette.configgui.modifier_dwarf.dwarf_speed_additive", -10.0, 10.0, 0.1),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.DWARF_REACH_MULTIPLIER, "challengeroulette.configgui.modifier_dwarf.dwarf_reach_additive", -10.0, 10.0, -0.3),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.DWARF_STEP_HEIGHT, "challengeroulette.configgui.modifier_dwarf.dwarf_step_height_additive", -10.0, 10.0, -0.3)
        )));

        list.add(new ConfigCategory("modifiers_speed", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.SPEED_UP_RANDOM_TICK, "challengeroulette.configgui.modifiers_speed.speed_up_random_tick_speed", 0, 10000, 6),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.SPEED_UP_MOB_MULTIPLIER, "challengeroulette.configgui.modifiers_speed.speed_up_mob_speed_additive", -10.0, 10.0, 1.0),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.SPEED_UP_EFFECT_AMPLIFIER, "challengeroulette.configgui.modifiers_speed.speed_up_effect_amplifier", 0, 255, 1),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.HASTE_EFFECT_AMPLIFIER, "challengeroulette.configgui.modifiers_speed.haste_effect_amplifier", 0, 255, 0),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.SLOW_DOWN_RANDOM_TICK, "challengeroulette.configgui.modifiers_speed.slow_down_random_tick_speed", 0, 10000, 1),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.SLOW_DOWN_MOB_MULTIPLIER, "challengeroulette.configgui.modifiers_speed.slow_down_mob_speed_additive", -10.0, 10.0, -0.5),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.SLOW_DOWN_EFFECT_AMPLIFIER, "challengeroulette.configgui.modifiers_speed.slow_down_effect_amplifier", 0, 255, 1),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.MINING_FATIGUE_AMPLIFIER, "challengeroulette.configgui.modifiers_speed.mining_fatigue_amplifier", 0, 255, 0),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.SPEED_EFFECT_RANGE, "challengeroulette.configgui.modifiers_speed.mob_effect_range_blocks", 1.0, 1000.0, 48.0)
        )));

        list.add(new ConfigCategory("modifier_limited_inventory", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.LIMITED_INV_SLOTS_START, "challengeroulette.configgui.modifier_limited_inventory.limited_inventory_slots_start", 0, 40, 9),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.LIMITED_INV_SLOTS_END, "challengeroulette.configgui.modifier_limited_inventory.limited_inventory_slots_end", 0, 41, 36),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.LIMITED_INV_INTERVAL, "challengeroulette.configgui.modifier_limited_inventory.limited_inventory_check_interval_ticks", 1, 72000, 10)
        )));

        list.add(new ConfigCategory("modifier_no_water_jump", List.of(
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.WATER_JUMP_DOWN_VELOCITY, "challengeroulette.configgui.modifier_no_water_jump.water_jump_downward_velocity", -10.0, 10.0, -0.3)
        )));

        list.add(new ConfigCategory("modifier_phantoms", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.PHANTOMS_INTERVAL, "challengeroulette.configgui.modifier_phantoms.phantoms_spawn_interval_ticks", 20, 72000, 1800),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.PHANTOMS_MIN_COUNT, "challengeroulette.configgui.modifier_phantoms.phantoms_min_count", 0, 100, 1),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.PHANTOMS_MAX_COUNT, "challengeroulette.configgui.modifier_phantoms.phantoms_max_count", 0, 100, 2),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.PHANTOMS_SPAWN_RANGE, "challengeroulette.configgui.modifier_phantoms.phantoms_spawn_range_blocks", 1, 1000, 10)
        )));

        list.add(new ConfigCategory("modifier_gravity", List.of(
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.GRAVITY_VALUE, "challengeroulette.configgui.modifier_gravity.gravity_value", 0.0, 10.0, 0.16)
        )));

        list.add(new ConfigCategory("modifier_parasites", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.PARASITES_INTERVAL, "challengeroulette.configgui.modifier_parasites.parasites_spawn_interval_ticks", 20, 72000, 600),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.PARASITES_MIN_COUNT, "challengeroulette.configgui.modifier_parasites.parasites_min_count", 0, 100, 1),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.PARASITES_MAX_COUNT, "challengeroulette.configgui.modifier_parasites.parasites_max_count", 0, 100, 2),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.PARASITES_SPAWN_RANGE, "challengeroulette.configgui.modifier_parasites.parasites_spawn_range_blocks", 1, 1000, 4),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.PARASITES_LIFESPAN, "challengeroulette.configgui.modifier_parasites.parasites_lifespan_ticks", 1, 72000, 400)
        )));

        list.add(new ConfigCategory("modifier_fracture", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.FRACTURE_INTERVAL, "challengeroulette.configgui.modifier_fracture.fracture_interval_ticks", 20, 72000, 1800),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.FRACTURE_RANGE_XZ, "challengeroulette.configgui.modifier_fracture.fracture_range_horizontal_blocks", 1, 100, 5),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.FRACTURE_RANGE_Y, "challengeroulette.configgui.modifier_fracture.fracture_range_vertical_blocks", 1, 100, 3),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.FRACTURE_PROBABILITY, "challengeroulette.configgui.modifier_fracture.fracture_block_probability", 0.0, 1.0, 0.1)
        )));

        list.add(new ConfigCategory("modifier_organic_only", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.ORGANIC_ONLY_INTERVAL, "challengeroulette.configgui.modifier_organic_only.organic_only_check_interval_ticks", 1, 72000, 20)
        )));

        list.add(new ConfigCategory("modifier_inventory_chaos", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.INVENTORY_CHAOS_INTERVAL, "challengeroulette.configgui.modifier_inventory_chaos.inventory_chaos_interval_ticks", 20, 72000, 1200)
        )));

        list.add(new ConfigCategory("modifier_glass_step", List.of(
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.GLASS_STEP_THRESHOLD, "challengeroulette.configgui.modifier_glass_step.glass_step_distance_threshold", 0.0, 1.0, 0.01),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.GLASS_STEP_COUNT, "challengeroulette.configgui.modifier_glass_step.glass_step_break_interval", 1, 100, 4)
        )));

        list.add(new ConfigCategory("modifier_silence", List.of(
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.SILENCE_VOLUME, "challengeroulette.configgui.modifier_silence.silence_master_volume", 0.0, 1.0, 0.05)
        )));

        list.add(new ConfigCategory("modifier_void_bound", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.VOID_BOUND_RADIUS, "challengeroulette.configgui.modifier_void_bound.void_bound_radius", 0, 100000, 500)
        )));

        list.add(new ConfigCategory("modifier_haunted", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.HAUNTED_COOLDOWN_MIN, "challengeroulette.configgui.modifier_haunted.haunted_cooldown_min_ticks", 20, 72000, 100),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.HAUNTED_COOLDOWN_MAX, "challengeroulette.configgui.modifier_haunted.haunted_cooldown_max_ticks", 20, 72000, 300),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.HAUNTED_POSSESSION_DURATION_MIN, "challengeroulette.configgui.modifier_haunted.haunted_possession_duration_min_ticks", 10, 72000, 60),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.HAUNTED_POSSESSION_DURATION_MAX, "challengeroulette.configgui.modifier_haunted.haunted_possession_duration_max_ticks", 10, 72000, 140),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.HAUNTED_DAMAGE_PER_TICK, "challengeroulette.configgui.modifier_haunted.haunted_damage_per_tick", 0.0, 10.0, 0.5),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.HAUNTED_EFFECTS_AMPLIFIER, "challengeroulette.configgui.modifier_haunted.haunted_effects_amplifier", 0, 4, 0),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.HAUNTED_EFFECT_INTERVAL_TICKS, "challengeroulette.configgui.modifier_haunted.haunted_effect_interval_ticks", 5, 200, 40)
        )));

        list.add(new ConfigCategory("modifier_slow_swim", List.of(
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.SLOW_SWIM_SPEED, "challengeroulette.configgui.modifier_slow_swim.slow_swim_speed_multiplier", 0.0, 1.0, 0.4)
        )));

        list.add(new ConfigCategory("modifier_chunk_eater", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.CHUNK_EATER_INTERVAL_MIN, "challengeroulette.configgui.modifier_chunk_eater.chunk_eater_interval_min_ticks", 100, 72000, 600),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.CHUNK_EATER_INTERVAL_MAX, "challengeroulette.configgui.modifier_chunk_eater.chunk_eater_interval_max_ticks", 100, 72000, 1800),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.CHUNK_EATER_RADIUS, "challengeroulette.configgui.modifier_chunk_eater.chunk_eater_radius_chunks", 1, 16, 2),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.CHUNK_EATER_WARNING_TICKS, "challengeroulette.configgui.modifier_chunk_eater.chunk_eater_warning_ticks", 20, 200, 40)
        )));

        list.add(new ConfigCategory("modifier_random_drops", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.RANDOM_DROPS_MIN_COUNT, "challengeroulette.configgui.modifier_random_drops.random_drops_min_count", 1, 64, 1),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.RANDOM_DROPS_MAX_COUNT, "challengeroulette.configgui.modifier_random_drops.random_drops_max_count", 1, 64, 1),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.RANDOM_DROPS_ENCHANT_CHANCE, "challengeroulette.configgui.modifier_random_drops.random_drops_enchant_chance", 0.0, 1.0, 0.3),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.RANDOM_DROPS_ENCHANT_MAX_LEVEL, "challengeroulette.configgui.modifier_random_drops.random_drops_enchant_max_level", 1, 10, 5)
        )));

        list.add(new ConfigCategory("modifier_invisible_hostiles", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.INVISIBLE_HOSTILES_LINGER_DURATION, "challengeroulette.configgui.modifier_invisible_hostiles.invisible_hostiles_linger_duration_ticks", 0, 72000, 100)
        )));

        list.add(new ConfigCategory("timer_multipliers", List.of(
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.SPEED_UP_TIMER_MULTIPLIER, "challengeroulette.configgui.timer_multipliers.speed_up_timer_multiplier", 0.01, 100.0, 2.0),
                new ConfigEntry(EntryType.DOUBLE_RANGE, ChallengeConfig.SLOW_DOWN_TIMER_MULTIPLIER, "challengeroulette.configgui.timer_multipliers.slow_down_timer_multiplier", 0.01, 100.0, 0.5)
        )));

        list.add(new ConfigCategory("roulette_animation", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.ITEM_ROULETTE_SPIN_COUNT, "challengeroulette.configgui.roulette_animation.item_roulette_spin_count", 3, 500, 35),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.ITEM_ROULETTE_TICKS, "challengeroulette.configgui.roulette_animation.item_roulette_animation_ticks", 5, 500, 70),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.MODIFIER_ROULETTE_SPIN_COUNT, "challengeroulette.configgui.roulette_animation.modifier_roulette_spin_count", 3, 500, 30),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.MODIFIER_ROULETTE_TICKS, "challengeroulette.configgui.roulette_animation.modifier_roulette_animation_ticks", 5, 500, 65)
        )));

        // The default is "". The changed marker compares the stored string against it, and reset
        // leaves this entry untouched.
        list.add(new ConfigCategory("gui_drum", List.of(
                new ConfigEntry(EntryType.ROULETTE_THEME, ChallengeConfig.ROULETTE_THEME, "challengeroulette.configgui.gui_drum.roulette_theme", "")
        )));

        list.add(new ConfigCategory("gui_grids", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.ITEM_GRID_COLS, "challengeroulette.configgui.gui_grids.item_grid_columns", 1, 20, 8),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.ITEM_GRID_CELL, "challengeroulette.configgui.gui_grids.item_grid_cell_size", 10, 200, 40),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.ITEM_GRID_TOP, "challengeroulette.configgui.gui_grids.item_grid_top_position", 0, 2000, 55),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.MOD_GRID_COLS, "challengeroulette.configgui.gui_grids.modifier_grid_columns", 1, 20, 5),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.MOD_GRID_CELL, "challengeroulette.configgui.gui_grids.modifier_grid_cell_size", 10, 200, 64),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.MOD_GRID_TOP, "challengeroulette.configgui.gui_grids.modifier_grid_top_position", 0, 2000, 55)
        )));

        list.add(new ConfigCategory("gui_pause_panel", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.PAUSE_PANEL_WIDTH, "challengeroulette.configgui.gui_pause_panel.pause_panel_width", 50, 2000, 400),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.PAUSE_BUTTON_GAP, "challengeroulette.configgui.gui_pause_panel.pause_button_gap", 1, 200, 24)
        )));

        list.add(new ConfigCategory("confetti", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.CONFETTI_COUNT, "challengeroulette.configgui.confetti.confetti_particle_count", 0, 1000, 60)
        )));

        list.add(new ConfigCategory("chaos_settings", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.CHAOS_SETTINGS_MIN, "challengeroulette.configgui.chaos_settings.chaos_settings_min_count", 1, 10, 2),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.CHAOS_SETTINGS_MAX, "challengeroulette.configgui.chaos_settings.chaos_settings_max_count", 1, 10, 3)
        )));

        list.add(new ConfigCategory("item_filters", List.of(
                new ConfigEntry(EntryType.BOOLEAN, ChallengeConfig.FILTER_SPAWN_EGGS, "challengeroulette.configgui.item_filters.filter_spawn_eggs", true)
        )));

        list.add(new ConfigCategory("hud_theme", List.of(
                new ConfigEntry(EntryType.THEME, ChallengeConfig.HUD_THEME, "challengeroulette.configgui.hud_theme.hud_theme", "classic")
        )));

        // No config value: the TIMER_DRAG type makes buildEditView hand over to the drag stage.
        list.add(new ConfigCategory("timer", List.of(
                new ConfigEntry(EntryType.TIMER_DRAG, null, "challengeroulette.configgui.timer", "")
        )));

        list.add(new ConfigCategory("race_mode", List.of(
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.RACE_MIN_PLAYERS, "challengeroulette.configgui.race_mode.race_min_players", 1, 100, 2),
                new ConfigEntry(EntryType.INT_RANGE, ChallengeConfig.RACE_COUNTDOWN_SECONDS, "challengeroulette.configgui.race_mode.race_countdown_seconds", 1, 30, 3)
        )));

        // No config value: the BLACKLIST type makes buildEditView build the tabbed toggle grid
        // instead of rows.
        list.add(new ConfigCategory("blacklist", List.of(
                new ConfigEntry(EntryType.BLACKLIST, null, "challengeroulette.configgui.blacklist", "")
        )));

        return list;
    }

    /**
     * Per-row state for the edit view. x and y are the row's origin before scrolling. widget is
     * the control that updateEntryPositions moves. changed and phaseShift drive the marker, and
     * tooltipStartTime drives the tooltip fade.
     */
    static class EntryWidget {
        String label;
        String tooltip;
        ConfigEntry entry;
        int x;
        int y;
        int width;
        String valueText;
        AbstractWidget widget;
        boolean changed;
        long tooltipStartTime;
        double scrollOffset;
        boolean scrolling;
        long phaseShift;
        long openTime;
    }

    /**
     * Clickable card for one category. It draws itself at a slid position while its entry
     * animation runs.
     */
    class CardWidget extends AbstractWidget {
        final ConfigCategory category;
        final int index;

        CardWidget(int x, int y, int w, int h, ConfigCategory category, int index) {
            super(x, y, w, h, Component.m_237115_("challengeroulette.configgui." + category.slug + ".button"));
            this.category = category;
            this.index = index;
        }

        @Override
        public void m_87963_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
            // Measured from the screen's openTime: each card waits 60 ms per index, then fades in
            // and slides up 30 px over 400 ms. The tenth card (index 9) starts at 540 ms.
            long elapsed = System.currentTimeMillis() - ModConfigScreen.this.openTime;
            float delay = index * 60f;
            float t = Math.max(0, Math.min(1, (elapsed - delay) / 400f));
            float ease = AnimationHelper.easeOutCubic(t);
            int a = (int)(ease * 0xDD);
            int borderA = (int)(ease * 0x55);
            int textA = (int)(ease * 255);
            int slideY = (int)((1 - ease) * 30);
            int drawY = this.m_252907_() + slideY;
            int drawX = this.m_252754_();
            // Hover is tested against the drawn, slid position, not the widget's own bounds.
            boolean hovered = mouseX >= drawX && mouseX <= drawX + this.f_93618_
                    && mouseY >= drawY && mouseY <= drawY + this.f_93619_;
            long now = System.currentTimeMillis();
            int accentColor = ModConfigScreen.getCategoryAccent(index);
            if (hovered) {
                float pulse = 0.4f + 0.3f * (float)Math.sin(now * 0.006);
                int glowA = (int)(pulse * 0x33);
                int ogc = (glowA << 24) | (accentColor & 0xFFFFFF);
                gui.m_280509_(drawX - 3, drawY - 3, drawX + this.f_93618_ + 3, drawY - 1, ogc);
                gui.m_280509_(drawX - 3, drawY + this.f_93619_ + 1, drawX + this.f_93618_ + 3, drawY + this.f_93619_ + 3, ogc);
                gui.m_280509_(drawX - 3, drawY - 3, drawX - 1, drawY + this.f_93619_ + 3, ogc);
                gui.m_280509_(drawX + this.f_93618_ + 1, drawY - 3, drawX + this.f_93618_ + 3, drawY + this.f_93619_ + 3, ogc);
            }
            int bgBase = (a << 24) | 0x040604;
            gui.m_280509_(drawX, drawY, drawX + this.f_93618_, drawY + this.f_93619_, bgBase);
            int gradOverlay = (int)(a * 0.12f) << 24 | (accentColor & 0xFFFFFF);
            gui.m_280509_(drawX, drawY, drawX + this.f_93618_, drawY + this.f_93619_ * 2 / 3, gradOverlay);
            gui.m_280509_(drawX, drawY + this.f_93619_ * 2 / 3, drawX + this.f_93618_, drawY + this.f_93619_, 0x22000000);
            gui.m_280509_(drawX, drawY, drawX + this.f_93618_, drawY + 2, (int)(borderA * 1.3f) << 24 | (accentColor & 0xFFFFFF));
            gui.m_280509_(drawX, drawY + 2, drawX + this.f_93618_, drawY + 3, (borderA / 2) << 24 | (accentColor & 0xFFFFFF));
            int goldBorder = (borderA << 24) | 0x00FF41;
            gui.m_280509_(drawX, drawY + this.f_93619_ - 1, drawX + this.f_93618_, drawY + this.f_93619_, goldBorder);
            if (hovered) {
                float pulse = 0.4f + 0.3f * (float)Math.sin(now * 0.006);
                int hl = (int)(pulse * 0x33);
                gui.m_280509_(drawX + 3, drawY + 3, drawX + this.f_93618_ - 3, drawY + this.f_93619_ - 3, (hl << 24) | accentColor);
            }
            String icon = CATEGORY_ICONS[index % CATEGORY_ICONS.length];
            int iconColor = (textA << 24) | (hovered ? accentColor : (accentColor & 0xFFFFFF) | 0xBB000000);
            int iconX = drawX + (this.f_93618_ - ModConfigScreen.this.f_96547_.m_92895_(icon)) / 2;
            gui.m_280056_(ModConfigScreen.this.f_96547_, icon, iconX, drawY + 5, iconColor, false);
            int textColor = (textA << 24) | (hovered ? 0xE8FFF0 : 0xCCDDD0);
            String label = Component.m_237115_("challengeroulette.configgui." + category.slug + ".button").getString();
            int textW = ModConfigScreen.this.f_96547_.m_92895_(label);
            // The label gets the card width minus 7 px on each side, so a 140 px card leaves 126
            // px.
            int viewW = this.f_93618_ - 14;
            int labelY = drawY + 24;
            // Uses the same back-and-forth scroll as edit rows but without a phase shift, so all
            // long card labels scroll in step.
            if (textW > viewW) {
                int excess = textW - viewW;
                double cycleMs = Math.max(3000, excess * 40.0);
                double angle = ((now) % cycleMs) / cycleMs * 2 * Math.PI;
                int scrollOff = (int)(excess * (1 - Math.cos(angle)) / 2);
                gui.m_280588_(drawX + 7, labelY - 1, drawX + 7 + viewW, labelY + ModConfigScreen.this.f_96547_.f_92710_ + 2);
                gui.m_280056_(ModConfigScreen.this.f_96547_, label, drawX + 7 - scrollOff, labelY, textColor, true);
                gui.m_280618_();
            } else {
                int labelX = drawX + (this.f_93618_ - textW) / 2;
                gui.m_280056_(ModConfigScreen.this.f_96547_, label, labelX, labelY, textColor, true);
            }
            // Counts entries, so the timer and blacklist cards each report 1.
            int count = this.category.entries.size();
            String countText = count + " " + Component.m_237115_("challengeroulette.configgui.entry_count").getString();
            int countColor = (textA << 24) | 0x4A6B55;
            gui.m_280056_(ModConfigScreen.this.f_96547_, countText,
                    drawX + (this.f_93618_ - ModConfigScreen.this.f_96547_.m_92895_(countText)) / 2,
                    drawY + this.f_93619_ - 11, countColor, false);
        }

        /**
         * Clicking a card opens its category with a slide transition. A card scrolled under the
         * header is hidden there and takes no click.
         */
        @Override
        public void m_5716_(double mouseX, double mouseY) {
            if (mouseY < HEADER_BOTTOM) return;
            ModConfigScreen.this.enterCategory(this.category);
        }

        @Override
        protected void m_168797_(NarrationElementOutput output) {}
    }

    /**
     * Integer slider whose track takes the widget width minus a 110 px number box and a 6 px gap,
     * with a minimum of 40 px. With width 360 the track is 244 px and the box starts 250 px from
     * x. The track, box and config value are kept in step through progress, a fraction from 0 to
     * 1.
     */
    class IntSlider extends AbstractWidget {
        final ConfigEntry entry;
        final int min, max;
        final int sliderWidth;
        final EditBox valueBox;
        double progress;
        private static final int BOX_W = 110;
        private static final int BOX_GAP = 6;

        IntSlider(int x, int y, int w, int h, ConfigEntry entry, int value) {
            super(x, y, w, h, Component.m_237113_(String.valueOf(value)));
            this.entry = entry;
            this.min = entry.minInt();
            this.max = entry.maxInt();
            this.sliderWidth = Math.max(40, w - BOX_W - BOX_GAP);
            // Not clamped: a stored value outside min..max gives a progress outside 0..1 until the
            // slider is moved.
            this.progress = (double) (value - min) / (max - min);
            this.valueBox = new EditBox(Minecraft.m_91087_().f_91062_, x + sliderWidth + BOX_GAP, y, BOX_W, h, Component.m_237113_("value"));
            this.valueBox.m_94144_(String.valueOf(value));
            this.valueBox.m_94199_(32);
            this.valueBox.m_94151_(t -> setFromBox());
        }

        /**
         * Parses the box text, accepting a comma as the decimal point and ignoring empty,
         * sign-only or non-numeric input. The number is truncated toward zero, then clamped
         * through progress. Typing "12,7" stores 12. Typing 5000 into a 0..1000 slider stores
         * 1000, while the focused box keeps showing 5000.
         */
        private void setFromBox() {
            String t = valueBox.m_94155_().trim().replace(',', '.');
            if (t.isEmpty() || t.equals("-") || t.equals("+")) return;
            try {
                long parsed = (long) Double.parseDouble(t);
                progress = Math.max(0, Math.min(1, (double) (parsed - min) / (max - min)));
                int val = currentValue();
                ((ForgeConfigSpec.IntValue) entry.configValue()).set(val);
                this.m_93666_(Component.m_237113_(String.valueOf(val)));
            } catch (NumberFormatException ignored) {}
        }

        /**
         * Rounds to the nearest whole value: range 1..72000 at progress 0.5 gives 1 +
         * round(35999.5) = 36001.
         */
        private int currentValue() {
            return min + (int) Math.round(progress * (max - min));
        }

        void syncBoxPosition() {
            valueBox.m_253211_(this.m_252907_());
        }

        /**
         * Rereads the stored value into progress, clamped to 0..1. Any exception leaves progress
         * unchanged.
         */
        void setProgressFromValue() {
            try {
                int val = ((ForgeConfigSpec.IntValue) entry.configValue()).get();
                progress = Math.max(0, Math.min(1, (double) (val - min) / (max - min)));
            } catch (Exception ignored) {}
        }

        @Override
        public void m_87963_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
            boolean hover = m_198029_();
            long now = System.currentTimeMillis();
            float pulse = 0.5f + 0.5f * (float)Math.sin(now * 0.004);
            int bgColor = 0x33000000;
            gui.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + sliderWidth, this.m_252907_() + this.f_93619_, bgColor);
            // The fill is at least 4 px wide, so the knob stays visible at 0. The 6 px knob is
            // centred on the end of the fill.
            int fillW = Math.max(4, (int) (progress * sliderWidth));
            int fillColor = hover ? 0x6600FF41 : 0x4400FF41;
            gui.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + fillW, this.m_252907_() + this.f_93619_, fillColor);
            gui.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + fillW / 2, this.m_252907_() + this.f_93619_, (hover ? 0x88 : 0x55) << 24 | 0xFFFFFF);
            int borderColor = hover ? ((int)(0x66 + 0x33 * pulse) << 24) | 0x00FF41 : 0xFF00FF41;
            gui.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + sliderWidth, this.m_252907_() + 1, borderColor);
            gui.m_280509_(this.m_252754_(), this.m_252907_() + this.f_93619_ - 1, this.m_252754_() + sliderWidth, this.m_252907_() + this.f_93619_, borderColor);
            gui.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + 1, this.m_252907_() + this.f_93619_, borderColor);
            gui.m_280509_(this.m_252754_() + sliderWidth - 1, this.m_252907_(), this.m_252754_() + sliderWidth, this.m_252907_() + this.f_93619_, borderColor);
            int knobX = this.m_252754_() + fillW - 3;
            int knobColor = hover ? ((int)(0xAA + 0x55 * pulse) << 24) | 0x00FF41 : 0xFF66FFB3;
            gui.m_280509_(knobX, this.m_252907_() + 1, knobX + 6, this.m_252907_() + this.f_93619_ - 1, knobColor);
            String text = String.valueOf(currentValue());
            int tx = this.m_252754_() + 4;
            int ty = this.m_252907_() + (this.f_93619_ - ModConfigScreen.this.f_96547_.f_92710_) / 2;
            gui.m_280056_(ModConfigScreen.this.f_96547_, text, tx + 1, ty + 1, 0x44000000, false);
            gui.m_280056_(ModConfigScreen.this.f_96547_, text, tx, ty, 0xFFE8FFF0, true);
        }

        /**
         * Clicks, drags and releases all store the value, so the config follows the knob
         * continuously.
         */
        @Override
        public void m_5716_(double mouseX, double mouseY) {
            previewFromMouse(mouseX);
            persist();
        }

        @Override
        public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
            previewFromMouse(mouseX);
            persist();
            return true;
        }

        @Override
        public void m_7691_(double mouseX, double mouseY) {
            persist();
        }

        // With Shift held the slider moves in fine steps, a tenth of the mouse's move since its
        // last position.
        private void previewFromMouse(double mouseX) {
            if (Screen.m_96638_()) {
                double delta = (mouseX - prevDragX) / sliderWidth;
                progress += delta / 10.0;
                progress = Math.max(0, Math.min(1, progress));
                prevDragX = mouseX;
            } else {
                progress = Math.max(0, Math.min(1, (mouseX - this.m_252754_()) / sliderWidth));
            }
            this.m_93666_(Component.m_237113_(String.valueOf(currentValue())));
        }

        /**
         * Last mouse x for the fine mode. It is set on press and in m_94757_, so the first Shift
         * step measures from there.
         */
        private double prevDragX = Double.NaN;

        /**
         * Only the track accepts presses, so a click over the number box falls through to the box.
         */
        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            if (button != 0) return false;
            if (mouseX < m_252754_() || mouseX >= m_252754_() + sliderWidth || mouseY < m_252907_() || mouseY >= m_252907_() + this.f_93619_) return false;
            prevDragX = mouseX;
            return super.m_6375_(mouseX, mouseY, button);
        }

        @Override
        public void m_94757_(double mouseX, double mouseY) {
            prevDragX = mouseX;
            super.m_94757_(mouseX, mouseY);
        }

        /**
         * Narrowed to the track, matching the press check above.
         */
        @Override
        public boolean m_5953_(double mouseX, double mouseY) {
            return mouseX >= this.m_252754_() && mouseX < this.m_252754_() + sliderWidth && mouseY >= this.m_252907_() && mouseY < this.m_252907_() + this.f_93619_;
        }

        /**
         * Stores the current value and copies it into the box unless the box is focused, so text
         * being typed there is not overwritten. Exceptions from the cast or the set are swallowed.
         */
        private void persist() {
            int val = currentValue();
            try {
                ((ForgeConfigSpec.IntValue) entry.configValue()).set(val);
                if (!valueBox.m_93696_()) {
                    valueBox.m_94144_(String.valueOf(val));
                }
            } catch (Exception ignored) {}
        }

        @Override
        protected void m_168797_(NarrationElementOutput output) {}
    }

    /**
     * Same design as IntSlider but for doubles and without rounding. The value is clamped to
     * min..max before it is stored.
     */
    class DoubleSlider extends AbstractWidget {
        final ConfigEntry entry;
        final double min, max;
        final int sliderWidth;
        final EditBox valueBox;
        double progress;
        private static final int BOX_W = 110;
        private static final int BOX_GAP = 6;

        DoubleSlider(int x, int y, int w, int h, ConfigEntry entry, double value) {
            super(x, y, w, h, Component.m_237113_(String.format("%.2f", value)));
            this.entry = entry;
            this.min = entry.minDouble();
            this.max = entry.maxDouble();
            this.sliderWidth = Math.max(40, w - BOX_W - BOX_GAP);
            this.progress = (value - min) / (max - min);

            this.valueBox = new EditBox(Minecraft.m_91087_().f_91062_, x + sliderWidth + BOX_GAP, y, BOX_W, h, Component.m_237113_("value"));
            this.valueBox.m_94144_(format(value));
            this.valueBox.m_94199_(32);
            this.valueBox.m_94151_(t -> setFromBox());
        }

        /**
         * Whole numbers below one million print without decimals and everything else with four:
         * 2.0 gives "2", 0.16 gives "0.1600", and 2000000.0 gives "2000000.0000".
         */
        private static String format(double v) {
            if (v == Math.floor(v) && !Double.isInfinite(v) && Math.abs(v) < 1e15) {
                double abs = Math.abs(v);
                if (abs < 1_000_000) return String.valueOf((long) v);
            }
            return String.format("%.4f", v);
        }

        /**
         * Like IntSlider's parser but keeps the fraction: "0,5" stores 0.5. Out-of-range input is
         * clamped through progress.
         */
        private void setFromBox() {
            String t = valueBox.m_94155_().trim().replace(',', '.');
            if (t.isEmpty() || t.equals("-") || t.equals("+")) return;
            try {
                double parsed = Double.parseDouble(t);
                progress = Math.max(0, Math.min(1, (parsed - min) / (max - min)));
                double val = currentValue();
                double clamped = Math.max(min, Math.min(max, val));
                ((ForgeConfigSpec.DoubleValue) entry.configValue()).set(clamped);
                this.m_93666_(Component.m_237113_(format(clamped)));
            } catch (NumberFormatException ignored) {}
        }

        /**
         * Linear mapping: range -10..10 at progress 0.55 gives -10 + 0.55 * 20 = 1.0.
         */
        private double currentValue() {
            double span = max - min;
            return min + progress * span;
        }

        void syncBoxPosition() {
            valueBox.m_253211_(this.m_252907_());
        }

        @Override
        public void m_87963_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
            boolean hover = m_198029_();
            long now = System.currentTimeMillis();
            float pulse = 0.5f + 0.5f * (float)Math.sin(now * 0.004);
            int bgColor = 0x33000000;
            gui.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + sliderWidth, this.m_252907_() + this.f_93619_, bgColor);
            int fillW = Math.max(4, (int) (progress * sliderWidth));
            int fillColor = hover ? 0x6600FF41 : 0x4400FF41;
            gui.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + fillW, this.m_252907_() + this.f_93619_, fillColor);
            gui.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + fillW / 2, this.m_252907_() + this.f_93619_, (hover ? 0x88 : 0x55) << 24 | 0xFFFFFF);
            int borderColor = hover ? ((int)(0x66 + 0x33 * pulse) << 24) | 0x00FF41 : 0xFF00FF41;
            gui.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + sliderWidth, this.m_252907_() + 1, borderColor);
            gui.m_280509_(this.m_252754_(), this.m_252907_() + this.f_93619_ - 1, this.m_252754_() + sliderWidth, this.m_252907_() + this.f_93619_, borderColor);
            gui.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + 1, this.m_252907_() + this.f_93619_, borderColor);
            gui.m_280509_(this.m_252754_() + sliderWidth - 1, this.m_252907_(), this.m_252754_() + sliderWidth, this.m_252907_() + this.f_93619_, borderColor);
            int knobX = this.m_252754_() + fillW - 3;
            int knobColor = hover ? ((int)(0xAA + 0x55 * pulse) << 24) | 0x00FF41 : 0xFF66FFB3;
            gui.m_280509_(knobX, this.m_252907_() + 1, knobX + 6, this.m_252907_() + this.f_93619_ - 1, knobColor);
            String text = format(currentValue());
            int tx = this.m_252754_() + 4;
            int ty = this.m_252907_() + (this.f_93619_ - ModConfigScreen.this.f_96547_.f_92710_) / 2;
            gui.m_280056_(ModConfigScreen.this.f_96547_, text, tx + 1, ty + 1, 0x44000000, false);
            gui.m_280056_(ModConfigScreen.this.f_96547_, text, tx, ty, 0xFFE8FFF0, true);
        }

        @Override
        public void m_5716_(double mouseX, double mouseY) {
            previewFromMouse(mouseX);
            persist();
        }

        @Override
        public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
            previewFromMouse(mouseX);
            persist();
            return true;
        }

        @Override
        public void m_7691_(double mouseX, double mouseY) {
            persist();
        }

        // With Shift held the slider moves in fine steps, a tenth of the mouse's move since its
        // last position.
        private void previewFromMouse(double mouseX) {
            if (Screen.m_96638_()) {
                double delta = (mouseX - prevDragX) / sliderWidth;
                progress += delta / 10.0;
                progress = Math.max(0, Math.min(1, progress));
                prevDragX = mouseX;
            } else {
                progress = Math.max(0, Math.min(1, (mouseX - this.m_252754_()) / sliderWidth));
            }
            this.m_93666_(Component.m_237113_(format(currentValue())));
        }

        private double prevDragX = Double.NaN;

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            if (button != 0) return false;
            if (mouseX < m_252754_() || mouseX >= m_252754_() + sliderWidth || mouseY < m_252907_() || mouseY >= m_252907_() + this.f_93619_) return false;
            prevDragX = mouseX;
            return super.m_6375_(mouseX, mouseY, button);
        }

        @Override
        public void m_94757_(double mouseX, double mouseY) {
            prevDragX = mouseX;
            super.m_94757_(mouseX, mouseY);
        }

        @Override
        public boolean m_5953_(double mouseX, double mouseY) {
            return mouseX >= this.m_252754_() && mouseX < this.m_252754_() + sliderWidth && mouseY >= this.m_252907_() && mouseY < this.m_252907_() + this.f_93619_;
        }

        /**
         * Clamps again before storing, so a progress that started outside 0..1 still stores an
         * in-range value.
         */
        private void persist() {
            double val = currentValue();
            double clamped = Math.max(min, Math.min(max, val));
            try {
                ((ForgeConfigSpec.DoubleValue) entry.configValue()).set(clamped);
                if (!valueBox.m_93696_()) {
                    valueBox.m_94144_(format(clamped));
                }
            } catch (Exception ignored) {}
        }

        @Override
        protected void m_168797_(NarrationElementOutput output) {}
    }

    /**
     * Splits a pair key back into its two ids. A key that does not split into exactly two parts
     * changes nothing and returns false.
     */
    private static boolean togglePairKey(String key) {
        String[] parts = key.split("\\|");
        if (parts.length != 2) return false;
        return BlacklistConfig.togglePair(parts[0], parts[1]);
    }

    /**
     * Scrollable grid of toggle cells for one blacklist mode. allIcons holds every cell and
     * filteredIcons the cells matching the search. A click writes to BlacklistConfig at once and
     * replaces the cell in both lists. Tooltip lines are worked out while drawing and read by the
     * screen afterwards.
     */
    class ToggleGridWidget extends AbstractWidget {
        final List<ToggleIcon> allIcons;
        List<ToggleIcon> filteredIcons;
        final int cols;
        final int cellSize;
        final int gap;
        final GridMode mode;
        int scrollOffset = 0;
        int hoveredIndex = -1;
        long openTime = System.currentTimeMillis();
        String filter = "";
        List<String> tooltipLines;

        ToggleGridWidget(int x, int y, int w, int h, List<ToggleIcon> icons, int cols, int cellSize, int gap, GridMode mode) {
            super(x, y, w, h, Component.m_237113_(""));
            this.allIcons = icons;
            this.filteredIcons = new ArrayList<>(icons);
            this.cols = cols;
            this.cellSize = cellSize;
            this.gap = gap;
            this.mode = mode;
        }

        /**
         * Keeps cells whose search key or lower-cased display name contains the text; an empty
         * filter keeps them all. Scrolling returns to the top, since the old offset may be past
         * the end of the new content.
         */
        void setFilter(String f) {
            this.filter = f;
            filteredIcons = new ArrayList<>();
            for (var ti : allIcons) {
                if (f.isEmpty() || ti.searchKey().contains(f) || ti.displayName().toLowerCase().contains(f)) {
                    filteredIcons.add(ti);
                }
            }
            scrollOffset = 0;
        }

        /**
         * Draws only rows that can be visible. With a 40 px pitch and scrollOffset 100, drawing
         * starts at row 2, shifted up by 100 % 40 = 20 px. The visible row count is the height
         * divided by the pitch, rounded up, plus one. The hovered index is recorded each frame for
         * the tooltip.
         */
        @Override
        public void m_87963_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
            this.hoveredIndex = -1;
            long elapsed = System.currentTimeMillis() - openTime;
            float t = Math.max(0, Math.min(1, elapsed / 300f));
            float ease = AnimationHelper.easeOutCubic(t);
            long now = System.currentTimeMillis();
            int rows = (filteredIcons.size() + cols - 1) / cols;
            int totalH = rows * (cellSize + gap) - gap;
            // maxScroll leaves 10 px of slack below the last row. m_6050_ uses the same formula to
            // bound scrolling.
            int maxScroll = Math.max(0, totalH - this.f_93619_ + 10);
            int visibleStart = scrollOffset / (cellSize + gap);
            int visibleRows = (this.f_93619_ + cellSize + gap - 1) / (cellSize + gap) + 1;
            gui.m_280588_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_);
            for (int r = 0; r < visibleRows; r++) {
                int rowIdx = visibleStart + r;
                if (rowIdx < 0) continue;
                for (int c = 0; c < cols; c++) {
                    int idx = rowIdx * cols + c;
                    if (idx >= filteredIcons.size()) break;
                    var ti = filteredIcons.get(idx);
                    int cx = this.m_252754_() + c * (cellSize + gap);
                    int cy = this.m_252907_() + r * (cellSize + gap) - (scrollOffset % (cellSize + gap));
                    // Cells appear 20 ms apart by index, each sliding up 20 px over 250 ms.
                    int entryDelay = idx * 20;
                    float entryT = Math.max(0, Math.min(1, (elapsed - entryDelay) / 250f));
                    float entryEase = AnimationHelper.easeOutCubic(entryT);
                    int slideY = (int)((1 - entryEase) * 20);
                    int drawY = cy + slideY;
                    float alpha = entryEase;
                    boolean hovered = mouseX >= cx && mouseX <= cx + cellSize
                            && mouseY >= drawY && mouseY <= drawY + cellSize;
                    // A hovered cell grows by 1.08: a 36 px cell is drawn at 38 px, shifted 1 px
                    // up and left to stay centred.
                    float scale = hovered ? 1.08f : 1.0f;
                    int sc = (int)(cellSize * scale);
                    int so = (sc - cellSize) / 2;
                    int sx = cx - so, sy = drawY - so;
                    int bgA = (int)(alpha * 0x66);
                    // Blacklisted cells use a fixed background, while the others fade in with the
                    // cell.
                    int bgColor = ti.blacklisted() ? 0x44442222 : (bgA << 24) | 0x222222;
                    gui.m_280509_(sx, sy, sx + sc, sy + sc, bgColor);
                    int accentBarColor = ti.blacklisted() ? 0xCCFF4444 : 0xCC55FF55;
                    gui.m_280509_(sx, sy, sx + sc, sy + 3, accentBarColor);
                    if (alpha > 0.01f && scale > 0.01f) {
                        int iconSize = 16;
                        int ix = sx + (sc - iconSize) / 2;
                        int iy = sy + 4;
                        gui.m_280203_(new ItemStack((Item) ti.icon()), ix, iy);
                    }
                    float statePulse = 0.5f + 0.5f * (float)Math.sin(now * 0.003 + idx * 0.1);
                    if (ti.blacklisted()) {
                        int overlayA = (int)(alpha * (0x44 + (int)(0x22 * statePulse)));
                        gui.m_280509_(sx, sy, sx + sc, sy + sc, (overlayA << 24) | 0x440000);
                        int markA = (int)(alpha * 255);
                        gui.m_280056_(ModConfigScreen.this.f_96547_, "✖", sx + sc - 11, sy + 2, (markA << 24) | 0xFF6666, false);
                    } else {
                        int glowA = (int)(alpha * (0x11 + (int)(0x11 * statePulse)));
                        gui.m_280509_(sx, sy, sx + sc, sy + sc, (glowA << 24) | 0x55FF55);
                        int markA = (int)(alpha * 255);
                        gui.m_280056_(ModConfigScreen.this.f_96547_, "✔", sx + sc - 11, sy + 2, (markA << 24) | 0x66FF66, false);
                    }
                    // No hover effect and no tooltip while the reset dialog covers the screen.
                    if (hovered && !ModConfigScreen.this.showResetConfirm) {
                        float pulse = 0.15f + 0.10f * (float)Math.sin(now * 0.005 + idx);
                        int hl = (int)(pulse * 255);
                        gui.m_280509_(sx, sy, sx + sc, sy + sc, (hl << 24) | 0xFFFFFF);
                        int og = (int)(pulse * 0x33);
                        int oc = ti.blacklisted() ? (og << 24) | 0xFF4444 : (og << 24) | 0x44FF44;
                        gui.m_280509_(sx - 1, sy - 1, sx + sc + 1, sy, oc);
                        gui.m_280509_(sx - 1, sy + sc, sx + sc + 1, sy + sc + 1, oc);
                        gui.m_280509_(sx - 1, sy - 1, sx, sy + sc + 1, oc);
                        gui.m_280509_(sx + sc, sy - 1, sx + sc + 1, sy + sc + 1, oc);
                    }
                    if (hovered && !ModConfigScreen.this.showResetConfirm) {
                        hoveredIndex = idx;
                    }
                }
            }
            gui.m_280618_();
            // The scrollbar appears only when the content is taller than the grid. Its length is
            // height² / content, at least 20 px: a 300 px grid over 900 px of content gives 100
            // px.
            if (totalH > this.f_93619_) {
                int barH = Math.max(20, this.f_93619_ * this.f_93619_ / totalH);
                int barY = this.m_252907_() + (this.f_93619_ - barH) * scrollOffset / maxScroll;
                int barA = (int)(ease * 0x88);
                gui.m_280509_(this.m_252754_() + this.f_93618_ - 4, barY, this.m_252754_() + this.f_93618_ - 1, barY + barH, (barA << 24) | 0xFFFFFF);
            }
            if (hoveredIndex >= 0 && hoveredIndex < filteredIcons.size()) {
                var ti = filteredIcons.get(hoveredIndex);
                String statusKey = ti.blacklisted()
                        ? "challengeroulette.configgui.blacklist_disabled"
                        : "challengeroulette.configgui.blacklist_enabled";
                tooltipLines = List.of("§f" + ti.displayName(), Component.m_237115_(statusKey).getString());
            } else {
                tooltipLines = null;
            }
        }

        public List<String> getTooltipLines() {
            return tooltipLines;
        }

        /**
         * Maps the mouse to a cell by integer division by the pitch after undoing the partial-row
         * offset, then rejects the gaps. With a 40 px pitch and no scroll, a click 50 px right and
         * 10 px down hits column 1, row 0, index 1. A click 38 px right lands in the gap and does
         * nothing.
         */
        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            if (!this.m_5953_(mouseX, mouseY)) return false;
            int subOffset = scrollOffset % (cellSize + gap);
            int visibleStart = scrollOffset / (cellSize + gap);
            int col = (int)((mouseX - this.m_252754_()) / (cellSize + gap));
            int visibleRow = (int)((mouseY - this.m_252907_() + subOffset) / (cellSize + gap));
            int actualRow = visibleStart + visibleRow;
            int idx = actualRow * cols + col;
            if (col < 0 || col >= cols || idx < 0 || idx >= filteredIcons.size()) return false;
            int cx = this.m_252754_() + col * (cellSize + gap);
            int cy = this.m_252907_() + visibleRow * (cellSize + gap) - subOffset;
            if (mouseX < cx || mouseX > cx + cellSize || mouseY < cy || mouseY > cy + cellSize) return false;
            var ti = filteredIcons.get(idx);
            // Each toggle returns the new state, which goes into a fresh ToggleIcon so the drawing
            // and tooltip update without a rebuild.
            boolean newState = switch (mode) {
                case ITEMS -> BlacklistConfig.toggleItem(ti.id());
                case MODIFIERS -> BlacklistConfig.toggleModifier(ti.id());
                case PAIRS -> togglePairKey(ti.id());
            };
            var updated = new ToggleIcon(ti.id(), ti.icon(), newState, ti.displayName(), ti.searchKey());
            filteredIcons.set(idx, updated);
            // Records compare by their fields, so indexOf finds the entry in allIcons equal to the
            // old cell and replaces it as well; the new state then survives a change of filter.
            int ai = allIcons.indexOf(ti);
            if (ai >= 0) allIcons.set(ai, updated);
            return true;
        }

        /**
         * Scrolls two rows per whole unit of delta, 80 px with a 40 px pitch. The cast applies to
         * scrollDelta before the multiplication, so a delta of 0.5 truncates to 0 and does not
         * scroll.
         */
        @Override
        public boolean m_6050_(double mouseX, double mouseY, double scrollDelta) {
            if (!m_5953_(mouseX, mouseY)) return false;
            int rows = (filteredIcons.size() + cols - 1) / cols;
            int totalH = rows * (cellSize + gap) - gap;
            int maxScroll = Math.max(0, totalH - this.f_93619_ + 10);
            scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) scrollDelta * (cellSize + gap) * 2));
            return true;
        }

        @Override
        protected void m_168797_(NarrationElementOutput output) {}
    }
}
