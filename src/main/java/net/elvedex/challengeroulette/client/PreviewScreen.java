/*
 * Shows a card with the rolled target item and one or two challenge modifiers, and lets the player
 * reroll, hand-pick or drop each one before starting. The constructor takes its picks from
 * ModState whenever ModState holds a value, so every change callback writes ModState first and
 * then opens a fresh PreviewScreen with the new values. A rejected pick leaves a message in the
 * static pendingBlockedMsg, which the next instance's constructor takes over and shows for a few
 * seconds. Accepting turns the picks into a ChallengeData on ModState, clears the selections and
 * hands ModState.pendingCreateScreen to ScreenHandler to create the world.
 */
package net.elvedex.challengeroulette.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.elvedex.challengeroulette.ChallengeData;
import net.elvedex.challengeroulette.ChallengeModifier;
import net.elvedex.challengeroulette.ModState;

import org.jetbrains.annotations.NotNull;

/// Preview screen for the rolled item and modifier(s).
/// Displays the rolled item + modifier(s) and lets the player add a Double Trouble second modifier
/// or change any roll before accepting.
///
/// Uses ModState.pendingCreateScreen — creates the world directly on accept.
public class PreviewScreen extends AnimatedScreen {
    /**
     * One static generator shared by all instances; only toggleDoubleTrouble draws from it, to
     * pick the random second modifier.
     */
    private static final Random RANDOM = new Random();

    private ResourceLocation itemId;
    private ChallengeModifier modifier1;
    private ChallengeModifier modifier2;
    /**
     * Drives the taller card, whether changeMod2Btn is shown, the toggle label and the toggle
     * glow; it is true exactly when modifier2 is non-null at construction.
     */
    private boolean doubleTrouble;

    /**
     * Text and start time of the warning drawn under the card; render clears it once 2600 ms have
     * passed.
     */
    private String blockedMsg = null;
    private long blockedMsgTime = 0L;
    /**
     * Static so that a message set just before this screen is replaced survives into the
     * replacement instance, whose constructor takes and clears it.
     */
    private static String pendingBlockedMsg = null;

    private CustomButton acceptBtn;
    private CustomButton changeItemBtn;
    private CustomButton changeMod1Btn;
    private CustomButton changeMod2Btn;
    private CustomButton toggleDtBtn;
    private CustomButton backBtn;

    private final ParticleSystem particles = new ParticleSystem();

