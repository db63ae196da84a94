/*
 * Keeps the player's lifetime challenge statistics in static fields and persists them to a
 * pretty-printed JSON file in the game directory. load reads either the current key layout or an
 * older one, chosen by the file's format number, and rewrites older files in the current layout.
 * Every mutator writes the whole state back at once.
 */
package net.elvedex.challengeroulette.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.fml.loading.FMLPaths;
import net.elvedex.challengeroulette.ChallengerouletteMod;

public class StatsData {

    /**
     * Files whose format is missing or below this value are read with the legacy keys.
     */
    private static final int FORMAT = 2;

    /**
     * -1 means no completion has been recorded yet. updateBestTime treats it as always beatable.
     */
    private static long bestTimeMillis = -1;
    private static long totalPlayTimeMillis = 0;
    private static int totalCompletions = 0;
    private static final Map<String, Integer> winsPerModifier = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static long getBestTimeMillis() { return bestTimeMillis; }
    public static long getTotalPlayTimeMillis() { return totalPlayTimeMillis; }
    public static int getTotalCompletions() { return totalCompletions; }
    /**
     * Returns a copy, so callers cannot change the stored counts.
     */
    public static Map<String, Integer> getWinsPerModifier() { return new HashMap<>(winsPerModifier); }

    public static void load() {
        try {
            Path path = getPath();
            if (!Files.exists(path)) return;
            String json = Files.readString(path).trim();
            var data = GSON.<Map<String, Object>>fromJson(json,
                    new TypeToken<Map<String, Object>>() {}.getType());
            // Null arises when Gson parses empty text, for example from a file holding only
            // whitespace. All fields then keep their defaults.
            if (data == null) return;
            int loadedFormat = data.containsKey("format")
                    ? ((Number) data.get("format")).intValue() : 0;

            if (loadedFormat >= FORMAT) {
                if (data.containsKey("best_time_ms"))
                    bestTimeMillis = ((Number) data.get("best_time_ms")).longValue();
                if (data.containsKey("total_play_ms"))
                    totalPlayTimeMillis = ((Number) data.get("total_play_ms")).longValue();
                if (data.containsKey("completions"))
                    totalCompletions = ((Number) data.get("completions")).intValue();
                if (data.containsKey("modifier_wins"))
                    readModifierWins(data.get("modifier_wins"));
            } else {
                // Older layout: read the legacy keys, then rewrite in the current format
                if (data.containsKey("bestTime"))
                    bestTimeMillis = ((Number) data.get("bestTime")).longValue();
                if (data.containsKey("totalPlayTime"))
                    totalPlayTimeMillis = ((Number) data.get("totalPlayTime")).longValue();
                if (data.containsKey("totalCompletions"))
                    totalCompletions = ((Number) data.get("totalCompletions")).intValue();
                if (data.containsKey("winsPerModifier"))
                    readModifierWins(data.get("winsPerModifier"));
                // Rewrites the file under the current keys, so the next load takes the first
                // branch.
                save();
            }
        } catch (Exception e) {
            // Any parse or cast failure lands here. Fields assigned before the failure keep their
            // loaded values, and the rest keep their defaults.
            ChallengerouletteMod.LOGGER.error("Failed to load stats, defaulting", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void readModifierWins(Object raw) {
        // A non-map value leaves the existing counts untouched. For a map, entries whose value is
        // not a number are skipped one by one, and the rest are kept.
        if (raw instanceof Map<?, ?> map) {
            winsPerModifier.clear();
            ((Map<String, Object>) map).forEach((k, v) -> {
                try { winsPerModifier.put(k, ((Number) v).intValue()); }
                catch (Exception ignored) {}
            });
        }
    }

    public static void updateBestTime(long elapsedMillis) {
        // The best time is the smallest elapsed time seen. A new value of 90000 against a stored
        // 120000 replaces it, and the file is saved only when the value changes.
        if (bestTimeMillis == -1 || elapsedMillis < bestTimeMillis) {
            bestTimeMillis = elapsedMillis;
            save();
        }
    }

    public static void addPlayTime(long millis) {
        totalPlayTimeMillis += millis;
        save();
    }

    public static void addCompletion(long elapsedMillis, String... modifierIds) {
        totalCompletions++;
        for (String modId : modifierIds) {
            if (!modId.isEmpty()) {
                // Empty ids are not counted, and repeated ids add one per occurrence.
                winsPerModifier.merge(modId, 1, Integer::sum);
            }
        }
        updateBestTime(elapsedMillis);
        save();
    }

    private static void save() {
        try {
            Path path = getPath();
            // Creates the parent directories if needed. The whole map, including the format
            // marker, is then written over the previous contents.
            Files.createDirectories(path.getParent());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("format", FORMAT);
            data.put("best_time_ms", bestTimeMillis);
            data.put("total_play_ms", totalPlayTimeMillis);
            data.put("completions", totalCompletions);
            data.put("modifier_wins", winsPerModifier);
            Files.writeString(path, GSON.toJson(data));
        } catch (IOException e) {
            ChallengerouletteMod.LOGGER.error("Failed to save stats", e);
        }
    }

    private static Path getPath() {
        return FMLPaths.GAMEDIR.get().resolve("challengeroulette-stats.json");
    }
}
