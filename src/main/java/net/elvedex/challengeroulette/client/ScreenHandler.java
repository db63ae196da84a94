/*
 * Adds challenge behaviour to the game's screens through Forge screen events. On the title screen
 * it inserts a stats button, and on the world-creation screen it swaps the create button for one
 * that opens the roulette. While a challenge is active, it replaces the plain pause screen with
 * ChallengePauseScreen and blocks the key-binds screen under the inverted_controls modifier.
 * transitionTo and onRenderPost share the static fade state and particle system: transitionTo
 * starts a burst and a 200 ms fade, and each later screen render draws and advances it until it
 * expires. The hidden vanilla button is kept in originalCreateButton so triggerWorldCreation can
 * press it once the roulette has picked.
 */
package net.elvedex.challengeroulette.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.GenericDirtMessageScreen;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.ShareToLanScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.controls.KeyBindsScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.elvedex.challengeroulette.ChallengeData;
import net.elvedex.challengeroulette.ChallengeModifier;
import net.elvedex.challengeroulette.ChallengerouletteMod;
import net.elvedex.challengeroulette.ModState;
import net.elvedex.challengeroulette.config.ChallengeConfig;

import org.jetbrains.annotations.NotNull;

public class ScreenHandler {

    /**
     * The hidden vanilla create button from the last CreateWorldScreen init. triggerWorldCreation
     * presses it later, so world creation still runs through the vanilla handler.
     */
    private static Button originalCreateButton;
    private static Screen pendingScreen;
    private static long fadeStart;
    /**
     * True from transitionTo until onRenderPost sees the overlay alpha reach zero. fadeStart holds
     * the wall-clock start of that fade in milliseconds.
     */
    private static boolean fading;
    /**
     * Static, so particles burst on one screen keep living on whatever screen renders next.
     */
    private static final ParticleSystem transitionParticles = new ParticleSystem();

    /**
     * With both screens present, it bursts 15 particles at the centre of the outgoing screen and
     * starts the fade clock before passing the target to m_91152_. If either screen is null, it
     * skips the effect and passes `to` straight through, which may be null.
     */
    public static void transitionTo(Screen from, Screen to) {
        if (from == null || to == null) {
            Minecraft.m_91087_().m_91152_(to);
            return;
        }
        transitionParticles.burst(from.f_96543_ / 2.0, from.f_96544_ / 2.0, 15, 0xFF41);
        fading = true;
        fadeStart = System.currentTimeMillis();
        Minecraft.m_91087_().m_91152_(to);
    }

    /**
     * Calls m_92169_ on f_91066_ first. If m_91091_() is true and m_91092_().m_6992_() is false,
     * it calls m_7570_(false) on that server; otherwise it calls m_7462_ on f_91073_ when that is
     * non-null. It then shows the saving-level message screen through m_91320_ and finally passes
     * a new TitleScreen to m_91152_.
     */
    static void quitToTitle(Minecraft mc) {
        mc.f_91066_.m_92169_();
        if (mc.m_91091_() && !mc.m_91092_().m_6992_()) {
            mc.m_91092_().m_7570_(false);
        } else if (mc.f_91073_ != null) {
            mc.f_91073_.m_7462_();
        }
        mc.m_91320_(new GenericDirtMessageScreen(Component.m_237115_("menu.savingLevel")));
        mc.m_91152_(new TitleScreen());
    }

    @SubscribeEvent
    public void onScreenInit(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();

        if (screen instanceof TitleScreen) {
            addStatsButton(screen, event);
        }

        // The screen is stored in ModState before its button is replaced, so roulette code can
        // later hand it to triggerWorldCreation.
        if (screen instanceof CreateWorldScreen cws) {
            ModState.pendingCreateScreen = cws;
            replaceCreateButton(cws, event);
        }
    }

