/*
 * Draws a celebration screen from one challenge's data: a title, a card with the target item, the
 * final and best times, and modifier badges. Each part pops in, fades or slides on its own
 * schedule, all worked out from the value returned by elapsed(). Confetti is spawned when the
 * buttons are built, topped up once per tick toward the configured count, and drawn first in each
 * frame so the rest paints over it. Two buttons either close the screen or leave through
 * ScreenHandler.quitToTitle.
 */
package net.elvedex.challengeroulette.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.elvedex.challengeroulette.ChallengeData;
import net.elvedex.challengeroulette.ChallengeModifier;
import net.elvedex.challengeroulette.ModState;
import net.elvedex.challengeroulette.config.ChallengeConfig;

import org.jetbrains.annotations.NotNull;

/**
 * Full-screen victory celebration shown when a challenge is completed.
 * Features confetti, item display, time display and active modifiers.
 */
public class VictoryScreen extends AnimatedScreen {

    /**
     * Supplies the target item id, the fallback elapsed time and the modifier ids that the drawing
     * code reads.
     */
    private final ChallengeData data;
    /**
     * One particle system is shared by setup, tick and render, so clearing it at setup drops any
     * confetti left from a previous layout.
     */
    private final ParticleSystem particles = new ParticleSystem();
    private CustomButton continueBtn;
    private CustomButton quitBtn;

