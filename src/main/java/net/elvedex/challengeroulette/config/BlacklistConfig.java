/*
 * Keeps the mod's item blacklist, modifier blacklist and set of incompatible modifier pairs in
 * static sets. These are seeded from a bundled JSON list of item ids and two hardcoded pairs, then
 * adjusted by a JSON file under the working directory's config folder. init loads the defaults
 * before reading that file, so the file can both add to them and take entries away. Every public
 * query and mutator runs init first if it has not yet run. Each mutator changes the in-memory sets
 * and then rewrites the whole file, which stores only differences from the defaults.
 */
package net.elvedex.challengeroulette.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.elvedex.challengeroulette.ChallengerouletteMod;

public class BlacklistConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "config/challengeroulette/blacklist.json";

    private static final Set<String> blacklistedItems = new HashSet<>();
    private static final Set<String> blacklistedModifiers = new HashSet<>();
    /**
     * Set only once all three loads have finished; every public method checks it so that loading
     * happens on first use.
     */
    private static boolean loaded = false;

    // Incompatibility pairs. Stored as sorted "a|b" keys to allow order-insensitive lookups.
    private static String pairKey(String a, String b) {
        // Puts the lexically smaller id first, so argument order doesn't matter:
        // pairKey("speed_up", "slow_down") and pairKey("slow_down", "speed_up") both give
        // "slow_down|speed_up".
        return a.compareTo(b) <= 0 ? (a + "|" + b) : (b + "|" + a);
    }
    // Default incompatible pairs, hardcoded.
    private static final Set<String> defaultPairs = new HashSet<>();
    // User-added pairs persisted in blacklist.json.
    private static final Set<String> userPairs = new HashSet<>();
    // Default pairs the user turned off, persisted in blacklist.json.
    private static final Set<String> userDisabledPairs = new HashSet<>();

    // Keys of items that are blacklisted by default (from JAR resources)
    private static final Set<String> defaultBlacklistedItems = new HashSet<>();

    public static void init() {
        // Defaults must come first, because loadFromFile removes "disabled_items" entries from the
        // blacklist that is already filled here.
        loadDefaultItems();
        loadDefaultPairs();
        loadFromFile();
        loaded = true;
    }

    private static void loadDefaultPairs() {
        // Default incompatible modifier pairs
        defaultPairs.add(pairKey("giant", "dwarf"));
        defaultPairs.add(pairKey("speed_up", "slow_down"));
    }

    private static void loadDefaultItems() {
        // The resource is a flat JSON array of item ids; if it is absent, there are simply no
        // default items.
        try (InputStream in = BlacklistConfig.class.getClassLoader().getResourceAsStream("data/challengeroulette/blacklist.json")) {
            if (in != null) {
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                List<String> list = GSON.fromJson(json, new TypeToken<List<String>>(){}.getType());
                if (list != null) {
                    defaultBlacklistedItems.addAll(list);
                    // Defaults go into both sets: the active set starts with them blacklisted, and
                    // the default set lets save tell them apart from user additions.
                    blacklistedItems.addAll(list);
                }
            }
        } catch (IOException e) {
            ChallengerouletteMod.LOGGER.error("Failed to load default blacklist", e);
        }
    }

    private static void loadFromFile() {
        Path path = Path.of(FILE_NAME);
        if (Files.exists(path)) {
            try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                String json = String.join("\n", Files.readAllLines(path, StandardCharsets.UTF_8));
                
                // Try new format first
                Map<String, List<String>> data = null;
                try {
                    // A file holding a JSON array rather than an object makes this parse throw,
                    // which leaves data null and sends the file to the legacy branch; Gson also
                    // returns null for empty input.
                    data = GSON.fromJson(json, new TypeToken<Map<String, List<String>>>(){}.getType());
                } catch (JsonSyntaxException ignored) {}

                if (data != null) {
                    if (data.containsKey("items")) {
                        for (String id : data.get("items")) {
                            if (id != null && !id.isEmpty()) blacklistedItems.add(id);
                        }
                    }
                    // Runs after "items" is applied, so an id listed in both ends up not
                    // blacklisted.
                    if (data.containsKey("disabled_items")) {
                        // Default items the user took off the blacklist.
                        blacklistedItems.removeAll(data.get("disabled_items"));
                    }
                    if (data.containsKey("modifiers")) {
                        blacklistedModifiers.addAll(data.get("modifiers"));
                    }
                    if (data.containsKey("pairs")) {
                        for (String key : data.get("pairs")) {
                            // Keys without the separator are skipped. Keys are stored as written
                            // and not re-sorted, so a key matches lookups only if it is already in
                            // pairKey's sorted order.
                            if (key != null && key.contains("|")) userPairs.add(key);
                        }
                    }
                    if (data.containsKey("disabled_pairs")) {
                        userDisabledPairs.addAll(data.get("disabled_pairs"));
                    }
                } else {
                    // Try old format (flat list of items) for migration
                    List<String> legacy = GSON.fromJson(json, new TypeToken<List<String>>(){}.getType());
                    if (legacy != null) {
                        for (String id : legacy) {
                            if (id != null && !id.isEmpty()) blacklistedItems.add(id);
                        }
                    }
                    // Save immediately in new format to complete migration
                    save();
                }
            } catch (IOException | JsonSyntaxException e) {
                // A file that is not valid JSON is left as it is, and only the defaults apply.
                ChallengerouletteMod.LOGGER.error("Failed to load blacklist from {}", FILE_NAME, e);
            }
        }
    }

    public static void save() {
        Path path = Path.of(FILE_NAME);
        try {
            Files.createDirectories(path.getParent());
            // LinkedHashMap keeps the key order in the written file
            Map<String, List<String>> data = new LinkedHashMap<>();
            
            // Items: only user-excluded ones (exclude default blacklisted items)
            List<String> items = new ArrayList<>(blacklistedItems);
            // Only user additions are written. With defaults {a, b} and active {b, c}, "items"
            // becomes [c].
            items.removeIf(id -> defaultBlacklistedItems.contains(id));
            Collections.sort(items);
            data.put("items", items);

            // Default items the user removed, so they stay off the blacklist after a restart
            List<String> disabledItems = new ArrayList<>(defaultBlacklistedItems);
            // Continuing that example, "disabled_items" becomes [a], the default the user switched
            // off. On the next load, a is removed again after the defaults are added.
            disabledItems.removeAll(blacklistedItems);
            Collections.sort(disabledItems);
            data.put("disabled_items", disabledItems);
            
            // Modifiers
            List<String> mods = new ArrayList<>(blacklistedModifiers);
            Collections.sort(mods);
            data.put("modifiers", mods);

            // User-added incompatible pairs
            List<String> pairs = new ArrayList<>(userPairs);
            Collections.sort(pairs);
            data.put("pairs", pairs);

            // User-removed default incompatible pairs
            List<String> disabled = new ArrayList<>(userDisabledPairs);
            Collections.sort(disabled);
            data.put("disabled_pairs", disabled);

            String json = GSON.toJson(data);
            // Replaces the whole file each time. A failure is only logged, so the in-memory state
            // can get ahead of the file.
            Files.writeString(path, json, StandardCharsets.UTF_8);
        } catch (IOException e) {
            ChallengerouletteMod.LOGGER.error("Failed to save blacklist to {}", FILE_NAME, e);
        }
    }

    public static boolean isItemBlacklisted(String id) {
        if (!loaded) init();
        return blacklistedItems.contains(id);
    }

    public static boolean isModifierBlacklisted(String id) {
        if (!loaded) init();
        return blacklistedModifiers.contains(id);
    }

    /**
     * Returns the new state, true when the item is now blacklisted. The file is saved on every
     * toggle.
     */
    public static boolean toggleItem(String id) {
        if (!loaded) init();
        boolean was = blacklistedItems.contains(id);
        if (was) blacklistedItems.remove(id);
        else blacklistedItems.add(id);
        save();
        return !was;
    }

    public static boolean toggleModifier(String id) {
        if (!loaded) init();
        boolean was = blacklistedModifiers.contains(id);
        if (was) blacklistedModifiers.remove(id);
        else blacklistedModifiers.add(id);
        save();
        return !was;
    }

    /**
     * Restores exactly the default items. The next save then writes empty "items" and
     * "disabled_items" lists.
     */
    public static void resetItems() {
        if (!loaded) init();
        blacklistedItems.clear();
        blacklistedItems.addAll(defaultBlacklistedItems);
        save();
    }

    public static void resetModifiers() {
        if (!loaded) init();
        // There are no default modifiers, so a reset empties the set.
        blacklistedModifiers.clear();
        save();
    }

    public static boolean isPairIncompatible(String a, String b) {
        if (!loaded) init();
        String key = pairKey(a, b);
        // A disabled entry wins over both the hardcoded defaults and user pairs.
        if (userDisabledPairs.contains(key)) return false;
        return defaultPairs.contains(key) || userPairs.contains(key);
    }

    public static boolean togglePair(String a, String b) {
        if (!loaded) init();
        String key = pairKey(a, b);
        // For the default pair giant/dwarf, a first toggle adds "dwarf|giant" to the disabled set
        // and returns false. A second toggle clears that entry and also records the key as a user
        // pair.
        boolean active = isPairIncompatible(a, b);
        if (active) {
            userPairs.remove(key);
            userDisabledPairs.add(key);
        } else {
            userDisabledPairs.remove(key);
            userPairs.add(key);
        }
        save();
        return !active;
    }

    public static void resetPairs() {
        if (!loaded) init();
        // Clearing both user sets leaves only the hardcoded defaults active.
        userPairs.clear();
        userDisabledPairs.clear();
        save();
    }

    public static java.util.Set<String> getIncompatiblePairs() {
        if (!loaded) init();
        java.util.Set<String> out = new HashSet<>();
        // Builds a new snapshot of the effective pairs: defaults not disabled, plus every user
        // pair. Later toggles do not change a set that has already been returned.
        for (String key : defaultPairs) if (!userDisabledPairs.contains(key)) out.add(key);
        out.addAll(userPairs);
        return Collections.unmodifiableSet(out);
    }

    public static java.util.Set<String> getBlacklistedItems() {
        if (!loaded) init();
        // Unlike the pair getter, this returns a read-only view of the live set, so it reflects
        // later toggles and resets.
        return Collections.unmodifiableSet(blacklistedItems);
    }

    public static java.util.Set<String> getBlacklistedModifiers() {
        if (!loaded) init();
        return Collections.unmodifiableSet(blacklistedModifiers);
    }
}
