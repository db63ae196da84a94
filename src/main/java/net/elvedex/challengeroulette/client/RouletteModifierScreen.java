/*
 * This screen runs a slot-drum roulette that picks one or two challenge modifiers for an already
 * chosen item and then hands them to a preview screen. m_7856_ either shows a finished result
 * (from constructor arguments or ModState) or starts a spin. m_86600_ moves an eased offset
 * through a random spinOrder list, plays a sound as each entry passes, and on landing either
 * records the last entry or, when it is "double_trouble", chains two more spins. m_88315_
 * interpolates that offset between ticks to draw the cards inside the drum.
 * ModState.selectedRouletteModifier and selectedRouletteModifier2 are written on confirm and
 * cleared on reroll or when leaving before a roll lands.
 */
package net.elvedex.challengeroulette.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.elvedex.challengeroulette.ChallengeModifier;
import net.elvedex.challengeroulette.ModState;
import net.elvedex.challengeroulette.config.BlacklistConfig;
import net.elvedex.challengeroulette.config.ChallengeConfig;

import org.jetbrains.annotations.NotNull;

public class RouletteModifierScreen extends AnimatedScreen {
    /**
     * One shared generator is used for building spin orders, scramble picks, sound pitch and
     * sparkle spawning.
     */
    private static final Random RANDOM = new Random();

    /**
     * Carried through to PreviewScreen and back to RouletteScreen so the item choice survives
     * moving between screens.
     */
    private final ResourceLocation selectedItem;
    /**
     * When non-null, m_7856_ skips spinning and shows this modifier as the landed result;
     * fixedSecondModifier is the paired second pick.
     */
    private final ChallengeModifier fixedModifier;
    private final ChallengeModifier fixedSecondModifier;

    /**
     * Entries are drawn with replacement, and the last entry is always the landing result. The
     * drum scrolls from index 0 to size - 1.
     */
    private List<ChallengeModifier> spinOrder;

    private static int getSpinCount() {
        return ChallengeConfig.MODIFIER_ROULETTE_SPIN_COUNT.get();
    }

    private static int getTotalSpinTicks() {
        return ChallengeConfig.MODIFIER_ROULETTE_TICKS.get();
    }

    /**
     * NORMAL is a plain spin. DT_SPIN1 and DT_SPIN2 are the first and second extra spins after
     * landing on "double_trouble".
     */
    private enum SpinPhase { NORMAL, DT_SPIN1, DT_SPIN2 }

    /**
     * spinning and stopped start as a running spin. m_7856_ overwrites them when it shows a ready
     * result.
     */
    private boolean spinning = true;
    private boolean stopped = false;
    /**
     * True only once a final result has landed. It gates whether ModState is cleared on leaving
     * and whether m_232761_ re-shows the buttons.
     */
    private boolean hasRolled = false;
    private int tickCount = 0;
    /**
     * The next spinOrder index whose tick sound has not played yet. It lets m_86600_ catch up when
     * the offset skips several entries in one tick.
     */
    private int lastSoundIndex = 0;

    private SpinPhase spinPhase = SpinPhase.NORMAL;
    private ChallengeModifier selectedModifier;
    private ChallengeModifier secondModifier;
    private boolean isDoubleTroubleActive = false;

    private CustomButton confirmBtn;
    private CustomButton rerollBtn;
    private CustomButton backBtn;

    /**
     * Opens with no preset result, so m_7856_ falls back to ModState or starts a fresh spin.
     */
    protected RouletteModifierScreen(ResourceLocation selectedItem) {
        this(selectedItem, null, null);
    }

    protected RouletteModifierScreen(ResourceLocation selectedItem,
                                     ChallengeModifier fixedModifier,
                                     ChallengeModifier fixedSecondModifier) {
        super(Component.m_237115_("gui.challengeroulette.modifier_roulette_title"));
        this.selectedItem = selectedItem;
        this.fixedModifier = fixedModifier;
        this.fixedSecondModifier = fixedSecondModifier;
        this.transparentBackground = true;
    }

    /**
     * The render offset is interpolated from prevVisualOffset to visualOffset using partialTick,
     * so both are snapped together whenever a spin starts or lands.
     */
    private long ringStartTime;
    private float prevVisualOffset;
    private float visualOffset;
    private long stopBounceStart;
    private final List<Sparkle> sparkles = new ArrayList<>();
    private final ParticleSystem particles = new ParticleSystem();
    /**
     * scrambleTick counts ticks for re-picking scrambleIndex, which chooses the centre entry
     * drawDecryptModifier shows.
     */
    private int scrambleTick = 0;
    private int scrambleIndex = 0;
    /**
     * Compared each frame against getCurrentTitle; a change resets titleSwitchTime so the new
     * title cross-fades in.
     */
    private String lastTitle = "";
    private long titleSwitchTime;

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Reroll sits left of centre and next sits right of centre, each 120 wide with an 8 px
        // gap. For example, cx = 200 gives reroll at x 76 to 196 and next at x 204 to 324. Back is
        // pinned 10 px from the left edge.
        int cx = this.f_96543_ / 2;
        int btnY = this.f_96544_ - 35;
        int btnW = 120;
        int btnH = 20;
        int gap = 8;
        int totalW = btnW * 2 + gap;

        // 次へボタンを右寄せに
        this.confirmBtn = this.m_142416_(new CustomButton(cx + gap / 2, btnY, btnW, btnH,
                Component.m_237115_("gui.challengeroulette.next"), () -> {
            // Next does nothing until a modifier has landed. Both picks are stored in ModState
            // before the transition, so returning here hits the ModState branch below and shows
            // the result again.
            if (selectedModifier == null) return;
            ModState.selectedRouletteModifier = selectedModifier;
            ModState.selectedRouletteModifier2 = secondModifier;
            ScreenHandler.transitionTo(this, new PreviewScreen(selectedItem, selectedModifier, secondModifier));
        }));