    public VictoryScreen(ChallengeData data) {
        super(Component.m_237113_("Challenge Complete"));
        this.data = data;
        this.transparentBackground = true;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int sw = this.f_96543_;
        int sh = this.f_96544_;

        // Spawn confetti
        particles.clear();
        // The configured count is read once, and this loop spawns exactly that many; zero or a
        // negative value spawns none.
        int confettiCount = ChallengeConfig.CONFETTI_COUNT.get();
        for (int i = 0; i < confettiCount; i++) {
            particles.spawnConfetti(sw, sh);
        }

        // Burst from center-top to celebrate
        if (data.targetItem() != null) {
            Item item = BuiltInRegistries.f_257033_.m_7745_(data.targetItem());
            if (item != null) {
                ItemStack stack = new ItemStack(item);
                // The two bursts run only when the target id resolves to an item: 20 green and 15
                // near-white particles at screen centre, 66 pixels down.
                particles.burst(f_96543_ / 2, 66, 20, 0x66FFB3); // electric green
                particles.burst(f_96543_ / 2, 66, 15, 0xE8FFF0); // near-white
            }
        }

        // ── Buttons centered lower on screen ──────────────────────
        int cx = f_96543_ / 2;
        // Both buttons are 180 by 20 and centred with cx - 90. Continue sits 55 above the bottom
        // and quit 30 above it, which leaves a 5 pixel gap.
        int btnW = 180;
        int btnH = 20;

        continueBtn = m_142416_(new CustomButton(
                cx - btnW / 2, f_96544_ - 55, btnW, btnH,
                Component.m_237115_("gui.challengeroulette.continue_playing"),
                () -> Minecraft.m_91087_().m_91152_(null)));

        quitBtn = m_142416_(new CustomButton(
                cx - btnW / 2, f_96544_ - 30, btnW, btnH,
                Component.m_237115_("gui.challengeroulette.exit_menu"),
                () -> net.elvedex.challengeroulette.client.ScreenHandler.quitToTitle(Minecraft.m_91087_())));
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        int sw = this.f_96543_;
        int sh = this.f_96544_;
        particles.tick();
        // Top up confetti while below the configured count
        if (particles.count() < ChallengeConfig.CONFETTI_COUNT.get()) {
            // At most one piece is added per tick, so after particles expire the count climbs back
            // gradually rather than all at once.
            particles.spawnConfetti(sw, sh);
        }
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(gui, mouseX, mouseY, partialTick);

        long e = elapsed();
        int cx = f_96543_ / 2;

        // Render confetti particles
        particles.render(gui);

        // ── Trophy icon pop-in ─────────────────────────────────────────
        float trophyAnim = Math.min(1f, e / 500f);
        // The progress value reaches 1 at e = 500 and stays there; at e = 250 the ease input is
        // 0.5.
        float trophyEase = AnimationHelper.easeOutQuart(trophyAnim);
        float trophyScale = 0f + (1f * trophyEase); // pop from 0 to 1
        // The bounce starts only once the ease has reached 1, and sin(0) is 0 at e = 500, so the
        // trophy moves smoothly from rest into a swing of up to 3 pixels.
        float trophyBounce = trophyEase >= 1f ? (float)Math.sin((e - 500L) * 0.006) * 3f : 0f;
        int trophyY = (int)(8f + trophyBounce);

        PoseStack tp = gui.m_280168_();
        tp.m_85836_();
        tp.m_252880_(cx, trophyY, 0f);
        tp.m_85841_(trophyScale, trophyScale, 1f);
        // Alpha rises over the first 200 of e and goes in the top byte. At e = 100 it is (int)(0.5
        // * 255) = 127.
        int trophyColor = ((int)(Math.min(1f, e / 200f) * 255f) << 24) | 0x66FFB3; // electric green
        gui.m_280056_(f_96547_, "\uD83C\uDFC6",
                -f_96547_.m_92895_("\uD83C\uDFC6") / 2, 0, trophyColor, false);
        tp.m_85849_();

        // ── Title with glow pulse ───────────────────────────────────────
        float titleAnim = Math.min(1f, e / 600f);
        float titleEase = AnimationHelper.easeOutQuart(titleAnim);
        // The title grows from 30% of its size to full size over the first 600 of e.
        float titleScale = 0.3f + 0.7f * titleEase;
        float titleAlpha = Math.min(1f, e / 300f);
        String title = Component.m_237115_("gui.challengeroulette.victory_title").getString();

        // Radial glow burst behind the title
        float bgGlow = Math.min(1f, e / 400f);
        // The peak alpha is 0x15 (21), reached at e = 400.
        int bgA = (int)(bgGlow * 0x15); // ~8% alpha
        for (int r = 30; r < 100; r += 5) {
            // Alpha falls linearly with the radius: at r = 30 it is 21 * 70 / 70 = 21, and at r =
            // 95 it is 21 * 5 / 70 = 1 by integer division. Rings that come out at 0, as in the
            // first frames, are skipped.
            int a = bgA * (100 - r) / 70;
            if (a > 0) {
                gui.m_280509_(cx - r, 22 - r, cx + r, 22 + r, (a << 24) | 0x00FF41); // matrix green
            }
        }

        float pulse = AnimationHelper.pulse(e, 0.0025f) ;
        PoseStack ttPose = gui.m_280168_();
        ttPose.m_85836_();
        ttPose.m_252880_(cx, 22f, 0f);
        ttPose.m_85841_(titleScale, titleScale, 1f);

        // Text shadow/glow layers
        int shadowColor = ((int)(titleAlpha * 102) << 24) | 0x000000; // dark shadow
        // Three dark copies drawn before the main text, shifted x by -1, 0, +1 and y by 0, 1, 2,
        // form a soft shadow. Centring uses the width of the title without the prefix.
        for (int si = 0; si < 3; si++) {
            gui.m_280056_(f_96547_, "\u00A7l" + title,
                    -f_96547_.m_92895_(title) / 2 + si - 1, si, shadowColor, false);
        }

        // Main title with pulsing gold
        int rC = (int)(0xFF * (0.85f + 0.15f * pulse));
        // The blue channel stays at zero. With pulse = 1 this gives red 255 and green 215; with
        // pulse = 0 it gives 216 and 182.
        int gC = (int)(0xD7 * (0.85f + 0.15f * pulse));
        int titleColor = ((int)(titleAlpha * 255) << 24) | (rC << 16) | (gC << 8);
        gui.m_280056_(f_96547_, "\u00A7l" + title,
                -f_96547_.m_92895_(title) / 2, 0, titleColor, true);
        ttPose.m_85849_();

        // ── Pulsing underline glow beneath title ────────────────────────
        int underlineY = (int)(22f + 10f * titleScale + 4f);
        // The sine keeps this between 0.1 and 0.7, so the underline never fades out completely.
        float glowPulse = 0.4f + 0.3f * (float)Math.sin(e * 0.003);
        int glowAlpha = (int)(titleAlpha * glowPulse * 0x88);
        // The base half-width is 60% of the scaled title width. Each of the three 1 pixel rows
        // below is 20 pixels wider on each side and has its alpha divided by 1, 2 and 3.
        int glowWidth = (int)(f_96547_.m_92895_(title) * titleScale * 0.6);
        for (int i = 0; i < 3; i++) {
            int ga = glowAlpha / (i + 1);
            int half = glowWidth + i * 20;
            gui.m_280509_(cx - half, underlineY + i, cx + half, underlineY + i + 1,
                    (ga << 24) | 0x00FF41);
        }

        // ── Item display section (slide-up + fade) ─────────────────
        int cardW = Math.min(320, f_96543_ - 40);
        // The card is at most 320 wide, and on narrow screens it keeps 20 pixels of margin on each
        // side.
        int cardX = cx - cardW / 2;
        int cardY = underlineY + 8;

        // Clamped to 0 until e = 200, so the card starts 20 pixels low and invisible, then eases
        // into place by e = 600.
        float cardAnim = Math.min(1f, Math.max(0f, (e - 200L) / 400f));
        float cardEase = AnimationHelper.easeOutCubic(cardAnim);
        int cardSlide = (int)((1f - cardEase) * 20);
        int drawCY = cardY + cardSlide;
        int cardA = (int)(cardEase * 0xDD);

        // Neon-tinted dark card background
        gui.m_280509_(cardX, drawCY, cardX + cardW, drawCY + 105,
                (cardA << 24) | 0x040604);
        // Top accent line — matrix green
        gui.m_280509_(cardX, drawCY, cardX + cardW, drawCY + 1,
                ((int)(cardEase * 0x88) << 24) | 0x00FF41);
        // Bottom accent line
        gui.m_280509_(cardX, drawCY + 104, cardX + cardW, drawCY + 105,
                ((int)(cardEase * 0x44) << 24) | 0x00FF41);
        // Left/right border
        gui.m_280509_(cardX, drawCY, cardX + 1, drawCY + 105,
                ((int)(cardEase * 0x44) << 24) | 0x00FF41);
        // One-pixel right border, drawn inside the card width.
        gui.m_280509_(cardX + cardW - 1, drawCY, cardX + cardW, drawCY + 105,
                ((int)(cardEase * 0x44) << 24) | 0x00FF41);

        if (data.targetItem() != null) {
            Item item = BuiltInRegistries.f_257033_.m_7745_(data.targetItem());
            if (item != null) {
                ItemStack stack = new ItemStack(item);
                String itemName = getItemName(data.targetItem());

                // The icon section starts its fade at e = 300, after the card has begun.
                float itemAnim = Math.min(1f, Math.max(0f, (e - 300L) / 400f));
                float itemEase = AnimationHelper.easeOutCubic(itemAnim);

                // Item icon with animated glow ring
                int itemIconX = cardX + 40;
                int itemIconY = drawCY + 30;

                // Neon glow ring — pulsing electric green
                float ringPulse = AnimationHelper.pulse(e, 0.004f);
                for (int ring = 24; ring < 36; ring++) {
                    // The ring alpha drops linearly from the full 0x44 * pulse at ring 24 to 1/12
                    // of that at ring 35, giving a soft halo from 24 to 35 pixels out.
                    int ra = (int)(itemEase * ringPulse * 0x44 * (36 - ring) / 12);
                    gui.m_280509_(itemIconX - ring, itemIconY - ring,
                            itemIconX + ring, itemIconY + ring,
                            (ra << 24) | 0x00FF41);
                }

                // Item background — dark grey with a black inner square
                gui.m_280509_(itemIconX - 18, itemIconY - 18,
                        itemIconX + 18, itemIconY + 18,
                        ((int)(itemEase * 0x66) << 24) | 0x222222);
                gui.m_280509_(itemIconX - 16, itemIconY - 16,
                        itemIconX + 16, itemIconY + 16,
                        ((int)(itemEase * 0x33) << 24) | 0x000000);

                // Item icon
                PoseStack iPose = gui.m_280168_();
                iPose.m_85836_();
                iPose.m_252880_(itemIconX, itemIconY, 0f);
                // Drawing at -8, -8 puts the centre of the 16 pixel item on the translated origin,
                // so the three-times scaled icon stays centred on itemIconX and itemIconY.
                iPose.m_85841_(3f, 3f, 1f); // Large item display
                gui.m_280480_(stack, -8, -8);
                iPose.m_85849_();

                // Item name — near-white
                float nameAlpha = Math.min(1f, Math.max(0f, (e - 400L) / 300f));
                int nameColor = ((int)(nameAlpha * 255) << 24) | 0xE8FFF0;

                int nameX = cardX + 70;
                int nameMaxW = (cardX + cardW) - nameX - 8;
                int textNW = f_96547_.m_92895_(itemName);

                if (textNW > nameMaxW) {
                    // Scroll long names back and forth inside a scissor area
                    int excess = textNW - nameMaxW;
                    // One back-and-forth cycle lasts at least 3000, plus 40 for each pixel of
                    // overflow. For example, 100 pixels of excess gives a cycle of 4000.
                    double cycleMs = Math.max(3000.0, excess * 40.0);
                    double angle = ((e % cycleMs) / cycleMs) * (2.0 * Math.PI);
                    // (1 - cos) / 2 eases from 0 to 1 and back again. With excess 100 and e % 4000
                    // = 2000, the angle is pi and the offset is the full 100.
                    int scrollOff = (int)(excess * (1.0 - Math.cos(angle)) / 2.0);

                    // The clip box is the free text width and 16 pixels tall from the name's
                    // baseline row. It is removed right after drawing so later elements are not
                    // cut off.
                    gui.m_280588_(nameX, drawCY + 24, nameX + nameMaxW, drawCY + 40);
                    gui.m_280056_(f_96547_, itemName, nameX - scrollOff, drawCY + 24, nameColor, true);
                    gui.m_280618_();
                } else {
                    gui.m_280056_(f_96547_, itemName, nameX, drawCY + 24, nameColor, true);
                }

                // Success sparkle particles — neon green sparks
                float starPulse = AnimationHelper.pulse(e + 100L, 0.005f);
                // Four sparks sit 90 degrees apart and rotate together. Their distance from the
                // icon swings between 18 and 26.
                if (e > 300) {
                    for (int si = 0; si < 4; si++) {
                        double angle = (e * 0.002 + si * Math.PI / 2);
                        float dist = 22f + 4f * (float)Math.sin(e * 0.003 + si);
                        float sx = itemIconX + (float)Math.cos(angle) * dist;
                        float sy = itemIconY + (float)Math.sin(angle) * dist;
                        int sA = (int)(starPulse * 0x88);
                        gui.m_280509_((int)sx - 1, (int)sy - 1, (int)sx + 2, (int)sy + 2,
                                (sA << 24) | 0x66FFB3);
                    }
                }
            }
        }

        // ── Final time — fades and slides in ────────────────────────────
        int timeY = drawCY + 52;
        { // time display scope
            float timeAnim = Math.min(1f, Math.max(0f, (e - 500L) / 400f));
            float timeEase = AnimationHelper.easeOutCubic(timeAnim);

            // Prefer the player's race time, then the HUD's cached time, then the challenge data
            long hudTime = ChallengeHUD.getCachedElapsedMillis();
            // A race time of 0 is accepted, but a HUD time must be above 0, so an empty HUD cache
            // falls through to the time stored with the challenge.
            long displayMillis = ModState.playerRaceTimeMs >= 0 ? ModState.playerRaceTimeMs
                : hudTime > 0 ? hudTime
                : data.elapsedMillis();
            String time = "\u00A7l" + ChallengeHUD.formatTime(displayMillis);
            String timeLabel = Component.m_237110_("gui.challengeroulette.final_time", time).getString();
            int timeColor = ((int)(timeEase * 255) << 24) | 0x66FFB3;
            gui.m_280056_(f_96547_, timeLabel,
                    cx - f_96547_.m_92895_(timeLabel) / 2,
                    timeY + (int)((1f - timeEase) * 10), timeColor, true);
        }

        // ── Best time comparison ────────────────────────────────────────
        { // stats scope
            long bestTime = StatsData.getBestTimeMillis();
            // The best-time line is drawn only for a positive value, and fades in from e = 650.
            if (bestTime > 0) {
                float bestAnim = Math.min(1f, Math.max(0f, (e - 650L) / 300f));
                int bestColor = ((int)(bestAnim * 0xAA) << 24) | 0x7FBF92;
                String bestStr = Component.m_237110_("gui.challengeroulette.stats_best_time", "\u00A7l" + ChallengeHUD.formatTime(bestTime)).getString();
                gui.m_280056_(f_96547_, bestStr,
                        cx - f_96547_.m_92895_(bestStr) / 2, timeY + 12, bestColor, true);
            }
        }

        // ── Active modifiers — fade-in badges ───────────────────────────
        List<String> modIds = data.modifierIds();
        // The badges go 30 below the time line, which leaves room for the best-time line drawn at
        // timeY + 12.
        int modY = timeY + 30;
        if (!modIds.isEmpty()) {
            float modAnim = Math.min(1f, Math.max(0f, (e - 400L) / 500f));
            int modBgA = (int)(modAnim * 0x33);
            int badgeX = cardX + 10;
            int maxBadgeX = cardX + cardW - 10;
            for (int mi = 0; mi < modIds.size(); mi++) {
                var modId = modIds.get(mi);
                // Blank ids and ids that ChallengeModifier.byId does not resolve are skipped
                // without using any space.
                if (modId.isEmpty()) continue;
                ChallengeModifier mod = ChallengeModifier.byId(modId);
                if (mod == null) continue;
                String modName = Component.m_237115_("challenge.modifier." + modId).getString();
                // The room is capped at the space left minus 18, and names wider than that are
                // shortened to fit.
                int modNameW = Math.min(f_96547_.m_92895_(modName), maxBadgeX - badgeX - 18);
                String displayName = f_96547_.m_92895_(modName) > modNameW
                    ? f_96547_.m_92834_(modName, modNameW) : modName;
                int badgeW = f_96547_.m_92895_(displayName) + 12;
                // The first badge that does not fit ends the row, so later badges are not drawn
                // even if they are shorter.
                if (badgeX + badgeW > maxBadgeX) break; // stop if we'd overflow bounds
                int diffColor = mod.difficulty().color;
                gui.m_280509_(badgeX, modY, badgeX + badgeW, modY + 14,
                        (modBgA << 24) | (diffColor & 0xFFFFFF));
                gui.m_280509_(badgeX, modY, badgeX + badgeW, modY + 1,
                        ((int)(modAnim * 0x88) << 24) | (diffColor & 0xFFFFFF));
                gui.m_280509_(badgeX, modY + 13, badgeX + badgeW, modY + 14,
                        ((int)(modAnim * 0x44) << 24) | 0x000000);
                gui.m_280056_(f_96547_, displayName, badgeX + 6, modY + 2,
                        ((int)(modAnim * 255) << 24) | diffColor, true);
                // Each badge moves the next one along by its own width plus a 6 pixel gap.
                badgeX += badgeW + 6;
            }
        }

    }

    // ── Helper Methods ─────────────────────────────────────────────────

    private static String getItemName(ResourceLocation targetItem) {
        // A null id shows "Unknown". An id that does not resolve shows the raw id string instead
        // of a translated name.
        if (targetItem == null) return "Unknown";
        Item item = BuiltInRegistries.f_257033_.m_7745_(targetItem);
        // The item registry answers air for an id it does not hold.
        return item != null && item != Items.f_41852_ ? Component.m_237115_(item.m_5524_()).getString() : targetItem.toString();
    }
}
