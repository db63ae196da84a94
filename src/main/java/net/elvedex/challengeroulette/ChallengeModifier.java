/*
 * Describes a challenge modifier as a record of id, display name, difficulty, icon item and a
 * toggle callback, and keeps the fixed catalogue of all modifiers in ALL. Difficulty supplies each
 * tier's number, ARGB color, sound, formatting code character and description text. Unlock
 * thresholds are not stored on the modifier: requiredWins reads the config value for its
 * difficulty at each call. unlockedForWins and maxRequiredWins are built on that, so they follow
 * the current config. byId looks a modifier up in ALL.
 */
package net.elvedex.challengeroulette;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.elvedex.challengeroulette.config.ChallengeConfig;

/**
 * The record accepts a null onToggle without checking, but apply then throws NullPointerException.
 */
public record ChallengeModifier(
        String id,
        String displayName,
        Difficulty difficulty,
        Item iconItem,
        Consumer<Boolean> onToggle
) {
    /**
     * The flag is passed unchanged to the stored callback.
     */
    public void apply(boolean active) {
        onToggle.accept(active);
    }

    public enum Difficulty {
        /**
         * Each color is a packed 0xAARRGGBB int with alpha 0xFF.
         */
        EASY(0, 0xFF55FF55, SoundEvents.f_12214_.m_203334_()),
        MEDIUM(1, 0xFFFFFF55, SoundEvents.f_12218_.m_203334_()),
        HARD(2, 0xFFFF5555, SoundEvents.f_12169_.m_203334_()),
        EXTREME(3, 0xFFAA0000, SoundEvents.f_12167_.m_203334_()),
        HELL(4, 0xFF8800AA, SoundEvents.f_12563_);

        /**
         * The tier values match declaration order, 0 for EASY through 4 for HELL.
         */
        public final int tier;
        public final int color;
        public final SoundEvent sound;
        Difficulty(int tier, int color, SoundEvent sound) { this.tier = tier; this.color = color; this.sound = sound; }
        /**
         * The switch expressions here and in description must cover every constant, so adding a
         * Difficulty without a case here fails to compile.
         */
        public char colorCode() { return switch(this) { case EASY->'a'; case MEDIUM->'e'; case HARD->'c'; case EXTREME->'4'; case HELL->'5'; }; }
        public String description() { return switch(this) {
            case EASY->"Minor inconvenience";
            case MEDIUM->"Moderate challenge";
            case HARD->"Significant difficulty";
            case EXTREME->"Extreme survival test";
            case HELL->"Absolute nightmare";
        };}
    }

    /**
     * List.of makes ALL unmodifiable and rejects null entries. Entries are not grouped by
     * difficulty, and unlockedForWins keeps this list order. byId returns the first entry with a
     * matching id, so ids should stay unique. Several entries share the same icon item, so icons
     * cannot be used to identify a modifier.
     */
    public static final List<ChallengeModifier> ALL = List.of(
        new ChallengeModifier("no_jumping",      "No Jumping",           Difficulty.EASY,      Items.f_42402_, v -> {}),
        new ChallengeModifier("no_sprinting",    "No Sprinting",         Difficulty.EASY,      Items.f_42463_, v -> {}),
        new ChallengeModifier("tools_only",      "Tools Only",           Difficulty.MEDIUM,    Items.f_42385_, v -> {}),
        new ChallengeModifier("half_health",     "Half Health",          Difficulty.MEDIUM,    Items.f_42436_, v -> {}),
        new ChallengeModifier("always_night",    "Always Night",         Difficulty.MEDIUM,    Items.f_42524_, v -> {}),
        new ChallengeModifier("no_torches",      "No Torches",           Difficulty.MEDIUM,    Items.f_42000_, v -> {}),
        new ChallengeModifier("no_crafting",     "No Crafting Table",    Difficulty.HARD,      Items.f_41960_, v -> {}),
        new ChallengeModifier("no_chests",       "No Chests",            Difficulty.HARD,      Items.f_42009_, v -> {}),
        new ChallengeModifier("hunger_x2",      "Hunger Drains 2x",   Difficulty.HARD,      Items.f_42583_, v -> {}),
        new ChallengeModifier("mobs_x2",         "Mobs Deal 2x Damage",  Difficulty.HARD,      Items.f_42383_, v -> {}),
        new ChallengeModifier("no_shield",       "No Shield",            Difficulty.HARD,      Items.f_42740_, v -> {}),
        new ChallengeModifier("no_armor",        "No Armor",             Difficulty.HARD,      Items.f_42469_, v -> {}),
        new ChallengeModifier("limited_inventory","Limited Inventory", Difficulty.EXTREME, Items.f_151058_, v -> {}),
        new ChallengeModifier("no_navigation",   "No Navigation",        Difficulty.EXTREME,   Items.f_42522_, v -> {}),
        new ChallengeModifier("slowness",        "Permanent Slowness",   Difficulty.EXTREME,   Items.f_42049_, v -> {}),
        new ChallengeModifier("no_respawn",      "No Bed Respawn",       Difficulty.EXTREME,   Items.f_42570_, v -> {}),
        new ChallengeModifier("random_tp",       "Random TP Every 5min", Difficulty.EXTREME,   Items.f_42584_, v -> {}),
        new ChallengeModifier("one_heart",       "One Heart",            Difficulty.EXTREME,   Items.f_41940_, v -> {}),
        new ChallengeModifier("inverted_controls","Inverted Controls",  Difficulty.HARD,      Items.f_41869_, v -> {}),
        new ChallengeModifier("vampirism",       "Vampirism",            Difficulty.HARD,      Items.f_42588_, v -> {}),
        new ChallengeModifier("chaos_settings",  "Chaos Settings",       Difficulty.EXTREME,   Items.f_42116_, v -> {}),
        new ChallengeModifier("giant",           "Giant",  Difficulty.EXTREME,   Items.f_42580_, v -> {}),
        new ChallengeModifier("dwarf",           "Dwarf",  Difficulty.EXTREME,   Items.f_42400_, v -> {}),
        new ChallengeModifier("speed_up",        "Speed Up",             Difficulty.EXTREME,   Items.f_42501_, v -> {}),
        new ChallengeModifier("slow_down",       "Slow Down",            Difficulty.EXTREME,   Items.f_42452_, v -> {}),
        new ChallengeModifier("inventory_chaos","Inventory Chaos",       Difficulty.EXTREME,   Items.f_42265_, v -> {}),
        new ChallengeModifier("no_food",         "No Food",              Difficulty.EASY,      Items.f_42580_, v -> {}),
        new ChallengeModifier("silence",         "Silence", Difficulty.EASY,      Items.f_42710_, v -> {}),
        new ChallengeModifier("glass_step",      "Glass Step",           Difficulty.EASY,      Items.f_41904_, v -> {}),
        new ChallengeModifier("manual_smelting", "Manual Smelting",      Difficulty.MEDIUM,    Items.f_41962_, v -> {}),
        new ChallengeModifier("organic_only",    "Organic Only",         Difficulty.MEDIUM,    Items.f_41837_, v -> {}),
        new ChallengeModifier("no_water_jump",   "No Water Jump",        Difficulty.MEDIUM,    Items.f_42447_, v -> {}),
        new ChallengeModifier("phantoms",        "Phantoms",    Difficulty.HARD,      Items.f_42714_, v -> {}),
        new ChallengeModifier("blind_luck",      "Blind Luck",           Difficulty.HARD,      Items.f_42545_, v -> {}),
        new ChallengeModifier("gravity",         "Gravity",              Difficulty.HARD,      Items.f_42146_, v -> {}),
        new ChallengeModifier("parasites",       "Parasites",            Difficulty.EXTREME,   Items.f_42591_, v -> {}),
        new ChallengeModifier("starving_world",  "Starving World",       Difficulty.EXTREME,   Items.f_42675_, v -> {}),
        new ChallengeModifier("fracture",        "Fracture",             Difficulty.EXTREME,   Items.f_41832_, v -> {}),
        new ChallengeModifier("double_trouble",  "Double Trouble",       Difficulty.EASY,      Items.f_42517_, v -> {}),
        new ChallengeModifier("paper_skin",      "Paper Skin",           Difficulty.EASY,      Items.f_42516_, v -> {}),
        new ChallengeModifier("pacifist",        "Pacifist",   Difficulty.HARD,      Items.f_41904_, v -> {}),
        new ChallengeModifier("time_bomb",       "Time Bomb",            Difficulty.EXTREME,   Items.f_41996_, v -> {}),
        new ChallengeModifier("clumsy",          "Clumsy", Difficulty.EASY,      Items.f_42518_, v -> {}),
        new ChallengeModifier("vegetarian",      "Vegetarian",           Difficulty.EASY,      Items.f_42619_, v -> {}),
        new ChallengeModifier("heavy_burden",    "Heavy Burden",         Difficulty.MEDIUM,    Items.f_42265_, v -> {}),
        new ChallengeModifier("aquaphobia",      "Aquaphobia",           Difficulty.MEDIUM,    Items.f_42447_, v -> {}),
        new ChallengeModifier("brittle",         "Brittle",              Difficulty.HARD,      Items.f_42427_, v -> {}),
        new ChallengeModifier("no_trophies",     "No Trophies",          Difficulty.HARD,      Items.f_42500_, v -> {}),
        new ChallengeModifier("no_trading",      "No Trading",           Difficulty.HARD,      Items.f_42616_, v -> {}),
        new ChallengeModifier("phantom_step",    "Phantom Step", Difficulty.EXTREME,   Items.f_42560_, v -> {}),
        new ChallengeModifier("soulbound",       "Soulbound", Difficulty.HELL,    Items.f_41951_, v -> {}),
        new ChallengeModifier("no_second_chances","No Second Chances",   Difficulty.HELL,      Items.f_42678_, v -> {}),
        new ChallengeModifier("grave_consequences","Grave Consequences", Difficulty.HELL,      Items.f_42500_, v -> {}),
        new ChallengeModifier("void_bound",      "Void Bound",           Difficulty.HELL,      Items.f_42655_, v -> {}),
        new ChallengeModifier("haunted",         "Haunted", Difficulty.HELL,      Items.f_42050_, v -> {}),
        new ChallengeModifier("no_enchanting",   "No Enchanting",        Difficulty.HELL,      Items.f_42100_, v -> {}),
        new ChallengeModifier("slow_swim",       "Slow Swim", Difficulty.HELL,      Items.f_42354_, v -> {}),
        new ChallengeModifier("chunk_eater",     "Chunk Eater", Difficulty.HELL,      Items.f_42729_, v -> {}),
        new ChallengeModifier("random_drops",    "Random Drops",         Difficulty.EXTREME,   Items.f_41855_, v -> {}),
        new ChallengeModifier("invisible_hostiles","Hidden Enemies",     Difficulty.EXTREME,   Items.f_41904_, v -> {})
    );

    /** Returns the required wins to unlock this modifier based on its difficulty. */
    public int requiredWins() {
        // The value is read from ChallengeConfig on each call and not cached, so changing a
        // threshold takes effect at once. The switch must have a case for each Difficulty.
        return switch (difficulty) {
            case EASY -> ChallengeConfig.EASY_MODIFIER_UNLOCK_WINS.get();
            case MEDIUM -> ChallengeConfig.MEDIUM_MODIFIER_UNLOCK_WINS.get();
            case HARD -> ChallengeConfig.HARD_MODIFIER_UNLOCK_WINS.get();
            case EXTREME -> ChallengeConfig.EXTREME_MODIFIER_UNLOCK_WINS.get();
            case HELL -> ChallengeConfig.HELL_MODIFIER_UNLOCK_WINS.get();
        };
    }

    /** Returns the maximum required wins across all modifiers. */
    public static int maxRequiredWins() {
        // The result is the largest threshold over every entry in ALL; for example, with the HELL
        // threshold at 20 and every other threshold lower, it returns 20. orElse(0) applies only
        // to an empty list.
        return ALL.stream().mapToInt(ChallengeModifier::requiredWins).max().orElse(0);
    }

    public static ChallengeModifier byId(String id) {
        // This is a linear scan of ALL. An unknown id, or null, matches nothing because every
        // catalogue id is a non-null literal, so the method returns null.
        for (ChallengeModifier m : ALL) if (m.id().equals(id)) return m;
        return null;
    }

    public static List<ChallengeModifier> unlockedForWins(int wins) {
        // The comparison is inclusive: with an EASY threshold of 3 and wins of 3, every EASY
        // modifier is included. Stream.toList returns an unmodifiable list in ALL order.
        return ALL.stream().filter(m -> wins >= m.requiredWins()).toList();
    }
}