    @SubscribeEvent
    public void onScreenOpening(ScreenEvent.Opening event) {
        var data = ModState.activeChallenge;
        // Nothing is intercepted without an active, non-empty challenge that is not yet completed.
        if (data == null || data.isEmpty() || data.completed()) return;

        // Swap the vanilla pause menu for the challenge overview
        if (event.getScreen() != null && event.getScreen().getClass() == PauseScreen.class) {
            if (Minecraft.m_91087_().f_91080_ instanceof ChallengePauseScreen) return;
            event.setCanceled(true);
            var mc = Minecraft.m_91087_();
            // The opening is cancelled and the replacement is queued through m_6937_, so the new
            // screen is set after this event's dispatch rather than inside it.
            mc.m_6937_(() -> mc.m_91152_(new ChallengePauseScreen(data)));
        }
        if (data.hasModifier("inverted_controls")
                && event.getScreen() != null
                && event.getScreen() instanceof KeyBindsScreen) {
            // Under inverted_controls, opening the key-binds screen is cancelled. The player, if
            // one exists, gets a message built from the controls label instead.
            event.setCanceled(true);
            var mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_5661_(
                        Component.m_237110_("message.challengeroulette.restricted.cannot_use",
                                Component.m_237115_("options.controls")), true);
            }
        }
    }

    @SubscribeEvent
    public void onRenderPost(ScreenEvent.Render.Post event) {
        // Leftover particles keep animating on whichever screen renders next. They tick once per
        // render call, so their speed follows the frame rate. During the fade they are ticked and
        // drawn over the overlay below instead.
        if (transitionParticles.count() > 0 && !fading) {
            transitionParticles.tick();
            transitionParticles.render(event.getGuiGraphics());
        }

        if (!fading) return;
        // Worked example: 50 ms after the start, alpha is 1 - 50/200 = 0.75 and a is 191. That
        // value is shifted into the top byte of a colour whose other bytes are zero, then filled
        // over the whole screen. From 200 ms on, a is 0 and no fill is drawn.
        long elapsed = System.currentTimeMillis() - fadeStart;
        float alpha = Math.max(0f, 1f - elapsed / 200f);
        int a = (int) (alpha * 255);
        if (a > 0) {
            event.getGuiGraphics().m_280509_(0, 0, event.getScreen().f_96543_, event.getScreen().f_96544_, a << 24);
        }
        transitionParticles.tick();
        transitionParticles.render(event.getGuiGraphics());
        // Clearing fading here hands any surviving particles back to the branch at the top of this
        // method, which keeps animating them without the overlay.
        if (alpha <= 0f) {
            fading = false;
            pendingScreen = null;
        }
    }

    /**
     * Shows the challenge's target item, its modifiers with wrapped descriptions, and the elapsed
     * timer in a pulsing bordered panel, with a column of buttons below it. It also spawns ambient
     * particles while the opening animation settles.
     */
    static class ChallengePauseScreen extends AnimatedScreen {
        private final ChallengeData data;
        private final ParticleSystem particles = new ParticleSystem();

        protected ChallengePauseScreen(ChallengeData data) {
            super(Component.m_237115_("gui.challengeroulette.pause_challenge_title"));
            this.data = data;
            this.transparentBackground = true;
        }

        @Override
        protected void m_7856_() {
            super.m_7856_();
            int cx = this.f_96543_ / 2;
            Minecraft mc = Minecraft.m_91087_();

            // Buttons sit centred from half the screen height plus 35, stepping down by the
            // configured gap. With a height of 240 and a gap of 24, they start at y 155. The
            // branch with m_91091_() true has five buttons, ending at 251; the other branch has
            // four and no LAN entry.
            int btnW = 200;
            int btnH = 20;
            int gap = ChallengeConfig.PAUSE_BUTTON_GAP.get();
            int firstBtnY = this.f_96544_ / 2 + 35;

            this.m_142416_(new CustomButton(
                    cx - btnW / 2, firstBtnY, btnW, btnH,
                    Component.m_237115_("menu.returnToGame"),
                    () -> mc.m_91152_(null)));

            if (mc.m_91091_()) {
                this.m_142416_(new CustomButton(
                        cx - btnW / 2, firstBtnY + gap, btnW, btnH,
                        Component.m_237115_("menu.shareToLan"),
                        () -> mc.m_91152_(new ShareToLanScreen(this))));
                this.m_142416_(new CustomButton(
                        cx - btnW / 2, firstBtnY + gap * 2, btnW, btnH,
                        Component.m_237115_("menu.options"),
                        () -> mc.m_91152_(new OptionsScreen(this, mc.f_91066_))));
                this.m_142416_(new CustomButton(
                        cx - btnW / 2, firstBtnY + gap * 3, btnW, btnH,
                        Component.m_237115_("gui.challengeroulette.stats"),
                        () -> transitionTo(this, new StatsScreen())));
                this.m_142416_(new CustomButton(
                        cx - btnW / 2, firstBtnY + gap * 4, btnW, btnH,
                        Component.m_237115_("gui.challengeroulette.quit"),
                        () -> quitToTitle(mc)));
            } else {
                this.m_142416_(new CustomButton(
                        cx - btnW / 2, firstBtnY + gap, btnW, btnH,
                        Component.m_237115_("menu.options"),
                        () -> mc.m_91152_(new OptionsScreen(this, mc.f_91066_))));
                this.m_142416_(new CustomButton(
                        cx - btnW / 2, firstBtnY + gap * 2, btnW, btnH,
                        Component.m_237115_("gui.challengeroulette.stats"),
                        () -> transitionTo(this, new StatsScreen())));
                this.m_142416_(new CustomButton(
                        cx - btnW / 2, firstBtnY + gap * 3, btnW, btnH,
                        Component.m_237115_("gui.challengeroulette.quit"),
                        () -> quitToTitle(mc)));
            }
        }

        @Override
        public void m_86600_() {
            super.m_86600_();
            particles.tick();
            // Ambient spawning stops once elapsed() reaches SETTLE_MS. Existing particles still
            // tick and fade out after that.
            if (elapsed() < SETTLE_MS) {
                particles.spawnAmbient(f_96543_, f_96544_);
            }
        }

        @Override
        public void m_88315_(@NotNull GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
            super.m_88315_(gui, mouseX, mouseY, partialTick);
            particles.render(gui);
            long now = elapsed();
            // The title animation runs over the first 400 ms. At 200 ms progress is 0.5 before
            // easing; from 400 ms on it stays at 1.
            float animProgress = Math.min(1f, now / 400f);
            float ease = AnimationHelper.easeOutCubic(animProgress);

            Minecraft mc = Minecraft.m_91087_();
            Font font = mc.f_91062_;
            int cx = this.f_96543_ / 2;

            int startY = 15;
            AnimationHelper.drawTitle(gui, font, Component.m_237115_("gui.challengeroulette.pause_challenge_title").getString(), cx, startY, now, ease);

            // The panel's top edge sits 16 px below the title. Its width comes from config, and it
            // is centred on cx.
            int panelW = ChallengeConfig.PAUSE_PANEL_WIDTH.get();
            int panelX = cx - panelW / 2;
            int panelY = startY + 16;

            int iconSz = 16;
            int innerPad = 10;
            int textStartY = 8;
            int descLineH = font.f_92710_ + 2;
            int itemBottomPad = 6;
            int descBottomPad = 4;

            int nameX = panelX + innerPad + 36;
            // Descriptions wrap to the space between the name column and 8 px short of the panel's
            // right edge.
            int maxDescW = panelX + panelW - nameX - 8;
            // The base 50 px of content height is added before any modifier rows are measured.
            int contentH = 50;

            // Measure the panel height from the wrapped modifier descriptions
            for (var modId : data.modifierIds()) {
                if (modId.isEmpty()) continue;
                String modDesc = Component.m_237115_("challenge.modifier." + modId + ".desc").getString();
                var descLines = new ArrayList<String>();
                GuiHelper.wrapLine(font, modDesc, maxDescW, descLines);
                // This sum must match the drawing loop below: 14 for the name row, descLineH per wrapped
                // line, plus descBottomPad. With f_92710_ = 9, descLineH is 11, so a two-line
                // description adds 40.
                contentH += 14 + descLines.size() * descLineH + descBottomPad;
            }

            // With f_92710_ = 9, the height is contentH + 29. That leaves room for the timer row,
            // which the code below places 14 px above the panel bottom.
            int panelH = contentH + innerPad + font.f_92710_ + 10;

            gui.m_280509_(panelX, panelY, panelX + panelW, panelY + panelH, StyleConstants.BG_CARD);

            float borderPulse = AnimationHelper.pulse(now, 0.003);
            int borderAlpha = (int)(borderPulse * 102f);
            // The pulsing value, scaled by 102 and truncated, becomes the top byte of the border
            // colour, so only the border's transparency pulses.
            int borderColor = (borderAlpha << 24) | 0x00FF41;
            gui.m_280509_(panelX, panelY, panelX + panelW, panelY + 1, borderColor);
            gui.m_280509_(panelX, panelY + panelH - 1, panelX + panelW, panelY + panelH, borderColor);
            gui.m_280509_(panelX, panelY, panelX + 1, panelY + panelH, borderColor);
            gui.m_280509_(panelX + panelW - 1, panelY, panelX + panelW, panelY + panelH, borderColor);

            int textX = panelX + 32;
            int iconX = panelX + innerPad;
            int contentY = panelY + textStartY;

            float sepPulse = AnimationHelper.pulse(now, 0.004);
            int sepAlpha = (int)(60f + 40f * sepPulse);

            // The item row and its separator take iconSz + itemBottomPad + 6 = 28 px. They are
            // drawn only when the id resolves to a real item.
            if (data.targetItem() != null) {
                Item item = BuiltInRegistries.f_257033_.m_7745_(data.targetItem());
                // The item registry answers air for an id it does not hold.
                if (item != null && item != Items.f_41852_) {
                    ItemStack stack = new ItemStack(item);
                    float ringPulse = AnimationHelper.pulse(now, 0.003);
                    int ringAlpha = (int)(ringPulse * 34f);
                    // The rarity colour keeps its RGB bytes, and its alpha byte is replaced by the
                    // pulse-driven ring alpha.
                    int ringColor = (ringAlpha << 24) | (Rarity.forItem(stack).color & 0x00FFFFFF);
                    gui.m_280509_(iconX - 3, contentY - 3, iconX + iconSz + 3, contentY + iconSz + 3, ringColor);
                    gui.m_280480_(stack, iconX, contentY);
                    String itemName = stack.m_41786_().getString();
                    gui.m_280056_(font, itemName, textX, contentY + 2,
                            Rarity.forItem(stack).color, true);
                    contentY += iconSz + itemBottomPad;
                    gui.m_280509_(panelX + 8, contentY, panelX + panelW - 8, contentY + 1,
                            sepAlpha << 24 | 0x00FF41);
                    contentY += 6;
                }
            }

            for (var modId : data.modifierIds()) {
                if (modId.isEmpty()) continue;
                var modifier = ChallengeModifier.byId(modId);
                // Ids that ChallengeModifier.byId does not know are skipped entirely, with no
                // icon, text or separator.
                if (modifier == null) continue;
                ItemStack modIcon = new ItemStack(modifier.iconItem());
                var diff = modifier.difficulty();

                float modPulse = AnimationHelper.pulse(now, 0.003);
                int modGlowAlpha = (int)(modPulse * 24f);
                int modGlowColor = (modGlowAlpha << 24) | (diff.color & 0x00FFFFFF);
                gui.m_280509_(iconX - 3, contentY - 1, iconX + iconSz + 1, contentY + iconSz - 1, modGlowColor);
                gui.m_280480_(modIcon, iconX, contentY);

                String modName = Component.m_237115_("challenge.modifier." + modifier.id()).getString();
                gui.m_280056_(font, modName, nameX, contentY + 1, diff.color, true);
                contentY += 14;

                String modDesc = Component.m_237115_("challenge.modifier." + modifier.id() + ".desc").getString();
                var descLines = new ArrayList<String>();
                GuiHelper.wrapLine(font, modDesc, maxDescW, descLines);
                for (int di = 0; di < descLines.size(); di++) {
                    gui.m_280056_(font, descLines.get(di), nameX + 1, contentY + di * descLineH, 0xFFCCCCCC, true);
                }
                contentY += descLines.size() * descLineH + descBottomPad;
                // The separator is drawn 4 px above the new contentY. That places it on the row
                // just under the last description line, inside the descBottomPad gap.
                gui.m_280509_(panelX + 8, contentY - 4, panelX + panelW - 8, contentY - 3,
                        sepAlpha << 24 | 0x00FF41);
            }

            String timeStr = "⏱ " + ChallengeHUD.formatTime(ChallengeHUD.getCachedElapsedMillis());
            int timeColor = 0xFFFFFFFF;
            // While the cached elapsed time is zero, the timer stays opaque white. After that, its
            // alpha byte pulses.
            if (ChallengeHUD.getCachedElapsedMillis() > 0) {
                float timePulse = AnimationHelper.pulse(now, 0.002);
                timeColor = ((int)(timePulse * 255) << 24) | 0x00E8FFF0;
            }
            int timerY = panelY + panelH - font.f_92710_ - 5;
            // The timer is centred by subtracting half the width that m_92895_ returns for the
            // string.
            gui.m_280056_(font, timeStr,
                    cx - font.m_92895_(timeStr) / 2, timerY, timeColor, true);
        }

        @Override
        public boolean m_7043_() { return true; }
    }

    /**
     * Finds the create button by comparing each button's label with the translated
     * selectWorld.create text, so it depends on the current language's wording.
     */
    private void replaceCreateButton(CreateWorldScreen cws, ScreenEvent.Init.Post event) {
        Component createText = Component.m_237115_("selectWorld.create");
        String expected = createText.getString();
        // Hide the vanilla create button and open the roulette instead
        for (GuiEventListener child : List.copyOf(cws.m_6702_())) {
            if (child instanceof Button btn && btn.m_6035_().getString().equals(expected)) {
                originalCreateButton = btn;
                // The vanilla button is only hidden, not removed, so triggerWorldCreation can
                // still press it.
                btn.f_93624_ = false;
                event.addListener(new CustomButton(
                        btn.m_252754_(), btn.m_252907_(), btn.m_5711_(), btn.m_93694_(),
                        createText,
                        () -> {
                            // The static is set again on click, because a later CreateWorldScreen
                            // init may have overwritten it. This ties the press to this screen's
                            // button.
                            originalCreateButton = btn;
                            // Clears the three roulette selections so each roulette run starts
                            // from nothing.
                            ModState.selectedRouletteItem     = null;
                            ModState.selectedRouletteModifier = null;
                            ModState.selectedRouletteModifier2 = null;
                            Minecraft.m_91087_().m_91152_(new RouletteScreen());
                        }
                ));
                break;
            }
        }
    }

    /**
     * Places the stats button at the Mods button's old y, then pushes that row and everything
     * below it down by 24 px.
     */
    private void addStatsButton(Screen screen, ScreenEvent.Init.Post event) {
        TitleScreen ts = (TitleScreen) screen;
        int btnW = 200, btnH = 20, spacing = 24;
        int btnX = ts.f_96543_ / 2 - btnW / 2;

        Button modsButton = null;
        for (var widget : ts.f_169369_) {
            if (widget instanceof Button btn) {
                String text = btn.m_6035_().getString();
                // The label is matched case-insensitively against two literal spellings. A title
                // screen with any other label gets no stats button, only the logged error.
                if (text.equalsIgnoreCase("Моды") || text.equalsIgnoreCase("Mods")) {
                    modsButton = btn;
                    break;
                }
            }
        }

        if (modsButton == null) {
            ChallengerouletteMod.LOGGER.error("Could not find Mods button on TitleScreen");
            return;
        }

        int modsY = modsButton.m_252907_();
        CustomButton statsButton = new CustomButton(
                btnX, modsY, btnW, btnH,
                Component.m_237115_("gui.challengeroulette.stats"),
                () -> Minecraft.m_91087_().m_91152_(new StatsScreen()));
        event.addListener(statsButton);

        // Push the Mods button and everything below it down to make room
        for (var widget : ts.f_169369_) {
            // Every other Button at or below modsY moves, the Mods button included. The stats
            // button is excluded by identity so it stays where the Mods button was.
            if (widget instanceof Button btn && widget != statsButton) {
                if (btn.m_252907_() >= modsY) {
                    btn.m_253211_(btn.m_252907_() + spacing);
                }
            }
        }
    }

    /**
     * Prefers the stored button and falls back to a label search on the given screen. If neither
     * yields a button, creation does not start and only an error is logged.
     */
    public static void triggerWorldCreation(CreateWorldScreen cws) {
        Button create = originalCreateButton != null
                ? originalCreateButton
                : findCreateButton(cws);
        if (create != null) {
            create.m_5691_();
        } else {
            ChallengerouletteMod.LOGGER.error("Could not find the vanilla create button to start world creation");
        }
    }

    private static Button findCreateButton(CreateWorldScreen cws) {
        String expected = Component.m_237115_("selectWorld.create").getString();
        for (GuiEventListener child : List.copyOf(cws.m_6702_())) {
            if (child instanceof Button btn && btn.m_6035_().getString().equals(expected)) {
                return btn;
            }
        }
        return null;
    }
}
