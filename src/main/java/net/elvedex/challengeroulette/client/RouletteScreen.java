/*
 * Picks a random item through a slot-machine style reel and passes it on to the modifier screen.
 * During setup it builds a pool of registry items, filtered by the blacklist, the spawn-egg
 * setting and the rarity unlocks earned from the client's win count. It then either shows an item
 * chosen earlier or starts a spin. A spin fills spinOrder with random picks from the pool, and
 * each tick moves an eased offset along it until the configured tick count, when the last entry
 * becomes the result. Drawing interpolates that offset with the partial tick, and ModState carries
 * the chosen item, the race flag and the pending create-world screen between screens.
 */
package net.elvedex.challengeroulette.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.elvedex.challengeroulette.ModState;
import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.elvedex.challengeroulette.config.ItemBlacklistManager;

import org.jetbrains.annotations.NotNull;

public class RouletteScreen extends AnimatedScreen {

    /**
     * One generator shared by every instance; it feeds the reel picks, the scramble index, click
     * pitches and sparkle spawning.
     */
    private static final Random RANDOM = new Random();

    /**
     * Eligible item ids, rebuilt by buildItemList on each setup; startNewSpin adds stone when it
     * is empty, so the random pick never calls nextInt with zero.
     */
    private List<ResourceLocation> validItems;
    /**
     * Reel contents in scroll order; the last entry is always the landed result, and a restored
     * result is stored as a one-entry list.
     */
    private List<ResourceLocation> spinOrder;
    private ResourceLocation selectedItem;
    /**
     * When non-null this wins over ModState.selectedRouletteItem at setup, so the screen opens
     * already stopped on this item.
     */
    private final ResourceLocation fixedItem;

    private static int getSpinItemCount() {
        return ChallengeConfig.ITEM_ROULETTE_SPIN_COUNT.get();
    }

    private static int getTotalSpinTicks() {
        return ChallengeConfig.ITEM_ROULETTE_TICKS.get();
    }

    /**
     * spinning gates the reel logic in the tick method, stopped marks a landed reel, and hasRolled
     * decides whether closing clears the stored item.
     */
    private boolean spinning = true;
    private boolean stopped = false;
    private boolean hasRolled = false;
    /**
     * Ticks since the current spin began; compared with the configured total to drive the easing
     * and the landing.
     */
    private int tickCount = 0;
    /**
     * Index of the next reel entry whose click sound has not been played yet.
     */
    private int lastSoundIndex = 0;

    /**
     * Both offsets are measured in reel entries (0 centres the first entry, size - 1 the last);
     * the previous tick's value is kept so drawing can interpolate between ticks.
     */
    private float prevVisualOffset;
    private float visualOffset;

    /**
     * Wall-clock milliseconds of the moment the reel landed.
     */
    private long ringStartTime;
    private long stopBounceStart;

    private CustomButton continueBtn;
    private CustomButton rerollBtn;
    private CustomButton backBtn;
    private CustomButton raceToggleBtn;

    /**
     * Short-lived spark effects spawned at random while spinning; ticked and culled every tick.
     */
    private final List<Sparkle> sparkles = new ArrayList<>();
    private final ParticleSystem particles = new ParticleSystem();

    /**
     * scrambleTick counts ticks, and every third one picks a new scrambleIndex into the pool for
     * the placeholder drawn when there is no reel.
     */
    private int scrambleTick = 0;
    private int scrambleIndex = 0;

    /**
     * Without a fixed item, setup falls back on the stored item or starts a fresh spin.
     */
    protected RouletteScreen() { this(null); }
    protected RouletteScreen(ResourceLocation fixedItem) {
        super(Component.m_237115_("gui.challengeroulette.title"));
        this.fixedItem = fixedItem;
        transparentBackground = true;
    }