        this.rerollBtn = this.m_142416_(new CustomButton(cx - totalW / 2, btnY, btnW, btnH,
                Component.m_237115_("gui.challengeroulette.reroll_modifier"),
                this::startNewSpin));

        this.backBtn = this.m_142416_(new CustomButton(10, btnY, 80, btnH,
                Component.m_237115_("gui.challengeroulette.back"), () -> {
            // A landed result is kept in ModState so reopening shows it; an unfinished spin leaves
            // no half-made pick behind.
            if (!hasRolled) { ModState.selectedRouletteModifier = null; ModState.selectedRouletteModifier2 = null; }
            Minecraft.m_91087_().m_91152_(new RouletteScreen(selectedItem));
        }).leftAligned());

        // All three buttons start with f_93624_ false and only get showWithAnimation once a result
        // is on screen.
        confirmBtn.f_93624_ = false;
        rerollBtn.f_93624_ = false;
        backBtn.f_93624_ = false;

        // Preset result: one or two entries make up spinOrder and both offsets are 0, so the drum
        // rests on the first modifier with no animation.
        if (fixedModifier != null) {
            selectedModifier = fixedModifier;
            secondModifier = fixedSecondModifier;
            spinning = false;
            stopped = true;
            hasRolled = true;
            spinOrder = new ArrayList<>();
            spinOrder.add(selectedModifier);
            if (secondModifier != null) spinOrder.add(secondModifier);
            prevVisualOffset = 0f;
            visualOffset = 0f;
            confirmBtn.showWithAnimation();
            rerollBtn.showWithAnimation();
            backBtn.showWithAnimation();
        } else if (ModState.selectedRouletteModifier != null) {
            selectedModifier = ModState.selectedRouletteModifier;
            secondModifier = ModState.selectedRouletteModifier2;
            spinning = false;
            stopped = true;
            hasRolled = true;
            spinOrder = new ArrayList<>();
            spinOrder.add(selectedModifier);
            prevVisualOffset = 0f;
            visualOffset = 0f;
            confirmBtn.showWithAnimation();
            rerollBtn.showWithAnimation();
            backBtn.showWithAnimation();
        } else {
            startNewSpin();
        }
    }

    /**
     * State is snapshotted before the super call and restored after it while a spin is running or
     * a result has landed. A running spin continues rather than restarting, and a landed result
     * keeps its buttons.
     */
    @Override
    public void m_232761_() {
        boolean wasSpinning = this.spinning;
        boolean wasStopped = this.stopped;
        boolean wasRolled = this.hasRolled;
        int savedTick = this.tickCount;
        int savedSound = this.lastSoundIndex;
        float savedPrevOff = this.prevVisualOffset;
        float savedVisOff = this.visualOffset;
        long savedRing = this.ringStartTime;
        ChallengeModifier savedMod = this.selectedModifier;
        ChallengeModifier saved2nd = this.secondModifier;
        SpinPhase savedPhase = this.spinPhase;
        boolean savedDt = this.isDoubleTroubleActive;
        List<ChallengeModifier> savedOrder = this.spinOrder;

        super.m_232761_();

        // Restores only a spin in progress or a landed roll. Any other combination keeps whatever
        // state the super call leaves behind.
        if ((!wasStopped && wasSpinning) || (wasStopped && wasRolled)) {
            this.spinning = wasSpinning;
            this.stopped = wasStopped;
            this.hasRolled = wasRolled;
            this.tickCount = savedTick;
            this.lastSoundIndex = savedSound;
            this.prevVisualOffset = savedPrevOff;
            this.visualOffset = savedVisOff;
            this.ringStartTime = savedRing;
            this.selectedModifier = savedMod;
            this.secondModifier = saved2nd;
            this.spinPhase = savedPhase;
            this.isDoubleTroubleActive = savedDt;
            this.spinOrder = savedOrder;
            // The landed-result buttons are re-shown so they do not stay hidden after the rebuild.
            if (wasRolled) { confirmBtn.showWithAnimation(); rerollBtn.showWithAnimation(); backBtn.showWithAnimation(); }
        }
    }

    /**
     * Used for the first spin and by the reroll button. Unlike spinAgain, it also resets the
     * Double Trouble phase, both picks, hasRolled and the ModState picks, and hides the buttons
     * until the new result lands.
     */
    private void startNewSpin() {
        sparkles.clear();
        spinning = true;
        stopped = false;
        hasRolled = false;
        tickCount = 0;
        prevVisualOffset = 0f;
        visualOffset = 0f;
        lastSoundIndex = 0;
        selectedModifier = null;
        secondModifier = null;
        spinPhase = SpinPhase.NORMAL;
        isDoubleTroubleActive = false;
        ModState.selectedRouletteModifier = null;
        ModState.selectedRouletteModifier2 = null;
        confirmBtn.f_93624_ = false;
        rerollBtn.f_93624_ = false;
        backBtn.f_93624_ = false;
        spinOrder = buildSpinOrder(null);
    }

    /** 非互換ペア設定から、指定 ID と組み合わせられない MOD の ID セットを返す */
    private static Set<String> incompatibleWith(String id) {
        Set<String> out = new HashSet<>();
        for (String key : BlacklistConfig.getIncompatiblePairs()) {
            String[] parts = key.split("\\|");
            if (parts.length != 2) continue;
            if (parts[0].equals(id)) out.add(parts[1]);
            else if (parts[1].equals(id)) out.add(parts[0]);
        }
        return out;
    }

    /**
     * The pool starts as the modifiers unlocked for the client's win count, minus blacklisted
     * ones. It widens to all modifiers, then to all non-blacklisted ones minus exclude. As a last
     * resort it uses the first modifier of ALL even if that one is excluded. The result has
     * getSpinCount entries; a count of zero yields an empty list, and m_86600_ then returns before
     * any landing logic.
     */
    private List<ChallengeModifier> buildSpinOrder(Set<String> exclude) {
        List<ChallengeModifier> available = new ArrayList<>(ChallengeModifier.unlockedForWins(ModState.clientWinCount));
        available.removeIf(m -> BlacklistConfig.isModifierBlacklisted(m.id()));
        if (available.isEmpty()) available = new ArrayList<>(ChallengeModifier.ALL);
        available.removeIf(m -> BlacklistConfig.isModifierBlacklisted(m.id()));
        if (available.isEmpty()) available = new ArrayList<>(ChallengeModifier.ALL);
        if (exclude != null) { for (String id : exclude) available.remove(ChallengeModifier.byId(id)); }
        if (available.isEmpty()) {
            available = new ArrayList<>(ChallengeModifier.ALL);
            available.removeIf(m -> BlacklistConfig.isModifierBlacklisted(m.id()));
            if (exclude != null) { for (String id : exclude) available.remove(ChallengeModifier.byId(id)); }
        }
        if (available.isEmpty()) available.add(ChallengeModifier.ALL.get(0));
        List<ChallengeModifier> order = new ArrayList<>();
        for (int i = 0; i < getSpinCount(); i++) {
            order.add(available.get(RANDOM.nextInt(available.size())));
        }
        return order;
    }

    /**
     * Chains a follow-up spin for Double Trouble. spinPhase, selectedModifier and hasRolled are
     * left untouched so the phase logic in m_86600_ can continue from the earlier landing.
     */
    private void spinAgain(Set<String> exclude) {
        spinning = true;
        stopped = false;
        tickCount = 0;
        prevVisualOffset = 0f;
        visualOffset = 0f;
        lastSoundIndex = 0;
        spinOrder = buildSpinOrder(exclude);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        particles.tick();

        sparkles.removeIf(Sparkle::isDead);
        for (Sparkle s : sparkles) s.tick();

        // Sparkles and particles still update after the spin stops; only the drum motion and
        // landing logic stop here.
        if (!spinning || spinOrder == null || spinOrder.isEmpty()) return;

        // prevVisualOffset is saved before the update so m_88315_ can interpolate between the last
        // two ticks.
        prevVisualOffset = visualOffset;
        tickCount++;

        // 3ティックごとにスクランブル表示用の MOD をランダムに選び直す
        if (spinning && !spinOrder.isEmpty() && scrambleTick++ % 3 == 0) {
            scrambleIndex = RANDOM.nextInt(spinOrder.size());
        }

        // Quartic ease-out: with 100 total ticks, tick 50 gives progress 0.5 and eased 1 - 0.5^4 =
        // 0.9375. With 30 entries (finalPos 29) that puts the offset at about 27.19, so most of
        // the travel happens early and the drum slows into the last entry.
        float progress = Math.min(1.0f, tickCount / (float) getTotalSpinTicks());
        float eased = progress >= 1.0f ? 1.0f : 1.0f - (float) Math.pow(1.0f - progress, 4.0);
        float finalPos = spinOrder.size() - 1;
        visualOffset = Math.min(eased * finalPos, finalPos);

        int currentIdx = (int) Math.floor(visualOffset);
        // Plays one sound per entry passed, in index order. If the offset jumps from 25.4 to 27.2,
        // indices 26 and 27 both sound in this tick. Each sound uses that entry's difficulty sound
        // with a pitch between 0.8 and 1.2.
        while (lastSoundIndex <= currentIdx && lastSoundIndex < spinOrder.size()) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc != null) {
                ChallengeModifier mod = spinOrder.get(Math.min(lastSoundIndex, spinOrder.size() - 1));
                float pitch = 0.8f + RANDOM.nextFloat() * 0.4f;
                mc.m_91106_().m_120367_(
                    SimpleSoundInstance.m_119755_(mod.difficulty().sound, pitch, 1.0f));
            }
            lastSoundIndex++;
        }

        // ドラム枠内ランダムスパークル
        if (RANDOM.nextFloat() < 0.01f) {
            int drumLeft = this.f_96543_ / 2 + ChallengeConfig.DRUM_LEFT_OFFSET.get();
            int drumRight = drumLeft + ChallengeConfig.DRUM_WIDTH.get();
            int drumTop = ChallengeConfig.DRUM_TOP.get();
            int drumBottom = this.f_96544_ - ChallengeConfig.DRUM_BOTTOM_OFFSET.get();
            float sx = drumLeft + 5 + RANDOM.nextFloat() * (drumRight - drumLeft - 10);
            float sy = drumTop + 5 + RANDOM.nextFloat() * (drumBottom - drumTop - 10);
            float svx = (RANDOM.nextFloat() - 0.5f) * 0.5f;
            float svy = -(0.5f + RANDOM.nextFloat() * 1.0f);
            float size = 1.5f + RANDOM.nextFloat() * 2.5f;
            float maxLife = 15 + RANDOM.nextInt(20);
            sparkles.add(new Sparkle(sx, sy, svx, svy, size, maxLife));
        }

        // Landing happens once when the tick count reaches the configured total. Both offsets snap
        // to finalPos so the interpolated frame cannot fall short of the last entry.
        if (tickCount >= getTotalSpinTicks() && !stopped) {
            spinning = false;
            stopped = true;
            prevVisualOffset = finalPos;
            visualOffset = finalPos;

            ChallengeModifier result = spinOrder.get(spinOrder.size() - 1);

            Minecraft mc = Minecraft.m_91087_();
            if (mc != null) {
                mc.m_91106_().m_120367_(
                        SimpleSoundInstance.m_119755_(SoundEvents.f_12210_.m_203334_(), 1.0F, 1.0F));
                mc.m_91106_().m_120367_(
                        SimpleSoundInstance.m_119755_(result.difficulty().sound, 1.5F, 1.0F));
            }

            ringStartTime = System.currentTimeMillis();
            stopBounceStart = System.currentTimeMillis();

            // Landing on "double_trouble" in a NORMAL spin starts DT_SPIN1, which excludes it.
            // DT_SPIN1's result becomes the first pick and starts DT_SPIN2, which excludes
            // "double_trouble", that pick and its incompatible partners. DT_SPIN2's result becomes
            // the second pick. Only DT_SPIN2 or a plain NORMAL landing sets hasRolled and shows
            // the buttons.
            switch (spinPhase) {
                case DT_SPIN1 -> {
                    selectedModifier = result;
                    spinPhase = SpinPhase.DT_SPIN2;
                    Set<String> secondPickExclude = new HashSet<>();
                    secondPickExclude.add("double_trouble");
                    secondPickExclude.add(selectedModifier.id());
                    secondPickExclude.addAll(incompatibleWith(selectedModifier.id()));
                    spinAgain(secondPickExclude);
                }
                case DT_SPIN2 -> {
                    secondModifier = result;
                    spinPhase = SpinPhase.NORMAL;
                    hasRolled = true;
                    confirmBtn.showWithAnimation();
                    rerollBtn.showWithAnimation();
                    backBtn.showWithAnimation();
                }
                default -> {
                    if ("double_trouble".equals(result.id())) {
                        isDoubleTroubleActive = true;
                        spinPhase = SpinPhase.DT_SPIN1;
                        Set<String> firstPickExclude = new HashSet<>();
                        firstPickExclude.add("double_trouble");
                        spinAgain(firstPickExclude);
                    } else {
                        selectedModifier = result;
                        hasRolled = true;
                        confirmBtn.showWithAnimation();
                        rerollBtn.showWithAnimation();
                        backBtn.showWithAnimation();
                    }
                }
            }
        }
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(gui, mouseX, mouseY, partialTick);
        long e = this.elapsed();
        float pulse = AnimationHelper.pulse(e, 0.003f);
        float ease = this.ease();

        int cx = this.f_96543_ / 2;
        // The result slot is centred 10 px above mid-screen. Because slotCenterRel is measured
        // from drumTop and then added back, localSlotCenter equals slotCenterY.
        int slotCenterY = this.f_96544_ / 2 - 10;
        int drumLeft = cx + ChallengeConfig.DRUM_LEFT_OFFSET.get();
        int drumRight = drumLeft + ChallengeConfig.DRUM_WIDTH.get();
        int drumTop = ChallengeConfig.DRUM_TOP.get();
        int drumBottom = this.f_96544_ - ChallengeConfig.DRUM_BOTTOM_OFFSET.get();
        int slotCenterRel = slotCenterY - drumTop;
        int localSlotCenter = drumTop + slotCenterRel;

        drawBackgroundGlow(gui, cx, drumTop, drumBottom, e, ease, pulse);

        String phaseTitle = getCurrentTitle();
        // The title text changes with the Double Trouble phase, so the switch time is reset
        // whenever the string differs from the last frame.
        if (!phaseTitle.equals(lastTitle)) {
            lastTitle = phaseTitle;
            titleSwitchTime = System.currentTimeMillis();
        }
        long switchElapsed = System.currentTimeMillis() - titleSwitchTime;
        drawAnimatedTitle(gui, phaseTitle, cx, 12, e, ease, switchElapsed);

        drawDrum(gui, drumLeft, drumTop, drumRight, drumBottom, pulse, e, ease);

        drawSlotHighlight(gui, drumLeft, drumRight, localSlotCenter, pulse);

        // The arrows at both drum edges point at the slot row, drawn with a faint alpha over the
        // theme's bright colour.
        int arrC = 0x5A000000 | RouletteTheme.bright();
        gui.m_280056_(this.f_96547_, "►", drumLeft + 4, localSlotCenter + 6, arrC, false);
        gui.m_280056_(this.f_96547_, "◄", drumRight - 4 - this.f_96547_.m_92895_("◄"), localSlotCenter + 6, arrC, false);

        for (Sparkle s : sparkles) {
            RouletteTheme.drawSparkle(gui, s.x, s.y, s.size, s.alpha, (int) s.life);
        }

        particles.render(gui);

        // Cards are drawn between this m_280588_ call on the drum rectangle and the m_280618_ call
        // after the loop, so cards scrolled past the edges are cut off.
        gui.m_280588_(drumLeft, drumTop, drumRight, drumBottom);

        if (spinOrder != null && !spinOrder.isEmpty()) {
            // Example: offset 27.19 gives baseIdx 27 and frac 0.19. Entries 24 to 30 are placed at
            // (relOffset - 0.19) times the slot spacing around the slot, and entry 27 (relOffset =
            // round(0.19) = 0) is drawn as the centre card.
            float renderOffset = prevVisualOffset + (visualOffset - prevVisualOffset) * partialTick;
            int slotSpacing = ChallengeConfig.SLOT_SPACING.get();
            int baseIdx = (int) Math.floor(renderOffset);
            float frac = renderOffset - baseIdx;

            for (int relOffset = -3; relOffset <= 3; relOffset++) {
                float yOffset = (relOffset - frac) * slotSpacing;
                int idx = baseIdx + relOffset;
                if (idx < 0 || idx >= spinOrder.size()) continue;
                ChallengeModifier mod = spinOrder.get(idx);
                boolean isCenter = (relOffset == Math.round(frac));
                // Alpha falls with distance from the slot. A card at 2.81 spacings away gets 1 -
                // 0.803 * 0.5, which is about 0.60.
                float distFactor = Math.abs(yOffset / (slotSpacing * 3.5f));
                float alpha = 1.0f - distFactor * 0.5f;
                if (alpha < 0.3f) alpha = 0.3f;
                int slotTop = localSlotCenter + (int) yOffset;
                int iconY = slotTop;
                drawModifierCard(gui, cx, iconY, mod, isCenter, alpha, pulse, e);
            }
        } else {
            drawDecryptModifier(gui, cx, localSlotCenter, e, pulse);
        }

        gui.m_280618_();

        // The top and bottom gradients are drawn after the cards so the edge cards fade into the
        // drum background.
        int fadeHeight = ChallengeConfig.FADE_HEIGHT.get();
        gui.m_280024_(drumLeft + 2, drumTop,
                drumRight - 2, drumTop + fadeHeight,
                0xB4000000 | RouletteTheme.bgDark(), 0x00000000);
        gui.m_280024_(drumLeft + 2, drumBottom - fadeHeight,
                drumRight - 2, drumBottom,
                0x00000000, 0xB4000000 | RouletteTheme.bgDark());

        // The stopped-state decorations need a landed first pick; the "also" label is added only
        // when a second pick exists.
        if (stopped && selectedModifier != null) {
            drawStoppedInfo(gui, cx, localSlotCenter, drumLeft, drumRight, pulse, e);
        }

        if (stopped && secondModifier != null) {
            drawSecondModifierLabel(gui, cx, pulse, e);
        }

        if (spinning) {
            drawSpinLabel(gui, cx, drumTop, e, pulse);
        }
    }

    private void drawDecryptModifier(GuiGraphics gui, int cx, int localSlotCenter, long e, float pulse) {
        if (spinOrder.isEmpty()) return;
        if (scrambleIndex >= spinOrder.size()) scrambleIndex = 0;
        int n = spinOrder.size();
        ChallengeModifier centerMod  = spinOrder.get(scrambleIndex);
        // The neighbours are the next two entries after the centre, wrapping modulo the list size.
        // The centre card is drawn last so it sits on top.
        ChallengeModifier aboveMod = spinOrder.get((scrambleIndex + 1) % n);
        ChallengeModifier belowMod = spinOrder.get((scrambleIndex + 2) % n);

        drawScrambleModCard(gui, cx, localSlotCenter - 44, aboveMod, 0.28f, false, pulse, e);
        drawScrambleModCard(gui, cx, localSlotCenter + 44, belowMod, 0.28f, false, pulse, e);
        drawScrambleModCard(gui, cx, localSlotCenter, centerMod, 1.0f, true, pulse, e);

        // The dot count cycles 0 to 3, changing every 250 ms. The sine blink keeps alpha between
        // 0.45 and 1.0 of 255.
        String lbl = "> DECRYPTING" + ".".repeat((int)(e / 250) % 4);
        int blink = (int)((0.45f + 0.55f * (0.5f + 0.5f * (float) Math.sin(e * 0.02))) * 255);
        int lw = this.f_96547_.m_92895_(lbl);
        gui.m_280056_(this.f_96547_, lbl, cx - lw / 2, this.f_96544_ - 52,
                (blink << 24) | RouletteTheme.bright(), false);
    }

    private void drawScrambleModCard(GuiGraphics gui, int cx, int iconY,
                                     ChallengeModifier mod, float alpha, boolean isCenter,
                                     float pulse, long elapsed) {
        // The centre card is larger (150x22) than the side cards (120x16). Alpha scales every
        // layer, so the faded neighbours stay dim.
        int cardW = isCenter ? 150 : 120;
        int cardH = isCenter ? 22 : 16;
        int diffColor = mod.difficulty().color;
        int diffColorRGB = diffColor & 0x00FFFFFF;
        int cardX = cx - cardW / 2;
        int cardY = iconY - 1;

        int bgA = isCenter ? (int)(alpha * 0x99) : (int)(alpha * 0x50);
        gui.m_280509_(cardX, cardY, cardX + cardW, cardY + cardH, (bgA << 24) | 0x020302);
        if (isCenter) {
            gui.m_280024_(cardX, cardY, cardX + cardW, cardY + 5,
                    (int)(alpha * 0x38) << 24 | diffColorRGB, 0);
            gui.m_280509_(cardX - 4, cardY - 4, cardX + cardW + 4, cardY + cardH + 4,
                    (int)(alpha * (20 + 15 * pulse)) << 24 | diffColorRGB);
            gui.m_280509_(cardX, cardY + cardH - 1, cardX + cardW, cardY + cardH,
                    (int)(alpha * (40 + 30 * pulse)) << 24 | diffColorRGB);
        }
        int barA = isCenter ? (int)(alpha * 0xCC) : (int)(alpha * 0x66);
        gui.m_280509_(cardX, cardY, cardX + 2, cardY + cardH, (barA << 24) | diffColorRGB);

        ItemStack icon = new ItemStack(mod.iconItem());
        int iconX = cardX + 5;
        // The icon is centred vertically on the assumption that it is 16 px tall; for a 22 px card
        // it sits 3 px below the card top.
        int iconYPos = cardY + (cardH - 16) / 2;
        gui.m_280480_(icon, iconX, iconYPos);

        String name = Component.m_237115_("challenge.modifier." + mod.id()).getString();
        int textY = cardY + (cardH - this.f_96547_.f_92710_) / 2;
        // Names wider than the space left after the icon and padding scroll back and forth. With
        // 30 px of excess the cycle is max(3000, 1200) = 3000 ms, and the cosine moves the text 0
        // to 30 to 0 px. The m_280588_ call limits it to the text area until the matching
        // m_280618_ at the end.
        int nameW = cardW - 16 - 12;
        boolean scroll = this.f_96547_.m_92895_(name) > nameW;
        int scrollOffset = 0;
        if (scroll) {
            int excess = this.f_96547_.m_92895_(name) - nameW;
            double cycleMs = Math.max(3000, excess * 40);
            double angle = (elapsed % cycleMs) / cycleMs * 2 * Math.PI;
            scrollOffset = (int)(excess * (1 - Math.cos(angle)) / 2);
            gui.m_280588_(cardX + 22, cardY, cardX + cardW - 2, cardY + cardH);
        }

        int drawX = scroll ? iconX + 20 - scrollOffset : iconX + 20;
        if (isCenter) {
            int glowA = (int)((180 + 75 * pulse) * alpha);
            gui.m_280056_(this.f_96547_, name, drawX + 1, textY + 1, (int)(glowA * 0.4f) << 24, false);
            gui.m_280056_(this.f_96547_, name, drawX, textY, (glowA << 24) | diffColorRGB, false);
        } else {
            gui.m_280056_(this.f_96547_, name, drawX, textY, (int)(alpha * 0xFF) << 24 | diffColorRGB, false);
        }
        if (scroll) gui.m_280618_();
    }

    /**
     * Double Trouble phases take priority. The result title appears only after both picks exist,
     * and every other state uses the plain modifier title.
     */
    private String getCurrentTitle() {
        if (spinPhase == SpinPhase.DT_SPIN1) {
            return Component.m_237115_("gui.challengeroulette.double_trouble_second").getString();
        } else if (spinPhase == SpinPhase.DT_SPIN2) {
            return Component.m_237115_("gui.challengeroulette.double_trouble_third").getString();
        } else if (stopped && secondModifier != null) {
            return Component.m_237115_("gui.challengeroulette.double_trouble_result").getString();
        } else {
            return Component.m_237115_("gui.challengeroulette.modifier_title").getString();
        }
    }

    private void drawAnimatedTitle(GuiGraphics gui, String text, int cx, int y, long elapsed, float ease, long switchElapsed) {
        // A new title fades in over 200 ms. Its overall alpha also follows ease, reaching full at
        // ease 0.5.
        float crossFade = Math.min(1.0f, switchElapsed / 200.0f);
        float titleScale;
        // For the first 600 ms the scale starts at 0.5 (t = 0 gives 1 - 0.5 * 1 * cos 0) and
        // settles to 1.0 with a damped cosine wobble. After that it breathes by plus or minus
        // 1.5%.
        if (elapsed < 600) {
            float t = elapsed / 600f;
            titleScale = 1.0f - 0.5f * (float)Math.pow(1f - t, 3)
                    * (float)Math.cos(t * (float) Math.PI * 3);
        } else {
            titleScale = 1.0f + 0.015f * (float)Math.sin(elapsed * 0.003);
        }
        float drawAlpha = crossFade * (ease < 0.5f ? ease / 0.5f : 1.0f);
        float titlePulse = AnimationHelper.pulse(elapsed, 0.0025f);
        int primary = RouletteTheme.primary();
        int r = ((primary >> 16) & 0xFF), g = ((primary >> 8) & 0xFF), b = (primary & 0xFF);
        // Each colour channel is scaled by 0.7 + 0.3 * titlePulse, so a pulse of 0 gives 70% of
        // the theme colour.
        r = (int)(r * (0.7f + 0.3f * titlePulse));
        g = (int)(g * (0.7f + 0.3f * titlePulse));
        b = (int)(b * (0.7f + 0.3f * titlePulse));
        int titleColor = 0xFF000000 | (r << 16) | (g << 8) | b;

        // The translate and scale are pushed and popped around the text only, so the underline
        // below is drawn unscaled at the true centre.
        PoseStack pose = gui.m_280168_();
        pose.m_85836_();
        pose.m_252880_(cx, y + 6, 0);
        pose.m_85841_(titleScale, titleScale, 1.0f);

        int tx = -this.f_96547_.m_92895_(text) / 2;
        int ty = -4;

        int shadowA = (int)(drawAlpha * 0x55);
        int textA = (int)(drawAlpha * 0xFF);
        gui.m_280056_(this.f_96547_, text, tx + 1, ty + 1, (shadowA << 24) | 0, false);
        gui.m_280056_(this.f_96547_, text, tx, ty, (textA << 24) | (titleColor & 0x00FFFFFF), true);

        pose.m_85849_();

        int underlineY = y + 12;
        float glowPulse = 0.3f + 0.2f * (float)Math.sin(elapsed * 0.003f);
        int glowAlpha = (int)(ease * glowPulse * 0x88);
        int underlineWidth = this.f_96547_.m_92895_(text) + 20;
        // Three underline rows, each 10 px wider and fainter than the last (alpha divided by 1, 2
        // and 3), give a soft glow under the title.
        for (int i = 0; i < 3; i++) {
            int ga = (int)(glowAlpha / (i + 1) * drawAlpha);
            int half = (underlineWidth + i * 10) / 2;
            gui.m_280509_(cx - half, underlineY + i, cx + half, underlineY + i + 1,
                    (ga << 24) | RouletteTheme.primary());
        }
    }

    /**
     * The glow is a translucent box 30 px wider and 20 px taller than the drum on each side. It is
     * skipped when ease or pulse brings its alpha to zero.
     */
    private void drawBackgroundGlow(GuiGraphics gui, int cx, int drumTop, int drumBottom, long elapsed, float ease, float pulse) {
        int drumLeft = cx + ChallengeConfig.DRUM_LEFT_OFFSET.get();
        int drumRight = drumLeft + ChallengeConfig.DRUM_WIDTH.get();
        float bgGlow = 0.4f + 0.3f * pulse;
        int bgGlowA = (int)(ease * bgGlow * 0x55);
        if (bgGlowA <= 0) return;
        gui.m_280509_(drumLeft - 30, drumTop - 20, drumRight + 30, drumBottom + 20,
                (bgGlowA << 24) | RouletteTheme.primary());
    }

    private void drawDrum(GuiGraphics gui, int drumLeft, int drumTop, int drumRight, int drumBottom, float pulse, long e, float ease) {
        gui.m_280509_(drumLeft + 3, drumTop + 3, drumRight + 3, drumBottom + 3, 0x22000000);
        gui.m_280024_(drumLeft, drumTop, drumRight, drumBottom,
                0xEF020302, 0xEF010201);

        int tintA = (int)(ease * 0x1C);
        if (tintA > 0) gui.m_280509_(drumLeft, drumTop, drumRight, drumBottom, (tintA << 24) | RouletteTheme.primary());

        // Dark lines every 4 px across the drum, visible only once ease is above zero.
        int drumScA = (int)(ease * 0x0E);
        if (drumScA > 0) {
            for (int yy = drumTop; yy < drumBottom; yy += 4) {
                gui.m_280509_(drumLeft + 1, yy, drumRight - 1, yy + 1, (drumScA << 24) | 0);
            }
        }

        gui.m_280024_(drumLeft + 2, drumBottom - 8, drumRight - 2, drumBottom,
                0x00000000, 0x22000000 | RouletteTheme.bright());

        int shadowBand = 8;
        gui.m_280024_(drumLeft + 2, drumTop, drumRight - 2, drumTop + shadowBand,
                0x44000000, 0x00000000);
        gui.m_280024_(drumLeft + 2, drumBottom - shadowBand, drumRight - 2, drumBottom,
                0x00000000, 0x44000000);

        int outerBright = RouletteTheme.bright();
        int outerDark = RouletteTheme.outerDark();
        int innerDim = RouletteTheme.dim();

        // The top and left edges use the bright colour and the bottom and right edges the dark
        // one, giving a raised bevel.
        gui.m_280509_(drumLeft - 1, drumTop - 1, drumRight + 1, drumTop, outerBright);
        gui.m_280509_(drumLeft - 1, drumTop - 1, drumLeft, drumBottom, outerBright);
        gui.m_280509_(drumLeft - 1, drumBottom, drumRight + 1, drumBottom + 1, outerDark);
        gui.m_280509_(drumRight, drumTop - 1, drumRight + 1, drumBottom, outerDark);

        gui.m_280509_(drumLeft + 2, drumTop + 2, drumRight - 2, drumTop + 3, innerDim);
        gui.m_280509_(drumLeft + 2, drumBottom - 3, drumRight - 2, drumBottom - 2, innerDim);
        gui.m_280509_(drumLeft + 2, drumTop + 2, drumLeft + 3, drumBottom - 2, innerDim);
        gui.m_280509_(drumRight - 3, drumTop + 2, drumRight - 2, drumBottom - 2, innerDim);

        RouletteTheme.drawCornerDecoration(gui, drumLeft, drumTop, drumRight, drumBottom);
    }

    private void drawSlotHighlight(GuiGraphics gui, int drumLeft, int drumRight, int localSlotCenter, float pulse) {
        // Four 120-alpha strips frame the slot from 3 px above its centre line to 31 px below it.
        // drawStoppedInfo later adds a pulsing frame one pixel further out.
        int slotA = 120;
        gui.m_280509_(drumLeft + 8, localSlotCenter - 3, drumRight - 8, localSlotCenter - 2,
                (slotA << 24) | RouletteTheme.bright());
        gui.m_280509_(drumLeft + 8, localSlotCenter + 30, drumRight - 8, localSlotCenter + 31,
                (slotA << 24) | RouletteTheme.bright());
        gui.m_280509_(drumLeft + 8, localSlotCenter - 3, drumLeft + 10, localSlotCenter + 31,
                (slotA << 24) | RouletteTheme.bright());
        gui.m_280509_(drumRight - 10, localSlotCenter - 3, drumRight - 8, localSlotCenter + 31,
                (slotA << 24) | RouletteTheme.bright());
    }

    private void drawModifierCard(GuiGraphics gui, int cx, int iconY, ChallengeModifier mod, boolean isCenter, float alpha, float pulse, long elapsed) {
        int cardW = 130;
        int cardH = 20;
        int diffColor = mod.difficulty().color;
        int diffColorRGB = diffColor & 0x00FFFFFF;
        int cardX = cx - cardW / 2;
        int cardY = iconY - 1;

        PoseStack pose = gui.m_280168_();
        if (isCenter) pose.m_85836_();

        // The centre card uses fixed alphas, so only neighbouring cards fade with distance. The
        // centre also gets two glow boxes 4 px and 8 px larger, the outer one at half alpha.
        int bgA = isCenter ? 0x99 : (int)(alpha * 0x18);
        gui.m_280509_(cardX, cardY, cardX + cardW, cardY + cardH, (bgA << 24) | 0x020302);

        if (isCenter) {
            gui.m_280024_(cardX, cardY, cardX + cardW, cardY + 5,
                    0x38000000 | diffColorRGB, 0);
            int centerGlowA = (int)((20 + 15 * pulse) * alpha);
            gui.m_280509_(cardX - 4, cardY - 4, cardX + cardW + 4, cardY + cardH + 4,
                    (centerGlowA << 24) | diffColorRGB);
            gui.m_280509_(cardX - 8, cardY - 8, cardX + cardW + 8, cardY + cardH + 8,
                    (centerGlowA / 2) << 24 | diffColorRGB);
            int bA = (int)(40 + 30 * pulse);
            gui.m_280509_(cardX, cardY + cardH - 1, cardX + cardW, cardY + cardH,
                    (bA << 24) | diffColorRGB);
        }

        int barA = isCenter ? 0xCC : (int)(alpha * 0x66);
        gui.m_280509_(cardX, cardY, cardX + 2, cardY + cardH, (barA << 24) | diffColorRGB);

        ItemStack icon = new ItemStack(mod.iconItem());
        int iconX = cardX + 5;
        int iconYPos = cardY + (cardH - 16) / 2;
        gui.m_280480_(icon, iconX, iconYPos);

        String name = Component.m_237115_("challenge.modifier." + mod.id()).getString();
        int nameX = iconX + 20;
        int nameY = cardY + (cardH - this.f_96547_.f_92710_) / 2;
        int nameW = cardW - 16 - 12;
        boolean scroll = this.f_96547_.m_92895_(name) > nameW;
        int scrollOffset = 0;
        if (scroll) {
            int excess = this.f_96547_.m_92895_(name) - nameW;
            double cycleMs = Math.max(3000, excess * 40);
            double angle = (elapsed % cycleMs) / cycleMs * 2 * Math.PI;
            scrollOffset = (int)(excess * (1 - Math.cos(angle)) / 2);
            gui.m_280588_(cardX + 22, cardY, cardX + cardW - 2, cardY + cardH);
        }
        int drawX = scroll ? nameX - scrollOffset : nameX;
        // Only the non-centre branch uses textColor. The centre text gets a drop shadow and a
        // pulsed alpha instead.
        int textColor = isCenter ? diffColor : ((int)(alpha * 0xFF) << 24) | diffColorRGB;
        if (isCenter) {
            int glowA = (int)((180 + 75 * pulse) * alpha);
            gui.m_280056_(this.f_96547_, name, drawX + 1, nameY + 1, (int)(glowA * 0.4f) << 24, false);
            gui.m_280056_(this.f_96547_, name, drawX, nameY, (glowA << 24) | diffColorRGB, false);
        } else {
            gui.m_280056_(this.f_96547_, name, drawX, nameY, textColor, false);
        }
        if (scroll) gui.m_280618_();
        if (isCenter) pose.m_85849_();
    }

    private void drawStoppedInfo(GuiGraphics gui, int cx, int localSlotCenter, int drumLeft, int drumRight, float pulse, long elapsed) {
        // The frame colour follows the first pick's difficulty, with alpha 80 to 140 driven by
        // pulse.
        int pulseAlpha = (int)(80 + 60 * pulse);
        int borderPulseColor = (pulseAlpha << 24) | (selectedModifier.difficulty().color & 0x00FFFFFF);
        gui.m_280509_(drumLeft + 8, localSlotCenter - 4, drumRight - 8, localSlotCenter - 3, borderPulseColor);
        gui.m_280509_(drumLeft + 8, localSlotCenter + 30, drumRight - 8, localSlotCenter + 31, borderPulseColor);
        gui.m_280509_(drumLeft + 8, localSlotCenter - 4, drumLeft + 9, localSlotCenter + 31, borderPulseColor);
        gui.m_280509_(drumRight - 9, localSlotCenter - 4, drumRight - 8, localSlotCenter + 31, borderPulseColor);

        String diffName = Component.m_237115_("difficulty.challengeroulette."
                + selectedModifier.difficulty().name().toLowerCase()).getString();
        String diffLabel = "[" + diffName + "]";
        gui.m_280056_(this.f_96547_, diffLabel,
                cx - this.f_96547_.m_92895_(diffLabel) / 2,
                this.f_96544_ - 48,
                selectedModifier.difficulty().color, true);

        int iconX = drumRight + 8;
        int iconY = localSlotCenter + 2;
        float glowPulse = 0.5f + 0.5f * (float)Math.sin(elapsed * 0.004);
        int glowA = (int)((25 + 20 * glowPulse) * pulse);
        int diffColor = selectedModifier.difficulty().color & 0x00FFFFFF;
        // Layers at 6, 4, 2 and 0 px around a 16x16 square right of the drum get glowA divided by
        // 1, 3, 5 and 7, so the wide outer square is the strongest.
        for (int g = 6; g >= 0; g -= 2) {
            int ga = glowA / (7 - g);
            gui.m_280509_(iconX - g, iconY - g, iconX + 16 + g, iconY + 16 + g,
                    (ga << 24) | diffColor);
        }
    }

    private void drawSecondModifierLabel(GuiGraphics gui, int cx, float pulse, long elapsed) {
        // The label names the first pick through the translated "also" template and fades in over
        // 500 ms after landing; 250 ms after landing it is at half strength.
        String secondLabel = Component.m_237110_("challenge.modifier.double_trouble.also",
                Component.m_237115_("challenge.modifier." + selectedModifier.id()).getString()).getString();
        int labelW = this.f_96547_.m_92895_(secondLabel);
        long appearTime = System.currentTimeMillis() - stopBounceStart;
        float fadeIn = Math.min(1.0f, appearTime / 500f);
        int baseA = (int)(170 * (0.8f + 0.2f * pulse));
        int labelA = (int)(baseA * fadeIn);
        int color = (labelA << 24) | (selectedModifier.difficulty().color & 0x00FFFFFF);
        gui.m_280056_(this.f_96547_, secondLabel, cx - labelW / 2, this.f_96544_ - 60, color, true);
    }

    private void drawSpinLabel(GuiGraphics gui, int cx, int drumTop, long elapsed, float pulse) {
        String baseMsg = Component.m_237115_("gui.challengeroulette.spin_label").getString();
        // Dots cycle 0 to 3, changing every 500 ms, above the drum while the spin runs.
        int dotCount = (int)(elapsed / 500) % 4;
        String dots = ".".repeat(dotCount);
        String spinMsg = baseMsg + dots;
        gui.m_280056_(this.f_96547_, spinMsg,
                cx - this.f_96547_.m_92895_(spinMsg) / 2, drumTop + 4,
                0x887FBF92, false);
    }

    @Override
    public void m_7379_() {
        // As with the back button, only an unfinished spin clears ModState. This path then opens
        // RouletteScreen without passing selectedItem.
        if (!hasRolled) {
            ModState.selectedRouletteModifier = null;
            ModState.selectedRouletteModifier2 = null;
        }
        Minecraft.m_91087_().m_91152_(new RouletteScreen());
    }

    @Override
    public boolean m_7043_() {
        return true;
    }
}
