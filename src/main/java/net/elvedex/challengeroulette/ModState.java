/*
 * Process-wide mutable static fields with no synchronization, holding the active and pending
 * challenges, roulette picks, win count, key handles typed as Object, race and bomb timers and
 * player scales.
 */
package net.elvedex.challengeroulette;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class ModState {
    public static ChallengeData activeChallenge;
    public static ChallengeData pendingChallenge;
    public static Object toggleHudVisibilityKey;
    public static Object nextHudThemeKey;
    public static int clientWinCount;
    public static ResourceLocation selectedRouletteItem;
    public static ChallengeModifier selectedRouletteModifier;
    public static ChallengeModifier selectedRouletteModifier2;
    public static boolean pendingRace;
    public static Object pendingCreateScreen;
    /**
     * Both timers start at -1 rather than a real time or tick.
     */
    public static long playerRaceTimeMs = -1;
    public static long bombStartTick = -1;
    /**
     * The local scale starts at 1.0, and per-player scales are kept by UUID in a plain HashMap.
     */
    public static float localPlayerScale = 1.0f;
    public static final Map<UUID, Float> playerScales = new HashMap<>();
}