    /**
     * Lays out the bottom buttons, builds the pool, then either restores a known result or starts
     * a spin; the buttons must exist before startNewSpin runs because it toggles their visibility.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Reroll and continue sit side by side, centred with an 8px gap: for a width of 400, cx is
        // 200, reroll spans 76–196 and continue spans 204–324.
        int cx = this.f_96543_ / 2;
        int btnY = this.f_96544_ - 35;
        int btnW = 120, btnH = 20, gap = 8;
        int totalW = btnW * 2 + gap;
        continueBtn = this.m_142416_(new CustomButton(cx + gap / 2, btnY, btnW, btnH,
                Component.m_237115_("gui.challengeroulette.next"), () -> {
            // Continue does nothing until a result exists; it clears any earlier modifier choice
            // before opening the modifier screen with the item.
            if (this.selectedItem != null) {
                ModState.selectedRouletteModifier = null;
                ScreenHandler.transitionTo(this, new RouletteModifierScreen(this.selectedItem));
            }
        }));
        rerollBtn = this.m_142416_(new CustomButton(cx - totalW / 2, btnY, btnW, btnH,
                Component.m_237115_("gui.challengeroulette.reroll_item"), this::startNewSpin));
        backBtn = this.m_142416_(new CustomButton(10, btnY, 80, btnH,
                Component.m_237115_("gui.challengeroulette.back"), this::m_7379_).leftAligned());
        raceToggleBtn = this.m_142416_(new CustomButton(10, btnY - 25, 80, btnH,
                isRaceMode() ? Component.m_237115_("gui.challengeroulette.race_button.race") : Component.m_237115_("gui.challengeroulette.race_button.solo"), () -> {
            // Flips the shared race flag and relabels the button so its text always matches the
            // flag.
            ModState.pendingRace = !ModState.pendingRace;
            raceToggleBtn.m_93666_(isRaceMode() ? Component.m_237115_("gui.challengeroulette.race_button.race") : Component.m_237115_("gui.challengeroulette.race_button.solo"));
        }).leftAligned());
        // Result buttons stay hidden until the reel lands, while the race toggle stays usable
        // during the spin.
        continueBtn.f_93624_ = false; rerollBtn.f_93624_ = false; backBtn.f_93624_ = false;
        raceToggleBtn.f_93624_ = true;

        // The pool must be built before startNewSpin, because the spin samples from it.
        buildItemList();

        // Cleared on every setup so a modifier picked on a later screen is not carried back onto a
        // new item choice.
        ModState.selectedRouletteModifier = null;
        ResourceLocation staticItem = this.fixedItem != null ? this.fixedItem : ModState.selectedRouletteItem;

        // A known result skips the spin: a one-entry reel with both offsets at 0 draws that card
        // centred, and spinning = false makes the tick method return early.
        if (staticItem != null) {
            this.selectedItem = staticItem;
            this.spinning = false;
            this.stopped = true;
            this.hasRolled = true;
            this.spinOrder = new ArrayList<>();
            this.spinOrder.add(this.selectedItem);
            this.prevVisualOffset = 0;
            this.visualOffset = 0;

            continueBtn.showWithAnimation();
            rerollBtn.showWithAnimation();
            backBtn.showWithAnimation();
        } else {
            startNewSpin();
        }
    }

    @Override
    public void m_232761_() {
        // All spin state is captured before the super call. It is put back afterwards when a spin
        // was in progress or had landed, so the reel continues from the same tick and offset, and a
        // landed result stays, rather than whatever the super call leaves.
        boolean wasSpinning = spinning, wasStopped = stopped, wasRolled = hasRolled;
        int savedTick = tickCount; float savedPrevOff = prevVisualOffset, savedVisOff = visualOffset;
        long savedRing = ringStartTime; int savedSound = lastSoundIndex;
        ResourceLocation savedItem = selectedItem; List<ResourceLocation> savedOrder = spinOrder;
        // The race flag is saved as well and put back if the super call changed it, so the
        // player's race or solo choice survives.
        boolean savedRace = ModState.pendingRace;
        super.m_232761_();
        if (savedRace != ModState.pendingRace) { ModState.pendingRace = savedRace; }
        if (raceToggleBtn != null) { raceToggleBtn.m_93666_(isRaceMode() ? Component.m_237115_("gui.challengeroulette.race_button.race") : Component.m_237115_("gui.challengeroulette.race_button.solo")); }
        // Restores only a spin in progress or a landed roll; for example, a spin at tick 20 of 60
        // resumes at tick 20 with the same offsets instead of restarting.
        if ((!wasStopped && wasSpinning) || (wasStopped && wasRolled)) {
            this.spinning = wasSpinning; this.stopped = wasStopped; this.hasRolled = wasRolled;
            this.tickCount = savedTick; this.prevVisualOffset = savedPrevOff; this.visualOffset = savedVisOff;
            this.ringStartTime = savedRing; this.lastSoundIndex = savedSound;
            this.selectedItem = savedItem; this.spinOrder = savedOrder;
        }
    }

    private boolean isRaceMode() { return ModState.pendingRace; }

    /**
     * Scans every registered item and keeps ids that pass each filter in turn: the air or null id,
     * the blacklist, spawn eggs when that setting is on, then rarity locks. With an advanced
     * threshold of 3 and 2 wins, RARE and EPIC items are skipped; LEGENDARY has its own threshold,
     * and other rarities are never removed at this step.
     */
    private void buildItemList() {
        validItems = new ArrayList<>();
        int wins = ModState.clientWinCount;
        boolean advancedUnlocked = wins >= ChallengeConfig.ADVANCED_ITEM_UNLOCK_WINS.get();
        boolean legendaryUnlocked = wins >= ChallengeConfig.LEGENDARY_ITEM_UNLOCK_WINS.get();

        for (Item item : BuiltInRegistries.f_257033_) {
            ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
            if (id == null || id.toString().equals("minecraft:air")) {
                continue;
            }

            ItemStack stack = new ItemStack(item);
            if (ItemBlacklistManager.isBlacklisted(stack, this.f_96541_.f_91074_)) {
                continue;
            }

            if (ChallengeConfig.FILTER_SPAWN_EGGS.get() && item instanceof SpawnEggItem) {
                continue;
            }

            Rarity rarity = Rarity.forItem(stack);
            if (rarity == Rarity.LEGENDARY && !legendaryUnlocked) continue;
            if ((rarity == Rarity.RARE || rarity == Rarity.EPIC) && !advancedUnlocked) continue;

            validItems.add(id);
        }
    }

