/*
 * Randomizes a handful of client video, control and sound options while a challenge with the
 * chaos_settings modifier runs, then puts the player's own values back. onChallengeStart chooses
 * how to get into chaos. It can re-apply values already chosen, resume from a JSON save file, or
 * capture the current options and then apply fresh ones. The static maps originalSettings and
 * activeChaosValues hold all state and are mirrored to that file. The instance handlers registered
 * on the event bus use the same maps: they block the options screens and put back any chaos value
 * that drifts, until restoreSettings clears the maps.
 */
package net.elvedex.challengeroulette.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.VideoSettingsScreen;
import net.minecraft.client.gui.screens.controls.KeyBindsScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.elvedex.challengeroulette.ChallengeData;
import net.elvedex.challengeroulette.ModState;
import net.elvedex.challengeroulette.config.ChallengeConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChaosSettingsModifier {

    private static final Logger LOGGER = LoggerFactory.getLogger("ChaosSettings");
    private static final Random RANDOM = new Random();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * The file sits under the game directory, so chaos state survives a client restart and
     * onChallengeStart can resume it.
     */
    private static final Path SAVE_PATH = FMLPaths.GAMEDIR.get()
            .resolve("challengeroulette/chaos_settings_originals.json");

    /**
     * Keys in both maps are the CHAOS_POOL keys. The insertion order of the LinkedHashMap decides
     * the order in which settings are applied and listed in chat.
     */
    private static final Map<String, Object> originalSettings = new LinkedHashMap<>();
    private static final Map<String, Object> activeChaosValues = new LinkedHashMap<>();
    /**
     * Set once originals are captured or loaded. It stops a second onChallengeStart from capturing
     * chaos values as if they were the player's own.
     */
    private static boolean originalsSaved = false;

    /**
     * Each entry lists candidate values, and one is picked uniformly. Two-value entries are
     * opposite extremes of the option's range (sensitivity and gamma run from 0 to 1), e.g. fov
     * is either 30 or 110. Single-value entries are always that value.
     */
    private static final Map<String, Object[]> CHAOS_POOL = Map.of(
            "mouse_sensitivity", new Object[]{0.1, 1.0},
            "fov", new Object[]{30, 110},
            "gamma", new Object[]{0.0, 1.0},
            "render_distance", new Object[]{2, 32},
            "gui_scale", new Object[]{1, 4},
            "particles", new Object[]{"minimal"},
            "sound_master", new Object[]{0.1}
    );

    /**
     * Copied into a List so applyChaosValues can shuffle a copy and take a random prefix of
     * distinct keys.
     */
    private static final List<String> ALL_SETTINGS = List.copyOf(CHAOS_POOL.keySet());

    /**
     * Chaos counts as active only while values are chosen. The screen lock and the tick re-apply
     * both stop as soon as restoreSettings clears the map.
     */
    public static boolean isActive() {
        return !activeChaosValues.isEmpty();
    }

    public static boolean hasSaveFile() {
        return Files.exists(SAVE_PATH);
    }

    /**
     * There are three entry paths in priority order: originals in memory, originals on disk, and
     * otherwise capture now. Only the last one reads the current options, so a restart
     * mid-challenge never saves chaos values as originals.
     */
    public static void onChallengeStart() {
        if (!"chaos_settings".equals(getCurrentModifierId())) return;
        if (originalsSaved) {
            LOGGER.info("Originals already saved, re-applying chaos values");
            applyChaosValues();
            return;
        }
        if (hasSaveFile()) {
            LOGGER.info("Found save file from prior session, loading chaos state");
            loadFromFile();
            // Set even if the file held no usable originals. In that case restoreSettings later
            // finds an empty map and only logs a warning.
            originalsSaved = true;
            applyChaosValues();
            return;
        }
        applyChaos();
    }

    public static void onChallengeEnd() {
        restoreSettings(true);
    }

    /**
     * Only logs. Memory and the save file are left as they are, so re-entering the world goes
     * through the originalsSaved or file branch of onChallengeStart.
     */
    public static void onWorldUnload() {
        if (activeChaosValues.isEmpty()) return;
        LOGGER.info("World unload during active chaos — settings persist on disk for re-entry");
    }

    /**
     * Returns an empty string when there is no challenge, or it is empty or completed. If the
     * challenge has chaos_settings among its modifiers, that id wins over its main modifierId.
     */
    private static String getCurrentModifierId() {
        ChallengeData data = ModState.activeChallenge;
        if (data == null || data.isEmpty() || data.completed()) return "";
        return data.hasModifier("chaos_settings") ? "chaos_settings" : data.modifierId();
    }

    private static void saveOriginals() {
        Minecraft mc = Minecraft.m_91087_();
        // With f_91074_ null nothing is captured and originalsSaved stays false, so applyChaos
        // applies no chaos.
        if (mc.f_91074_ == null) return;
        Options ops = mc.f_91066_;
        originalSettings.clear();
        originalSettings.put("mouse_sensitivity", ops.m_231964_().m_231551_());
        originalSettings.put("fov", ops.m_231837_().m_231551_());
        originalSettings.put("gamma", ops.m_231927_().m_231551_());
        originalSettings.put("render_distance", ops.m_231984_().m_231551_());
        originalSettings.put("gui_scale", ops.m_231928_().m_231551_());
        originalSettings.put("particles", ops.m_231929_().m_231551_().name());
        originalSettings.put("sound_master", ops.m_246669_(SoundSource.MASTER).m_231551_());
        LOGGER.info("Saved originals: {}", originalSettings);
        // On a first start activeChaosValues is still empty at this point, so the file records the
        // originals plus an empty active_chaos. A later load then draws new random values.
        saveToFile();
        originalsSaved = true;
    }

    private static void applyChaos() {
        saveOriginals();
        // Without captured originals nothing could be restored, so no chaos is applied.
        if (originalsSaved) applyChaosValues();
    }

    private static void applyChaosValues() {
        // New values are drawn only when none exist, so a re-apply or a resume from the file keeps
        // the same choices.
        if (activeChaosValues.isEmpty()) {
            List<String> keys = new ArrayList<>(ALL_SETTINGS);
            Collections.shuffle(keys, RANDOM);
            int chaosMin = ChallengeConfig.CHAOS_SETTINGS_MIN.get();
            int chaosMax = ChallengeConfig.CHAOS_SETTINGS_MAX.get();
            // With min 2 and max 4 this is 2 + nextInt(3), which gives 2 to 4 settings. If max is
            // not above min, exactly min is used. The loop also caps the count at the 7 pool keys.
            int count = chaosMin + (chaosMax > chaosMin ? RANDOM.nextInt(chaosMax - chaosMin + 1) : 0);
            for (int i = 0; i < count && i < keys.size(); i++) {
                String key = keys.get(i);
                Object[] options = CHAOS_POOL.get(key);
                // Picks one entry uniformly, for example fov is 30 or 110 with equal chance.
                // Single-value entries always give that value.
                Object value = options[RANDOM.nextInt(options.length)];
                activeChaosValues.put(key, value);
            }
        }

        for (var entry : activeChaosValues.entrySet()) {
            applySetting(entry.getKey(), entry.getValue());
        }

        LOGGER.info("Applied chaos values: {}", activeChaosValues);
        sendAppliedMessage();
    }

    /**
     * Writes back each stored original, then resets all chaos state. Pass false to keep the save
     * file on disk.
     */
    public static void restoreSettings(boolean deleteSave) {
        // With no originals it returns before touching activeChaosValues or the file, so chaos
        // stays active.
        if (originalSettings.isEmpty()) {
            LOGGER.warn("restoreSettings called but originalSettings is empty");
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        LOGGER.info("Restoring originals: {}", originalSettings);
        for (var entry : originalSettings.entrySet()) {
            applySetting(entry.getKey(), entry.getValue());
        }
        originalSettings.clear();
        activeChaosValues.clear();
        originalsSaved = false;
        if (deleteSave) {
            deleteSaveFile();
        }
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_5496_(SoundEvents.f_11738_, 1.0f, 1.0f);
            mc.f_91074_.m_5661_(
                    Component.m_237115_("message.chaos_settings.restored").m_6881_()
                            .m_130940_(ChatFormatting.GREEN), false);
        }
    }

    /**
     * Any exception is logged and swallowed, so one bad value does not stop the other settings in
     * a loop from being applied. Keys outside the switch are ignored.
     */
    private static void applySetting(String key, Object value) {
        Minecraft mc = Minecraft.m_91087_();
        Options ops = mc.f_91066_;
        try {
            switch (key) {
                case "mouse_sensitivity" -> ops.m_231964_().m_231514_(asDouble(value));
                case "fov" -> ops.m_231837_().m_231514_(asInt(value));
                case "gamma" -> ops.m_231927_().m_231514_(asDouble(value));
                case "render_distance" -> ops.m_231984_().m_231514_(asInt(value));
                case "gui_scale" -> ops.m_231928_().m_231514_(asInt(value));
                case "particles" -> {
                    try {
                        // The enum type is taken from the option's current value. The stored name,
                        // for example "minimal", is upper-cased and matched against its constants.
                        // An unknown name leaves the option unchanged.
                        var enumClass = ops.m_231929_().m_231551_().getClass();
                        Object[] values = enumClass.getEnumConstants();
                        String name = asString(value).toUpperCase(Locale.ROOT);
                        Object target = null;
                        for (Object v : values) {
                            if (((Enum<?>) v).name().equals(name)) {
                                target = v;
                                break;
                            }
                        }
                        if (target != null) {
                            @SuppressWarnings("unchecked")
                            var particlesOption = (net.minecraft.client.OptionInstance<Object>) (Object) ops.m_231929_();
                            particlesOption.m_231514_(target);
                        }
                    } catch (Exception e) {
                        LOGGER.error("Failed to apply particles setting to {}", value, e);
                    }
                }
                case "sound_master" -> ops.m_246669_(SoundSource.MASTER)
                        .m_231514_(asDouble(value));
            }
        } catch (Exception e) {
            LOGGER.error("Failed to apply setting {}={}", key, value, e);
        }
    }

    private static void sendAppliedMessage() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        // Builds text such as "<name> <value>" for each active setting, joined by commas. The
        // labels come from the chaos.<key> and value translation keys.
        String partsStr = activeChaosValues.entrySet().stream()
                .map(entry -> {
                    Component name = Component.m_237115_("chaos." + entry.getKey());
                    Component valTrans = Component.m_237115_(getValueTranslationKey(entry.getKey(), entry.getValue()));
                    return name.getString() + " " + valTrans.getString();
                })
                .collect(Collectors.joining(", "));
        mc.f_91074_.m_5496_(SoundEvents.f_11736_, 1.0f, 1.0f);
        mc.f_91074_.m_5661_(
                Component.m_237110_("message.chaos_settings.applied", partsStr).m_6881_()
                        .m_130940_(ChatFormatting.GOLD), false);
    }

    /**
     * Each two-value setting splits at a point between its pool extremes. For example fov 30 is
     * below 60 and gives tunnel, while 110 gives fish_eye. Gamma 0.0 gives pitch_black and 1.0
     * gives full_bright.
     */
    private static String getValueTranslationKey(String settingKey, Object value) {
        return switch (settingKey) {
            case "mouse_sensitivity" -> asDouble(value) < 1.0
                    ? "chaos.value.very_slow" : "chaos.value.very_fast";
            case "fov" -> asInt(value) < 60
                    ? "chaos.value.tunnel" : "chaos.value.fish_eye";
            case "gamma" -> asDouble(value) < 0.5
                    ? "chaos.value.pitch_black" : "chaos.value.full_bright";
            case "render_distance" -> asInt(value) < 16
                    ? "chaos.value.very_near" : "chaos.value.very_far";
            case "gui_scale" -> asInt(value) < 3
                    ? "chaos.value.tiny" : "chaos.value.huge";
            case "particles" -> "chaos.value.minimal";
            case "sound_master" -> "chaos.value.almost_deaf";
            default -> "";
        };
    }

    /**
     * Writes originals, active_chaos and a challenge_active flag as pretty-printed JSON. IO
     * failures are only logged, so the state may then exist only in memory.
     */
    private static void saveToFile() {
        try {
            Files.createDirectories(SAVE_PATH.getParent());
            Map<String, Object> saveData = new LinkedHashMap<>();
            saveData.put("originals", originalSettings);
            saveData.put("active_chaos", activeChaosValues);
            saveData.put("challenge_active", true);
            Files.writeString(SAVE_PATH, GSON.toJson(saveData));
        } catch (IOException e) {
            LOGGER.error("Failed to save chaos settings", e);
        }
    }

    private static void deleteSaveFile() {
        try {
            Files.deleteIfExists(SAVE_PATH);
        } catch (IOException e) {
            LOGGER.error("Failed to delete chaos settings save", e);
        }
    }

    /**
     * Accepts the wrapped layout with an originals key, or a flat map read entirely as originals.
     * putAll merges into the current maps rather than replacing them. Gson reads JSON numbers into
     * an Object map as Double, which asInt and asDouble convert back.
     */
    public static void loadFromFile() {
        try {
            if (Files.exists(SAVE_PATH)) {
                String json = Files.readString(SAVE_PATH);
                @SuppressWarnings("unchecked")
                Map<String, Object> loaded = GSON.fromJson(json,
                        new TypeToken<Map<String, Object>>(){}.getType());
                if (loaded != null && !loaded.isEmpty()) {
                    if (loaded.containsKey("originals")) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> loadedOriginals = (Map<String, Object>) loaded.get("originals");
                        if (loadedOriginals != null && !loadedOriginals.isEmpty()) {
                            originalSettings.putAll(loadedOriginals);
                        }
                    } else {
                        originalSettings.putAll(loaded);
                    }
                    if (loaded.containsKey("active_chaos")) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> loadedChaos = (Map<String, Object>) loaded.get("active_chaos");
                        if (loadedChaos != null && !loadedChaos.isEmpty()) {
                            activeChaosValues.putAll(loadedChaos);
                        }
                    }
                }
            }
        } catch (IOException e) {
            LOGGER.error("Failed to load chaos settings", e);
        }
    }

    /**
     * Also parses strings, so values that arrive as text still apply. Unparseable text throws
     * NumberFormatException, which applySetting catches.
     */
    private static double asDouble(Object v) {
        if (v instanceof Number n) return n.doubleValue();
        return Double.parseDouble(v.toString());
    }

    private static int asInt(Object v) {
        if (v instanceof Number n) return n.intValue();
        return Integer.parseInt(v.toString());
    }

    private static String asString(Object v) {
        return v.toString();
    }

    // --- Screen lock ---

    @SubscribeEvent
    public void onScreenOpen(ScreenEvent.Opening event) {
        // While chaos is active, opening the options, video settings or key binds screen is
        // canceled, and a red notice is shown if f_91074_ exists.
        if (!isActive()) return;
        Screen screen = event.getScreen();
        if (screen instanceof OptionsScreen || screen instanceof VideoSettingsScreen || screen instanceof KeyBindsScreen) {
            event.setCanceled(true);
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_5661_(
                        Component.m_237115_("message.chaos_settings.locked").m_6881_()
                                .m_130940_(ChatFormatting.RED), false);
            }
        }
    }

    // --- Tick ---

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, in the START phase only. The map is not modified during iteration,
        // because applySetting only changes options.
        if (event.phase != TickEvent.Phase.START) return;
        if (!isActive()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        for (var entry : activeChaosValues.entrySet()) {
            Object current = getCurrentValue(entry.getKey());
            // A null current value, which comes from an unknown key or a failed read, is skipped.
            // Any value that does not equal the chosen chaos value under equals is applied again.
            if (current != null && !current.equals(entry.getValue())) {
                applySetting(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Mirrors the value forms stored by saveOriginals, with particles as its enum name, so the
     * values can be compared with the chaos values. Any exception gives null.
     */
    private static Object getCurrentValue(String key) {
        Minecraft mc = Minecraft.m_91087_();
        Options ops = mc.f_91066_;
        try {
            return switch (key) {
                case "mouse_sensitivity" -> ops.m_231964_().m_231551_();
                case "fov" -> ops.m_231837_().m_231551_();
                case "gamma" -> ops.m_231927_().m_231551_();
                case "render_distance" -> ops.m_231984_().m_231551_();
                case "gui_scale" -> ops.m_231928_().m_231551_();
                case "particles" -> ops.m_231929_().m_231551_().name();
                case "sound_master" -> ops.m_246669_(SoundSource.MASTER).m_231551_();
                default -> null;
            };
        } catch (Exception e) {
            return null;
        }
    }
}