    /**
     * A non-null ModState selection replaces the argument whether the argument is null or
     * different, so ModState is the source of truth. For example, an itemId argument A with
     * ModState.selectedRouletteItem B gives B, and a null ModState keeps A.
     */
    protected PreviewScreen(ResourceLocation itemId, ChallengeModifier modifier1, ChallengeModifier modifier2) {
        super(Component.m_237115_("gui.challengeroulette.preview_title"));
        this.transparentBackground = true;
        if (itemId != null && ModState.selectedRouletteItem != null
                && !ModState.selectedRouletteItem.equals(itemId)) itemId = ModState.selectedRouletteItem;
        if (itemId == null && ModState.selectedRouletteItem != null) itemId = ModState.selectedRouletteItem;
        if (modifier1 != null && ModState.selectedRouletteModifier != null
                && !ModState.selectedRouletteModifier.equals(modifier1)) modifier1 = ModState.selectedRouletteModifier;
        if (modifier1 == null && ModState.selectedRouletteModifier != null) modifier1 = ModState.selectedRouletteModifier;
        if (modifier2 != null && ModState.selectedRouletteModifier2 != null
                && !ModState.selectedRouletteModifier2.equals(modifier2)) modifier2 = ModState.selectedRouletteModifier2;
        if (modifier2 == null && ModState.selectedRouletteModifier2 != null) modifier2 = ModState.selectedRouletteModifier2;
        this.itemId = itemId;
        this.modifier1 = modifier1;
        this.modifier2 = modifier2;
        // Double Trouble mode is inferred from whether a second modifier survived the overrides
        // above.
        this.doubleTrouble = (modifier2 != null);
        // Takes over a warning raised by the screen this one replaces; its clock starts now, so
        // the full display time is counted from when the message first appears.
        if (pendingBlockedMsg != null) {
            blockedMsg = pendingBlockedMsg;
            blockedMsgTime = System.currentTimeMillis();
            pendingBlockedMsg = null;
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Buttons are laid out from the horizontal centre and bottom edge, so resizing and
        // rebuilding keeps them anchored.
        int cx = this.f_96543_ / 2;

        acceptBtn = this.m_142416_(new CustomButton(cx - 80, this.f_96544_ - 27, 160, 20,
                Component.m_237115_("gui.challengeroulette.start"), this::acceptChallenge));

        // Two 110-wide buttons with a 10 gap span 230. With cx = 200, the item button covers
        // 85–195 and modifier 1 covers 205–315. Modifier 2 starts at 325, to the right of the
        // centred pair.
        int btnW = 110, btnGap = 10;
        int totalBtnW = btnW * 2 + btnGap;
        int btnRowY = this.f_96544_ - 55;

        // The lambdas read the itemId and modifier fields when clicked, not when the buttons are
        // built, so they pass the current picks on.
        changeItemBtn = this.m_142416_(new CustomButton(
                cx - totalBtnW / 2, btnRowY, btnW, 20,
                Component.m_237115_("gui.challengeroulette.change_item"),
                () -> ScreenHandler.transitionTo(this,
                        new ItemSelectionGrid(itemId, modifier1, this::onItemSelected))));

        // The other modifier is passed along, which gives the grid the pick that the new choice
        // must sit beside.
        changeMod1Btn = this.m_142416_(new CustomButton(
                cx + btnGap / 2, btnRowY, btnW, 20,
                Component.m_237115_("gui.challengeroulette.change_modifier"),
                () -> ScreenHandler.transitionTo(this,
                        new ModifierSelectionGrid(modifier1, this::onModifier1Selected, modifier2))));

        changeMod2Btn = this.m_142416_(new CustomButton(
                cx + totalBtnW / 2 + btnGap, btnRowY, btnW, 20,
                Component.m_237115_("gui.challengeroulette.change_modifier2"),
                () -> ScreenHandler.transitionTo(this,
                        new ModifierSelectionGrid(modifier2, this::onModifier2Selected, modifier1))));
        // Keeps this button's f_93624_ flag in step with doubleTrouble; toggleDoubleTrouble
        // updates it again later.
        changeMod2Btn.f_93624_ = doubleTrouble;

        int toggleW = 130, toggleX = 80;
        // Placed at x 80, just right of the 60-wide back button at x 10, on the same row as the
        // start button.
        toggleDtBtn = this.m_142416_(new CustomButton(
                toggleX, this.f_96544_ - 27, toggleW, 20,
                Component.m_237115_("gui.challengeroulette.double_trouble_toggle." + (doubleTrouble ? "on" : "off")),
                this::toggleDoubleTrouble));

        backBtn = this.m_142416_(new CustomButton(
                10, this.f_96544_ - 27, 60, 20,
                Component.m_237115_("gui.challengeroulette.back"),
                () -> ScreenHandler.transitionTo(this,
                        new RouletteModifierScreen(itemId, modifier1, modifier2))).leftAligned());
    }

    /**
     * Writing ModState before rebuilding matters: the new PreviewScreen's constructor would
     * otherwise replace newItem with the older ModState value.
     */
    private void onItemSelected(ResourceLocation newItem) {
        itemId = newItem;
        ModState.selectedRouletteItem = newItem;
        Minecraft.m_91087_().m_91152_(new PreviewScreen(itemId, modifier1, modifier2));
    }

    /**
     * Rejections reopen the screen with the unchanged picks so the message queued by flashBlocked
     * is shown. Duplicates are checked before the blacklist. A null choice leaves the current
     * screen unchanged.
     */
    private void onModifier1Selected(ChallengeModifier newMod) {
        if (newMod == null) return;
        if (modifier2 != null && newMod.equals(modifier2)) {
            flashBlocked("gui.challengeroulette.same_modifier");
            Minecraft.m_91087_().m_91152_(new PreviewScreen(itemId, modifier1, modifier2));
            return;
        }
        if (net.elvedex.challengeroulette.config.BlacklistConfig.isModifierBlacklisted(newMod.id())) {
            flashBlocked("gui.challengeroulette.modifier_blocked");
            Minecraft.m_91087_().m_91152_(new PreviewScreen(itemId, modifier1, modifier2));
            return;
        }
        modifier1 = newMod;
        ModState.selectedRouletteModifier = newMod;
        // The new first modifier is accepted even if it clashes with the second; in that case the
        // second is dropped, so the rebuilt screen comes up without Double Trouble.
        if (modifier2 != null && pairBlocked(newMod, modifier2)) {
            modifier2 = null;
            ModState.selectedRouletteModifier2 = null;
        }
        Minecraft.m_91087_().m_91152_(new PreviewScreen(itemId, modifier1, modifier2));
    }

    private void onModifier2Selected(ChallengeModifier newMod) {
        if (newMod == null) return;
        if (modifier1 != null && newMod.equals(modifier1)) {
            flashBlocked("gui.challengeroulette.same_modifier");
            Minecraft.m_91087_().m_91152_(new PreviewScreen(itemId, modifier1, modifier2));
            return;
        }
        if (net.elvedex.challengeroulette.config.BlacklistConfig.isModifierBlacklisted(newMod.id())) {
            flashBlocked("gui.challengeroulette.modifier_blocked");
            Minecraft.m_91087_().m_91152_(new PreviewScreen(itemId, modifier1, modifier2));
            return;
        }
        // Unlike the first slot, a clash here rejects the new pick and keeps the old second
        // modifier.
        if (modifier1 != null && pairBlocked(modifier1, newMod)) {
            flashBlocked("gui.challengeroulette.pair_blocked");
            Minecraft.m_91087_().m_91152_(new PreviewScreen(itemId, modifier1, modifier2));
            return;
        }
        modifier2 = newMod;
        ModState.selectedRouletteModifier2 = newMod;
        Minecraft.m_91087_().m_91152_(new PreviewScreen(itemId, modifier1, modifier2));
    }

    /**
     * Turning on picks a random unlocked modifier that is not the Double Trouble modifier itself,
     * not modifier1, not blacklisted and not paired-incompatible with modifier1. If none
     * qualifies, nothing changes and the mode stays off. Turning off clears the second modifier
     * both here and in ModState.
     */
    private void toggleDoubleTrouble() {
        if (!doubleTrouble) {
            List<ChallengeModifier> available = ChallengeModifier.unlockedForWins(ModState.clientWinCount).stream()
                    .filter(m -> !m.id().equals("double_trouble"))
                    .filter(m -> !m.equals(modifier1))
                    .filter(m -> !net.elvedex.challengeroulette.config.BlacklistConfig.isModifierBlacklisted(m.id()))
                    .filter(m -> modifier1 == null || !net.elvedex.challengeroulette.config.BlacklistConfig.isPairIncompatible(modifier1.id(), m.id()))
                    .toList();
            if (!available.isEmpty()) {
                modifier2 = available.get(RANDOM.nextInt(available.size()));
                ModState.selectedRouletteModifier2 = modifier2;
                doubleTrouble = true;
            }
        } else {
            doubleTrouble = false;
            modifier2 = null;
            ModState.selectedRouletteModifier2 = null;
        }
        // Runs in both branches, so the label and the visibility of the second change button
        // always match the final doubleTrouble value, even when enabling failed.
        changeMod2Btn.f_93624_ = doubleTrouble;
        toggleDtBtn.m_93666_(Component.m_237115_("gui.challengeroulette.double_trouble_toggle." + (doubleTrouble ? "on" : "off")));
    }

    /**
     * Null or identical modifiers are not treated as a blocked pair; only BlacklistConfig's pair
     * check can block two distinct modifiers.
     */
    private boolean pairBlocked(ChallengeModifier a, ChallengeModifier b) {
        if (a == null || b == null || a.equals(b)) return false;
        return net.elvedex.challengeroulette.config.BlacklistConfig.isPairIncompatible(a.id(), b.id());
    }

    /**
     * Only queues the resolved text in the static field; it becomes visible once the caller opens
     * the next PreviewScreen.
     */
    private void flashBlocked(String translationKey) {
        pendingBlockedMsg = net.minecraft.network.chat.Component.m_237115_(translationKey).getString();
    }

    private void acceptChallenge() {
        // Checks the second modifier again against the blacklist and pair rules at start time; a
        // second modifier that fails is left out of the challenge rather than blocking it.
        if (modifier2 != null && (net.elvedex.challengeroulette.config.BlacklistConfig.isModifierBlacklisted(modifier2.id()) || (modifier1 != null && pairBlocked(modifier1, modifier2)))) {
            modifier2 = null;
        }
        // With no second modifier, the ChallengeData gets an empty id string instead of null.
        String modId2 = (modifier2 != null) ? modifier2.id() : "";
        // The race flag is read before it is reset below; reordering these steps would always
        // record false.
        boolean raceMode = ModState.pendingRace;
        ModState.pendingChallenge = new ChallengeData(itemId, modifier1.id(), modId2, System.currentTimeMillis(), false, false, 0L, raceMode);
        ModState.selectedRouletteItem = null;
        ModState.selectedRouletteModifier = null;
        ModState.selectedRouletteModifier2 = null;
        ModState.pendingRace = false;

        Minecraft mc = Minecraft.m_91087_();
        if (mc != null) mc.m_91106_().m_120367_(
                SimpleSoundInstance.m_119755_(SoundEvents.f_11699_, 1.0f, 1.0f));

        // If no create-world screen is waiting, the challenge just built is discarded and the
        // selections are cleared again, so no stale challenge is left on ModState.
        net.minecraft.client.gui.screens.worldselection.CreateWorldScreen cws =
                (net.minecraft.client.gui.screens.worldselection.CreateWorldScreen) ModState.pendingCreateScreen;
        if (cws != null) {
            ScreenHandler.triggerWorldCreation(cws);
        } else {
            ModState.pendingChallenge = null;
            ModState.selectedRouletteItem = null;
            ModState.selectedRouletteModifier = null;
            ModState.selectedRouletteModifier2 = null;
        }
    }

    /**
     * Each call also advances the background particle system by one step.
     */
    @Override public void m_86600_() { super.m_86600_(); particles.tick(); }

    @Override
    public void m_88315_(@NotNull GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(gui, mouseX, mouseY, partialTick);
        long e = elapsed();
        float ease = ease();

        int cx = this.f_96543_ / 2;
        // The content centre sits 30 px above the screen middle, leaving room for the two button
        // rows below.
        int cy = this.f_96544_ / 2 - 30;

        particles.render(gui);

        AnimationHelper.drawTitle(gui, this.f_96547_,
                Component.m_237115_("gui.challengeroulette.preview_title").getString(),
                cx, 12, e, ease);

        // The card is at most 440 wide and keeps 20 px margins on narrow screens: a 300-wide
        // screen gives 260. It grows from 110 to 130 tall in Double Trouble mode.
        int cardW = Math.min(440, this.f_96543_ - 40);
        int cardH = doubleTrouble ? 130 : 110;
        int cardX = cx - cardW / 2;
        int cardY = cy - cardH / 2 + 10;

        // Over the first 300 ms cardAnim goes from 0 to 1. cardEase scales the card's alphas and
        // its vertical offset of up to 20 px, which eases the card up into place.
        float cardAnim = Math.min(1f, e / 300f);
        float cardEase = AnimationHelper.easeOutQuart(cardAnim);
        int cardSlide = (int) ((1f - cardEase) * 20);
        int drawCY = cardY + cardSlide;

        int cardA = (int)(cardEase * 0xDD);
        // Colours are packed ARGB ints: the alpha is computed separately and shifted into the top
        // byte, while the accent's own alpha is masked off with 0x00FFFFFF.
        int termAccent = RouletteTheme.accentOverride() != null
                ? RouletteTheme.accentOverride()
                : RouletteTheme.primary();
        gui.m_280509_(cardX, drawCY, cardX + cardW, drawCY + cardH, (cardA << 24) | 0x020302);

        // Draws faint one-pixel horizontal lines every 4 px across the card, skipped while the
        // eased alpha still rounds to zero.
        int cardScA = (int)(cardEase * 0x14);
        if (cardScA > 0) {
            for (int yy = drawCY; yy < drawCY + cardH; yy += 4)
                gui.m_280509_(cardX + 1, yy, cardX + cardW - 1, yy + 1, (cardScA << 24) | 0x000000);
        }

        int accentTintA = (int)(cardEase * 0x12);
        if (accentTintA > 0) {
            gui.m_280509_(cardX, drawCY, cardX + cardW, drawCY + cardH, (accentTintA << 24) | termAccent);
        }

        gui.m_280024_(cardX + 2, drawCY, cardX + cardW - 2, drawCY + 12, (((int)(cardEase * 0x35)) << 24) | (termAccent & 0x00FFFFFF), 0x00000000);
        gui.m_280024_(cardX + 2, drawCY + cardH - 8, cardX + cardW - 2, drawCY + cardH, 0x00000000, (((int)(cardEase * 0x22)) << 24) | (termAccent & 0x00FFFFFF));
        if (!settled()) AnimationHelper.drawGlassSheen(gui, cardX, drawCY, cardX + cardW, drawCY + cardH, e, 3000, termAccent);

        // Once settled() holds, the pulse is fixed at 0.5; before that it swings between 0 and 1,
        // so at full ease the border alpha moves between 0x55 and 0x88.
        float borderPulse = settled() ? 0.5f : (0.5f + 0.5f * (float) Math.sin(e * 0.003));
        int bA = (int)(cardEase * (0x55 + 0x33 * borderPulse));
        int goldB = (bA << 24) | (termAccent & 0x00FFFFFF);
        int glowA = (int)(cardEase * (0x12 + 0x0E * borderPulse));
        if (glowA > 0) {
            gui.m_280509_(cardX-2, drawCY-2, cardX+cardW+2, drawCY, (glowA<<24)|(termAccent&0xFFFFFF));
            gui.m_280509_(cardX-2, drawCY+cardH, cardX+cardW+2, drawCY+cardH+2, (glowA<<24)|(termAccent&0xFFFFFF));
            gui.m_280509_(cardX-2, drawCY-2, cardX, drawCY+cardH+2, (glowA<<24)|(termAccent&0xFFFFFF));
            gui.m_280509_(cardX+cardW, drawCY-2, cardX+cardW+2, drawCY+cardH+2, (glowA<<24)|(termAccent&0xFFFFFF));
        }
        gui.m_280509_(cardX, drawCY, cardX + cardW, drawCY + 1, goldB);
        gui.m_280509_(cardX, drawCY + cardH - 1, cardX + cardW, drawCY + cardH, goldB);
        gui.m_280509_(cardX, drawCY, cardX + 1, drawCY + cardH, goldB);
        gui.m_280509_(cardX + cardW - 1, drawCY, cardX + cardW, drawCY + cardH, goldB);

        int innerA = (int)(cardEase * borderPulse * 0x22);
        int innerB = (innerA << 24) | (termAccent & 0x00FFFFFF);
        gui.m_280509_(cardX + 2, drawCY + 1, cardX + cardW - 2, drawCY + 3, innerB);
        gui.m_280509_(cardX + 2, drawCY + cardH - 3, cardX + cardW - 2, drawCY + cardH - 1, innerB);

        // Three equal columns hold the item, modifier 1 and modifier 2. A 440 card gives colW 146
        // and centres at cardX + 73, 219 and 365; integer division can leave a few pixels spare at
        // the right.
        int colW = cardW / 3;
        int[] colCenters = {
                cardX + colW / 2,
                cardX + colW + colW / 2,
                cardX + colW * 2 + colW / 2
        };
        int iconSize = 32;
        int iconY0 = drawCY + 18;

        if (itemId != null) {
            // An id that does not resolve to an item skips the whole item column.
            Item item = BuiltInRegistries.f_257033_.m_7745_(itemId);
            if (item != null) {
                ItemStack stack = new ItemStack(item);
                Rarity rarity = Rarity.forItem(stack);
                int c1 = colCenters[0];
                int rarityBarA = (int)(cardEase * 0x88);
                // The thin bar at the top of the column and the frame around the icon take the
                // rarity colour.
                gui.m_280509_(cardX + 1, drawCY + 1, cardX + colW - 1, drawCY + 3, (rarityBarA << 24) | (rarity.color & 0x00FFFFFF));
                int ix = c1 - iconSize / 2, iy = iconY0;
                gui.m_280509_(ix - 2, iy - 2, ix + iconSize + 2, iy + iconSize + 2, (((int)(cardEase * 0x44)) << 24) | (rarity.color & 0x00FFFFFF));
                gui.m_280509_(ix - 1, iy - 1, ix + iconSize + 1, iy + iconSize + 1, 0x22000000);
                gui.m_280024_(ix - 1, iy - 1, ix + iconSize + 1, iy + 5, (((int)(cardEase * 0x30)) << 24) | (termAccent & 0x00FFFFFF), 0x00000000);
                // The pose is pushed, moved to the icon corner and scaled 2x, so the 16-px item
                // render fills the 32-px iconSize box. The pop afterwards keeps the scale from
                // reaching later draws.
                PoseStack pose1 = gui.m_280168_();
                pose1.m_85836_();
                pose1.m_252880_(ix, iy, 0);
                pose1.m_85841_(2f, 2f, 1f);
                gui.m_280480_(stack, 0, 0);
                pose1.m_85849_();
                String itemLabel = Component.m_237115_("gui.challengeroulette.target_item").getString();
                gui.m_280056_(this.f_96547_, itemLabel, c1 - this.f_96547_.m_92895_(itemLabel) / 2, drawCY + 4, (((int)(cardEase * 0xAA)) << 24) | 0x7FBF92, false);
                String itemName = stack.m_41786_().getString();
                int nameMaxW = colW - 12;
                int textNW = this.f_96547_.m_92895_(itemName);
                // Names wider than the column minus 12 px scroll back and forth. With excess 100
                // px, the cycle is max(3000, 4000) = 4000 ms. At e = 1000 the angle is π/2, giving
                // scrollOff 50, and at 2000 it is π, giving 100 (the full excess). The shift is
                // drawn between m_280588_, given the nameMaxW-wide box, and m_280618_.
                if (textNW > nameMaxW) {
                    int excess = textNW - nameMaxW;
                    double cycleMs = Math.max(3000.0, excess * 40.0);
                    double angle = (e % cycleMs) / cycleMs * 2.0 * Math.PI;
                    int scrollOff = (int)(excess * (1.0 - Math.cos(angle)) / 2.0);
                    int vl = c1 - nameMaxW / 2;
                    gui.m_280588_(vl, iconY0 + iconSize + 4, vl + nameMaxW, iconY0 + iconSize + 20);
                    gui.m_280056_(this.f_96547_, itemName, vl - scrollOff, iconY0 + iconSize + 4, (((int)(cardEase * 255)) << 24) | rarity.color, true);
                    gui.m_280618_();
                } else {
                    gui.m_280056_(this.f_96547_, itemName, c1 - textNW / 2, iconY0 + iconSize + 4, (((int)(cardEase * 255)) << 24) | rarity.color, true);
                }
            }
        }

        // Same layout as the item column. The colour comes from the modifier's difficulty instead
        // of rarity, and the name from the translation key challenge.modifier.<id>.
        if (modifier1 != null) {
            int c2 = colCenters[1];
            int diffColor = modifier1.difficulty().color;
            int diffBarA = (int)(cardEase * 0x88);
            gui.m_280509_(cardX + colW + 1, drawCY + 1, cardX + colW * 2 - 1, drawCY + 3, (diffBarA << 24) | (diffColor & 0x00FFFFFF));
            ItemStack modIcon = new ItemStack(modifier1.iconItem());
            int ix = c2 - iconSize / 2, iy = iconY0;
            gui.m_280509_(ix - 2, iy - 2, ix + iconSize + 2, iy + iconSize + 2, (((int)(cardEase * 0x44)) << 24) | (diffColor & 0x00FFFFFF));
            gui.m_280509_(ix - 1, iy - 1, ix + iconSize + 1, iy + iconSize + 1, 0x22000000);
            gui.m_280024_(ix - 1, iy - 1, ix + iconSize + 1, iy + 5, (((int)(cardEase * 0x30)) << 24) | (termAccent & 0x00FFFFFF), 0x00000000);
            PoseStack pose2 = gui.m_280168_();
            pose2.m_85836_();
            pose2.m_252880_(ix, iy, 0);
            pose2.m_85841_(2f, 2f, 1f);
            gui.m_280480_(modIcon, 0, 0);
            pose2.m_85849_();
            String modLabel = Component.m_237115_("gui.challengeroulette.modifier").getString();
            gui.m_280056_(this.f_96547_, modLabel, c2 - this.f_96547_.m_92895_(modLabel) / 2, drawCY + 4, (((int)(cardEase * 0xAA)) << 24) | 0x7FBF92, false);
            String modName = Component.m_237115_("challenge.modifier." + modifier1.id()).getString();
            int nameMaxW = colW - 12;
            int textNW = this.f_96547_.m_92895_(modName);
            if (textNW > nameMaxW) {
                int excess = textNW - nameMaxW;
                double cycleMs = Math.max(3000.0, excess * 40.0);
                double angle = (e % cycleMs) / cycleMs * 2.0 * Math.PI;
                int scrollOff = (int)(excess * (1.0 - Math.cos(angle)) / 2.0);
                int vl = c2 - nameMaxW / 2;
                gui.m_280588_(vl, iconY0 + iconSize + 4, vl + nameMaxW, iconY0 + iconSize + 20);
                gui.m_280056_(this.f_96547_, modName, vl - scrollOff, iconY0 + iconSize + 4, (((int)(cardEase * 255)) << 24) | diffColor, true);
                gui.m_280618_();
            } else {
                gui.m_280056_(this.f_96547_, modName, c2 - textNW / 2, iconY0 + iconSize + 4, (((int)(cardEase * 255)) << 24) | diffColor, true);
            }
        }

        // The third column is filled from modifier2 alone; in the constructor doubleTrouble
        // follows from modifier2 being non-null.
        if (modifier2 != null) {
            int c3 = colCenters[2];
            int diffColor = modifier2.difficulty().color;
            int diffBarA = (int)(cardEase * 0x88);
            gui.m_280509_(cardX + colW * 2 + 1, drawCY + 1, cardX + cardW - 1, drawCY + 3, (diffBarA << 24) | (diffColor & 0x00FFFFFF));
            ItemStack modIcon = new ItemStack(modifier2.iconItem());
            int ix = c3 - iconSize / 2, iy = iconY0;
            gui.m_280509_(ix - 2, iy - 2, ix + iconSize + 2, iy + iconSize + 2, (((int)(cardEase * 0x44)) << 24) | (diffColor & 0x00FFFFFF));
            gui.m_280509_(ix - 1, iy - 1, ix + iconSize + 1, iy + iconSize + 1, 0x22000000);
            gui.m_280024_(ix - 1, iy - 1, ix + iconSize + 1, iy + 5, (((int)(cardEase * 0x30)) << 24) | (termAccent & 0x00FFFFFF), 0x00000000);
            PoseStack pose3 = gui.m_280168_();
            pose3.m_85836_();
            pose3.m_252880_(ix, iy, 0);
            pose3.m_85841_(2f, 2f, 1f);
            gui.m_280480_(modIcon, 0, 0);
            pose3.m_85849_();
            String modLabel = Component.m_237115_("gui.challengeroulette.modifier2").getString();
            gui.m_280056_(this.f_96547_, modLabel, c3 - this.f_96547_.m_92895_(modLabel) / 2, drawCY + 4, (((int)(cardEase * 0xAA)) << 24) | 0x7FBF92, false);
            String modName = Component.m_237115_("challenge.modifier." + modifier2.id()).getString();
            int nameMaxW = colW - 12;
            int textNW = this.f_96547_.m_92895_(modName);
            if (textNW > nameMaxW) {
                int excess = textNW - nameMaxW;
                double cycleMs = Math.max(3000.0, excess * 40.0);
                double angle = (e % cycleMs) / cycleMs * 2.0 * Math.PI;
                int scrollOff = (int)(excess * (1.0 - Math.cos(angle)) / 2.0);
                int vl = c3 - nameMaxW / 2;
                gui.m_280588_(vl, iconY0 + iconSize + 4, vl + nameMaxW, iconY0 + iconSize + 20);
                gui.m_280056_(this.f_96547_, modName, vl - scrollOff, iconY0 + iconSize + 4, (((int)(cardEase * 255)) << 24) | diffColor, true);
                gui.m_280618_();
            } else {
                gui.m_280056_(this.f_96547_, modName, c3 - textNW / 2, iconY0 + iconSize + 4, (((int)(cardEase * 255)) << 24) | diffColor, true);
            }
        }

        // Arrow glyphs sit on the column borders at icon mid-height; the second arrow is only
        // drawn when there is a second modifier to point at.
        float sepPulse = settled() ? 0.5f : (0.5f + 0.5f * (float) Math.sin(e * 0.004));
        int sepA = (int)(cardEase * (0x88 + 0x44 * sepPulse));
        int sepColor = (sepA << 24) | (termAccent & 0x00FFFFFF);
        int sepY0 = iconY0 + iconSize / 2;
        int sepX1 = cardX + colW;
        gui.m_280056_(this.f_96547_, "\u25B6", sepX1 - 4, sepY0 - 4, sepColor, false);
        if (modifier2 != null) {
            int sepX2 = cardX + colW * 2;
            gui.m_280056_(this.f_96547_, "\u25B6", sepX2 - 4, sepY0 - 4, sepColor, false);
        }

        // This pulse ignores settled(), so the race badge keeps pulsing after the card has
        // settled.
        if (ModState.pendingRace) {
            float racePulse = 0.5f + 0.5f * (float) Math.sin(e * 0.005);
            int rA = (int)(cardEase * (0x88 + 0x44 * racePulse));
            String raceLabel = Component.m_237115_("gui.challengeroulette.race_label").getString();
            int raceColor = (rA << 24) | 0x00CFFF;
            int rbx = cardX + cardW - this.f_96547_.m_92895_(raceLabel) - 8;
            gui.m_280509_(rbx - 3, drawCY + 1, cardX + cardW, drawCY + 12, ((int)(cardEase * 0x33) << 24) | 0x55aaff);
            gui.m_280056_(this.f_96547_, raceLabel, rbx, drawCY + 2, raceColor, true);
        }

        // A pulsing accent halo 2 px outside the start button, with alpha between 40 and 70, and a
        // darker 1-px ring inside it.
        float btnPulse = settled() ? 0.5f : (0.5f + 0.5f * (float) Math.sin(e * 0.005));
        int gl = (int)(40 + 30 * btnPulse);
        gui.m_280509_(acceptBtn.m_252754_() - 2, acceptBtn.m_252907_() - 2, acceptBtn.m_252754_() + acceptBtn.m_5711_() + 2, acceptBtn.m_252907_() + acceptBtn.m_93694_() + 2, (gl << 24) | (termAccent & 0x00FFFFFF));
        gui.m_280509_(acceptBtn.m_252754_() - 1, acceptBtn.m_252907_() - 1, acceptBtn.m_252754_() + acceptBtn.m_5711_() + 1, acceptBtn.m_252907_() + acceptBtn.m_93694_() + 1, 0x22000000);

        if (doubleTrouble) {
            float dtPulse = 0.5f + 0.5f * (float) Math.sin(e * 0.005 + 1.0);
            gui.m_280509_(toggleDtBtn.m_252754_() - 2, toggleDtBtn.m_252907_() - 2, toggleDtBtn.m_252754_() + toggleDtBtn.m_5711_() + 2, toggleDtBtn.m_252907_() + toggleDtBtn.m_93694_() + 2, (int)(40 + 30 * dtPulse) << 24 | 0xff44ff);
        }

        // The warning stays at full alpha for 2000 ms, then fades over its last 600 ms. At dt =
        // 2300 the alpha is 255 × 300/600 = 127. Past 2600 ms it is cleared, so later frames skip
        // it.
        if (blockedMsg != null) {
            long dt = System.currentTimeMillis() - blockedMsgTime;
            if (dt < 2600) {
                int msgAlpha = (int)(255 * Math.min(1f, (2600 - dt) / 600f));
                int bw = this.f_96547_.m_92895_(blockedMsg);
                gui.m_280056_(this.f_96547_, blockedMsg, cx - bw / 2, drawCY + cardH + 6, (msgAlpha << 24) | 0xFF5555, true);
            } else { blockedMsg = null; }
        }
    }

    @Override public boolean m_7043_() { return true; }
}
