/*
 * Keeps a game-tick challenge timer on the client, applies the active challenge's modifiers to the
 * local player and its input, and draws the challenge HUD in one of seven themes. Server messages
 * write racer states, the countdown and timer values into static fields. The start-phase tick
 * applies modifiers and key toggles. The end-phase tick advances the timer, finishes a run and
 * opens the victory screen once per completion time. The GUI render event calls startChallenge,
 * refreshes the cached time and passes prebuilt item and modifier lists to a theme renderer.
 * Renderers store their panel and timer rectangles in public fields, and each timer helper must
 * run before the bomb box because the box reads them.
 */
package net.elvedex.challengeroulette.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.player.Input;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.elvedex.challengeroulette.ChallengeData;
import net.elvedex.challengeroulette.ChallengeModifier;
import net.elvedex.challengeroulette.ChallengerouletteMod;
import net.elvedex.challengeroulette.ModState;
import net.elvedex.challengeroulette.config.ChallengeConfig;
import net.elvedex.challengeroulette.handler.ChallengeHandler;
import net.elvedex.challengeroulette.mixin.accessors.EntityAccessor;
import net.elvedex.challengeroulette.network.RaceStateMessage;

import org.lwjgl.glfw.GLFW;

/**
 * クライアント専用のイベントハンドラ。HUD 描画・制限適用・状態管理を担当します。
 *
 * 次世代デザインのオーバーレイ HUD、制限モディファイア（no_navigation, no_jumping など）の適用、
 * ペテンモード（inverted_controls）、パシフィスト、タイムボム警告、VictoryScreen トリガーを実装。
 */
public class ChallengeHUD {

    /**
     * Base offset in milliseconds added to the tick-derived time. Server timer packets set it,
     * computeElapsedMillis returns it unchanged while no local start exists, and completion
     * overwrites it with the final time. resetOnWorldLeave zeroes it only for runs that did not
     * finish.
     */
    private static long accumulatedElapsedMs = 0;
    /**
     * Completion time of the run whose victory screen was last opened; -1 means none yet. The end
     * tick sees a completed challenge on every tick, and this comparison is what limits the screen
     * to one opening per completion.
     */
    private static long lastShownCompletion = -1;
    // ゲーム内時間ベースのタイマー
    private static long challengeStartGameTime = -1;
    /**
     * Game time captured by completeChallenge, or -1 while the run is going. Once it is set,
     * computeElapsedMillis freezes its result at this tick instead of reading the level clock.
     */
    private static long challengeEndGameTime = -1;
    /**
     * Ticks spent behind a pausing screen, summed over closed pause spans and subtracted from the
     * running time.
     */
    private static long totalPausedTicks = 0;
    /**
     * Game time at which the current pause span began, or -1 when no span is open;
     * computeElapsedMillis opens and closes spans as the screen changes.
     */
    private static long pauseStartGameTime = -1;
    // キャッシュされた経過時間（ゲームティックベース）
    private static long cachedElapsedMillis = 0;
    
    // No Navigation: 視点のゆらぎ / F3 無効化 / ランダムな音
    private static long audioDecoyNextTick = -1;
    /**
     * One random source shared by the audio decoy's schedule, position, sound choice and pitch.
     */
    private static final Random noNavRandom = new Random();
    /**
     * Set when a blocked F3 combination message has been shown and cleared whenever F3 is not
     * held, so the message appears once per F3 hold; the key handler and the start tick both clear
     * it.
     */
    private static boolean f3ComboMessageShown = false;
    private static long lastF3MessageTime = 0;
    
    // Glass Step用ステップカウンター
    private static int stepCounter = 0;
    
    // サイレンス：音量調整用
    private static double silenceOriginalVolume = -1;
    
    // --- マルチプレイ レース同期 ---
    /** サーバーから受信したレース対戦者の状態一覧 */
    public static volatile List<RaceStateMessage.PlayerEntry> racePlayerStates = List.of();
    /** サーバーから受信した残りカウントダウン秒数 (-1=GO!, -2=非表示) */
    public static volatile int raceCountdownSeconds = -2;
    /** カウントダウンを受信した時刻 (ミリ秒) */
    private static long countdownReceivedMillis = 0;

    // --- HUD 表示切替 ---
    /** HUD 表示状態（キーバインドでトグル） */
    public static volatile boolean hudVisible = true;

    // --- テーマシステム ---
    public enum HUDTheme {
        /**
         * Order matters: cycleTheme steps through ordinal order and wraps, and initTheme matches
         * saved config names against these constant names ignoring case.
         */
        CLASSIC, SLIM, GLOW, MINIMAL, PIXEL, RETRO, THERMAL
    }
    /**
     * Used by both the live HUD and the preview; initTheme replaces it from config and cycleTheme
     * advances it.
     */
    public static HUDTheme currentTheme = HUDTheme.CLASSIC;

    /** スライドインアニメーション用の開始時刻 */
    private static long hudOpenTime = 0;
    /**
     * getSlideT maps the time since hudOpenTime onto 0..1 over this span. hudOpenTime is reset
     * when the theme changes or the HUD is shown again, which replays the slide.
     */
    private static final long HUD_SLIDE_DURATION = 400; // ms
    /** テーマを Config から初期化済みか */
    private static boolean themeInitialized = false;

    /** 他プレイヤースケール適用済みの UUID→スケール値 */
    private static final Map<UUID, Float> appliedScales = new HashMap<>();
    
    /** 各テーマの HUD バウンディング矩形（ドラッグ判定用） */
    public static int lastTimerX, lastTimerY, lastTimerW, lastTimerH;
    /**
     * Overwritten on every frame by the active theme (panel) and its timer helper (timer), so they
     * always hold the layout drawn last. The bomb boxes read the timer rectangle to stack directly
     * beneath it.
     */
    public static int lastPanelX, lastPanelY, lastPanelW, lastPanelH;
    
    /** ドラッグ中のカスタム座標（-1 = 未ドラッグ） */
    public static int dragTimerX = -1, dragTimerY = -1;
    /**
     * In the resolve helpers a drag position takes precedence over the config position, and any
     * value of 0 or more counts as set.
     */
    public static int dragPanelX = -1, dragPanelY = -1;

    /**
     * Matches the saved name against the enum ignoring case; an unknown or empty name leaves
     * currentTheme unchanged. It also restarts the slide animation and sets the flag that stops
     * render paths from calling it again.
     */
    public static void initTheme() {
        String saved = ChallengeConfig.HUD_THEME.get();
        for (HUDTheme t : HUDTheme.values()) {
            if (t.name().equalsIgnoreCase(saved)) {
                currentTheme = t;
                break;
            }
        }
        hudOpenTime = System.currentTimeMillis(); // スライドアニメーション開始
        themeInitialized = true;
    }