    /**
     * Resets the reel for a new roll without rebuilding the pool; the stored item is cleared so no
     * stale result remains while the reel spins.
     */
    private void startNewSpin() {
        sparkles.clear();
        spinning = true; stopped = false; tickCount = 0;
        prevVisualOffset = 0; visualOffset = 0; lastSoundIndex = 0;
        selectedItem = null; ModState.selectedRouletteItem = null;
        continueBtn.f_93624_ = false; rerollBtn.f_93624_ = false; backBtn.f_93624_ = false;
        raceToggleBtn.f_93624_ = true;
        // Stone is the fallback when every item was filtered out, keeping the pool non-empty for
        // the random pick.
        if (validItems.isEmpty()) validItems.add(new ResourceLocation("minecraft", "stone"));
        generateSpinOrder();
    }

    /**
     * Picks with replacement, so the same item may appear more than once. The count is re-read
     * from config on each loop pass, and a count of zero leaves an empty reel, which drawing shows
     * through drawDecryptItem.
     */
    private void generateSpinOrder() {
        spinOrder = new ArrayList<>();
        for (int i = 0; i < getSpinItemCount(); i++) {
            spinOrder.add(validItems.get(RANDOM.nextInt(validItems.size())));
        }
    }

    /**
     * Particles and sparkles advance on every call; the reel logic runs only while spinning with a
     * non-empty reel.
     */
    @Override
    public void m_86600_() {
        super.m_86600_();
        particles.tick();
        sparkles.removeIf(Sparkle::isDead);
        for (Sparkle s : sparkles) s.tick();

        if (!spinning || spinOrder == null || spinOrder.isEmpty()) return;
        // The old offset is saved before advancing so drawing can blend from it toward the new
        // one.
        prevVisualOffset = visualOffset;
        tickCount++;

        // 快速更换中心显示
        if (spinning && !validItems.isEmpty() && scrambleTick++ % 3 == 0) {
            scrambleIndex = RANDOM.nextInt(validItems.size());
        }

        // Quartic ease-out: with 60 total ticks and 20 entries (finalPos 19), tick 30 gives
        // progress 0.5 and eased 1 - 0.5^4 = 0.9375, so the offset is about 17.8. The reel covers
        // most of its length early and crawls at the end. A configured total of 0 yields progress
        // 1 on the first tick, since float division by zero gives infinity.
        float progress = Math.min(1f, (float) tickCount / getTotalSpinTicks());
        float eased = progress >= 1f ? 1f : 1f - (float) Math.pow(1f - progress, 4);
        float finalPos = spinOrder.size() - 1;
        visualOffset = Math.min(eased * finalPos, finalPos);

        int currentIdx = (int) Math.floor(visualOffset);
        // Plays one click for each entry the offset has reached, including entry 0 on the first
        // tick, and catches up when the offset skips several entries in one tick; it is bounded by
        // the reel size. The random 0.8–1.2 factor varies repeated clicks.
        while (lastSoundIndex <= currentIdx && lastSoundIndex < spinOrder.size()) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc != null)
                mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(
                        SoundEvents.f_12215_.m_203334_(), 0.8f + RANDOM.nextFloat() * 0.4f, 1.0f));
            lastSoundIndex++;
        }

        // 滚动时产生微量粒子
        if (RANDOM.nextFloat() < 0.015f) {
            int drumLeft = this.f_96543_ / 2 + ChallengeConfig.DRUM_LEFT_OFFSET.get();
            int drumRight = drumLeft + ChallengeConfig.DRUM_WIDTH.get();
            int drumTop = ChallengeConfig.DRUM_TOP.get();
            int drumBottom = this.f_96544_ - ChallengeConfig.DRUM_BOTTOM_OFFSET.get();
            float sx = drumLeft + 5 + RANDOM.nextFloat() * (drumRight - drumLeft - 10);
            float sy = drumTop + 5 + RANDOM.nextFloat() * (drumBottom - drumTop - 10);
            float svx = (RANDOM.nextFloat() - 0.5f) * 0.5f;
            float svy = -(0.5f + RANDOM.nextFloat() * 1.0f);
            float size = 2.0f + RANDOM.nextFloat() * 3.0f;
            float maxLife = 15 + RANDOM.nextInt(25);
            sparkles.add(new Sparkle(sx, sy, svx, svy, size, maxLife));
        }

        // Landing snaps both offsets to the final entry so interpolation no longer moves, stores
        // the last entry as the result, and, with spinning now false, later ticks skip the reel
        // logic.
        if (tickCount >= getTotalSpinTicks() && !stopped) {
            spinning = false; stopped = true; hasRolled = true;
            prevVisualOffset = finalPos; visualOffset = finalPos;
            selectedItem = spinOrder.get(spinOrder.size() - 1);
            ModState.selectedRouletteItem = selectedItem;

            Minecraft mc = Minecraft.m_91087_();
            if (mc != null)
                mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(
                        SoundEvents.f_12210_.m_203334_(),
                        1.0f, 1.0f));

            ringStartTime = System.currentTimeMillis();
            stopBounceStart = System.currentTimeMillis();

            continueBtn.showWithAnimation();
            rerollBtn.showWithAnimation();
            backBtn.showWithAnimation();
        }
    }

    /**
     * Draws in layers: ambient glow, race button frame, title, drum body, slot frame, effects, the
     * clipped item cards, the edge fades, then the result label. Colours are packed ARGB, so
     * (alpha << 24) | rgb sets the alpha byte.
     */
    @Override
    public void m_88315_(@NotNull GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(gui, mouseX, mouseY, partialTick);

        long time = elapsed();
        float pulse = AnimationHelper.pulse(time, 0.003f);
        float ease = ease();

        int cx = this.f_96543_ / 2;
        int slotCenterY = this.f_96544_ / 2 - 10;
        int drumLeft = cx + ChallengeConfig.DRUM_LEFT_OFFSET.get();
        int drumRight = drumLeft + ChallengeConfig.DRUM_WIDTH.get();
        int drumTop = ChallengeConfig.DRUM_TOP.get();
        int drumBottom = this.f_96544_ - ChallengeConfig.DRUM_BOTTOM_OFFSET.get();
        // drumTop cancels out, so localSlotCenter equals slotCenterY, 10px above the screen's
        // vertical middle.
        int slotCenterRel = slotCenterY - drumTop;
        int localSlotCenter = drumTop + slotCenterRel;
        // ═══════════════════════════════════════════════
        //  外层环境光晕
        // ═══════════════════════════════════════════════
        int bgGlowA = (int)(ease * 0.5f * 24);
        if (bgGlowA > 0) {
            // 主光晕
            gui.m_280509_(drumLeft - 30, drumTop - 20, drumRight + 30, drumBottom + 20,
                    (bgGlowA << 24) | RouletteTheme.primary());
        }

        // ═══════════════════════════════════════════════
        //  Race/Solo 按钮边框
        // ═══════════════════════════════════════════════
        if (raceToggleBtn != null) {
            int rx = raceToggleBtn.m_252754_(); int ry = raceToggleBtn.m_252907_();
            int rw = raceToggleBtn.m_5711_(); int rh = raceToggleBtn.m_93694_();

            boolean race = isRaceMode();
            int cycleColor = AnimationHelper.hueToRGB(0.55f);
            // Race mode uses a solid green frame; solo uses a partly transparent hue colour.
            int barColor = race ? 0xFF00FF41 : (0x66000000 | (cycleColor & 0xFFFFFF));
            int glowAlpha = race ? 40 : 30; int glowCol = race ? 0x00FF41 : (cycleColor & 0xFFFFFF);
            // A dark fill behind, then a 1px frame on each side, then a 1px outer glow band around
            // it.
            gui.m_280509_(rx - 1, ry - 1, rx + rw + 1, ry + rh + 1, 0x33000000);
            gui.m_280509_(rx - 1, ry - 1, rx + rw + 1, ry + 1, barColor);
            gui.m_280509_(rx - 1, ry + rh, rx + rw + 1, ry + rh + 1, barColor);
            gui.m_280509_(rx - 1, ry - 1, rx, ry + rh + 1, barColor);
            gui.m_280509_(rx + rw, ry - 1, rx + rw + 1, ry + rh + 1, barColor);
            if (glowAlpha > 0) {
                gui.m_280509_(rx - 2, ry - 2, rx + rw + 2, ry, (glowAlpha << 24) | glowCol);
                gui.m_280509_(rx - 2, ry + rh, rx + rw + 2, ry + rh + 2, (glowAlpha << 24) | glowCol);
                gui.m_280509_(rx - 2, ry - 2, rx, ry + rh + 2, (glowAlpha << 24) | glowCol);
                gui.m_280509_(rx + rw, ry - 2, rx + rw + 2, ry + rh + 2, (glowAlpha << 24) | glowCol);
            }

            // Race/Solo按钮悬停
            if (raceToggleBtn.m_5953_(mouseX, mouseY)) {
                String tooltipKey = race ? "gui.challengeroulette.race_button.race.tooltip" : "gui.challengeroulette.race_button.solo.tooltip";
                GuiHelper.renderTooltip(gui, this.f_96547_, Component.m_237115_(tooltipKey).getString(), mouseX, mouseY, time, 1.0f);
            }
        }

        float titleScale;
        // For the first 600 ms the title scale is a damped wobble: at 0 ms it is 1 - 0.5 = 0.5, at
        // 300 ms the cosine term is 0, so it is 1.0, and at 600 ms the decay term is 0, so it is
        // 1. After that it breathes by ±1.5% unless settled() holds.
        if (time < 600) {
            float t2 = time / 600f;
            titleScale = 1f - 0.5f * (float) Math.pow(1f - t2, 3) * (float) Math.cos(t2 * (float) Math.PI * 3f);
        } else {
            titleScale = settled() ? 1f : 1f + 0.015f * (float) Math.sin(time * 0.003);
        }

        // Translating to the title's anchor, scaling, and translating back makes the scale pivot
        // on (cx, 12); the pop restores the pose for later drawing.
        PoseStack titlePose = gui.m_280168_();
        titlePose.m_85836_();
        titlePose.m_252880_(cx, 12, 0);
        titlePose.m_85841_(titleScale, titleScale, 1f);
        titlePose.m_252880_(-cx, -12, 0);
        AnimationHelper.drawThemedTitle(gui, this.f_96547_,
                Component.m_237115_("gui.challengeroulette.title").getString(),
                cx, 12, time, ease);
        titlePose.m_85849_();

        // ═══════════════════════════════════════════════
        //  老虎机卷轴容器
        // ═══════════════════════════════════════════════

        // 容器阴影
        gui.m_280509_(drumLeft + 3, drumTop + 3, drumRight + 3, drumBottom + 3, 0x22000000);

        // 背景渐变（带微光）
        gui.m_280024_(drumLeft, drumTop, drumRight, drumBottom, 0xEF020302, 0xEF010201);

        // 主题色晕染
        int tintA = (int)(ease * 28);
        if (tintA > 0) {
            gui.m_280509_(drumLeft, drumTop, drumRight, drumBottom, (tintA << 24) | RouletteTheme.primary());
        }

        // 纵向扫描线（模拟CRT）
        int drumScA = (int)(ease * 14);
        if (drumScA > 0) {
            for (int yy = drumTop; yy < drumBottom; yy += 4) {
                gui.m_280509_(drumLeft + 1, yy, drumRight - 1, yy + 1, (drumScA << 24) | 0x000000);
            }
        }

        // 底部亮色过渡区域
        gui.m_280024_(drumLeft + 2, drumBottom - 8, drumRight - 2, drumBottom,
                0x00000000, 0x22000000 | RouletteTheme.bright());

        // 上下边缘淡出（与背景融合）
        int shadowBand = 8;
        // 上边缘渐变
        gui.m_280024_(drumLeft + 2, drumTop, drumRight - 2, drumTop + shadowBand,
                0x44000000, 0x00000000);
        // 下边缘渐变
        gui.m_280024_(drumLeft + 2, drumBottom - shadowBand, drumRight - 2, drumBottom,
                0x00000000, 0x44000000);
        // 边框
        int outerBright = RouletteTheme.bright();
        int outerDark = RouletteTheme.outerDark();
        gui.m_280509_(drumLeft - 1, drumTop - 1, drumRight + 1, drumTop, outerBright);        // top
        gui.m_280509_(drumLeft - 1, drumTop - 1, drumLeft, drumBottom, outerBright);            // left
        gui.m_280509_(drumLeft - 1, drumBottom, drumRight + 1, drumBottom + 1, outerDark);
        gui.m_280509_(drumRight, drumTop - 1, drumRight + 1, drumBottom, outerDark);

        // 内边框
        gui.m_280509_(drumLeft + 2, drumTop + 2, drumRight - 2, drumTop + 3, RouletteTheme.dim());
        gui.m_280509_(drumLeft + 2, drumBottom - 3, drumRight - 2, drumBottom - 2, RouletteTheme.dim());
        gui.m_280509_(drumLeft + 2, drumTop + 2, drumLeft + 3, drumBottom - 2, RouletteTheme.dim());
        gui.m_280509_(drumRight - 3, drumTop + 2, drumRight - 2, drumBottom - 2, RouletteTheme.dim());

        // 角落装饰
        RouletteTheme.drawCornerDecoration(gui, drumLeft, drumTop, drumRight, drumBottom);

        // ═══════════════════════════════════════════════
        //  中心槽边框
        // ═══════════════════════════════════════════════
        int slotA = 120;
        // The frame spans from 3px above to 31px below the slot centre, enclosing the icon and the
        // name drawn 18px under it.
        gui.m_280509_(drumLeft + 8, localSlotCenter - 3, drumRight - 8, localSlotCenter - 2, (slotA << 24) | RouletteTheme.bright());
        gui.m_280509_(drumLeft + 8, localSlotCenter + 30, drumRight - 8, localSlotCenter + 31, (slotA << 24) | RouletteTheme.bright());
        gui.m_280509_(drumLeft + 8, localSlotCenter - 3, drumLeft + 10, localSlotCenter + 31, (slotA << 24) | RouletteTheme.bright());
        gui.m_280509_(drumRight - 10, localSlotCenter - 3, drumRight - 8, localSlotCenter + 31, (slotA << 24) | RouletteTheme.bright());

        // 方向指示箭头
        int arrC = 0x5A000000 | RouletteTheme.bright();
        gui.m_280056_(this.f_96547_, "►", drumLeft + 4, localSlotCenter + 6, arrC, false);
        // The right arrow is placed by the glyph width so it ends 4px inside the drum's right
        // edge.
        gui.m_280056_(this.f_96547_, "◄", drumRight - 4 - this.f_96547_.m_92895_("◄"), localSlotCenter + 6, arrC, false);

        // ═══════════════════════════════════════════════
        //  粒子 & 星光
        // ═══════════════════════════════════════════════
        for (Sparkle s : sparkles) {
            RouletteTheme.drawSparkle(gui, s.x, s.y, s.size, s.alpha, (int)s.life);
        }
        particles.render(gui);

        // ═══════════════════════════════════════════════
        //  物品
        // ═══════════════════════════════════════════════
        gui.m_280588_(drumLeft, drumTop, drumRight, drumBottom);

        if (spinOrder == null || spinOrder.isEmpty()) {
            drawDecryptItem(gui, cx, localSlotCenter, time, pulse);
        } else {
            // Blends the last two tick offsets, e.g. prev 5.0, current 5.6, partialTick 0.5 gives
            // 5.3: baseIdx 5, frac 0.3. frac rounds to pick the centred card, so at frac 0.6 entry
            // 6 is treated as centre.
            float renderOffset = prevVisualOffset + (visualOffset - prevVisualOffset) * partialTick;
            int slotSpacing = ChallengeConfig.SLOT_SPACING.get();
            int baseIdx = (int) Math.floor(renderOffset);
            float frac = renderOffset - baseIdx;

            int centerIdx = baseIdx + Math.round(frac);
            ResourceLocation centerId = (centerIdx >= 0 && centerIdx < spinOrder.size()) ? spinOrder.get(centerIdx) : null;

            Rarity centerRarity = null;
            if (centerId != null) {
                Item centerItem = BuiltInRegistries.f_257033_.m_7745_(centerId);
                if (centerItem != null) {
                    centerRarity = Rarity.forItem(new ItemStack(centerItem));
                }
            }

            // Up to seven cards from three above to three below baseIdx; each sits (relOffset -
            // frac) spacings from the slot centre, e.g. spacing 30, frac 0.3, relOffset 1 puts it
            // 21px below.
            for (int relOffset = -3; relOffset <= 3; relOffset++) {
                float yOffset = (relOffset - frac) * slotSpacing;
                int idx = baseIdx + relOffset;
                if (idx < 0 || idx >= spinOrder.size()) continue;

                ResourceLocation id = spinOrder.get(idx);
                Item item = BuiltInRegistries.f_257033_.m_7745_(id);
                if (item == null) continue;

                ItemStack stack = new ItemStack(item);
                int slotTop = localSlotCenter + (int) yOffset;

                // Cards fade with distance: one spacing away gives 1 - 0.5/3.5 ≈ 0.86, and the
                // floor of 0.3 caps the fade.
                float distFactor = Math.abs(yOffset / (slotSpacing * 3.5f));
                float alpha = 1.0f - distFactor * 0.5f;
                if (alpha < 0.3f) alpha = 0.3f;

                boolean isCenter = (relOffset == Math.round(frac));
                Rarity rarity = Rarity.forItem(stack);
                int rarityColor = rarity.color;
                int colorNoAlpha = rarityColor & 0x00FFFFFF;

                int iconY = slotTop;
                int textY = slotTop + 18;
                int cardW = 150, cardH = 22;
                int cardL = cx - cardW / 2, cardR = cx + cardW / 2;
                int cardT = iconY - 2, cardB = iconY - 2 + cardH;

                // The centred card gets an opaque body, a top highlight, a rarity bar and two soft
                // glow rings; the others get a faint body and a thin bar.
                if (isCenter) {
                    int cardAlpha = (int)(alpha * 0xC0);
                    gui.m_280509_(cardL, cardT, cardR, cardB, (cardAlpha << 24) | 0x00020302);
                    gui.m_280024_(cardL, cardT, cardR, cardT + 6, (int)(alpha * 0x34) << 24 | RouletteTheme.bright() & 0x00FFFFFF, 0x00000000);
                    gui.m_280509_(cardL, cardT, cardL + 3, cardB, rarityColor);
                    gui.m_280024_(cardL, cardT, cardR, cardB, (int)(alpha * 0x14) << 24 | colorNoAlpha, (int)(alpha * 0x08) << 24 | colorNoAlpha);
                    int bA = (int)(0.18f * 0xFF);
                    gui.m_280509_(cardL, cardB - 1, cardR, cardB, (bA << 24) | colorNoAlpha);
                    int glowA = (int)(0.05f * 0xFF);
                    gui.m_280509_(cardL - 4, cardT - 4, cardR + 4, cardB + 4, (glowA << 24) | colorNoAlpha);
                    gui.m_280509_(cardL - 8, cardT - 8, cardR + 8, cardB + 8, ((glowA / 2) << 24) | colorNoAlpha);
                } else {
                    int bgA = (int)(alpha * 0x18);
                    gui.m_280509_(cardL, cardT, cardR, cardB, (bgA << 24) | 0x00000000);
                    // The side bar's alpha is the rarity colour's own alpha scaled by the distance
                    // fade.
                    int barAlpha = (int)(((rarityColor >> 24) & 0xFF) * alpha);
                    int barColor = (barAlpha << 24) | colorNoAlpha;
                    gui.m_280509_(cardL, cardT, cardL + 2, cardB, barColor);
                }

                gui.m_280480_(stack, cx - 8, iconY);

                String name = stack.m_41786_().getString();
                int textNameW = this.f_96547_.m_92895_(name);
                int viewW = 140;
                boolean scroll = textNameW > viewW;
                int scrollOffset = 0;

                // Names wider than the 140px window scroll back and forth: the offset follows a
                // cosine from 0 to the excess width and back, over at least 3 s or 40 ms per
                // excess pixel. A 180px name has 40px excess and a 3000 ms cycle, so it reaches
                // full offset at 1500 ms.
                if (scroll) {
                    int excess = textNameW - viewW;
                    double cycleMs = Math.max(3000.0, excess * 40.0);
                    double angle = (time % cycleMs) / cycleMs * 2.0 * Math.PI;
                    scrollOffset = (int) (excess * (1.0 - Math.cos(angle)) / 2.0);
                    gui.m_280588_(cx - viewW / 2, textY - 1, cx + viewW / 2, textY + 10);
                }

                int drawX = scroll ? (cx - viewW / 2 - scrollOffset) : (cx - textNameW / 2);

                if (isCenter) {
                    // The centred name's alpha is 180 + 75×pulse, with a half-alpha black copy 1px
                    // down-right as a shadow.
                    int glowA = (int)(180 + 75 * pulse);
                    gui.m_280056_(this.f_96547_, name, drawX + 1, textY + 1, (int)(glowA * 0.5f) << 24 | 0x000000, false);
                    gui.m_280056_(this.f_96547_, name, drawX, textY, glowA << 24 | colorNoAlpha, false);
                } else {
                    int nameAlpha = (int)((colorNoAlpha > 0 ? 0xFF : 0xFF) * alpha);
                    gui.m_280056_(this.f_96547_, name, drawX, textY, (nameAlpha << 24) | colorNoAlpha, false);
                }

                if (scroll) {
                    gui.m_280618_();
                }
            }
        }

        gui.m_280618_();

        // The fades are drawn after the clip ends so they overlay the cards, darkening entries
        // near the drum's top and bottom.
        int fadeHeight = ChallengeConfig.FADE_HEIGHT.get();

        // 上下暗化渐变（增强聚焦效果）
        gui.m_280024_(drumLeft + 2, drumTop, drumRight - 2, drumTop + fadeHeight, 0xB4000000 | RouletteTheme.bgDark(), 0x00000000);
        gui.m_280024_(drumLeft + 2, drumBottom - fadeHeight, drumRight - 2, drumBottom, 0x00000000, 0xB4000000 | RouletteTheme.bgDark());

        // ═══════════════════════════════════════════════
        //  稀有度颜色终端（静止时）
        // ═══════════════════════════════════════════════
        if (stopped && selectedItem != null) {
            int pulseAlpha = settled() ? 80 : (int)(80 + 60 * pulse);
            int borderPulseColor = (pulseAlpha << 24) | RouletteTheme.bright();

            gui.m_280509_(drumLeft + 8, localSlotCenter - 4, drumRight - 8, localSlotCenter - 3, borderPulseColor);
            gui.m_280509_(drumLeft + 8, localSlotCenter + 30, drumRight - 8, localSlotCenter + 31, borderPulseColor);
            gui.m_280509_(drumLeft + 8, localSlotCenter - 4, drumLeft + 9, localSlotCenter + 31, borderPulseColor);
            gui.m_280509_(drumRight - 9, localSlotCenter - 4, drumRight - 8, localSlotCenter + 31, borderPulseColor);

            Item item = BuiltInRegistries.f_257033_.m_7745_(selectedItem);
            if (item != null) {
                ItemStack stack = new ItemStack(item);
                Rarity rarity = Rarity.forItem(stack);
                String tierName = Component.m_237115_("rarity.challengeroulette." + rarity.name().toLowerCase()).getString();
                String tierLabel = "[" + tierName + "]";
                gui.m_280056_(this.f_96547_, tierLabel,
                        cx - this.f_96547_.m_92895_(tierLabel) / 2, this.f_96544_ - 48,
                        rarity.color, true);
            }
        }
    }

    /**
     * Placeholder shown when the reel is empty: three consecutive pool entries wrapping by pool
     * size, e.g. with 5 items and index 4, the entries above and below are 0 and 1. The index is
     * reset if the pool shrank.
     */
    private void drawDecryptItem(GuiGraphics gui, int cx, int localSlotCenter, long time, float pulse) {
        if (validItems.isEmpty()) return;
        if (scrambleIndex >= validItems.size()) scrambleIndex = 0;

        int n = validItems.size();
        ResourceLocation centerId = validItems.get(scrambleIndex);
        ResourceLocation aboveId = validItems.get((scrambleIndex + 1) % n);
        ResourceLocation belowId = validItems.get((scrambleIndex + 2) % n);

        drawItemSlot(gui, cx, localSlotCenter - 46, aboveId, 0.28f, false, pulse, time);
        drawItemSlot(gui, cx, localSlotCenter + 46, belowId, 0.28f, false, pulse, time);
        // The centre card is drawn last so it lies on top of the neighbouring cards.
        drawItemSlot(gui, cx, localSlotCenter,      centerId, 1.0f, true, pulse, time);

        // > DECRYPTING...
        String lbl = "> DECRYPTING" + ".".repeat((int)(time / 250) % 4);
        // The sine term maps to 0–1, so the label alpha swings between about 114 and 255.
        int blink = (int)((0.45f + 0.55f * (0.5f + 0.5f * (float) Math.sin(time * 0.02))) * 255);
        int lw = this.f_96547_.m_92895_(lbl);
        gui.m_280056_(this.f_96547_, lbl, cx - lw / 2, this.f_96544_ - 52, (blink << 24) | RouletteTheme.bright(), false);
    }

    /**
     * Single-card variant for the placeholder: centre cards are 150x22 and side cards 120x16. Long
     * names are not scrolled or clipped; they start at the left edge of the 140px window.
     */
    private void drawItemSlot(GuiGraphics gui, int cx, int centerY, ResourceLocation id, float alpha, boolean isCenter, float pulse, long time) {
        Item item = BuiltInRegistries.f_257033_.m_7745_(id);
        if (item == null) return;

        ItemStack stack = new ItemStack(item);
        Rarity rarity = Rarity.forItem(stack);
        int rarityColor = rarity.color;
        int colorNoAlpha = rarityColor & 0x00FFFFFF;

        int cardW = isCenter ? 150 : 120, cardH = isCenter ? 22 : 16;
        int cardL = cx - cardW / 2, cardR = cx + cardW / 2;
        int cardT = centerY - 2, cardB = cardT + cardH;

        int cardAlpha = isCenter ? (int)(alpha * 0xC0) : (int)(alpha * 0x55);
        gui.m_280509_(cardL, cardT, cardR, cardB, (cardAlpha << 24) | 0x00020302);

        if (isCenter) {
            gui.m_280024_(cardL, cardT, cardR, cardT + 6, (int)(alpha * 0x30) << 24 | RouletteTheme.bright() & 0x00FFFFFF, 0x00000000);
            gui.m_280509_(cardL, cardT, cardL + 3, cardB, rarityColor);
            gui.m_280509_(cardL, cardB - 1, cardR, cardB, (int)(alpha * (45f + 30f * pulse)) << 24 | colorNoAlpha);
            gui.m_280509_(cardL - 4, cardT - 4, cardR + 4, cardB + 4, (int)(alpha * (12f + 8f * pulse)) << 24 | colorNoAlpha);
        } else {
            gui.m_280509_(cardL, cardT, cardL + 2, cardB, (int)(alpha * 0x66) << 24 | colorNoAlpha);
        }

        gui.m_280480_(stack, cx - 8, centerY);

        String name = stack.m_41786_().getString();
        int textY = centerY + 18;
        int textNameW = this.f_96547_.m_92895_(name);
        int viewW = 140;
        int drawX = textNameW > viewW ? cx - viewW / 2 : cx - textNameW / 2;

        if (isCenter) {
            int glowA = (int)(alpha * (180 + 75 * pulse));
            gui.m_280056_(this.f_96547_, name, drawX + 1, textY + 1, (int)(glowA * 0.5f) << 24 | 0x000000, false);
            gui.m_280056_(this.f_96547_, name, drawX, textY, glowA << 24 | colorNoAlpha, false);
        } else {
            gui.m_280056_(this.f_96547_, name, drawX, textY, (int)(alpha * 0xFF) << 24 | colorNoAlpha, false);
        }
    }

    /**
     * Clears the stored item only if no roll ever landed. It then returns to the pending
     * create-world screen when one is stored, otherwise it closes to no screen.
     */
    @Override
    public void m_7379_() {
        if (!hasRolled) {
            ModState.selectedRouletteItem = null;
        }
        CreateWorldScreen cws = (CreateWorldScreen) ModState.pendingCreateScreen;
        if (cws != null) {
            Minecraft.m_91087_().m_91152_(cws);
        } else {
            Minecraft.m_91087_().m_91152_(null);
        }
    }

    @Override public boolean m_7043_() { return true; }
}