    /** テーマを次に切替 */
    private static void cycleTheme() {
        if (!themeInitialized) initTheme();
        HUDTheme[] values = HUDTheme.values();
        // Wraps with modulo: THERMAL (ordinal 6) plus one is 7 % 7 = 0, back to CLASSIC. The
        // lower-case name goes to config so that initTheme can read it back later.
        currentTheme = values[(currentTheme.ordinal() + 1) % values.length];
        ChallengeConfig.HUD_THEME.set(currentTheme.name().toLowerCase());
        hudOpenTime = System.currentTimeMillis();
        // Cycling also forces the HUD visible and restarts the slide, so a hidden HUD comes back
        // showing the new theme.
        hudVisible = true;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            // The translation key is built from the lower-case theme name and inserted into the
            // theme-change message, which is sent to the player with the overlay flag set.
            String key = "challengeroulette.hud_theme." + currentTheme.name().toLowerCase();
            mc.f_91074_.m_5661_(
                Component.m_237110_("message.challengeroulette.hud_theme", Component.m_237115_(key)),
                true);
        }
    }

    /**
     * Returns exactly 1 once the slide duration has passed, and otherwise eases the linear
     * fraction; after 200 ms of 400 the easing function receives 0.5.
     */
    private static float getSlideT(long elapsed) {
        if (elapsed >= HUD_SLIDE_DURATION) return 1.0f;
        return AnimationHelper.easeOutCubic((float) elapsed / HUD_SLIDE_DURATION);
    }

    /**
     * サーバーから受信したアクティブタイマー経過時間を設定します。
     */
    public static void receiveTimerState(long ms) {
        // The server value becomes the new base. If a local start already exists, it is moved to
        // the current game time and all pause and end bookkeeping is cleared, so elapsed time
        // continues from the received value plus ticks counted from now. Without a local start,
        // computeElapsedMillis simply returns the value until startChallenge runs.
        accumulatedElapsedMs = ms;
        // ゲーム時間タイマーをリセットし、受信した値から継続できるようにします。
        if (challengeStartGameTime != -1) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ != null) {
                challengeStartGameTime = mc.f_91073_.m_46467_();
                totalPausedTicks = 0;
                pauseStartGameTime = -1;
                challengeEndGameTime = -1;
            }
        }
    }

    /**
     * サーバーから受信したレース対戦者状態を更新します。
     */
    public static void receiveRaceState(RaceStateMessage payload) {
        // The whole list is replaced rather than edited, so a renderer that is iterating an
        // earlier list is unaffected; the field is volatile so that a new reference becomes
        // visible to the reading thread.
        racePlayerStates = payload.players();
    }

    /**
     * サーバーから受信したカウントダウン秒数を更新します。
     */
    public static void receiveCountdown(int secondsLeft) {
        // Only a changed value restarts countdownReceivedMillis. Repeated packets carrying the
        // same second therefore do not restart the pop-in and GO flash, which are timed from that
        // moment.
        if (secondsLeft != raceCountdownSeconds) {
            raceCountdownSeconds = secondsLeft;
            countdownReceivedMillis = System.currentTimeMillis();
        }
    }

    /**
     * Idempotent: once a local start exists, later calls return at once, which lets onRenderGui
     * call it on every frame. It needs a loaded level to read game time; without one it returns
     * and starts nothing.
     */
    public static void startChallenge() {
        if (challengeStartGameTime != -1) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        challengeStartGameTime = mc.f_91073_.m_46467_();
        challengeEndGameTime = -1;
        totalPausedTicks = 0;
        pauseStartGameTime = -1;
        cachedElapsedMillis = 0; // 古い値をクリア
        
        // チャオス設定にチャレンジ開始を通知
        ChaosSettingsModifier.onChallengeStart();
        
        // チャレンジ開始時に通知を表示
        ChallengeData data = ModState.activeChallenge;
        // The start message is shown only for a non-empty challenge and only when a player exists
        // to receive it.
        if (data != null && !data.isEmpty() && mc.f_91074_ != null) {
            mc.f_91074_.m_5661_(
                Component.m_237115_("message.challengeroulette.challenge_started"),
                true);
        }
    }

    /**
     * The end-time guard makes the body run once per run, and the end tick relies on that because
     * it calls this on every tick while the challenge is completed. Without a level it returns
     * before setting the end time, so the call is retried on the next tick.
     */
    public static void completeChallenge() {
        if (challengeEndGameTime != -1) return; // すでに完了済み
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        challengeEndGameTime = mc.f_91073_.m_46467_();
        // completeChallenge() 時に最終的な経過時間をキャプチャ。
        if (challengeStartGameTime != -1) {
            // With a local start, the final time comes from computeElapsedMillis' completed
            // branch, which stops at the end tick and applies the speed multiplier.
            updateAndGetElapsedMillis();
        } else if (ModState.activeChallenge != null) {
            // challengeStartGameTime == -1（中途加入など）の場合はパケット値を最終とする
            cachedElapsedMillis = applyTimerMultiplier(ModState.activeChallenge.elapsedMillis(), ModState.activeChallenge);
        }
        accumulatedElapsedMs = cachedElapsedMillis; // レジューム用

        // チャオス設定にチャレンジ終了を通知
        ChaosSettingsModifier.onChallengeEnd();
        
        // チャレンジ履歴に記録
        ChallengeData data = ModState.activeChallenge;
        if (data != null && !data.isEmpty()) {
            // Recorded once per run, because the guard at the top stops repeats. A failed run is no
            // completion.
            if (!data.failed()) StatsData.addCompletion(cachedElapsedMillis, data.modifierIds().toArray(new String[0]));
            // Play time is added for failed and successful runs alike, using the same cached final
            // time as the completion record.
            StatsData.addPlayTime(cachedElapsedMillis);
        }
    }

    /**
     * A finished run keeps its accumulated time, while an unfinished one starts over from zero.
     * All other run state is cleared unconditionally. This runs on level unload, when the player
     * is gone and when the challenge is empty, so it may run on many consecutive ticks.
     */
    public static void resetOnWorldLeave() {
        if (challengeEndGameTime == -1) accumulatedElapsedMs = 0;
        lastShownCompletion = -1;
        // Every modifier handler and the HUD return on an empty challenge, so replacing it with
        // EMPTY stops all of them.
        ModState.activeChallenge = ChallengeData.EMPTY;
        ModState.playerRaceTimeMs = -1;
        challengeStartGameTime = -1;
        challengeEndGameTime = -1;
        totalPausedTicks = 0;
        pauseStartGameTime = -1;
        cachedElapsedMillis = 0;
        audioDecoyNextTick = -1;
        f3ComboMessageShown = false;
        // Glass Step用ステップカウンターをリセット
        stepCounter = 0;
        // サイレンス：ワールド離脱時に音量を復元
        if (silenceOriginalVolume != -1.0) {
            // The master volume is restored only if silence saved one, since -1 means nothing was
            // saved. Resetting the field to -1 lets the next silence run capture a fresh value.
            Minecraft.m_91087_().m_91106_().m_120358_(SoundSource.MASTER, (float)silenceOriginalVolume);
            silenceOriginalVolume = -1.0;
        }
        // レース状態をリセット
        racePlayerStates = List.of();
        // -2 hides the countdown overlay, because onRenderGui draws it only for values of -1 and
        // above.
        raceCountdownSeconds = -2;
        // チャオス設定にワールド離脱を通知
        ChaosSettingsModifier.onWorldUnload();
    }

    /**
     * 描画中に最新の経過時間を参照するために使用されるキャッシュされた経過時間を取得します。
     */
    public static long getCachedElapsedMillis() {
        return cachedElapsedMillis;
    }

    /**
     * computeElapsedMillis() を呼び出して経過時間を計算し、
     * ゲームティックベースの値で cachedElapsedMillis を更新します。
     * キャッシュされた値を返します。
     */
    private static long updateAndGetElapsedMillis() {
        // Refreshes the cache that getCachedElapsedMillis and the tick handlers read. It is called
        // from the end tick, from completion and from every rendered frame.
        cachedElapsedMillis = computeElapsedMillis();
        return cachedElapsedMillis;
    }

    /** 経過時間にタイマー乗数(speed_up/slow_down)を適用する。computeElapsedMillis と fallback パスで共通使用。 */
    private static long applyTimerMultiplier(long base, ChallengeData data) {
        // Checks both modifier slots. speed_up wins when both it and slow_down are present,
        // because the else-if then skips the second check. The product is truncated to a long: 10
        // 000 ms with a multiplier of 1.5 gives 15 000. Null data returns the base unchanged.
        if (data == null) return base;
        String mod  = data.modifierId();
        String mod2 = data.modifierId2();
        if ("speed_up".equals(mod) || "speed_up".equals(mod2)) {
            base = (long)(base * ChallengeConfig.SPEED_UP_TIMER_MULTIPLIER.get());
        } else if ("slow_down".equals(mod) || "slow_down".equals(mod2)) {
            base = (long)(base * ChallengeConfig.SLOW_DOWN_TIMER_MULTIPLIER.get());
        }
        return base;
    }

    private static long computeElapsedMillis() {
        // Before a local start, the server-provided base is returned as is, without the
        // multiplier.
        if (challengeStartGameTime == -1) return accumulatedElapsedMs;
        ChallengeData data = ModState.activeChallenge;

        // 完了済み: 終了時刻までの経過時間に乗数を適用する
        if (challengeEndGameTime != -1) {
            long effectivePaused = totalPausedTicks;
            // A pause still open at completion counts up to the end tick, so time spent behind a
            // screen when the run ended is not charged to the run.
            if (pauseStartGameTime != -1) effectivePaused += (challengeEndGameTime - pauseStartGameTime);
            // Each tick counts 50 ms. Example: start 1000, end 1600, 100 paused ticks and a base
            // of 0 give (1600 - 1000 - 100) * 50 = 25 000 ms before the multiplier. The max keeps
            // a negative span from producing a negative time.
            long base = Math.max(0L, accumulatedElapsedMs + (challengeEndGameTime - challengeStartGameTime - effectivePaused) * 50L);
            return applyTimerMultiplier(base, data);
        }

        Minecraft mc = Minecraft.m_91087_();
        // With no level, the last cached value is returned so the HUD does not drop back to zero.
        if (mc.f_91073_ == null) return cachedElapsedMillis;
        long currentGameTime = mc.f_91073_.m_46467_();
        // Only these three screens pause the timer; any other open screen leaves it running.
        boolean isPaused = mc.f_91080_ instanceof PauseScreen
            || mc.f_91080_ instanceof VictoryScreen
            || mc.f_91080_ instanceof ScreenHandler.ChallengePauseScreen;
        if (isPaused) {
            // A pause span opens on the first call that sees a pausing screen. It closes, adding
            // its length to totalPausedTicks, on the first call that sees none. Spans are measured
            // only as often as this method runs, and the end tick makes that at least once per
            // tick.
            if (pauseStartGameTime == -1) pauseStartGameTime = currentGameTime;
        } else {
            if (pauseStartGameTime != -1) { totalPausedTicks += (currentGameTime - pauseStartGameTime); pauseStartGameTime = -1; }
        }
        long base = Math.max(0L, accumulatedElapsedMs + (currentGameTime - challengeStartGameTime - totalPausedTicks) * 50L);
        return applyTimerMultiplier(base, data);
    }

    @SubscribeEvent
    public void onLevelUnload(LevelEvent.Unload event) {
        // Only unloads of levels for which m_5776_ returns true reset the run.
        if (event.getLevel().m_5776_()) resetOnWorldLeave();
    }

    /** 毎 tick: プレイヤースケールの同期・再適用を行う */
    private static void syncScaledPlayers(Minecraft mc) {
        // For each entry in ModState.playerScales it looks for the local player first, then scans
        // the level's player list. It refreshes the player's size when the scale changed, scales
        // the eye height, and sets or clears a forced standing pose. Entries with a null scale or
        // with no loaded player are skipped.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        for (var e : ModState.playerScales.entrySet()) {
            Float scale = e.getValue();
            if (scale == null) continue;
            Player p = null;
            if (mc.f_91074_.m_20148_().equals(e.getKey())) {
                p = mc.f_91074_;
            } else {
                for (Player pl : mc.f_91073_.m_6907_()) {
                    if (pl.m_20148_().equals(e.getKey())) { p = pl; break; }
                }
            }
            if (p == null) continue;
            // スケール変化時（または新規参加時）にエンティティサイズを更新
            Float applied = appliedScales.get(e.getKey());
            // The 0.001 tolerance avoids refreshing dimensions over float noise. A new UUID has no
            // applied value yet, so it is always refreshed once.
            if (applied == null || Math.abs(applied - scale) > 0.001f) {
                appliedScales.put(e.getKey(), scale);
                p.m_6210_(); // エンティティサイズ・当たり判定を更新
            }
            // 目の高さをクライアント側でスケール
            try {
                // Eye height is recomputed from the base value for the current pose on every tick,
                // so a pose change cannot leave a stale scaled height. Exceptions are swallowed so
                // that one player cannot stop the loop.
                float baseEye = p.m_20236_(p.m_20089_());
                ((EntityAccessor) p).challengeroulette$setEyeHeight(baseEye * scale);
            } catch (Exception ignored) {}

            // 強制ポーズ: 条件を満たせば STANDING を強制、そうでなければ解除
            try {
                // Standing is forced only when every listed check passes and
                // ChallengeHandler.canEnterPose accepts both poses. Otherwise any forced pose set
                // earlier is cleared, so the override lasts only as long as its conditions.
                if (p.m_20202_() == null && !p.m_20069_() && !p.m_20077_() && !p.m_5803_()
                        && !p.m_21255_() && !p.m_6047_()
                        && ChallengeHandler.canEnterPose(p, Pose.SWIMMING)
                        && ChallengeHandler.canEnterPose(p, Pose.STANDING)) {
                    p.setForcedPose(Pose.STANDING);
                } else if (p.getForcedPose() != null) {
                    p.setForcedPose(null);
                }
            } catch (Exception ignored) {}
        }
    }

    /**
     * tick 開始時: スケール同期、キーバインド処理、各モディファイアの適用を行います。
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onClientTickPre(TickEvent.ClientTickEvent event) {
        // Runs at the highest priority in the start phase, so key states are changed before
        // normal-priority listeners of this event run.
        if (event.phase != TickEvent.Phase.START) return;

        Minecraft mc = Minecraft.m_91087_();

        // 全プレイヤー（自分+他人）のスケールリセット防止
        syncScaledPlayers(mc);

        // HUD表示/非表示トグル
        KeyMapping hudVisKey = (KeyMapping) ModState.toggleHudVisibilityKey;
        // A press flips visibility and reports the new state in an overlay message; showing the
        // HUD again restarts the slide-in.
        if (hudVisKey != null && hudVisKey.m_90859_()) {
            hudVisible = !hudVisible;
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_5661_(
                    Component.m_237115_(hudVisible ? "message.challengeroulette.hud_shown" : "message.challengeroulette.hud_hidden"),
                    true);
            }
            if (hudVisible) {
                hudOpenTime = System.currentTimeMillis();
            }
        }

        // HUDテーマ切替
        KeyMapping hudKey = (KeyMapping) ModState.nextHudThemeKey;
        // Loading the theme first means a theme stored in config is respected before the first
        // step.
        if (hudKey != null && hudKey.m_90859_()) {
            if (!themeInitialized) initTheme();
            cycleTheme();
        }

        ChallengeData data = ModState.activeChallenge;
        // The key toggles above work without a challenge. Every modifier below needs an active,
        // non-empty, unfinished challenge and a player.
        if (data == null || data.isEmpty() || data.completed()) return;
        if (mc.f_91074_ == null) return;

        // --- no_jumping: ジャンプキーを無効化 ---
        if (data.hasModifier("no_jumping")) {
            // 水中ではジャンプを許可する（他の修飾子の処理は続ける）
            if (!mc.f_91074_.m_20069_()) mc.f_91066_.f_92089_.m_7249_(false);
        }

        // --- no_sprinting: スプリントキーを無効化 ---
        if (data.hasModifier("no_sprinting")) {
            // The sprint key state is forced off at the start of every tick.
            mc.f_91066_.f_92091_.m_7249_(false);
        }

        // --- no_navigation: F3画面無効化、エイムゆらぎ、ランダム音 ---
        if (data.hasModifier("no_navigation")) {
            // F3 デバッグ画面の強制非表示
            if (mc.f_91066_.f_92063_) {
                // The debug screen flag is cleared on every tick, so however the screen was
                // opened, it is closed again by the next tick.
                mc.f_91066_.f_92063_ = false;
            }
            // F3 の押下状態を取得
            long window = mc.m_91268_().m_85439_();
            // F3 is polled from GLFW for the game window, so the state is current even when no key
            // event arrived during this tick.
            boolean f3Down = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_F3) == GLFW.GLFW_PRESS;
            // F3 を離すとメッセージフラグをリセット
            if (!f3Down) {
                f3ComboMessageShown = false;
            }
            // 経過時間に応じて強まる視点のゆらぎ
            long elapsed = getCachedElapsedMillis();
            double seconds = elapsed / 1000.0;
            // The wobble grows linearly to full strength over the configured ramp: with a 60 s
            // ramp, 30 s elapsed gives intensity 0.5. It uses the cached HUD time, which includes
            // the speed multiplier and stops during pauses.
            double intensity = Math.min(1.0, seconds / ChallengeConfig.WOBBLE_RAMP_SECONDS.get());
            // Yaw follows a sine and pitch a cosine shifted by 1 radian, each with its own
            // configured frequency and amplitude, so the two axes do not peak together.
            double wobbleYaw = Math.sin(seconds * ChallengeConfig.WOBBLE_FREQUENCY_YAW.get()) * intensity * ChallengeConfig.WOBBLE_INTENSITY_YAW.get();
            double wobblePitch = Math.cos(seconds * ChallengeConfig.WOBBLE_FREQUENCY_PITCH.get() + 1.0) * intensity * ChallengeConfig.WOBBLE_INTENSITY_PITCH.get();

            // 擬似的なランダム音（Audio Decoy）
            long currentGameTime = mc.f_91073_.m_46467_();
            // -1 means no decoy has been scheduled yet, so the first tick with no_navigation plays
            // one at once.
            if (audioDecoyNextTick == -1 || currentGameTime >= audioDecoyNextTick) {
                int decoyMin = ChallengeConfig.DECOY_INTERVAL_MIN.get();
                // Clamping the maximum to at least the minimum keeps the nextInt bound at 1 or
                // more. The next decoy falls between min and max ticks from now, inclusive: min
                // 100 and max 200 give 100 plus 0..100.
                int decoyMax = Math.max(decoyMin, ChallengeConfig.DECOY_INTERVAL_MAX.get());
                audioDecoyNextTick = currentGameTime + decoyMin + noNavRandom.nextInt(decoyMax - decoyMin + 1);

                double decoyXZ = ChallengeConfig.DECOY_RANGE_XZ.get();
                double decoyY = ChallengeConfig.DECOY_RANGE_Y.get();
                // Each offset is uniform in [-range, +range): for a range of 8, nextDouble 0.25
                // gives 0.25 * 16 - 8 = -4.
                double dx = noNavRandom.nextDouble() * decoyXZ * 2 - decoyXZ;
                double dz = noNavRandom.nextDouble() * decoyXZ * 2 - decoyXZ;
                double dy = noNavRandom.nextDouble() * decoyY * 2 - decoyY;
                double sx = mc.f_91074_.m_20185_() + dx;
                double sy = mc.f_91074_.m_20186_() + dy; // 設定された範囲での周囲Y座標ランダムオフセット
                double sz = mc.f_91074_.m_20189_() + dz;
                SoundEvent[] decoySounds = {SoundEvents.f_12288_, SoundEvents.f_11837_, SoundEvents.f_11749_};
                // One of three fixed sound events is picked at random and played in the ambient
                // category at the offset position, with volume 0.8 and pitch between 0.9 and 1.1.
                SoundEvent sound = decoySounds[noNavRandom.nextInt(decoySounds.length)];
                mc.f_91073_.m_7785_(sx, sy, sz, sound, SoundSource.AMBIENT, 0.8f, 0.9f + noNavRandom.nextFloat() * 0.2f, false);
            }
            // The wobble offsets are passed to the player on every tick the modifier is active,
            // whether or not a decoy played.
            mc.f_91074_.m_19884_((float) wobbleYaw, (float) wobblePitch);

        }

        // --- glass_step: 設定歩数ごとに音を再生 ---
        if (data.hasModifier("glass_step")) {
            // 移動量が閾値を超えたら1歩とカウント
            float stepDelta = mc.f_91074_.f_19787_ - mc.f_91074_.f_19867_;
            // A step is counted on each tick whose walked-distance change exceeds the threshold.
            // When the counter reaches the configured count it resets and the sound plays; with a
            // count of 4, every fourth qualifying tick plays it.
            if (stepDelta > ChallengeConfig.GLASS_STEP_THRESHOLD.get().floatValue()) {
                stepCounter++;
                if (stepCounter >= ChallengeConfig.GLASS_STEP_COUNT.get()) {
                    stepCounter = 0;
                    mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                        SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0f, 1.0f, false);
                }
            }
        }

        // --- no_water_jump: 水中では下向きの速度を強制 ---
        if (data.hasModifier("no_water_jump") && mc.f_91074_.m_20069_()) {
            // Horizontal velocity is kept, and the vertical component is replaced with the
            // configured value on every tick the player is in water.
            mc.f_91074_.m_20334_(mc.f_91074_.m_20184_().f_82479_, ChallengeConfig.WATER_JUMP_DOWN_VELOCITY.get(), mc.f_91074_.m_20184_().f_82481_);
        }

        // --- silence: 音量を設定値に ---
        if (data.hasModifier("silence")) {
            // 現在の音量を取得して保存
            double currentVol = mc.f_91066_.m_92147_(SoundSource.MASTER);
            // The volume is captured only on the first tick, because later ticks would read the
            // already lowered value; resetOnWorldLeave restores it.
            if (silenceOriginalVolume == -1.0) {
                silenceOriginalVolume = currentVol;
            }
            // The master volume is written on every tick, so any change made in the settings
            // during the run is overridden.
            mc.m_91106_().m_120358_(SoundSource.MASTER, ChallengeConfig.SILENCE_VOLUME.get().floatValue());
        }

        // --- time_bomb: 30秒警告音 ---
        if (data.hasModifier("time_bomb")) {
            long remainingSecs;
            // With a recorded bomb start tick, the remaining time comes from level ticks: a
            // duration of 6000 with 5500 elapsed gives 500 / 20 = 25 s. Otherwise it falls back to
            // the HUD milliseconds measured against duration * 50 ms.
            if (ModState.bombStartTick >= 0 && mc.f_91073_ != null) {
                long elapsedTicks = mc.f_91073_.m_46467_() - ModState.bombStartTick;
                remainingSecs = Math.max(0, (ChallengeConfig.TIME_BOMB_DURATION.get() - elapsedTicks) / 20);
            } else {
                remainingSecs = Math.max(0, (ChallengeConfig.TIME_BOMB_DURATION.get() * 50L - computeElapsedMillis())) / 1000;
            }
            if (remainingSecs < 30 && remainingSecs > 0) {
                // Beeps on game ticks divisible by 20, once per second, during the last 29
                // seconds; at 0 seconds remaining it stays silent.
                if (mc.f_91073_.m_46467_() % 20 == 0) {
                    mc.f_91074_.m_5496_(SoundEvents.f_12215_.m_203334_(), 0.3f, 1.5f);
                }
            }
        }
    }

    // ---- no_navigation 入力キャプチャ ----

    /**
     * no_navigation: F3 デバッグ画面と F3+C / F3+I の操作をブロックします。
     */
    @SubscribeEvent
    public void onKeyInput(InputEvent.Key event) {
        ChallengeData data = ModState.activeChallenge;
        if (data == null || data.isEmpty() || data.completed()) return;
        if (!data.hasModifier("no_navigation")) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        int key = event.getKey();
        int action = event.getAction();
        long window = mc.m_91268_().m_85439_();
        // F3 is polled from GLFW because the event describes only the key that changed, not
        // whether F3 is still held.
        boolean f3Down = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_F3) == GLFW.GLFW_PRESS;

        // F3キー自身のリリース → デバッグ画面を閉じる
        if (key == GLFW.GLFW_KEY_F3 && action == GLFW.GLFW_RELEASE) {
            mc.f_91066_.f_92063_ = false;
        }
        // F3 押下中の C / I をブロックしてメッセージを一度だけ表示
        if (action == GLFW.GLFW_PRESS && f3Down) {
            if (key == GLFW.GLFW_KEY_C) {
                mc.f_91066_.f_92063_ = false;
                mc.f_91068_.m_90911_(" ");
                if (!f3ComboMessageShown) {
                    f3ComboMessageShown = true;
                    mc.f_91074_.m_5661_(Component.m_237115_("message.challengeroulette.no_navigation.f3c_blocked"), true);
                }
            } else if (key == GLFW.GLFW_KEY_I) {
                mc.f_91066_.f_92063_ = false;
                mc.f_91068_.m_90911_(" ");
                if (!f3ComboMessageShown) {
                    f3ComboMessageShown = true;
                    mc.f_91074_.m_5661_(Component.m_237115_("message.challengeroulette.no_navigation.f3i_blocked"), true);
                }
            }
        }
        // Any key event that arrives while F3 is up clears the flag, the same reset the tick
        // handler performs.
        if (!f3Down) {
            f3ComboMessageShown = false;
        }
    }

    /**
     * pacifist: ホワイトリスト外のアイテムでのエンティティ攻撃をキャンセルします。
     */
    @SubscribeEvent
    public void onInteractionKeyMappingTriggered(InputEvent.InteractionKeyMappingTriggered event) {
        // Cancels only attack inputs that target an entity. An empty hand never matches the
        // whitelist and is always cancelled. A held item passes only if its registry id equals a
        // trimmed entry of the comma-separated whitelist; "minecraft:stick, minecraft:bow" admits
        // minecraft:bow. Attacks that target no entity go through.
        if (!event.isAttack()) return;
        ChallengeData data = ModState.activeChallenge;
        if (data == null || data.isEmpty() || data.completed()) return;
        if (!data.hasModifier("pacifist")) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (mc.f_91077_ != null && mc.f_91077_.m_6662_() == HitResult.Type.ENTITY) {
            ItemStack held = mc.f_91074_.m_21205_();
            if (!held.m_41619_()) {
                String itemId = BuiltInRegistries.f_257033_.m_7981_(held.m_41720_()).toString();
                String whitelistStr = ChallengeConfig.PACIFIST_WHITELIST.get();
                // An empty whitelist admits nothing, so every attack on an entity is cancelled.
                if (!whitelistStr.isEmpty()) {
                    for (String s : whitelistStr.split(",")) {
                        if (s.trim().equals(itemId)) return;
                    }
                }
            }
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public void onMovementInputUpdate(MovementInputUpdateEvent event) {
        // Forgeイベントベースの Inverted操作
        ChallengeData data = ModState.activeChallenge;
        if (data == null || data.isEmpty() || data.completed()) return;
        if (!data.hasModifier("inverted_controls")) return;
        Minecraft mc = Minecraft.m_91087_();
        // Inverted controls are skipped when either player check is true or any screen is open, so
        // those cases keep normal input.
        if (mc.f_91074_ == null || mc.f_91074_.m_7500_() || mc.f_91074_.m_5833_()) return;
        if (mc.f_91080_ != null) return;
        try {
            Input input = event.getInput();
            // 移動インパルスの反転
            input.f_108566_ *= -1;
            input.f_108567_ *= -1;
            // ブール値入力のスワップ
            boolean tmpUp = input.f_108568_;
            input.f_108568_ = input.f_108569_;
            input.f_108569_ = tmpUp;
            boolean tmpLeft = input.f_108570_;
            input.f_108570_ = input.f_108571_;
            input.f_108571_ = tmpLeft;
        } catch (Exception ignored) {}
    }

    /** tick 終了時: 完了・リセット処理と VictoryScreen の表示 */
    @SubscribeEvent
    public void onClientTickPost(TickEvent.ClientTickEvent event) {
        // End-phase tick. It resets state when the player or the challenge is gone, finishes a
        // completed run, or else advances the timer. A null challenge returns before anything
        // else, while an empty one triggers a reset.
        if (event.phase != TickEvent.Phase.END) return;
        ChallengeData data = ModState.activeChallenge;
        if (data == null) return;
        Minecraft mc = Minecraft.m_91087_();

        // With no player the run is reset on every tick until a player exists.
        if (mc.f_91074_ == null) {
            resetOnWorldLeave();
            return;
        }

        // For a completed run, completeChallenge is called on every tick but does its work only
        // once. Failed runs stop after it.
        if (data.completed()) {
            // A completed flag on an empty challenge resets state instead of recording a
            // completion.
            if (data == ChallengeData.EMPTY || data.isEmpty()) {
                resetOnWorldLeave();
                return;
            }
            // completeChallenge() は二回目以降の呼び出しでは何もしない
            completeChallenge();
            // 敗北時は VictoryScreen を開かない
            if (data.failed()) return;
            // VictoryScreenを展開 (once per completionTime)
            if (mc.f_91080_ instanceof VictoryScreen) return; // すでに開いている
            // The screen opens only when the completion time differs from the last one shown.
            // After the player closes it, the same completion time keeps it closed, while a new
            // completion opens it again. The sound is played before the screen is set.
            long ctime = data.completionTimeMillis();
            if (ctime != lastShownCompletion) {
                lastShownCompletion = ctime;
                ChallengerouletteMod.LOGGER.info("ChallengeHUD: showing VictoryScreen (completionTime={})", ctime);
                mc.m_91106_().m_120367_(
                    SimpleSoundInstance.m_119755_(SoundEvents.f_12275_, 1.0F, 1.0F));
                mc.m_91152_(new VictoryScreen(data));
            }
            return;
        }
        // An unfinished but empty challenge also resets, just as a completed empty one does above.
        if (data.isEmpty()) { resetOnWorldLeave(); return; }
        // The timer, with its pause bookkeeping, is brought up to date every tick, also while a
        // screen hides the HUD.
        updateAndGetElapsedMillis();
    }

    // ---- プレイヤースケール描画 ----

    /**
     * プレイヤーレンダリングのスケーリングを適用。
     */
    @SubscribeEvent
    public void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        // Scales the render pose uniformly by the player's entry in ModState.playerScales. A
        // missing entry or a scale within 0.001 of 1 leaves rendering untouched. Only drawing
        // changes here; size and eye height are handled in syncScaledPlayers.
        Player player = event.getEntity();
        if (player == null) return;
        Float scale = ModState.playerScales.get(player.m_20148_());
        if (scale == null || Math.abs(scale - 1.0f) < 0.001f) return;

        // 描画のみをスケーリング
        event.getPoseStack().m_85841_(scale, scale, scale);
    }

    // ---- HUD 描画 ----

    @SubscribeEvent
    public void onRenderGui(RenderGuiEvent.Post event) {
        // Draws nothing without an active, unfinished challenge, while the HUD is hidden, without
        // a player or level, or while any screen is open.
        ChallengeData data = ModState.activeChallenge;
        if (data == null || data.isEmpty() || data.completed()) return;
        if (!hudVisible) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        // 画面表示中はHUDを非表示
        if (mc.f_91080_ != null) return;

        // テーマをConfigから読み込む（初回のみ）
        if (!themeInitialized) {
            initTheme();
        }

        // startChallenge does nothing after its first successful call, so the local start is fixed
        // by the first frame that reaches this point. The timer is then refreshed so the frame
        // shows the current value.
        startChallenge(); // 最初のフレームのチャレンジローカル開始時間を強制
        updateAndGetElapsedMillis();

        GuiGraphics gui = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        Font font = mc.f_91062_;

        // Display characteristics of timer
        long elapsedMillis = getCachedElapsedMillis();

        // スライドインアニメーション計算 (ease-out cubic)
        long now = System.currentTimeMillis();
        long slideElapsed = now - hudOpenTime;
        float slideT = getSlideT(slideElapsed);

        // Display characteristics of target item and modifiers
        ItemStack itemStack = null;
        String itemName = "";
        // White is the fallback when the target is missing or unknown. itemStack then stays null,
        // and every renderer skips the item row.
        int itemColor = 0xFFFFFFFF;
        if (data.targetItem() != null) {
            // The target is looked up in the item registry; Rarity.forItem supplies the colour for
            // its name.
            Item item = BuiltInRegistries.f_257033_.m_7745_(data.targetItem());
            if (item != null) {
                itemStack = new ItemStack(item);
                itemName = itemStack.m_41786_().getString();
                itemColor = Rarity.forItem(itemStack).color;
            }
        }

        // モディファイアペア化
        List<String> modifierIds = data.modifierIds();
        ArrayList<String> modNames = new ArrayList<>();
        ArrayList<Integer> modColors = new ArrayList<>();
        ArrayList<ChallengeModifier> modObjs = new ArrayList<>();
        // Empty and unknown ids are skipped in one place, so modNames, modColors and modObjs
        // always grow together and share indexes; the renderers rely on this when they read the
        // same index from each list.
        for (String modId : modifierIds) {
            if (modId.isEmpty()) continue;
            ChallengeModifier mod = ChallengeModifier.byId(modId);
            if (mod == null) continue;
            modNames.add(Component.m_237115_("challenge.modifier." + mod.id()).getString());
            modColors.add(mod.difficulty().color);
            modObjs.add(mod);
        }

        // テーマにDispatch
        switch (currentTheme) {
            case CLASSIC -> renderClassic(gui, mc, sw, font, data, elapsedMillis, slideT, itemStack, itemName, itemColor, modNames, modColors, modObjs);
            case SLIM -> renderSlim(gui, mc, sw, font, data, elapsedMillis, slideT, itemStack, itemName, itemColor, modNames, modColors, modObjs);
            case GLOW -> renderGlow(gui, mc, sw, font, data, elapsedMillis, slideT, itemStack, itemName, itemColor, modNames, modColors, modObjs);
            case MINIMAL -> renderMinimal(gui, mc, sw, font, data, elapsedMillis, slideT, itemStack, itemName, itemColor, modNames, modColors, modObjs);
            case PIXEL -> renderPixel(gui, mc, sw, font, data, elapsedMillis, slideT, itemStack, itemName, itemColor, modNames, modColors, modObjs);
            case RETRO -> renderRetro(gui, mc, sw, font, data, elapsedMillis, slideT, itemStack, itemName, itemColor, modNames, modColors, modObjs);
            case THERMAL -> renderThermal(gui, mc, sw, font, data, elapsedMillis, slideT, itemStack, itemName, itemColor, modNames, modColors, modObjs);
        }

        // カウントダウンオーバーレイ（レース開始時）
        if (raceCountdownSeconds >= -1) {
            // The overlay is drawn after the theme, so it sits on top of it.
            renderCountdown(gui, mc, font, sw, elapsedMillis);
        }
    }

    /**
     * プレビュー用のモックHUDを描画します。
     * チャレンジ設定なしで選択したテーマのHUDを描画します。
     */
    public static void renderMockHud(GuiGraphics gui, int sw, int sh) {
        // Draws the current theme with fixed sample data for previews: 60 s elapsed, a diamond
        // sword target, the speed_up and no_jumping modifiers, and the slide already finished. It
        // goes through the same theme renderers, so it also overwrites the stored panel and timer
        // rectangles.
        Minecraft mc = Minecraft.m_91087_();
        if (!themeInitialized) initTheme();
        Font font = mc.f_91062_;

        // Mock走行時間: 60秒
        long now = System.currentTimeMillis();
        long elapsedMillis = 60_000L;

        // Mock アイテムパネル (ダイヤの剣)
        ResourceLocation itemId = new ResourceLocation("minecraft", "diamond_sword");
        ItemStack mockStack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(itemId));
        String itemName = mockStack.m_41786_().getString();
        int itemColor = Rarity.forItem(mockStack).color;

        // Mock 2モディファイアペア (Speed & No Jump)
        ChallengeData mockData = new ChallengeData(
            itemId, "speed_up", "no_jumping",
            now - elapsedMillis, false, false, 0L, false);
        ArrayList<String> modNames = new ArrayList<>();
        ArrayList<Integer> modColors = new ArrayList<>();
        ArrayList<ChallengeModifier> modObjs = new ArrayList<>();
        // The lists are built as in onRenderGui, skipping unknown ids, so the three lists stay
        // aligned by index.
        for (String modId : mockData.modifierIds()) {
            ChallengeModifier mod = ChallengeModifier.byId(modId);
            if (mod == null) continue;
            modNames.add(Component.m_237115_("challenge.modifier." + mod.id()).getString());
            modColors.add(mod.difficulty().color);
            modObjs.add(mod);
        }

        // プレビューモードではスライドアニメーションをスキップ（slideT=1.0）
        float slideT = 1.0f;

        switch (currentTheme) {
            case CLASSIC -> renderClassic(gui, mc, sw, font, mockData, elapsedMillis, slideT, mockStack, itemName, itemColor, modNames, modColors, modObjs);
            case SLIM -> renderSlim(gui, mc, sw, font, mockData, elapsedMillis, slideT, mockStack, itemName, itemColor, modNames, modColors, modObjs);
            case GLOW -> renderGlow(gui, mc, sw, font, mockData, elapsedMillis, slideT, mockStack, itemName, itemColor, modNames, modColors, modObjs);
            case MINIMAL -> renderMinimal(gui, mc, sw, font, mockData, elapsedMillis, slideT, mockStack, itemName, itemColor, modNames, modColors, modObjs);
            case PIXEL -> renderPixel(gui, mc, sw, font, mockData, elapsedMillis, slideT, mockStack, itemName, itemColor, modNames, modColors, modObjs);
            case RETRO -> renderRetro(gui, mc, sw, font, mockData, elapsedMillis, slideT, mockStack, itemName, itemColor, modNames, modColors, modObjs);
            case THERMAL -> renderThermal(gui, mc, sw, font, mockData, elapsedMillis, slideT, mockStack, itemName, itemColor, modNames, modColors, modObjs);
        }
    }

    // =====================================================================
    // テーマ1: CLASSIC — Modernな外観で大文字のタイマー
    // =====================================================================
    private static void renderClassic(GuiGraphics gui, Minecraft mc, int sw, Font font,
                                       ChallengeData data, long elapsedMillis, float slideT,
                                       ItemStack itemStack, String itemName, int itemColor,
                                       ArrayList<String> modNames, ArrayList<Integer> modColors,
                                       ArrayList<ChallengeModifier> modObjs) {
        // Classic layout: a panel sized to its content with the item row, modifier rows and racer
        // rows; a timer box from renderTopTimer; and, for time_bomb, a bomb box anchored near the
        // right edge just below the timer.
        int sh = mc.m_91268_().m_85446_();
        // === パネル背景 ===
        int panelX = 4, panelPadding = 5, iconSize = 18;
        // The race block appears only for a race challenge, and only once at least one racer state
        // has arrived.
        boolean hasRacers = data.race() && !racePlayerStates.isEmpty();
        // パネルの幅はアイテム名と最長のモディファイア名に合わせる（全行が同じ幅）
        int itemNameW = itemStack != null ? font.m_92895_(itemName) : 0;
        int maxModNameW = 0;
        for (String n : modNames) { int w = font.m_92895_(n); if (w > maxModNameW) maxModNameW = w; }
        int maxRacerW = 0;
        if (hasRacers) {
            UUID myUuid = mc.f_91074_.m_20148_();
            for (var pe : racePlayerStates) {
                // Width is measured from the plain line, without the formatting codes or the
                // local-player marker added when drawing.
                String line = (pe.found() ? "✓ " : "⏳ ") + pe.name();
                if (pe.found()) line += " (" + formatRaceTimeShort(pe.elapsedMs()) + ")";
                int w = font.m_92895_(line); if (w > maxRacerW) maxRacerW = w;
            }
        }
        int maxTextW = Math.max(itemNameW, maxModNameW);
        if (hasRacers) maxTextW = Math.max(maxTextW, maxRacerW);
        // Width covers the icon, a 4 px gap, the widest text and padding on both sides: an 80 px
        // modifier name gives 18 + 4 + 80 + 10 = 112. The item width is measured without the count
        // suffix.
        int panelW = iconSize + 4 + maxTextW + panelPadding * 2;
        int racerRows = hasRacers ? racePlayerStates.size() : 0;
        // Height example: two modifiers and three racers give 10 + 18 + 32 + (4 + 42) = 106.
        // Without racers the separator gap is left out.
        int panelH = panelPadding * 2 + iconSize + modNames.size() * 16 + (racerRows > 0 ? 4 + racerRows * 14 : 0);
        int panelY = resolvePanelY(sh, panelH, true);
        int sl = resolvePanelX(sw, panelW);
        // hitTest用座標保存
        lastPanelX = sl; lastPanelY = panelY; lastPanelW = panelW; lastPanelH = panelH;
        // A translucent dark fill, then four 1 px edge strips for the border.
        gui.m_280509_(sl, panelY, sl + panelW, panelY + panelH, 0xBB020302);
        gui.m_280509_(sl, panelY, sl + panelW, panelY + 1, 0x4400FF41);
        gui.m_280509_(sl, panelY, sl + 1, panelY + panelH, 0x4400FF41);
        gui.m_280509_(sl + panelW - 1, panelY, sl + panelW, panelY + panelH, 0x4400FF41);
        gui.m_280509_(sl, panelY + panelH - 1, sl + panelW, panelY + panelH, 0x4400FF41);
        int contentX = sl + panelPadding, contentY = panelY + panelPadding;
        if (itemStack != null) {
            gui.m_280480_(itemStack, contentX, contentY);
            String displayName = itemName;
            // The count comes from the player's inventory, and the suffix is added only when at
            // least one is held; 1 is used when no player exists.
            int count = mc.f_91074_ != null ? mc.f_91074_.m_150109_().m_18947_(itemStack.m_41720_()) : 1;
            if (count > 0) displayName += " §7(x" + count + ")";
            gui.m_280056_(font, displayName, contentX + iconSize + 2, contentY + 1, itemColor, true);
        }
        for (int i = 0; i < modNames.size(); i++) {
            // Modifier rows start 2 px below the 18 px item row and step by 16 px, indented 16 px
            // from the content edge.
            int y = contentY + iconSize + 2 + i * 16;
            ChallengeModifier mod = modObjs.get(i);
            int col = modColors.get(i);
            gui.m_280056_(font, modNames.get(i), contentX + 16, y, col, true);
        }
        // --- マルチプレイ タイムアタック パネル ---
        if (hasRacers) {
            // Racer rows start 4 px below the modifier rows, with a 1 px separator 2 px above
            // them, and step by 14 px, matching the height formula.
            int ry = contentY + iconSize + 2 + modNames.size() * 16 + 4;
            // セパレータ
            gui.m_280509_(sl + panelPadding + 4, ry - 2, sl + panelW - panelPadding - 4, ry - 1, 0x4400FF41);
            UUID myUuid = mc.f_91074_.m_20148_();
            for (var pe : racePlayerStates) {
                // Found racers get a green check and their short time, the others a grey
                // hourglass; the local player's line additionally gets a yellow marker in front.
                String prefix = pe.found() ? "§a✓" : "§7⏳";
                String timeStr = pe.found() ? " §7(" + formatRaceTimeShort(pe.elapsedMs()) + ")" : "";
                String line = prefix + " " + pe.name() + timeStr;
                // 自分の名前を目立たせる
                if (pe.uuid().equals(myUuid)) line = "§e» " + line;
                gui.m_280056_(font, line, contentX, ry, 0xFFFFFFFF, true);
                ry += 14;
            }
        }
        // === 上部中央タイマー (アニメーション付き) ===
        int classTimerY = resolveTimerY(sh, 22, true);
        // The timer helper sets lastTimerY and lastTimerH, which the bomb box below reads, so it
        // must run first.
        renderTopTimer(gui, font, sw, sh, elapsedMillis, slideT, classTimerY);
        // === タイムボム (タイマー直下) ===
        if (data.hasModifier("time_bomb")) {
            BombInfo bi = bombInfo(data, elapsedMillis, font);
            int bombX = sw - bi.w - 8, bombY = lastTimerY + lastTimerH + 4;
            // Slides in from the right like the timer: at slideT 0 the box starts at sw + 20, off
            // screen, and at 1 it reaches bombX.
            int bombSl = (int)(bombX + (sw + 20 - bombX) * (1.0f - slideT));
            int bx = bombSl + bi.pulseOffX, by = bombY + bi.pulseOffY;
            gui.m_280509_(bx, by, bx + bi.w, by + bi.h, 0xBB020302);
            gui.m_280509_(bx, by, bx + bi.w, by + 1, 0x4400FF41);
            gui.m_280509_(bx, by, bx + 1, by + bi.h, 0x4400FF41);
            gui.m_280509_(bx + bi.w - 1, by, bx + bi.w, by + bi.h, 0x4400FF41);
            gui.m_280509_(bx, by + bi.h - 1, bx + bi.w, by + bi.h, 0x4400FF41);
            // Bomb colour: bright red below 10 % remaining, orange below 25 %, dull red otherwise.
            int bombColor = bi.fraction < 0.1 ? 0xFFFF4444 : (bi.fraction < 0.25 ? 0xFFFF8800 : 0xFFAA4444);
            String bombBold = "💣 §l" + bi.main;
            int bombBoldW = font.m_92895_(bombBold);
            // The text is drawn twice, first as an offset translucent shadow and then as the main
            // text. The centisecond part is placed after the measured width of the bold part and
            // uses the same colour at alpha 0xBB.
            gui.m_280056_(font, bombBold, bombSl + 8 + 1 + bi.pulseOffX, bombY + 5 + 1 + bi.pulseOffY, 0x88000000, false);
            if (!bi.cs.isEmpty()) gui.m_280056_(font, bi.cs, bombSl + 8 + 1 + bombBoldW + bi.pulseOffX, bombY + 5 + 1 + bi.pulseOffY, 0x88000000, false);
            gui.m_280056_(font, bombBold, bombSl + 8 + bi.pulseOffX, bombY + 5 + bi.pulseOffY, bombColor, true);
            if (!bi.cs.isEmpty()) {
                int fadedBomb = (bombColor & 0x00FFFFFF) | 0xBB000000;
                gui.m_280056_(font, bi.cs, bombSl + 8 + bombBoldW + bi.pulseOffX, bombY + 5 + bi.pulseOffY, fadedBomb, true);
            }
        }
    }

    // =====================================================================
    // Theme 2: SLIM — コンパクト水平バー
    // =====================================================================
    private static void renderSlim(GuiGraphics gui, Minecraft mc, int sw, Font font,
                                    ChallengeData data, long elapsedMillis, float slideT,
                                    ItemStack itemStack, String itemName, int itemColor,
                                    ArrayList<String> modNames, ArrayList<Integer> modColors,
                                    ArrayList<ChallengeModifier> modObjs) {
        // A single row holding item, modifiers, timer, race rank and bomb. The total width is
        // computed from the same pieces first, so the bar can be positioned before anything is
        // drawn.
        int sh = mc.m_91268_().m_85446_();
        // 横長コンパクトバー：アイコン、名前、タイマーのみを横並びに配置
        int barH = 20, pad = 4, iconSize = 14;
        int totalW = 0;
        // タイマー計算
        String timeStr = formatTime(elapsedMillis);
        String timerText = "⏱ " + timeStr;
        int timerW = font.m_92895_(timerText) + 12;
        // タイムボム幅
        int bombW = 0;
        BombInfo biSlim = data.hasModifier("time_bomb") ? bombInfo(data, elapsedMillis, font) : null;
        // The bomb slot is its full label width plus 16 px, and the total adds a 4 px gap before
        // it when it is present.
        if (biSlim != null) bombW = font.m_92895_("💣 " + biSlim.main + biSlim.cs) + 16;
        // コンテンツ幅
        int itemTotalW = 0;
        if (itemStack != null) {
            String itemLabel = itemName;
            int count = mc.f_91074_ != null ? mc.f_91074_.m_150109_().m_18947_(itemStack.m_41720_()) : 1;
            if (count > 0) itemLabel += " §7(x" + count + ")";
            itemTotalW = iconSize + 2 + font.m_92895_(itemLabel);
        }
        int modTotalW = 0;
        for (int i = 0; i < modNames.size(); i++) {
            // モディファイア幅：左余白（16px）+ テキスト幅 + 間隔
            modTotalW += 16 + font.m_92895_(modNames.get(i)) + 8;
        }
        if (modNames.isEmpty()) modTotalW = 0;
        // Example: no item, one 40 px modifier (64 px slot) and a timer slot of 62 px give 4 + 0 +
        // 0 + 64 + 16 + 62 + 0 + 4 = 150.
        totalW = pad + itemTotalW + (itemTotalW > 0 && modTotalW > 0 ? 8 : 0) + modTotalW + 16 + timerW + (bombW > 0 ? 4 + bombW : 0) + pad;
        // 中央配置
        int barY = resolvePanelY(sh, barH, true);
        int sl = resolvePanelX(sw, totalW);
        lastPanelX = sl; lastPanelY = barY; lastPanelW = totalW; lastPanelH = barH;
        gui.m_280509_(sl, barY, sl + totalW, barY + barH, 0xBB020302);
        gui.m_280509_(sl, barY, sl + totalW, barY + 1, 0x4400FF41);
        gui.m_280509_(sl + totalW - 1, barY, sl + totalW, barY + barH, 0x4400FF41);
        gui.m_280509_(sl, barY + barH - 1, sl + totalW, barY + barH, 0x4400FF41);
        int cx = sl + pad;
        // Draw item icon + name
        if (itemStack != null) {
            gui.m_280480_(itemStack, cx, barY + (barH - iconSize) / 2);
            String label = itemName;
            int count = mc.f_91074_ != null ? mc.f_91074_.m_150109_().m_18947_(itemStack.m_41720_()) : 1;
            if (count > 0) label += " §7(x" + count + ")";
            // Text y centres the 9 px font height in the 20 px bar: (20 - 9) / 2 + 1 = 6 px below
            // the top.
            gui.m_280056_(font, label, cx + iconSize + 2, barY + (barH - 9) / 2 + 1, itemColor, true);
            cx += iconSize + 2 + font.m_92895_(label) + 8;
        }
        // モディファイア名表示
        for (int i = 0; i < modNames.size(); i++) {
            ChallengeModifier mod = modObjs.get(i);
            gui.m_280056_(font, modNames.get(i), cx + 16, barY + (barH - 9) / 2 + 1, modColors.get(i), true);
            cx += 16 + font.m_92895_(modNames.get(i)) + 8;
        }
        // タイマー描写
        gui.m_280056_(font, timerText, cx, barY + (barH - 9) / 2 + 1, resolveTimerColor(0xFFFFFFFF), true);
        cx += timerW;
        // マルチプレイ: コンパクトランキング表示
        if (data.race() && !racePlayerStates.isEmpty()) {
            UUID myUuid = mc.f_91074_.m_20148_();
            int rank = 0;
            for (int i = 0; i < racePlayerStates.size(); i++) {
                // Rank is the 1-based position of the local player's UUID in the list order sent
                // by the server, so third of five shows #3/5; with no match nothing is drawn.
                if (racePlayerStates.get(i).uuid().equals(myUuid)) { rank = i + 1; break; }
            }
            // The timer hit box saved below spans from the timer's computed start to where drawing
            // ended, so the rank text is part of it.
            if (rank > 0) {
                String rankText = " §7#" + rank + "/" + racePlayerStates.size();
                gui.m_280056_(font, rankText, cx, barY + (barH - 9) / 2 + 1, 0xFFFFFFFF, true);
                cx += font.m_92895_(rankText);
            }
        }
        // hitTest用のタイマークリック領域を保存
        lastTimerX = sl + pad + itemTotalW + (itemTotalW > 0 && modTotalW > 0 ? 8 : 0) + modTotalW + 16; lastTimerY = barY; lastTimerW = cx - lastTimerX; lastTimerH = barH;
        // === Bomb ===
        if (biSlim != null) {
            // The bomb label follows after a 4 px gap, without a box, and moves by its pulse
            // offsets when urgent.
            cx += 4;
            int bombColor = biSlim.fraction < 0.1 ? 0xFFFF4444 : (biSlim.fraction < 0.25 ? 0xFFFF8800 : 0xFFAA4444);
            String bombLabel = "💣 " + biSlim.main + biSlim.cs;
            gui.m_280056_(font, bombLabel, cx + biSlim.pulseOffX, barY + (barH - 9) / 2 + 1 + biSlim.pulseOffY, bombColor, true);
        }
    }

    // =====================================================================
    // テーマ3: GLOW — 色相が変化するネオン枠、サイバーパンク風
    // =====================================================================
    private static void renderGlow(GuiGraphics gui, Minecraft mc, int sw, Font font,
                                    ChallengeData data, long elapsedMillis, float slideT,
                                    ItemStack itemStack, String itemName, int itemColor,
                                    ArrayList<String> modNames, ArrayList<Integer> modColors,
                                    ArrayList<ChallengeModifier> modObjs) {
        // Same sizing and layout as the classic theme, but with a 2 px border whose hue cycles
        // every 4 s and AnimationHelper's running light along the edge.
        int sh = mc.m_91268_().m_85446_();
        // === Panel（動的幅） ===
        int panelX = 4, panelPadding = 5, iconSize = 18;
        boolean hasRacers = data.race() && !racePlayerStates.isEmpty();
        int itemNameW = itemStack != null ? font.m_92895_(itemName) : 0;
        int maxModNameW = 0;
        for (String n : modNames) { int w = font.m_92895_(n); if (w > maxModNameW) maxModNameW = w; }
        int maxRacerW = 0;
        if (hasRacers) {
            UUID myUuid = mc.f_91074_.m_20148_();
            for (var pe : racePlayerStates) {
                String line = (pe.found() ? "✓ " : "⏳ ") + pe.name();
                if (pe.found()) line += " (" + formatRaceTimeShort(pe.elapsedMs()) + ")";
                int w = font.m_92895_(line); if (w > maxRacerW) maxRacerW = w;
            }
        }
        int maxTextW = Math.max(itemNameW, maxModNameW);
        if (hasRacers) maxTextW = Math.max(maxTextW, maxRacerW);
        int panelW = iconSize + 4 + maxTextW + panelPadding * 2;
        int racerRows = hasRacers ? racePlayerStates.size() : 0;
        int panelH = panelPadding * 2 + iconSize + modNames.size() * 16 + (racerRows > 0 ? 4 + racerRows * 14 : 0);
        int panelY = resolvePanelY(sh, panelH, true);
        int sl = resolvePanelX(sw, panelW);
        lastPanelX = sl; lastPanelY = panelY; lastPanelW = panelW; lastPanelH = panelH;
        // グロー効果：ランニングライトパルスの枠線
        float hue = (float)(elapsedMillis % 4000) / 4000.0f;
        // The hue comes from run time, not wall time, so the colour stops while the timer is
        // paused; 1000 ms gives hue 0.25. Its alpha is replaced with 0x88 by masking the result to
        // RGB before combining.
        int neonColor = AnimationHelper.hueToRGB(hue);
        int neonAlpha = 0x88000000;
        // パネル背景fill
        gui.m_280509_(sl, panelY, sl + panelW, panelY + panelH, 0xBB020302);
        // ネオンボーダー
        gui.m_280509_(sl, panelY, sl + panelW, panelY + 2, neonAlpha | (neonColor & 0x00FFFFFF));
        gui.m_280509_(sl, panelY, sl + 2, panelY + panelH, neonAlpha | (neonColor & 0x00FFFFFF));
        gui.m_280509_(sl + panelW - 2, panelY, sl + panelW, panelY + panelH, neonAlpha | (neonColor & 0x00FFFFFF));
        gui.m_280509_(sl, panelY + panelH - 2, sl + panelW, panelY + panelH, neonAlpha | (neonColor & 0x00FFFFFF));
        // ランニングライトパルス境界線
        AnimationHelper.runningLight(gui, sl, panelY, sl + panelW, panelY + panelH, elapsedMillis, 2000, neonAlpha | (neonColor & 0x00FFFFFF));
        int contentX = sl + panelPadding, contentY = panelY + panelPadding;
        if (itemStack != null) {
            gui.m_280480_(itemStack, contentX, contentY);
            String displayName = itemName;
            int count = mc.f_91074_ != null ? mc.f_91074_.m_150109_().m_18947_(itemStack.m_41720_()) : 1;
            if (count > 0) displayName += " §7(x" + count + ")";
            gui.m_280056_(font, displayName, contentX + iconSize + 2, contentY + 1, itemColor, true);
        }
        for (int i = 0; i < modNames.size(); i++) {
            int y = contentY + iconSize + 2 + i * 16;
            ChallengeModifier mod = modObjs.get(i);
            gui.m_280056_(font, modNames.get(i), contentX + 16, y, modColors.get(i), true);
        }
        if (hasRacers) {
            int ry = contentY + iconSize + 2 + modNames.size() * 16 + 4;
            // レースセパレーター（ネオン色）
            float racerHue = (float)(elapsedMillis % 4000) / 4000.0f;
            int racerNeon = AnimationHelper.hueToRGB(racerHue);
            int racerNeonAlpha = 0x66000000;
            gui.m_280509_(sl + panelPadding + 4, ry - 2, sl + panelW - panelPadding - 4, ry - 1, racerNeonAlpha | (racerNeon & 0x00FFFFFF));
            UUID myUuid = mc.f_91074_.m_20148_();
            for (var pe : racePlayerStates) {
                String prefix = pe.found() ? "§a✓" : "§7⏳";
                String timeStr = pe.found() ? " §7(" + formatRaceTimeShort(pe.elapsedMs()) + ")" : "";
                String line = prefix + " " + pe.name() + timeStr;
                if (pe.uuid().equals(myUuid)) line = "§e» " + line;
                gui.m_280056_(font, line, contentX, ry, 0xFFFFFFFF, true);
                ry += 14;
            }
        }
        // === タイマー ===
        int glowTimerY = resolveTimerY(sh, 22, true);
        renderGlowTimer(gui, font, sw, sh, elapsedMillis, slideT, glowTimerY);
        // === ボム (グロー) ===
        if (data.hasModifier("time_bomb")) {
            BombInfo bi = bombInfo(data, elapsedMillis, font);
            // Placed below the glow timer, using the rectangle renderGlowTimer has just stored.
            int bombX = sw - bi.w - 8, bombY = lastTimerY + lastTimerH + 4;
            float bombHue = (float)(elapsedMillis % 4000) / 4000.0f;
            int bombNeon = AnimationHelper.hueToRGB(bombHue);
            int bombNeonAlpha = 0x88000000;
            int bombSl = (int)(bombX + (sw + 20 - bombX) * (1.0f - slideT));
            int bx = bombSl + bi.pulseOffX, by = bombY + bi.pulseOffY;
            gui.m_280509_(bx, by, bx + bi.w, by + bi.h, 0xBB020302);
            gui.m_280509_(bx, by, bx + bi.w, by + 2, bombNeonAlpha | (bombNeon & 0x00FFFFFF));
            gui.m_280509_(bx, by, bx + 2, by + bi.h, bombNeonAlpha | (bombNeon & 0x00FFFFFF));
            gui.m_280509_(bx + bi.w - 2, by, bx + bi.w, by + bi.h, bombNeonAlpha | (bombNeon & 0x00FFFFFF));
            gui.m_280509_(bx, by + bi.h - 2, bx + bi.w, by + bi.h, bombNeonAlpha | (bombNeon & 0x00FFFFFF));
            AnimationHelper.runningLight(gui, bx, by, bx + bi.w, by + bi.h, elapsedMillis, 1500, bombNeonAlpha | (bombNeon & 0x00FFFFFF));
            int bombColor = bi.fraction < 0.1 ? 0xFFFF4444 : (bi.fraction < 0.25 ? 0xFFFF8800 : 0xFFAA4444);
            String bombBold = "💣 §l" + bi.main;
            int bombBoldW = font.m_92895_(bombBold);
            gui.m_280056_(font, bombBold, bombSl + 8 + 1 + bi.pulseOffX, bombY + 5 + 1 + bi.pulseOffY, 0x88000000, false);
            if (!bi.cs.isEmpty()) gui.m_280056_(font, bi.cs, bombSl + 8 + 1 + bombBoldW + bi.pulseOffX, bombY + 5 + 1 + bi.pulseOffY, 0x88000000, false);
            gui.m_280056_(font, bombBold, bombSl + 8 + bi.pulseOffX, bombY + 5 + bi.pulseOffY, bombColor, true);
            if (!bi.cs.isEmpty()) {
                int fadedBomb = (bombColor & 0x00FFFFFF) | 0xBB000000;
                gui.m_280056_(font, bi.cs, bombSl + 8 + bombBoldW + bi.pulseOffX, bombY + 5 + bi.pulseOffY, fadedBomb, true);
            }
        }
    }

    // =====================================================================
    // テーマ4: MINIMAL — 小さく、静かで、非侵入的
    // =====================================================================
    private static void renderMinimal(GuiGraphics gui, Minecraft mc, int sw, Font font,
                                       ChallengeData data, long elapsedMillis, float slideT,
                                       ItemStack itemStack, String itemName, int itemColor,
                                       ArrayList<String> modNames, ArrayList<Integer> modColors,
                                       ArrayList<ChallengeModifier> modObjs) {
        // Text only, with no background: item, modifiers, timer, racers and bomb, one 13 px line
        // each. All lines are measured first, the width is capped to the screen, and any line
        // longer than its room is then shortened.
        int sh = mc.m_91268_().m_85446_();
        // === 超薄型：テキストのみ ===
        int rightPad = 6, lineH = 13, startY = 6;
        // 1. すべての項目を収集し、必要な最大幅を計算
        String timeStr = formatTime(elapsedMillis);
        String timerText = "⏱ " + timeStr;
        BombInfo biMin = data.hasModifier("time_bomb") ? bombInfo(data, elapsedMillis, font) : null;
        String bombLabel = biMin != null ? "💣 " + biMin.main + biMin.cs : "";
        String itemLabel = "";
        if (itemStack != null) {
            itemLabel = itemName;
            int count = mc.f_91074_ != null ? mc.f_91074_.m_150109_().m_18947_(itemStack.m_41720_()) : 1;
            if (count > 0) itemLabel += " §7(x" + count + ")";
        }
        boolean hasRacers = data.race() && !racePlayerStates.isEmpty();
        // 最大コンテンツ幅を測定
        int maxW = 0;
        if (font.m_92895_(timerText) > maxW) maxW = font.m_92895_(timerText);
        if (itemStack != null) maxW = Math.max(maxW, 18 + font.m_92895_(itemLabel));
        for (String n : modNames) maxW = Math.max(maxW, 14 + font.m_92895_(n));
        if (biMin != null) maxW = Math.max(maxW, font.m_92895_(bombLabel));
        if (hasRacers) {
            for (var pe : racePlayerStates) {
                String line = (pe.found() ? "✓ " : "⏳ ") + pe.name();
                if (pe.found()) line += " " + formatRaceTimeShort(pe.elapsedMs());
                maxW = Math.max(maxW, font.m_92895_(line));
            }
        }
        // 画面幅でクリップ
        int clipW = sw - rightPad - 4;
        // The cap keeps the column within the screen width minus 10 px: on a 300 px screen,
        // anything wider than 290 is capped.
        if (maxW > clipW) maxW = clipW;
        int panelX = sw - rightPad - maxW;
        // パネル中央配置：中央から広げる
        int sl = resolvePanelX(sw, maxW);
        // 2. パネル高さ計算
        int contentLines = (itemStack != null ? 1 : 0) + modNames.size() + 1 + (hasRacers ? racePlayerStates.size() : 0) + (biMin != null ? 1 : 0);
        int panelH = contentLines * lineH + 4;
        int panelY = resolvePanelY(sh, panelH, true);
        startY = panelY;
        // hitTest用座標保存
        lastPanelX = sl; lastPanelY = panelY; lastPanelW = maxW; lastPanelH = panelH;
        // 3. Draw content with text clipped
        int y = startY;
        // 行のアルファ
        int baseAlpha = 0x99000000;
        if (itemStack != null) {
            int maxItemW = maxW - 18;
            String display = itemLabel;
            // Overlong text is cut to 4 px less than the room available, and ".." is appended to
            // mark the cut.
            if (font.m_92895_(display) > maxItemW) display = font.m_92834_(display, maxItemW - 4) + "..";
            gui.m_280480_(itemStack, sl, y - 2);
            // Rows keep their RGB colour at alpha 0x99, which keeps this theme faint.
            gui.m_280056_(font, display, sl + 18, y + 1, (itemColor & 0x00FFFFFF) | baseAlpha, true);
            y += lineH;
        }
        for (int i = 0; i < modNames.size(); i++) {
            ChallengeModifier mod = modObjs.get(i);
            // モディファイア名をパネル幅でクリップ
            int maxModW = maxW - 14;
            String display = modNames.get(i);
            int col = (modColors.get(i) & 0x00FFFFFF) | baseAlpha;
            if (font.m_92895_(display) > maxModW) display = font.m_92834_(display, maxModW - 4) + "..";
            gui.m_280056_(font, display, sl + 14, y + 1, col, true);
            y += lineH;
        }
        int timerColor = resolveTimerColor(0xCCFFFFFF);
        // The timer hit box stored next starts 2 px above this text line, is 12 px tall and is
        // only as wide as the timer text.
        gui.m_280056_(font, timerText, sl, y + 1, timerColor, true);
        // hitTest用のタイマークリック領域を保存
        lastTimerX = sl; lastTimerY = y - 2; lastTimerW = font.m_92895_(timerText); lastTimerH = 12;
        y += lineH;
        if (hasRacers) {
            UUID myUuid = mc.f_91074_.m_20148_();
            for (var pe : racePlayerStates) {
                String prefix = pe.found() ? "§a✓" : "§7⏳";
                String raceTime = pe.found() ? " " + formatRaceTimeShort(pe.elapsedMs()) : "";
                String line = prefix + " " + pe.name() + raceTime;
                if (pe.uuid().equals(myUuid)) line = "§e• " + line;
                // Found racers are drawn at alpha 0xAA, brighter than those still searching at
                // 0x66.
                int col = pe.found() ? 0xAAFFFFFF : 0x66FFFFFF;
                // パネル幅に合わせてクリップ
                int maxRacerW = maxW;
                String display = line;
                if (font.m_92895_(display) > maxRacerW) display = font.m_92834_(display, maxRacerW - 4) + "..";
                gui.m_280056_(font, display, sl, y + 1, col, true);
                y += lineH;
            }
        }
        // === タイムボム（テキストのみ、パルス効果付き） ===
        if (biMin != null) {
            int bombColor = biMin.fraction < 0.1 ? 0xFFFF4444 : (biMin.fraction < 0.25 ? 0xFFFF8800 : 0xFFAA4444);
            int col = (bombColor & 0x00FFFFFF) | 0x99000000;
            gui.m_280056_(font, bombLabel, sl + biMin.pulseOffX, y + 1 + biMin.pulseOffY, col, true);
        }
    }

    // =====================================================================
    // Theme 5: PIXEL — ピクセルアート風、緑枠、スキャンライン
    // =====================================================================
    private static void renderPixel(GuiGraphics gui, Minecraft mc, int sw, Font font,
                                     ChallengeData data, long elapsedMillis, float slideT,
                                     ItemStack itemStack, String itemName, int itemColor,
                                     ArrayList<String> modNames, ArrayList<Integer> modColors,
                                     ArrayList<ChallengeModifier> modObjs) {
        // Same content and sizing as classic, with a brown fill, an opaque green 2 px border and
        // faint scanlines every 4 px. The panel slides in from the left, while the timer and bomb
        // slide in from the right.
        int sh = mc.m_91268_().m_85446_();
        // === PANEL（横スライドアニメーション付き、動的幅） ===
        int panelX = 4, panelY = 4, panelPadding = 5, iconSize = 18;
        boolean hasRacers = data.race() && !racePlayerStates.isEmpty();
        int itemNameW = itemStack != null ? font.m_92895_(itemName) : 0;
        int maxModNameW = 0;
        for (String n : modNames) { int w = font.m_92895_(n); if (w > maxModNameW) maxModNameW = w; }
        int maxRacerW = 0;
        if (hasRacers) {
            UUID myUuid = mc.f_91074_.m_20148_();
            for (var pe : racePlayerStates) {
                String line = (pe.found() ? "✓ " : "⏳ ") + pe.name();
                if (pe.found()) line += " (" + formatRaceTimeShort(pe.elapsedMs()) + ")";
                int w = font.m_92895_(line); if (w > maxRacerW) maxRacerW = w;
            }
        }
        int maxTextW = Math.max(itemNameW, maxModNameW);
        if (hasRacers) maxTextW = Math.max(maxTextW, maxRacerW);
        int panelW = iconSize + 4 + maxTextW + panelPadding * 2;
        int racerRows = hasRacers ? racePlayerStates.size() : 0;
        int panelH = panelPadding * 2 + iconSize + modNames.size() * 16 + (racerRows > 0 ? 4 + racerRows * 14 : 0);
        panelY = resolvePanelY(sh, panelH, true);
        int targetX = resolvePanelX(sw, panelW);
        // At slideT 0 the panel sits panelW + 20 px left of its target, fully off the left edge;
        // at 1 it reaches targetX. The hit box stores the current sliding position.
        int sl = (int)(targetX - (panelW + 20) * (1.0f - slideT));
        lastPanelX = sl; lastPanelY = panelY; lastPanelW = panelW; lastPanelH = panelH;
        // === DRAW ===
        gui.m_280509_(sl, panelY, sl + panelW, panelY + panelH, 0xBB3B2F1C);
        gui.m_280509_(sl, panelY, sl + panelW, panelY + 2, 0xFF00AA00);
        gui.m_280509_(sl, panelY, sl + 2, panelY + panelH, 0xFF00AA00);
        gui.m_280509_(sl + panelW - 2, panelY, sl + panelW, panelY + panelH, 0xFF00AA00);
        gui.m_280509_(sl, panelY + panelH - 2, sl + panelW, panelY + panelH, 0xFF00AA00);
        // スキャンライン
        for (int row = 0; row < panelH; row += 4) {
            // Each scanline is a 1 px strip inset 2 px from the sides, at a very low alpha.
            gui.m_280509_(sl + 2, panelY + 2 + row, sl + panelW - 2, panelY + 2 + row + 1, 0x104B3F2C);
        }
        int contentX = sl + panelPadding, contentY = panelY + panelPadding;
        if (itemStack != null) {
            gui.m_280480_(itemStack, contentX, contentY);
            String displayName = itemName;
            int count = mc.f_91074_ != null ? mc.f_91074_.m_150109_().m_18947_(itemStack.m_41720_()) : 1;
            if (count > 0) displayName += " §7(x" + count + ")";
            gui.m_280056_(font, displayName, contentX + iconSize + 3, contentY + 2, itemColor, true);
        }
        for (int i = 0; i < modNames.size(); i++) {
            int y = contentY + iconSize + 2 + i * 16;
            ChallengeModifier mod = modObjs.get(i);
            gui.m_280056_(font, modNames.get(i), contentX + 16, y, modColors.get(i), true);
        }
        if (hasRacers) {
            int ry = contentY + iconSize + 2 + modNames.size() * 16 + 4;
            gui.m_280509_(sl + panelPadding + 4, ry - 2, sl + panelW - panelPadding - 4, ry - 1, 0xFF00AA00);
            UUID myUuid = mc.f_91074_.m_20148_();
            for (var pe : racePlayerStates) {
                String prefix = pe.found() ? "§a✓" : "§7⏳";
                String timeStr = pe.found() ? " §7(" + formatRaceTimeShort(pe.elapsedMs()) + ")" : "";
                String line = prefix + " " + pe.name() + timeStr;
                if (pe.uuid().equals(myUuid)) line = "§e» " + line;
                gui.m_280056_(font, line, contentX, ry, 0xFFFFFFFF, true);
                ry += 14;
            }
        }
        // === TIMER ===
        int pixelTimerY = resolveTimerY(sh, 22, true);
        renderPixelTimer(gui, font, sw, sh, elapsedMillis, slideT, pixelTimerY);
        // === BOMB（ピクセル風） ===
        if (data.hasModifier("time_bomb")) {
            BombInfo bi = bombInfo(data, elapsedMillis, font);
            int bombX = sw - bi.w - 8, bombY = lastTimerY + lastTimerH + 4;
            int bombSl = (int)(bombX + (sw + 20 - bombX) * (1.0f - slideT));
            int bx = bombSl + bi.pulseOffX, by = bombY + bi.pulseOffY;
            gui.m_280509_(bx, by, bx + bi.w, by + bi.h, 0xBB3B2F1C);
            gui.m_280509_(bx, by, bx + bi.w, by + 2, 0xFF00AA00);
            gui.m_280509_(bx, by, bx + 2, by + bi.h, 0xFF00AA00);
            gui.m_280509_(bx + bi.w - 2, by, bx + bi.w, by + bi.h, 0xFF00AA00);
            gui.m_280509_(bx, by + bi.h - 2, bx + bi.w, by + bi.h, 0xFF00AA00);
            int bombColor = bi.fraction < 0.1 ? 0xFFFF4444 : (bi.fraction < 0.25 ? 0xFFFF8800 : 0xFFAA4444);
            String bombBold = "💣 §l" + bi.main;
            int bombBoldW = font.m_92895_(bombBold);
            gui.m_280056_(font, bombBold, bombSl + 8 + 1 + bi.pulseOffX, bombY + 5 + 1 + bi.pulseOffY, 0x88000000, false);
            if (!bi.cs.isEmpty()) gui.m_280056_(font, bi.cs, bombSl + 8 + 1 + bombBoldW + bi.pulseOffX, bombY + 5 + 1 + bi.pulseOffY, 0x88000000, false);
            gui.m_280056_(font, bombBold, bombSl + 8 + bi.pulseOffX, bombY + 5 + bi.pulseOffY, bombColor, true);
            if (!bi.cs.isEmpty()) {
                int fadedBomb = (bombColor & 0x00FFFFFF) | 0xBB000000;
                gui.m_280056_(font, bi.cs, bombSl + 8 + bombBoldW + bi.pulseOffX, bombY + 5 + bi.pulseOffY, fadedBomb, true);
            }
        }
    }

    /** PIXEL用タイマー：緑枠、影付きテキスト */
    private static void renderPixelTimer(GuiGraphics gui, Font font, int sw, int sh,
                                          long elapsedMillis, float slideT, int timerY) {
        // Colour steps by progress on a 5-minute scale, the same thresholds the classic, glow and
        // retro timers use: green below 90 s, yellow below 180 s, orange below 255 s, then red,
        // when the box also starts shaking.
        String timeStr = formatTime(elapsedMillis);
        // formatTime always produces a dot, so the split gives "H:MM:SS" and ".CC"; the fallbacks
        // handle a string without one.
        int dotIdx = timeStr.indexOf('.');
        String mainPart = dotIdx >= 0 ? timeStr.substring(0, dotIdx) : timeStr;
        String csPart = dotIdx >= 0 ? timeStr.substring(dotIdx) : "";
        // Width is measured from the plain text plus 20 px, while the main part is drawn in bold.
        int timerW = font.m_92895_("⏱ " + timeStr) + 20;
        int timerH = 22;
        int timerX = resolveTimerX(sw, timerW);
        int sl = (int)(timerX + (sw + 20 - timerX) * (1.0f - slideT));
        // 経過時間に応じたカラー
        double progress = Math.min(1.0, elapsedMillis / 300000.0);
        int timerColor;
        if (progress < 0.3)      timerColor = 0xFF55FF55; // Easy: 緑
        else if (progress < 0.6) timerColor = 0xFFFFFF55; // Medium: 黄
        else if (progress < 0.85)timerColor = 0xFFFFAA00; // Hard: オレンジ
        else                     timerColor = 0xFFFF4444; // Extreme: 赤
        boolean urgent = progress >= 0.85;
        int pulseOffsetX = 0, pulseOffsetY = 0;
        if (urgent) {
            // Shake is up to ±3 px horizontally and ±2 px vertically, truncated toward zero by the
            // int cast. It follows run time, so it stops while the timer is paused.
            pulseOffsetX = (int)(3 * Math.sin(elapsedMillis * 0.008));
            pulseOffsetY = (int)(2 * Math.sin(elapsedMillis * 0.012 + 1));
        }
        double scale = 1.0;
        gui.m_280168_().m_85836_();
        gui.m_280168_().m_85841_((float)scale, (float)scale, (float)scale);
        int bx = sl + pulseOffsetX, by = timerY + pulseOffsetY;
        // Background
        gui.m_280509_(bx, by, bx + timerW, by + timerH, 0xBB3B2F1C);
        // 枠線
        gui.m_280509_(bx, by, bx + timerW, by + 2, 0xFF00AA00);
        gui.m_280509_(bx, by, bx + 2, by + timerH, 0xFF00AA00);
        gui.m_280509_(bx + timerW - 2, by, bx + timerW, by + timerH, 0xFF00AA00);
        gui.m_280509_(bx, by + timerH - 2, bx + timerW, by + timerH, 0xFF00AA00);
        // 影
        String boldMain = "⏱ §l" + mainPart;
        int boldW = font.m_92895_(boldMain);
        int textY = timerY + 6;
        // Shadow and text are placed from timerY plus the pulse offsets rather than from by, which
        // amounts to the same offset.
        gui.m_280056_(font, boldMain, sl + 8 + 1 + pulseOffsetX, textY + 1 + pulseOffsetY, 0x88000000, false);
        if (!csPart.isEmpty()) {
            gui.m_280056_(font, csPart, sl + 8 + 1 + boldW + pulseOffsetX, textY + 1 + pulseOffsetY, 0x88000000, false);
        }
        // Main text
        gui.m_280056_(font, boldMain, sl + 8 + pulseOffsetX, textY + pulseOffsetY, resolveTimerColor(timerColor), true);
        if (!csPart.isEmpty()) {
            int fadedColor = (resolveTimerColor(timerColor) & 0x00FFFFFF) | 0xBB000000;
            gui.m_280056_(font, csPart, sl + 8 + boldW + pulseOffsetX, textY + pulseOffsetY, fadedColor, true);
        }
        gui.m_280168_().m_85849_();
        // hitTest用のタイマークリック領域を保存
        lastTimerX = sl; lastTimerY = timerY; lastTimerW = timerW; lastTimerH = timerH;
    }

    // =====================================================================
    // Theme 6: RETRO — VHSスキャンライン、赤系の配色
    // =====================================================================
    private static void renderRetro(GuiGraphics gui, Minecraft mc, int sw, Font font,
                                     ChallengeData data, long elapsedMillis, float slideT,
                                     ItemStack itemStack, String itemName, int itemColor,
                                     ArrayList<String> modNames, ArrayList<Integer> modColors,
                                     ArrayList<ChallengeModifier> modObjs) {
        // Classic sizing with a dark red fill, a red border, animated lines every 6 px whose alpha
        // ripples, and the content shifted sideways by up to 2 px.
        int sh = mc.m_91268_().m_85446_();
        // === パネル（動的幅） ===
        int panelX = 4, panelPadding = 5, iconSize = 18;
        boolean hasRacers = data.race() && !racePlayerStates.isEmpty();
        int itemNameW = itemStack != null ? font.m_92895_(itemName) : 0;
        int maxModNameW = 0;
        for (String n : modNames) { int w = font.m_92895_(n); if (w > maxModNameW) maxModNameW = w; }
        int maxRacerW = 0;
        if (hasRacers) {
            UUID myUuid = mc.f_91074_.m_20148_();
            for (var pe : racePlayerStates) {
                String line = (pe.found() ? "✓ " : "⏳ ") + pe.name();
                if (pe.found()) line += " (" + formatRaceTimeShort(pe.elapsedMs()) + ")";
                int w = font.m_92895_(line); if (w > maxRacerW) maxRacerW = w;
            }
        }
        int maxTextW = Math.max(itemNameW, maxModNameW);
        if (hasRacers) maxTextW = Math.max(maxTextW, maxRacerW);
        int panelW = iconSize + 4 + maxTextW + panelPadding * 2;
        int racerRows = hasRacers ? racePlayerStates.size() : 0;
        int panelH = panelPadding * 2 + iconSize + modNames.size() * 16 + (racerRows > 0 ? 4 + racerRows * 14 : 0);
        int panelY = resolvePanelY(sh, panelH, true);
        int sl = resolvePanelX(sw, panelW);
        lastPanelX = sl; lastPanelY = panelY; lastPanelW = panelW; lastPanelH = panelH;
        // 背景fill
        gui.m_280509_(sl, panelY, sl + panelW, panelY + panelH, 0xBB1A0B0B);
        // 赤い境界線
        gui.m_280509_(sl, panelY, sl + panelW, panelY + 2, 0x88FF0000);
        gui.m_280509_(sl, panelY, sl + 2, panelY + panelH, 0x88FF0000);
        gui.m_280509_(sl + panelW - 2, panelY, sl + panelW, panelY + panelH, 0x88FF0000);
        gui.m_280509_(sl, panelY + panelH - 2, sl + panelW, panelY + panelH, 0x88FF0000);
        // VHSグリッチライン
        int vhsGlitchX = (int)(2 * Math.sin(elapsedMillis * 0.005));
        for (int row = 0; row < panelH; row += 6) {
            // Alpha 8 + 4 sin(...) ranges from 4 to 12 after truncation and goes into the top byte
            // over a fixed red RGB; the row * 0.5 term puts neighbouring lines out of phase.
            int rowAlpha = (int)(8 + 4 * Math.sin(elapsedMillis * 0.01 + row * 0.5));
            gui.m_280509_(sl + 2, panelY + 2 + row, sl + panelW - 2, panelY + 2 + row + 1, (rowAlpha << 24) | 0xFF4444);
        }
        // グリッチで横にずらしたコンテンツ位置
        int contentX = sl + panelPadding + vhsGlitchX, contentY = panelY + panelPadding;
        if (itemStack != null) {
            gui.m_280480_(itemStack, contentX, contentY);
            String displayName = itemName;
            int count = mc.f_91074_ != null ? mc.f_91074_.m_150109_().m_18947_(itemStack.m_41720_()) : 1;
            if (count > 0) displayName += " §7(x" + count + ")";
            gui.m_280056_(font, displayName, contentX + iconSize + 2, contentY + 1, itemColor, true);
        }
        for (int i = 0; i < modNames.size(); i++) {
            int y = contentY + iconSize + 2 + i * 16;
            ChallengeModifier mod = modObjs.get(i);
            // 白は赤系に置き換える
            int retroColor = modColors.get(i) == 0xFFFFFFFF ? 0xFFCC4444 : modColors.get(i);
            // Pure white modifier colours are swapped for red to suit the palette, while other
            // difficulty colours are kept.
            gui.m_280056_(font, modNames.get(i), contentX + 16, y, retroColor, true);
        }
        if (hasRacers) {
            int ry = contentY + iconSize + 2 + modNames.size() * 16 + 4;
            gui.m_280509_(sl + panelPadding + 4, ry - 2, sl + panelW - panelPadding - 4, ry - 1, 0x44FF0000);
            UUID myUuid = mc.f_91074_.m_20148_();
            for (var pe : racePlayerStates) {
                String prefix = pe.found() ? "§a✓" : "§7⏳";
                String timeStr = pe.found() ? " §7(" + formatRaceTimeShort(pe.elapsedMs()) + ")" : "";
                String line = prefix + " " + pe.name() + timeStr;
                if (pe.uuid().equals(myUuid)) line = "§e» " + line;
                gui.m_280056_(font, line, contentX, ry, 0xFFFFFFFF, true);
                ry += 14;
            }
        }
        // === タイマー描画 ===
        int retroTimerY = resolveTimerY(sh, 22, true);
        renderRetroTimer(gui, font, sw, sh, elapsedMillis, slideT, retroTimerY);
        // === ボム ===
        if (data.hasModifier("time_bomb")) {
            BombInfo bi = bombInfo(data, elapsedMillis, font);
            int bombX = sw - bi.w - 8, bombY = lastTimerY + lastTimerH + 4;
            int bombSl = (int)(bombX + (sw + 20 - bombX) * (1.0f - slideT));
            int bx = bombSl + bi.pulseOffX, by = bombY + bi.pulseOffY;
            gui.m_280509_(bx, by, bx + bi.w, by + bi.h, 0xBB1A0B0B);
            gui.m_280509_(bx, by, bx + bi.w, by + 2, 0x88FF0000);
            gui.m_280509_(bx, by, bx + 2, by + bi.h, 0x88FF0000);
            gui.m_280509_(bx + bi.w - 2, by, bx + bi.w, by + bi.h, 0x88FF0000);
            gui.m_280509_(bx, by + bi.h - 2, bx + bi.w, by + bi.h, 0x88FF0000);
            int bombColor = bi.fraction < 0.1 ? 0xFFFF4444 : (bi.fraction < 0.25 ? 0xFFFF8800 : 0xFFAA4444);
            String bombBold = "💣 §l" + bi.main;
            int bombBoldW = font.m_92895_(bombBold);
            gui.m_280056_(font, bombBold, bombSl + 8 + 1 + bi.pulseOffX, bombY + 5 + 1 + bi.pulseOffY, 0x88000000, false);
            if (!bi.cs.isEmpty()) gui.m_280056_(font, bi.cs, bombSl + 8 + 1 + bombBoldW + bi.pulseOffX, bombY + 5 + 1 + bi.pulseOffY, 0x88000000, false);
            gui.m_280056_(font, bombBold, bombSl + 8 + bi.pulseOffX, bombY + 5 + bi.pulseOffY, bombColor, true);
            if (!bi.cs.isEmpty()) {
                int fadedBomb = (bombColor & 0x00FFFFFF) | 0xBB000000;
                gui.m_280056_(font, bi.cs, bombSl + 8 + bombBoldW + bi.pulseOffX, bombY + 5 + bi.pulseOffY, fadedBomb, true);
            }
        }
    }

    /** RETRO用タイマー：VHSスキャンライン、赤枠、ジッター */
    private static void renderRetroTimer(GuiGraphics gui, Font font, int sw, int sh,
                                          long elapsedMillis, float slideT, int timerY) {
        // Red tones that step at the same 5-minute thresholds, a constant small horizontal jitter
        // with the urgent shake added on top from 255 s, and faint animated lines every 4 px
        // inside the box.
        String timeStr = formatTime(elapsedMillis);
        int dotIdx = timeStr.indexOf('.');
        String mainPart = dotIdx >= 0 ? timeStr.substring(0, dotIdx) : timeStr;
        String csPart = dotIdx >= 0 ? timeStr.substring(dotIdx) : "";
        int timerW = font.m_92895_("⏱ " + timeStr) + 20;
        int timerH = 22;
        int timerX = resolveTimerX(sw, timerW);
        int sl = (int)(timerX + (sw + 20 - timerX) * (1.0f - slideT));
        // 経過時間に応じたカラー
        double progress = Math.min(1.0, elapsedMillis / 300000.0);
        boolean urgent = progress >= 0.85;
        int timerColor;
        if (progress < 0.3)      timerColor = 0xFFFF4444; // 淡い赤
        else if (progress < 0.6) timerColor = 0xFFFF8844; // 赤橙
        else if (progress < 0.85)timerColor = 0xFFFF4400; // オレンジ
        else                     timerColor = 0xFFFF0000; // 赤
        // ジッターパルス
        int jitterX = (int)(1.5 * Math.sin(elapsedMillis * 0.013));
        // The horizontal term (int)(1.5 sin) gives -1, 0 or 1, so the box drifts by at most a
        // pixel even before urgency.
        int jitterY = (int)(1.0 * Math.sin(elapsedMillis * 0.017 + 2));
        int pulseOffsetX = jitterX, pulseOffsetY = jitterY;
        if (urgent) {
            pulseOffsetX += (int)(3 * Math.sin(elapsedMillis * 0.009));
            pulseOffsetY += (int)(2 * Math.sin(elapsedMillis * 0.011 + 1));
        }
        double scale = 1.0;
        gui.m_280168_().m_85836_();
        gui.m_280168_().m_85841_((float)scale, (float)scale, (float)scale);
        int bx = sl + pulseOffsetX, by = timerY + pulseOffsetY;
        // 背景fill + 赤い枠線
        gui.m_280509_(bx, by, bx + timerW, by + timerH, 0xBB1A0B0B);
        gui.m_280509_(bx, by, bx + timerW, by + 2, 0x88FF0000);
        gui.m_280509_(bx, by, bx + 2, by + timerH, 0x88FF0000);
        gui.m_280509_(bx + timerW - 2, by, bx + timerW, by + timerH, 0x88FF0000);
        gui.m_280509_(bx, by + timerH - 2, bx + timerW, by + timerH, 0x88FF0000);
        // VHSスキャンライン
        for (int row = 0; row < timerH; row += 4) {
            int rowAlpha = (int)(6 + 3 * Math.sin(elapsedMillis * 0.008 + row));
            gui.m_280509_(bx + 2, by + 2 + row, bx + timerW - 2, by + 2 + row + 1, (rowAlpha << 24) | 0xFF4444);
        }
        // 影
        String boldMain = "⏱ §l" + mainPart;
        int boldW = font.m_92895_(boldMain);
        int textY = timerY + 6;
        gui.m_280056_(font, boldMain, sl + 8 + 1 + pulseOffsetX, textY + 1 + pulseOffsetY, 0x88000000, false);
        if (!csPart.isEmpty()) gui.m_280056_(font, csPart, sl + 8 + 1 + boldW + pulseOffsetX, textY + 1 + pulseOffsetY, 0x88000000, false);
        // メインテキスト
        gui.m_280056_(font, boldMain, sl + 8 + pulseOffsetX, textY + pulseOffsetY, resolveTimerColor(timerColor), true);
        if (!csPart.isEmpty()) {
            int fadedColor = (resolveTimerColor(timerColor) & 0x00FFFFFF) | 0xBB000000;
            gui.m_280056_(font, csPart, sl + 8 + boldW + pulseOffsetX, textY + pulseOffsetY, fadedColor, true);
        }
        gui.m_280168_().m_85849_();
        lastTimerX = sl; lastTimerY = timerY; lastTimerW = timerW; lastTimerH = timerH;
    }

    // =====================================================================
    // Theme 7: THERMAL — サーモグラフィ効果、青→シアン→緑→赤→紫の周期カラー
    // =====================================================================
    /** 経過時間からサーモグラフィカラー計算（青→シアン→緑→赤→紫の周期） */
    private static int thermalColor(long elapsedMillis) {
        // 8秒周期で色相をCycle
        double cycle = (elapsedMillis % 8000) / 8000.0;
        // An 8-second cycle split into four 2-second segments. Example: 3000 ms gives cycle 0.375,
        // the second segment with t 0.5, so r 0, g 1 and b 0.5, which truncates to 0xFF00FF7F.
        double r, g, b;
        if (cycle < 0.25) { // 青→シアン
            double t = cycle / 0.25;
            r = 0; g = t; b = 1;
        } else if (cycle < 0.5) { // シアン→緑
            double t = (cycle - 0.25) / 0.25;
            r = 0; g = 1; b = 1 - t;
        } else if (cycle < 0.75) { // 緑→赤
            double t = (cycle - 0.5) / 0.25;
            r = t; g = 1 - t;    b = 0;
        } else { // 赤→紫
            double t = (cycle - 0.75) / 0.25;
            r = 1; g = 0;        b = t * 0.5;
        }
        int ri = Math.min(255, (int)(r * 255));
        int gi = Math.min(255, (int)(g * 255));
        int bi = Math.min(255, (int)(b * 255));
        return 0xFF000000 | (ri << 16) | (gi << 8) | bi;
    }

    /** 経過時間プログレスに応じたサーモタイマーカラーを計算 */
    private static int thermalTimerColor(long elapsedMillis) {
        // Maps progress over 5 minutes onto four bands. 150 000 ms is progress 0.5, the start of
        // the third band with t 0, which gives pure green 0xFF00FF00. At full progress, red
        // reaches 1, giving 0xFFFF0000.
        double progress = Math.min(1.0, elapsedMillis / 300000.0);
        double r, g, b;
        if (progress < 0.25) { // 青→シアン
            double t = progress / 0.25;
            r = 0; g = 0.3 + t * 0.7; b = 1;
        } else if (progress < 0.5) { // シアン→緑
            double t = (progress - 0.25) / 0.25;
            r = 0; g = 1; b = 1 - t;
        } else if (progress < 0.75) { // 黄/橙
            double t = (progress - 0.5) / 0.25;
            r = t; g = 1 - t * 0.5; b = 0;
        } else { // 濃い赤
            double t = (progress - 0.75) / 0.25;
            r = 0.5 + t * 0.5; g = 0; b = 0;
        }
        int ri = Math.min(255, (int)(r * 255));
        int gi = Math.min(255, (int)(g * 255));
        int bi = Math.min(255, (int)(b * 255));
        return 0xFF000000 | (ri << 16) | (gi << 8) | bi;
    }

    /**
     * Classic sizing with a border tinted by thermalColor at alpha 0xAA, a gradient of lines every
     * 3 px from dark blue toward the border colour, and text colours taken from the same cycle at
     * fixed time offsets.
     */
    private static void renderThermal(GuiGraphics gui, Minecraft mc, int sw, Font font,
                                       ChallengeData data, long elapsedMillis, float slideT,
                                       ItemStack itemStack, String itemName, int itemColor,
                                       ArrayList<String> modNames, ArrayList<Integer> modColors,
                                       ArrayList<ChallengeModifier> modObjs) {
        int sh = mc.m_91268_().m_85446_();
        // === パネル（動的幅） ===
        int panelX = 4, panelPadding = 5, iconSize = 18;
        boolean hasRacers = data.race() && !racePlayerStates.isEmpty();
        int itemNameW = itemStack != null ? font.m_92895_(itemName) : 0;
        int maxModNameW = 0;
        for (String n : modNames) { int w = font.m_92895_(n); if (w > maxModNameW) maxModNameW = w; }
        int maxRacerW = 0;
        if (hasRacers) {
            UUID myUuid = mc.f_91074_.m_20148_();
            for (var pe : racePlayerStates) {
                String line = (pe.found() ? "✓ " : "⏳ ") + pe.name();
                if (pe.found()) line += " (" + formatRaceTimeShort(pe.elapsedMs()) + ")";
                int w = font.m_92895_(line); if (w > maxRacerW) maxRacerW = w;
            }
        }
        int maxTextW = Math.max(itemNameW, maxModNameW);
        if (hasRacers) maxTextW = Math.max(maxTextW, maxRacerW);
        int panelW = iconSize + 4 + maxTextW + panelPadding * 2;
        int racerRows = hasRacers ? racePlayerStates.size() : 0;
        int panelH = panelPadding * 2 + iconSize + modNames.size() * 16 + (racerRows > 0 ? 4 + racerRows * 14 : 0);
        int panelY = resolvePanelY(sh, panelH, true);
        int sl = resolvePanelX(sw, panelW);
        lastPanelX = sl; lastPanelY = panelY; lastPanelW = panelW; lastPanelH = panelH;
        // 背景fill + サーモ枠線
        int borderColor = thermalColor(elapsedMillis);
        int borderAlpha = 0xAA000000;
        gui.m_280509_(sl, panelY, sl + panelW, panelY + panelH, 0xBB020302);
        // サーモ枠線
        gui.m_280509_(sl, panelY, sl + panelW, panelY + 2, borderAlpha | (borderColor & 0x00FFFFFF));
        gui.m_280509_(sl, panelY, sl + 2, panelY + panelH, borderAlpha | (borderColor & 0x00FFFFFF));
        gui.m_280509_(sl + panelW - 2, panelY, sl + panelW, panelY + panelH, borderAlpha | (borderColor & 0x00FFFFFF));
        gui.m_280509_(sl, panelY + panelH - 2, sl + panelW, panelY + panelH, borderAlpha | (borderColor & 0x00FFFFFF));
        // サーモグラフィ内部グラデーション
        for (int row = 0; row < panelH; row += 3) {
            // rowFrac runs from 0 at the top toward 1 at the bottom; with panelH 60, the row at 30
            // passes 0.5 to AnimationHelper.lerpColor.
            float rowFrac = (float)row / panelH;
            int rowColor = AnimationHelper.lerpColor(0xFF000044, borderAlpha | (borderColor & 0x00FFFFFF), rowFrac);
            gui.m_280509_(sl + 2, panelY + 2 + row, sl + panelW - 2, panelY + 2 + row + 1, rowColor);
        }
        int contentX = sl + panelPadding, contentY = panelY + panelPadding;
        if (itemStack != null) {
            gui.m_280480_(itemStack, contentX, contentY);
            String displayName = itemName;
            int count = mc.f_91074_ != null ? mc.f_91074_.m_150109_().m_18947_(itemStack.m_41720_()) : 1;
            if (count > 0) displayName += " §7(x" + count + ")";
            int thermoItemColor = thermalColor(elapsedMillis + 2000);
            gui.m_280056_(font, displayName, contentX + iconSize + 2, contentY + 1, thermoItemColor, true);
        }
        for (int i = 0; i < modNames.size(); i++) {
            int y = contentY + iconSize + 2 + i * 16;
            ChallengeModifier mod = modObjs.get(i);
            // Each modifier row is 1000 ms further along the 8 s cycle, an eighth of a turn, so
            // neighbouring rows differ in colour; the item row is offset by 2000 ms.
            int thermoModColor = thermalColor(elapsedMillis + i * 1000L);
            gui.m_280056_(font, modNames.get(i), contentX + 16, y, thermoModColor, true);
        }
        if (hasRacers) {
            int ry = contentY + iconSize + 2 + modNames.size() * 16 + 4;
            int racerBorderColor = thermalColor(elapsedMillis + 3000);
            gui.m_280509_(sl + panelPadding + 4, ry - 2, sl + panelW - panelPadding - 4, ry - 1, 0x44000000 | (racerBorderColor & 0x00FFFFFF));
            UUID myUuid = mc.f_91074_.m_20148_();
            for (var pe : racePlayerStates) {
                String prefix = pe.found() ? "§a✓" : "§7⏳";
                String timeStr = pe.found() ? " §7(" + formatRaceTimeShort(pe.elapsedMs()) + ")" : "";
                String line = prefix + " " + pe.name() + timeStr;
                if (pe.uuid().equals(myUuid)) line = "§e» " + line;
                gui.m_280056_(font, line, contentX, ry, 0xFFFFFFFF, true);
                ry += 14;
            }
        }
        // === タイマー描画（サーモカラー）===
        int thermalTimerY = resolveTimerY(sh, 22, true);
        renderThermalTimer(gui, font, sw, sh, elapsedMillis, slideT, thermalTimerY);
        // === ボム（サーモカラー）===
        if (data.hasModifier("time_bomb")) {
            BombInfo bi = bombInfo(data, elapsedMillis, font);
            int bombX = sw - bi.w - 8, bombY = lastTimerY + lastTimerH + 4;
            int bombSl = (int)(bombX + (sw + 20 - bombX) * (1.0f - slideT));
            int bx = bombSl + bi.pulseOffX, by = bombY + bi.pulseOffY;
            // The bomb border is offset by 4000 ms, half a cycle, from the panel border.
            int bombBorder = thermalColor(elapsedMillis + 4000);
            gui.m_280509_(bx, by, bx + bi.w, by + bi.h, 0xBB020302);
            gui.m_280509_(bx, by, bx + bi.w, by + 2, borderAlpha | (bombBorder & 0x00FFFFFF));
            gui.m_280509_(bx, by, bx + 2, by + bi.h, borderAlpha | (bombBorder & 0x00FFFFFF));
            gui.m_280509_(bx + bi.w - 2, by, bx + bi.w, by + bi.h, borderAlpha | (bombBorder & 0x00FFFFFF));
            gui.m_280509_(bx, by + bi.h - 2, bx + bi.w, by + bi.h, borderAlpha | (bombBorder & 0x00FFFFFF));
            int bombColor = bi.fraction < 0.1 ? 0xFFFF4444 : (bi.fraction < 0.25 ? 0xFFFF8800 : 0xFFAA4444);
            String bombBold = "💣 §l" + bi.main;
            int bombBoldW = font.m_92895_(bombBold);
            gui.m_280056_(font, bombBold, bombSl + 8 + 1 + bi.pulseOffX, bombY + 5 + 1 + bi.pulseOffY, 0x88000000, false);
            if (!bi.cs.isEmpty()) gui.m_280056_(font, bi.cs, bombSl + 8 + 1 + bombBoldW + bi.pulseOffX, bombY + 5 + 1 + bi.pulseOffY, 0x88000000, false);
            gui.m_280056_(font, bombBold, bombSl + 8 + bi.pulseOffX, bombY + 5 + bi.pulseOffY, bombColor, true);
            if (!bi.cs.isEmpty()) {
                int fadedBomb = (bombColor & 0x00FFFFFF) | 0xBB000000;
                gui.m_280056_(font, bi.cs, bombSl + 8 + bombBoldW + bi.pulseOffX, bombY + 5 + bi.pulseOffY, fadedBomb, true);
            }
        }
    }

    /** THERMAL用タイマー：サーモカラー枠線 */
    private static void renderThermalTimer(GuiGraphics gui, Font font, int sw, int sh,
                                            long elapsedMillis, float slideT, int timerY) {
        // Same box geometry, slide and urgent shake as the other timers; the text colour follows
        // thermalTimerColor's progress bands, while the border cycles with thermalColor.
        String timeStr = formatTime(elapsedMillis);
        int dotIdx = timeStr.indexOf('.');
        String mainPart = dotIdx >= 0 ? timeStr.substring(0, dotIdx) : timeStr;
        String csPart = dotIdx >= 0 ? timeStr.substring(dotIdx) : "";
        int timerW = font.m_92895_("⏱ " + timeStr) + 20;
        int timerH = 22;
        int timerX = resolveTimerX(sw, timerW);
        int sl = (int)(timerX + (sw + 20 - timerX) * (1.0f - slideT));
        // サーモグラフィメータカラーを計算
        int timerColor = thermalTimerColor(elapsedMillis);
        // Urgency uses the same threshold as the other timers: 85 % of 5 minutes, which is 255 s.
        boolean urgent = Math.min(1.0, elapsedMillis / 300000.0) >= 0.85;
        // 緊急時の揺れ
        int pulseOffsetX = 0, pulseOffsetY = 0;
        if (urgent) {
            pulseOffsetX = (int)(3 * Math.sin(elapsedMillis * 0.008));
            pulseOffsetY = (int)(2 * Math.sin(elapsedMillis * 0.012 + 1));
        }
        // 動的に変化する枠線色
        int borderColor = thermalColor(elapsedMillis);
        int borderAlpha = 0x88000000;
        int bx = sl + pulseOffsetX, by = timerY + pulseOffsetY;
        double scale = 1.0;
        gui.m_280168_().m_85836_();
        gui.m_280168_().m_85841_((float)scale, (float)scale, (float)scale);
        // 背景fill
        gui.m_280509_(bx, by, bx + timerW, by + timerH, 0xBB020302);
        // サーモグラフィボーダー
        gui.m_280509_(bx, by, bx + timerW, by + 2, borderAlpha | (borderColor & 0x00FFFFFF));
        gui.m_280509_(bx, by, bx + 2, by + timerH, borderAlpha | (borderColor & 0x00FFFFFF));
        gui.m_280509_(bx + timerW - 2, by, bx + timerW, by + timerH, borderAlpha | (borderColor & 0x00FFFFFF));
        gui.m_280509_(bx, by + timerH - 2, bx + timerW, by + timerH, borderAlpha | (borderColor & 0x00FFFFFF));
        // タイマーテキスト
        String boldMain = "⏱ §l" + mainPart;
        int boldW = font.m_92895_(boldMain);
        int textY = timerY + 6;
        gui.m_280056_(font, boldMain, sl + 8 + 1 + pulseOffsetX, textY + 1 + pulseOffsetY, 0x88000000, false);
        if (!csPart.isEmpty()) gui.m_280056_(font, csPart, sl + 8 + 1 + boldW + pulseOffsetX, textY + 1 + pulseOffsetY, 0x88000000, false);
        gui.m_280056_(font, boldMain, sl + 8 + pulseOffsetX, textY + pulseOffsetY, resolveTimerColor(timerColor), true);
        if (!csPart.isEmpty()) {
            int fadedColor = (resolveTimerColor(timerColor) & 0x00FFFFFF) | 0xBB000000;
            gui.m_280056_(font, csPart, sl + 8 + boldW + pulseOffsetX, textY + pulseOffsetY, fadedColor, true);
        }
        gui.m_280168_().m_85849_();
        lastTimerX = sl; lastTimerY = timerY; lastTimerW = timerW; lastTimerH = timerH;
    }

    // =====================================================================
    // 共有データに必要なヘルパークラス
    // =====================================================================
    private record BombInfo(String main, String cs, int w, int h, double fraction, boolean urgent, int pulseOffX, int pulseOffY) {}

    /**
     * The bomb countdown is taken from the HUD's elapsed milliseconds against the configured
     * duration in ticks times 50, not from the bomb start tick used by the tick handler. Example:
     * 6000 ticks is 300 000 ms; at 240 000 ms elapsed, 60 000 remain, a fraction of 0.2, which is
     * urgent and orange but not yet red. Remaining time never drops below zero.
     */
    private static BombInfo bombInfo(ChallengeData data, long elapsedMillis, Font font) {
        long bombDurationTicks = ChallengeConfig.TIME_BOMB_DURATION.get();
        long bombDurationMillis = bombDurationTicks * 50L;
        long remainingMillis = Math.max(0, bombDurationMillis - elapsedMillis);
        String bombTimeStr = formatTime(remainingMillis);
        int bombDot = bombTimeStr.indexOf('.');
        String bombMain = bombDot >= 0 ? bombTimeStr.substring(0, bombDot) : bombTimeStr;
        String bombCs = bombDot >= 0 ? bombTimeStr.substring(bombDot) : "";
        // 幅はボム行のテキストに適合させる
        int bombW = font.m_92895_("💣 " + bombTimeStr) + 20;
        // Width is the full time string plus the icon and 20 px, and the height is fixed at 18.
        int bombH = 18;
        double fraction = (double) remainingMillis / bombDurationMillis;
        boolean bombUrgent = fraction < 0.25;
        // The urgent shake is up to ±4 px horizontally and ±2 px vertically after truncation;
        // otherwise both offsets are 0.
        int bombPulseOffX = bombUrgent ? (int)(4 * Math.sin(elapsedMillis * 0.01)) : 0;
        int bombPulseOffY = bombUrgent ? (int)(2 * Math.sin(elapsedMillis * 0.015 + 1)) : 0;
        return new BombInfo(bombMain, bombCs, bombW, bombH, fraction, bombUrgent, bombPulseOffX, bombPulseOffY);
    }

    /** CLASSIC 上部中央タイマー、スライドアニメーション付き */
    private static void renderTopTimer(GuiGraphics gui, Font font, int sw, int sh,
                                        long elapsedMillis, float slideT, int timerY) {
        // Classic timer box: width fitted to the text, x from resolveTimerX and y from the caller,
        // slide-in from the right, colour by 5-minute progress, and a pulsing red border plus
        // shake once urgent.
        String timeStr = formatTime(elapsedMillis);
        int dotIdx = timeStr.indexOf('.');
        String mainPart = dotIdx >= 0 ? timeStr.substring(0, dotIdx) : timeStr;
        String csPart = dotIdx >= 0 ? timeStr.substring(dotIdx) : "";
        // 背景幅はクロックテキストに適合させる
        int timerW = font.m_92895_("⏱ " + timeStr) + 20;
        int timerH = 22;
        // The resolved x is where the slide ends: with sw 400 and timerX 150, slideT 0.5 puts the
        // box at 150 + 270 * 0.5 = 285.
        int timerX = resolveTimerX(sw, timerW);
        // スライドアニメーション
        int sl = (int)(timerX + (sw + 20 - timerX) * (1.0f - slideT));
        // ---- 経過時間プログレスベースの色と緊急効果 ----
        double progress = Math.min(1.0, elapsedMillis / 300000.0);
        boolean urgent = progress >= 0.85;
        int timerColor;
        if (progress < 0.3) timerColor = 0xFFFFFFFF;       // Easy: 白
        else if (progress < 0.6) timerColor = 0xFFFFD700;   // Medium: 金色
        else if (progress < 0.85) timerColor = 0xFFFF8800;  // Hard: オレンジ
        else timerColor = 0xFFFF4444;                       // Extreme: 赤
        // 緊急時の揺れ
        int pulseOffsetX = 0, pulseOffsetY = 0;
        if (urgent) {
            pulseOffsetX = (int)(3 * Math.sin(elapsedMillis * 0.008));
            pulseOffsetY = (int)(2 * Math.sin(elapsedMillis * 0.012 + 1));
        }
        // === 枠線色（緊急時は赤くパルス） ===
        int bgBorderColor = urgent ? 0x44FF4444 : 0x4400FF41;
        // When urgent, the border alpha oscillates at 60 ± 40, between 20 and 100, over a red RGB;
        // otherwise a fixed faint green is used.
        int bgBorderPulse = urgent ? (int)(60 + 40 * Math.sin(elapsedMillis * 0.006)) : 0x44;
        int borderColor = urgent ? (bgBorderPulse << 24) | 0xFF4444 : bgBorderColor;
        int bx = sl + pulseOffsetX, by = timerY + pulseOffsetY;
        double scale = 1.0;
        gui.m_280168_().m_85836_();
        gui.m_280168_().m_85841_((float)scale, (float)scale, (float)scale);
        // 背景fill
        gui.m_280509_(bx, by, bx + timerW, by + timerH, 0xBB020302);
        // 境界線
        gui.m_280509_(bx, by, bx + timerW, by + 1, borderColor);
        gui.m_280509_(bx, by, bx + 1, by + timerH, borderColor);
        gui.m_280509_(bx + timerW - 1, by, bx + timerW, by + timerH, borderColor);
        gui.m_280509_(bx, by + timerH - 1, bx + timerW, by + timerH, borderColor);
        // === テキスト描画（影 → メイン） ===
        String boldMain = "⏱ §l" + mainPart;
        int boldW = font.m_92895_(boldMain);
        // テキストのY座標をtimerYに基づいて計算
        int textY = timerY + 6;
        gui.m_280056_(font, boldMain, sl + 8 + 1 + pulseOffsetX, textY + 1 + pulseOffsetY, 0x88000000, false);
        if (!csPart.isEmpty()) gui.m_280056_(font, csPart, sl + 8 + 1 + boldW + pulseOffsetX, textY + 1 + pulseOffsetY, 0x88000000, false);
        // メインテキスト（センティ秒部分は薄く）
        gui.m_280056_(font, boldMain, sl + 8 + pulseOffsetX, textY + pulseOffsetY, resolveTimerColor(timerColor), true);
        if (!csPart.isEmpty()) {
            int fadedColor = (resolveTimerColor(timerColor) & 0x00FFFFFF) | 0xBB000000;
            gui.m_280056_(font, csPart, sl + 8 + boldW + pulseOffsetX, textY + pulseOffsetY, fadedColor, true);
        }
        gui.m_280168_().m_85849_();
        // hitTest用のタイマークリック領域を保存
        lastTimerX = sl; lastTimerY = timerY; lastTimerW = timerW; lastTimerH = timerH;
    }

    /** Glowテーマタイマー */
    private static void renderGlowTimer(GuiGraphics gui, Font font, int sw, int sh,
                                         long elapsedMillis, float slideT, int timerY) {
        // Same sizing, slide, progress colours and shake as the classic timer, with a 2 px border
        // in the 4-second hue cycle and a 1500 ms running light.
        String timeStr = formatTime(elapsedMillis);
        int dotIdx = timeStr.indexOf('.');
        String mainPart = dotIdx >= 0 ? timeStr.substring(0, dotIdx) : timeStr;
        String csPart = dotIdx >= 0 ? timeStr.substring(dotIdx) : "";
        // 背景適合
        int timerW = font.m_92895_("⏱ " + timeStr) + 20;
        int timerH = 22;
        int timerX = resolveTimerX(sw, timerW);
        // スライドアニメーション
        int sl = (int)(timerX + (sw + 20 - timerX) * (1.0f - slideT));
        // Color — 経過時間プログレスベース
        double progress = Math.min(1.0, elapsedMillis / 300000.0);
        boolean urgent = progress >= 0.85;
        int timerColor;
        if (progress < 0.3) timerColor = 0xFFFFFFFF;
        else if (progress < 0.6) timerColor = 0xFFFFD700;
        else if (progress < 0.85) timerColor = 0xFFFF8800;
        else timerColor = 0xFFFF4444;
        // Glow効果：rainbow border
        float hue = (float)(elapsedMillis % 4000) / 4000.0f;
        int neonColor = AnimationHelper.hueToRGB(hue);
        int neonAlpha = 0x88000000;
        // 緊急パルス
        int pulseOffsetX = 0, pulseOffsetY = 0;
        if (urgent) {
            pulseOffsetX = (int)(3 * Math.sin(elapsedMillis * 0.008));
            pulseOffsetY = (int)(2 * Math.sin(elapsedMillis * 0.012 + 1));
        }
        int bx = sl + pulseOffsetX, by = timerY + pulseOffsetY;
        double scale = 1.0;
        gui.m_280168_().m_85836_();
        gui.m_280168_().m_85841_((float)scale, (float)scale, (float)scale);
        // 背景fill
        gui.m_280509_(bx, by, bx + timerW, by + timerH, 0xBB020302);
        // ネオンGlow枠
        gui.m_280509_(bx, by, bx + timerW, by + 2, neonAlpha | (neonColor & 0x00FFFFFF));
        gui.m_280509_(bx, by, bx + 2, by + timerH, neonAlpha | (neonColor & 0x00FFFFFF));
        gui.m_280509_(bx + timerW - 2, by, bx + timerW, by + timerH, neonAlpha | (neonColor & 0x00FFFFFF));
        gui.m_280509_(bx, by + timerH - 2, bx + timerW, by + timerH, neonAlpha | (neonColor & 0x00FFFFFF));
        // ランニングライトパルス境界線
        AnimationHelper.runningLight(gui, bx, by, bx + timerW, by + timerH, elapsedMillis, 1500, neonAlpha | (neonColor & 0x00FFFFFF));
        // === テキスト ===
        String boldMain = "⏱ §l" + mainPart;
        int boldW = font.m_92895_(boldMain);
        // テキストのY座標をtimerYに基づいて計算
        int textY = timerY + 6;
        gui.m_280056_(font, boldMain, sl + 8 + 1 + pulseOffsetX, textY + 1 + pulseOffsetY, 0x88000000, false);
        if (!csPart.isEmpty()) gui.m_280056_(font, csPart, sl + 8 + 1 + boldW + pulseOffsetX, textY + 1 + pulseOffsetY, 0x88000000, false);
        gui.m_280056_(font, boldMain, sl + 8 + pulseOffsetX, textY + pulseOffsetY, resolveTimerColor(timerColor), true);
        if (!csPart.isEmpty()) {
            int fadedColor = (resolveTimerColor(timerColor) & 0x00FFFFFF) | 0xBB000000;
            gui.m_280056_(font, csPart, sl + 8 + boldW + pulseOffsetX, textY + pulseOffsetY, fadedColor, true);
        }
        gui.m_280168_().m_85849_();
        // hitTest用のタイマークリック領域を保存
        lastTimerX = sl; lastTimerY = timerY; lastTimerW = timerW; lastTimerH = timerH;
    }

    /** ターゲットアイテムの表示名を返すヘルパー */
    private static String getItemName(ResourceLocation targetItem) {
        // Returns "Unknown" for null, the translated description for an item found in the
        // registry, or the raw location string when the lookup yields null.
        if (targetItem == null) return "Unknown";
        Item item = BuiltInRegistries.f_257033_.m_7745_(targetItem);
        if (item != null) return Component.m_237115_(item.m_5524_()).getString();
        return targetItem.toString();
    }

    /**
     * 経過ミリ秒を "0:00:00.00" 形式に変換 (時:分:秒.センティセコンド)
     */
    public static String formatTime(long millis) {
        // Negative input is clamped to zero. Example: 3 723 456 ms is 3723 s, which is 1 hour, 2
        // minutes, 3 seconds and 45 centiseconds, giving "1:02:03.45". Hours are neither padded
        // nor wrapped, and centiseconds truncate, so 999 ms shows .99.
        long totalMs = Math.max(0, millis);
        long totalSecs = totalMs / 1000;
        long hours = totalSecs / 3600;
        long mins = (totalSecs % 3600) / 60;
        long secs = totalSecs % 60;
        long cs = (totalMs % 1000) / 10; // センティセコンド（二桁）
        return String.format("%d:%02d:%02d.%02d", hours, mins, secs, cs);
    }


    // =====================================================================
    // ドラッグ用 座標解決ヘルパー
    // =====================================================================

    /** タイマー基準座標のX（ドラッグ優先 → Config値 → センター） */
    public static int resolveTimerX(int sw, int timerW) {
        // Priority is a drag position of 0 or more, then a non-negative config value, else
        // centred: sw 427 and a width of 87 give (427 - 87) / 2 = 170.
        if (dragTimerX >= 0) return dragTimerX;
        int cx = ChallengeConfig.TIMER_CUSTOM_X.get();
        if (cx < 0) return (sw - timerW) / 2;
        return cx;
    }

    /** タイマー基準座標のY（ドラッグ優先 → Config値 → デフォルト値） */
    public static int resolveTimerY(int sh, int timerH, boolean top) {
        // Same priority chain. The default is 4 px from the top, or 4 px above the bottom edge
        // when top is false; every caller here passes true.
        if (dragTimerY >= 0) return dragTimerY;
        int cy = ChallengeConfig.TIMER_CUSTOM_Y.get();
        if (cy < 0) return top ? 4 : (sh - timerH - 4);
        return cy;
    }

    /** パネル基準座標のX（ドラッグ優先 → Config値 → センター） */
    public static int resolvePanelX(int sw, int panelW) {
        // Same priority chain as the timer; centring a 112 px panel on a 400 px screen gives 144.
        if (dragPanelX >= 0) return dragPanelX;
        int cx = ChallengeConfig.PANEL_CUSTOM_X.get();
        if (cx < 0) return (sw - panelW) / 2;
        return cx;
    }

    /** パネル基準座標のY（ドラッグ優先 → Config値 → デフォルト値） */
    public static int resolvePanelY(int sh, int panelH, boolean top) {
        // The default is y 4 whenever top is true, as every caller here passes, or 4 px above the
        // bottom otherwise.
        if (dragPanelY >= 0) return dragPanelY;
        int cy = ChallengeConfig.PANEL_CUSTOM_Y.get();
        if (cy < 0) return top ? 4 : (sh - panelH - 4);
        return cy;
    }

    /** タイマー色（現状は渡された色をそのまま返す） */
    private static int resolveTimerColor(int fallback) {
        // Every timer text colour passes through here, including the base for the faded
        // centisecond colour.
        return fallback;
    }

    /** マルチプレイレース用短縮時間表示 (m:ss) */
    private static String formatRaceTimeShort(long millis) {
        // Zero or negative times give an empty string; otherwise whole seconds are shown as m:ss
        // with no limit on minutes: 125 400 ms gives "2:05", and 3 725 000 gives "62:05".
        if (millis <= 0) return "";
        long totalSecs = Math.max(0, millis / 1000);
        long mins = totalSecs / 60;
        long secs = totalSecs % 60;
        return String.format("%d:%02d", mins, secs);
    }

    /** カウントダウンオーバーレイ描画 */
    private static void renderCountdown(GuiGraphics gui, Minecraft mc, Font font, int sw, long elapsedMillis) {
        // Draws a centred box with the countdown number or GO!. Numbers above 5 are white, 4 and 5
        // yellow, 2 and 3 orange, and 1 or lower red; GO! is gold.
        if (raceCountdownSeconds < -1) return;
        long now = System.currentTimeMillis();
        // age is the number of seconds since the current value arrived, using the time stored by
        // receiveCountdown when the value last changed.
        float age = (now - countdownReceivedMillis) / 1000.0f;
        String text;
        int color;
        if (raceCountdownSeconds == -1) {
            text = "§lGO!";
            color = 0xFFFFD700;
        } else {
            text = "§l" + raceCountdownSeconds;
            if (raceCountdownSeconds > 5) color = 0xFFFFFFFF;
            else if (raceCountdownSeconds > 3) color = 0xFFFFDD44;
            else if (raceCountdownSeconds > 1) color = 0xFFFF8800;
            else color = 0xFFFF4444;
        }
        int tw = font.m_92895_(text);
        // Box width is the text width plus 80, with a minimum of 120. The box is 60 px tall,
        // centred vertically and then raised by 10 px.
        int boxW = Math.max(tw + 80, 120);
        int boxH = 60;
        int boxX = (sw - boxW) / 2;
        int boxY = mc.m_91268_().m_85446_() / 2 - boxH / 2 - 10;
        // 背景: 半透明パネル + ボーダーパルス
        int bw = Math.max(boxW, 120);
        int bx = (sw - bw) / 2;
        // ポップイン: 1.4→1.0 スケール
        float popT = Math.min(1.0f, age * 3.0f);
        // The pop scale starts at 1.4 and eases to 1.0 over the first third of a second: at age
        // 0.1 s, popT is 0.3, giving 1 + 0.4 * 0.49 = 1.196.
        float scale = 1.0f + 0.4f * (1.0f - popT) * (1.0f - popT);
        float pulse = 0.5f + 0.5f * (float)Math.sin(now * 0.006);
        // Inner glow strength is 15 for numbers above 3 and 40 for 3 and below or for GO!. It is
        // multiplied by a pulse with a wall-clock period of about 1.05 s.
        int glowStrength = (raceCountdownSeconds > 3 && raceCountdownSeconds != -1) ? 15 : 40;
        int bg = 0xBB020302;
        gui.m_280509_(bx, boxY, bx + bw, boxY + boxH, bg);
        // 境界 + 発光
        int borderColor = raceCountdownSeconds == -1 ? 0x8800FF41 : (raceCountdownSeconds <= 3 ? 0x88FF4444 : 0x4400FF41);
        // Border colour is green at alpha 0x88 for GO!, red for 3 and below, and faint green
        // otherwise; the side strips reuse its RGB at the pulsing glow alpha.
        int innerGlow = ((int)(glowStrength * pulse)) << 24 | (borderColor & 0x00FFFFFF);
        gui.m_280509_(bx, boxY, bx + bw, boxY + 2, borderColor);
        gui.m_280509_(bx - 1, boxY + 2, bx + 1, boxY + boxH - 2, innerGlow);
        gui.m_280509_(bx + bw - 1, boxY + 2, bx + bw + 1, boxY + boxH - 2, innerGlow);
        gui.m_280509_(bx + 1, boxY + boxH - 2, bx + bw - 1, boxY + boxH, borderColor);
        // 背景補完パルス
        int glowAlpha = (int)(pulse * 6) << 24;
        // A very faint fill, alpha 0 to 6 following the pulse, tints the box interior with the
        // border colour.
        gui.m_280509_(bx, boxY + 2, bx + bw, boxY + boxH - 2, glowAlpha | (borderColor & 0x00FFFFFF));
        // GO! 時のフェードアウトするフラッシュ
        if (raceCountdownSeconds == -1) {
            // On GO!, a green flash 4 px larger than the box on every side fades from alpha 60 to
            // 0 over half a second; at 0.25 s it is 30.
            float celeb = Math.min(1.0f, age * 2.0f);
            int flash = ((int)(60.0f * (1.0f - celeb))) << 24 | 0x00FF41;
            gui.m_280509_(bx - 4, boxY - 4, bx + bw + 4, boxY + boxH + 4, flash);
        }
        // テキスト描画
        int drawY = boxY + (boxH - (int)(9.0f * scale)) / 2;
        // The text is centred horizontally on the screen and vertically in the box, using the
        // font's 9 px height.
        int centerX = (sw - tw) / 2;
        int centerY = boxY + (boxH - 9) / 2;
        gui.m_280056_(font, text, centerX, centerY, color, true);
    }
}
