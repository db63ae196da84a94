/*
 * Defines every tunable setting of the mod as one Forge config spec. A single static initializer
 * drives one shared builder through a series of named sections. For each setting it records a TOML
 * key, a default, an allowed range or type, a comment and a language key, and stores the returned
 * handle in a public static final field. Only after every section has been pushed and popped does
 * it build SPEC, the object Forge loads the file against, and no handle yields a value until that
 * load has happened. save() asks Forge's config tracker to write the current values back to disk.
 */
package net.elvedex.challengeroulette.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.elvedex.challengeroulette.ChallengerouletteMod;

/**
 * Holds only static members, so the first touch of any field or of save() runs the whole static
 * block below, which defines every entry and builds SPEC in one pass.
 */
public class ChallengeConfig {

    /**
     * Stays public and reachable after the spec is built. SPEC, however, holds only what was
     * defined before build() ran at the end of the static block, so a define made later through
     * this builder would not reach the built spec.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned once, as the last statement of the static block. Every handle has to be defined on
     * the builder before build() runs, so moving build() earlier would leave the later settings
     * out of the file and out of validation.
     */
    public static final ForgeConfigSpec SPEC;

    // =========================================================
    // Progression — Modifier Difficulty Unlocks
    // (Each tier unlocks when the player reaches the configured
    // number of wins.)
    // =========================================================
    public static final ForgeConfigSpec.IntValue EASY_MODIFIER_UNLOCK_WINS;
    /**
     * Each tier threshold is validated on its own within 0 to 1000, and nothing in the spec keeps
     * the tiers ascending, so a file may set Medium above Hard. With the defaults the five
     * modifier tiers open at 0, 0, 5, 10 and 25 wins.
     */
    public static final ForgeConfigSpec.IntValue MEDIUM_MODIFIER_UNLOCK_WINS;
    public static final ForgeConfigSpec.IntValue HARD_MODIFIER_UNLOCK_WINS;
    public static final ForgeConfigSpec.IntValue EXTREME_MODIFIER_UNLOCK_WINS;
    public static final ForgeConfigSpec.IntValue HELL_MODIFIER_UNLOCK_WINS;
    /**
     * Item reward thresholds are separate handles from the modifier tiers above. Their defaults of
     * 5 and 25 wins equal the Hard and Hell modifier defaults, but the two groups are tuned
     * independently.
     */
    public static final ForgeConfigSpec.IntValue ADVANCED_ITEM_UNLOCK_WINS;
    /**
     * Shares the 0 to 1000 range with the Advanced threshold. No check makes Legendary require at
     * least as many wins as Advanced.
     */
    public static final ForgeConfigSpec.IntValue LEGENDARY_ITEM_UNLOCK_WINS;

    // =========================================================
    // Modifiers — Damage & Defence
    // =========================================================
    public static final ForgeConfigSpec.DoubleValue MOBS_X2_MULTIPLIER;
    /**
     * The range 0.0 to 100.0 also admits values below 1.0, so this setting can shrink incoming
     * damage as well as raise it. At the default 1.5, a 4.0-point hit becomes 6.0.
     */
    public static final ForgeConfigSpec.DoubleValue PAPER_SKIN_MULTIPLIER;
    /**
     * The two Pacifist flags are independent booleans. With both set to false, neither melee nor
     * projectile damage is blocked by these settings. A stored value that is not a boolean is
     * replaced by the default, true.
     */
    public static final ForgeConfigSpec.BooleanValue PACIFIST_BLOCK_MELEE;
    public static final ForgeConfigSpec.BooleanValue PACIFIST_BLOCK_PROJECTILES;
    /**
     * Held as one plain string rather than a list value, so the spec checks nothing about its
     * contents. Any parsing of the comma-separated registry names is left to whoever reads this
     * handle.
     */
    public static final ForgeConfigSpec.ConfigValue<String> PACIFIST_WHITELIST;

    // =========================================================
    // Modifiers — Health & Hunger
    // =========================================================
    public static final ForgeConfigSpec.DoubleValue HALF_HEALTH_MAX;
    /**
     * Both health caps are measured in half-hearts, with a floor of 1.0, so the smallest allowed
     * setting leaves half a heart. The defaults of 10.0 and 2.0 give 5 hearts and 1 heart.
     */
    public static final ForgeConfigSpec.DoubleValue ONE_HEART_MAX;
    /**
     * The amount and the interval below are separate handles. A value of 0.0 is allowed and adds
     * no exhaustion.
     */
    public static final ForgeConfigSpec.DoubleValue HUNGER_X2_EXHAUSTION;
    /**
     * The floor of 1 means readers of this handle never receive 0. The ceiling of 72000 ticks is
     * one hour at 20 ticks per second; most interval settings in this file share this ceiling.
     */
    public static final ForgeConfigSpec.IntValue HUNGER_X2_INTERVAL;

    // =========================================================
    // Modifiers — Starving World
    // =========================================================
    public static final ForgeConfigSpec.DoubleValue STARVING_WORLD_EXHAUSTION;
    /**
     * Kept separate from the timed exhaustion above. Its default of 0.5 per meal is larger than
     * the default timed amount of 0.3.
     */
    public static final ForgeConfigSpec.DoubleValue STARVING_WORLD_EAT_EXHAUSTION;
    /**
     * The default of 200 ticks is ten times the default 20-tick interval below, so each Hunger
     * application lasts well past the next one.
     */
    public static final ForgeConfigSpec.IntValue STARVING_WORLD_HUNGER_DURATION;
    /**
     * Uses the same 1 to 72000 bounds as the hunger interval above, so 0 can never be stored.
     */
    public static final ForgeConfigSpec.IntValue STARVING_WORLD_INTERVAL;

    // =========================================================
    // Modifiers — Slowness
    // =========================================================
    public static final ForgeConfigSpec.IntValue SLOWNESS_AMPLIFIER;
    /**
     * Duration and interval are independent values. The defaults of 40 and 20 ticks give each
     * Slowness application a 20-tick overlap with the next. A file that sets the duration at or
     * below the interval is still accepted.
     */
    public static final ForgeConfigSpec.IntValue SLOWNESS_DURATION;
    /**
     * The floor of 1 keeps this value above zero; at 20 ticks the effect is reapplied once per
     * second.
     */
    public static final ForgeConfigSpec.IntValue SLOWNESS_INTERVAL;

    // =========================================================
    // Modifiers — Always Night / Blindness
    // =========================================================
    public static final ForgeConfigSpec.IntValue ALWAYS_NIGHT_TARGET_TIME;
    /**
     * The range reaches 9,999,999 ticks. The default of 999,999 ticks is 49,999.95 seconds, a
     * little under 13.9 hours of play.
     */
    public static final ForgeConfigSpec.IntValue BLINDNESS_DURATION;

    // =========================================================
    // Modifier — No Navigation (wobble + decoys)
    // =========================================================
    public static final ForgeConfigSpec.DoubleValue WOBBLE_FREQUENCY_YAW;
    /**
     * Frequencies are in radians per tick. At 1.3 one full yaw cycle of about 6.283 radians takes
     * roughly 4.8 ticks, and pitch at 1.7 takes about 3.7 ticks, so the two axes drift in and out
     * of phase.
     */
    public static final ForgeConfigSpec.DoubleValue WOBBLE_FREQUENCY_PITCH;
    /**
     * Intensities are peak angles in degrees and may go down to 0.0. With both axes at 0.0, no
     * angle is added, whatever the frequencies are.
     */
    public static final ForgeConfigSpec.DoubleValue WOBBLE_INTENSITY_YAW;
    public static final ForgeConfigSpec.DoubleValue WOBBLE_INTENSITY_PITCH;
    /**
     * Stored in seconds, unlike most timings in this file, which are in ticks. The default of 600
     * seconds equals 12,000 ticks, and the ceiling of 86,400 seconds is one day.
     */
    public static final ForgeConfigSpec.DoubleValue WOBBLE_RAMP_SECONDS;
    /**
     * The minimum and maximum decoy waits are each validated against 1 to 72000, with no check
     * that the minimum stays at or below the maximum. The defaults span 400 to 800 ticks, which is
     * 20 to 40 seconds.
     */
    public static final ForgeConfigSpec.IntValue DECOY_INTERVAL_MIN;
    public static final ForgeConfigSpec.IntValue DECOY_INTERVAL_MAX;
    /**
     * Both decoy ranges are doubles with a floor of 1.0 block, so neither can be configured to
     * zero. The defaults allow 30 blocks horizontally and 10 blocks vertically.
     */
    public static final ForgeConfigSpec.DoubleValue DECOY_RANGE_XZ;
    public static final ForgeConfigSpec.DoubleValue DECOY_RANGE_Y;

    // =========================================================
    // Modifier — Random Teleport
    // =========================================================
    public static final ForgeConfigSpec.IntValue RANDOM_TP_INTERVAL;
    /**
     * The floor here is 20 ticks, or one second, rather than the floor of 1 used by the effect
     * intervals. The default of 2400 ticks is two minutes.
     */
    public static final ForgeConfigSpec.IntValue RANDOM_TP_RANGE;
    /**
     * Bounded 1 to 100, so readers always get at least one attempt and never more than a hundred
     * per teleport.
     */
    public static final ForgeConfigSpec.IntValue RANDOM_TP_ATTEMPTS;

    // =========================================================
    // Modifier — Time Bomb
    // =========================================================
    public static final ForgeConfigSpec.IntValue TIME_BOMB_DURATION;
    /**
     * The threshold counts remaining ticks and shares the 72000 ceiling with the duration, so it
     * can be set above the duration. With the defaults, warnings cover the last 600 of 3600 ticks,
     * one sixth of the countdown, and a 100-tick repeat fits six times into that window.
     */
    public static final ForgeConfigSpec.IntValue TIME_BOMB_WARNING_THRESHOLD;
    /**
     * The floor of 20 ticks keeps repeated warnings at least one second apart.
     */
    public static final ForgeConfigSpec.IntValue TIME_BOMB_WARNING_INTERVAL;

    // =========================================================
    // Modifier — Phantom Step
    // =========================================================
    public static final ForgeConfigSpec.IntValue PHANTOM_STEP_INTERVAL_MIN;
    /**
     * Both Phantom Step bounds start at 100 ticks (5 seconds), unlike the decoy pair, which may go
     * down to 1. The defaults of 800 and 1600 ticks are 40 and 80 seconds. The spec does not
     * enforce their order.
     */
    public static final ForgeConfigSpec.IntValue PHANTOM_STEP_INTERVAL_MAX;
    /**
     * The search radius is an integer from 5 to 64 blocks, with a default of 20.
     */
    public static final ForgeConfigSpec.IntValue PHANTOM_STEP_RANGE;

    // =========================================================
    // Modifier — Soulbound
    // =========================================================
    public static final ForgeConfigSpec.IntValue SOULBOUND_MAX_DEATHS;

    // =========================================================
    // Modifier — Vampirism
    // =========================================================
    public static final ForgeConfigSpec.IntValue VAMPIRISM_INTERVAL;
    /**
     * Damage is a double from 0.0 to 100.0 in health points, where 2.0 is one heart. 0.0 is
     * allowed and deals nothing.
     */
    public static final ForgeConfigSpec.DoubleValue VAMPIRISM_DAMAGE;
    /**
     * The floor of 1 means any sunlight exposure sets at least one tick of fire; the default of 20
     * ticks is one second.
     */
    public static final ForgeConfigSpec.IntValue VAMPIRISM_FIRE_TICKS;
    /**
     * The range 0 to 15 matches the game's light-level scale, so every stored value is a reachable
     * light level.
     */
    public static final ForgeConfigSpec.IntValue VAMPIRISM_BRIGHTNESS_THRESHOLD;

    // =========================================================
    // Modifier — Giant
    // =========================================================
    public static final ForgeConfigSpec.DoubleValue GIANT_SCALE;
    /**
     * The Giant and Dwarf settings are all doubles in -10.0 to 10.0, and their keys end in
     * _additive. The Giant speed default is -0.1.
     */
    public static final ForgeConfigSpec.DoubleValue GIANT_SPEED_MULTIPLIER;
    /**
     * Reach default 0.5, in blocks of entity interaction range.
     */
    public static final ForgeConfigSpec.DoubleValue GIANT_REACH_MULTIPLIER;
    /**
     * Step-height default 0.6, in blocks; it is the opposite sign of the Dwarf step default of
     * -0.3.
     */
    public static final ForgeConfigSpec.DoubleValue GIANT_STEP_HEIGHT;

    // =========================================================
    // Modifier — Dwarf
    // =========================================================
    public static final ForgeConfigSpec.DoubleValue DWARF_SCALE;
    /**
     * Dwarf speed default 0.1, the mirror of the Giant's -0.1.
     */
    public static final ForgeConfigSpec.DoubleValue DWARF_SPEED_MULTIPLIER;
    /**
     * Reach default -0.3 blocks.
     */
    public static final ForgeConfigSpec.DoubleValue DWARF_REACH_MULTIPLIER;
    /**
     * Step-height default -0.3 blocks.
     */
    public static final ForgeConfigSpec.DoubleValue DWARF_STEP_HEIGHT;

    // =========================================================
    // Modifier — Speed Up
    // =========================================================
    public static final ForgeConfigSpec.IntValue SPEED_UP_RANDOM_TICK;
    /**
     * Holds an absolute random tick speed, not a multiplier. 6 against the game's default of 3
     * doubles random ticking. The range 0 to 10000 admits 0, which stops random ticks altogether.
     */
    public static final ForgeConfigSpec.DoubleValue SPEED_UP_MOB_MULTIPLIER;
    /**
     * Effect amplifiers here are zero-based from 0 to 255: 0 is level I. The Speed default of 1 is
     * therefore Speed II, and the Haste default of 0 is Haste I.
     */
    public static final ForgeConfigSpec.IntValue SPEED_UP_EFFECT_AMPLIFIER;
    /**
     * Range 0 to 255, with 0 meaning Haste I.
     */
    public static final ForgeConfigSpec.IntValue HASTE_EFFECT_AMPLIFIER;

    // =========================================================
    // Modifier — Slow Down
    // =========================================================
    public static final ForgeConfigSpec.IntValue SLOW_DOWN_RANDOM_TICK;
    /**
     * Default -0.5, range -10.0 to 10.0.
     */
    public static final ForgeConfigSpec.DoubleValue SLOW_DOWN_MOB_MULTIPLIER;
    /**
     * The Slowness amplifier default of 1 gives level II.
     */
    public static final ForgeConfigSpec.IntValue SLOW_DOWN_EFFECT_AMPLIFIER;
    /**
     * The Mining Fatigue default of 0 gives level I.
     */
    public static final ForgeConfigSpec.IntValue MINING_FATIGUE_AMPLIFIER;

    // Shared range for speed-up / slow-down effects
    public static final ForgeConfigSpec.DoubleValue SPEED_EFFECT_RANGE;

    // =========================================================
    // Modifier — Limited Inventory
    // =========================================================
    public static final ForgeConfigSpec.IntValue LIMITED_INV_SLOTS_START;
    /**
     * The end index is exclusive, and its ceiling of 41 is one past the start's ceiling of 40, so
     * the highest slot index can still be covered. The defaults of 9 and 36 cover 27 slots. The
     * spec does not keep start below end.
     */
    public static final ForgeConfigSpec.IntValue LIMITED_INV_SLOTS_END;
    /**
     * The default of 10 ticks is half a second.
     */
    public static final ForgeConfigSpec.IntValue LIMITED_INV_INTERVAL;

    // =========================================================
    // Modifier — No Water Jump
    // =========================================================
    public static final ForgeConfigSpec.DoubleValue WATER_JUMP_DOWN_VELOCITY;

    // =========================================================
    // Modifier — Phantoms
    // =========================================================
    public static final ForgeConfigSpec.IntValue PHANTOMS_INTERVAL;
    /**
     * Both counts range from 0 to 100, so a wave of zero phantoms is allowed. The minimum is not
     * kept at or below the maximum. The defaults are 1 and 2.
     */
    public static final ForgeConfigSpec.IntValue PHANTOMS_MIN_COUNT;
    /**
     * Range 0 to 100, default 2.
     */
    public static final ForgeConfigSpec.IntValue PHANTOMS_MAX_COUNT;
    /**
     * Spawn radius from 1 to 1000 blocks, default 10.
     */
    public static final ForgeConfigSpec.IntValue PHANTOMS_SPAWN_RANGE;

    // =========================================================
    // Modifier — Gravity
    // =========================================================
    public static final ForgeConfigSpec.DoubleValue GRAVITY_VALUE;

    // =========================================================
    // Modifier — Parasites
    // =========================================================
    public static final ForgeConfigSpec.IntValue PARASITES_INTERVAL;
    /**
     * Parasite counts follow the same 0 to 100 bounds as the phantom counts, with no check on
     * their order.
     */
    public static final ForgeConfigSpec.IntValue PARASITES_MIN_COUNT;
    /**
     * Range 0 to 100, default 2.
     */
    public static final ForgeConfigSpec.IntValue PARASITES_MAX_COUNT;
    /**
     * The default radius of 4 blocks is the smallest spawn radius default in the file.
     */
    public static final ForgeConfigSpec.IntValue PARASITES_SPAWN_RANGE;
    /**
     * The floor of 1 tick means a lifespan is always present; the default of 400 ticks is 20
     * seconds.
     */
    public static final ForgeConfigSpec.IntValue PARASITES_LIFESPAN;

    // =========================================================
    // Modifier — Fracture
    // =========================================================
    public static final ForgeConfigSpec.IntValue FRACTURE_INTERVAL;
    /**
     * Both fracture ranges are integers from 1 to 100 blocks, with defaults of 5 horizontally and
     * 3 vertically.
     */
    public static final ForgeConfigSpec.IntValue FRACTURE_RANGE_XZ;
    /**
     * Vertical range, default 3 blocks.
     */
    public static final ForgeConfigSpec.IntValue FRACTURE_RANGE_Y;
    /**
     * Probability is bounded 0.0 to 1.0: 0.0 selects no block and 1.0 selects every eligible one.
     */
    public static final ForgeConfigSpec.DoubleValue FRACTURE_PROBABILITY;

    // =========================================================
    // Modifier — Organic Only
    // =========================================================
    public static final ForgeConfigSpec.IntValue ORGANIC_ONLY_INTERVAL;

    // =========================================================
    // Modifier — Inventory Chaos
    // =========================================================
    public static final ForgeConfigSpec.IntValue INVENTORY_CHAOS_INTERVAL;

    // =========================================================
    // Modifier — Glass Step
    // =========================================================
    public static final ForgeConfigSpec.DoubleValue GLASS_STEP_THRESHOLD;
    /**
     * The step count ranges from 1 to 100 and the distance threshold from 0.0 to 1.0 block. At the
     * defaults, a break sound is due every 4 counted steps.
     */
    public static final ForgeConfigSpec.IntValue GLASS_STEP_COUNT;

    // =========================================================
    // Modifier — Silence
    // =========================================================
    public static final ForgeConfigSpec.DoubleValue SILENCE_VOLUME;

    // =========================================================
    // Modifier — Void Bound
    // =========================================================
    public static final ForgeConfigSpec.IntValue VOID_BOUND_RADIUS;

    // =========================================================
    // Modifier — Haunted
    // =========================================================
    public static final ForgeConfigSpec.IntValue HAUNTED_POSSESSION_DURATION_MIN;
    /**
     * The static block defines the cooldowns before the possession durations, which is the reverse
     * of the field order here. Entries in the TOML file follow definition order, not field order.
     */
    public static final ForgeConfigSpec.IntValue HAUNTED_POSSESSION_DURATION_MAX;
    /**
     * Cooldowns are bounded 20 to 72000 ticks with defaults of 100 and 300, which is 5 to 15
     * seconds. The spec does not keep the minimum at or below the maximum.
     */
    public static final ForgeConfigSpec.IntValue HAUNTED_COOLDOWN_MIN;
    public static final ForgeConfigSpec.IntValue HAUNTED_COOLDOWN_MAX;
    /**
     * A double from 0.0 to 10.0. The default of 0.5 applied every 10 ticks adds up to 1.0 per
     * second.
     */
    public static final ForgeConfigSpec.DoubleValue HAUNTED_DAMAGE_PER_TICK;
    /**
     * Zero-based from 0 to 4, so the strongest configurable level is V.
     */
    public static final ForgeConfigSpec.IntValue HAUNTED_EFFECTS_AMPLIFIER;
    /**
     * Bounded 5 to 200 ticks. The floor stops the effects from being reapplied more often than
     * every quarter second.
     */
    public static final ForgeConfigSpec.IntValue HAUNTED_EFFECT_INTERVAL_TICKS;

    // =========================================================
    // Modifier — Chunk Eater
    // =========================================================
    public static final ForgeConfigSpec.IntValue CHUNK_EATER_INTERVAL_MIN;
    /**
     * The chunk interval bounds both start at 100 ticks. The warning allows up to 200 ticks, so
     * these ranges alone admit a warning longer than the minimum interval; only the defaults of
     * 600 and 40 keep it well inside.
     */
    public static final ForgeConfigSpec.IntValue CHUNK_EATER_INTERVAL_MAX;
    /**
     * The radius is measured in chunks, not blocks, from 1 to 16. A radius of 2 is 32 blocks.
     */
    public static final ForgeConfigSpec.IntValue CHUNK_EATER_RADIUS;
    /**
     * Bounded 20 to 200 ticks, which is 1 to 10 seconds.
     */
    public static final ForgeConfigSpec.IntValue CHUNK_EATER_WARNING_TICKS;

    // =========================================================
    // Modifier — Slow Swim
    // =========================================================
    public static final ForgeConfigSpec.DoubleValue SLOW_SWIM_SPEED;

    // =========================================================
    // Modifier — Random Drops
    // =========================================================
    public static final ForgeConfigSpec.IntValue RANDOM_DROPS_MIN_COUNT;
    /**
     * Both drop counts have a floor of 1 and a ceiling of 64. Their defaults of 1 and 1 yield
     * exactly one item, and the minimum is not kept at or below the maximum.
     */
    public static final ForgeConfigSpec.IntValue RANDOM_DROPS_MAX_COUNT;
    /**
     * Chance bounded 0.0 to 1.0, default 0.3.
     */
    public static final ForgeConfigSpec.DoubleValue RANDOM_DROPS_ENCHANT_CHANCE;
    /**
     * Level bounded 1 to 10, so any enchantment applied is at least level I.
     */
    public static final ForgeConfigSpec.IntValue RANDOM_DROPS_ENCHANT_MAX_LEVEL;

    // =========================================================
    // Modifier — Invisible Hostiles
    // =========================================================
    public static final ForgeConfigSpec.IntValue INVISIBLE_HOSTILES_LINGER_DURATION;

    // =========================================================
    // Timer multipliers for the Speed Up / Slow Down modifiers
    // =========================================================
    public static final ForgeConfigSpec.DoubleValue SPEED_UP_TIMER_MULTIPLIER;
    /**
     * Both timer multipliers have a floor of 0.01, so neither can stop the timer at 0. With the
     * defaults, a 10-minute challenge timer runs out after 5 real minutes under Speed Up and after
     * 20 under Slow Down.
     */
    public static final ForgeConfigSpec.DoubleValue SLOW_DOWN_TIMER_MULTIPLIER;

    // =========================================================
    // Roulette Animation
    // =========================================================
    public static final ForgeConfigSpec.IntValue ITEM_ROULETTE_SPIN_COUNT;
    /**
     * The spin count and the animation length are separate handles. The item defaults of 35 slots
     * over 70 ticks average 2 ticks per slot; the modifier defaults of 30 over 65 average about
     * 2.17.
     */
    public static final ForgeConfigSpec.IntValue ITEM_ROULETTE_TICKS;
    /**
     * Spin count bounded 3 to 500.
     */
    public static final ForgeConfigSpec.IntValue MODIFIER_ROULETTE_SPIN_COUNT;
    /**
     * Animation length bounded 5 to 500 ticks.
     */
    public static final ForgeConfigSpec.IntValue MODIFIER_ROULETTE_TICKS;
    /**
     * Declared among the animation fields but defined inside the GUI Drum section, so its key sits
     * under that table in the file. As a plain string define it accepts any text, and the listed
     * theme names are not enforced by the spec.
     */
    public static final ForgeConfigSpec.ConfigValue<String> ROULETTE_THEME;

    // =========================================================
    // GUI — Drum layout
    // =========================================================
    public static final ForgeConfigSpec.IntValue DRUM_LEFT_OFFSET;
    /**
     * The left offset is limited to -1000 to 0, so the drum's left edge can never start right of
     * screen center. With -95 and a width of 190, on a 480-pixel-wide screen the drum spans x 145
     * to 335.
     */
    public static final ForgeConfigSpec.IntValue DRUM_WIDTH;
    /**
     * Width bounded 10 to 2000 pixels.
     */
    public static final ForgeConfigSpec.IntValue DRUM_TOP;
    /**
     * With top 35 and bottom offset 60 on a 240-pixel-tall screen, the drum spans y 35 to 180.
     * That is 145 pixels, room for four full slots at the default spacing of 30.
     */
    public static final ForgeConfigSpec.IntValue DRUM_BOTTOM_OFFSET;
    /**
     * Spacing bounded 5 to 200 pixels.
     */
    public static final ForgeConfigSpec.IntValue SLOT_SPACING;
    /**
     * Fade height bounded 1 to 200 pixels.
     */
    public static final ForgeConfigSpec.IntValue FADE_HEIGHT;

    // =========================================================
    // GUI — Grid layout
    // =========================================================
    public static final ForgeConfigSpec.IntValue ITEM_GRID_COLS;
    /**
     * Grid widths follow columns times cell size. The defaults of 8 × 40 for items and 5 × 64 for
     * modifiers both come to 320 pixels.
     */
    public static final ForgeConfigSpec.IntValue ITEM_GRID_CELL;
    /**
     * Cell size bounded 10 to 200 pixels.
     */
    public static final ForgeConfigSpec.IntValue ITEM_GRID_TOP;
    /**
     * Columns bounded 1 to 20, default 5.
     */
    public static final ForgeConfigSpec.IntValue MOD_GRID_COLS;
    public static final ForgeConfigSpec.IntValue MOD_GRID_CELL;
    /**
     * Shares the default top of 55 with the item grid.
     */
    public static final ForgeConfigSpec.IntValue MOD_GRID_TOP;
    /**
     * Width bounded 50 to 2000 pixels, default 400.
     */
    public static final ForgeConfigSpec.IntValue PAUSE_PANEL_WIDTH;
    /**
     * Gap bounded 1 to 200 pixels, default 24.
     */
    public static final ForgeConfigSpec.IntValue PAUSE_BUTTON_GAP;

    // =========================================================
    // GUI — Confetti
    // =========================================================
    public static final ForgeConfigSpec.IntValue CONFETTI_COUNT;

    // =========================================================
    // Chaos Settings modifier range
    // =========================================================
    public static final ForgeConfigSpec.IntValue CHAOS_SETTINGS_MIN;
    /**
     * Both bounds range from 1 to 10, so at least one setting is always named. The defaults of 2
     * and 3 allow two or three; the minimum is not kept at or below the maximum.
     */
    public static final ForgeConfigSpec.IntValue CHAOS_SETTINGS_MAX;

    // =========================================================
    // Race Mode
    // =========================================================
    public static final ForgeConfigSpec.IntValue RACE_MIN_PLAYERS;
    /**
     * Counted in seconds, not ticks: the range of 1 to 30 seconds is 20 to 600 ticks.
     */
    public static final ForgeConfigSpec.IntValue RACE_COUNTDOWN_SECONDS;

    // =========================================================
    // HUD
    // =========================================================
    public static final ForgeConfigSpec.ConfigValue<String> HUD_THEME;
    /**
     * The HUD fields are defined in three sections: the theme under HUD Theme, the positions under
     * Timer Display, and the scanline and accent options under Terminal UI. Their place in the
     * file follows those push calls.
     */
    public static final ForgeConfigSpec.BooleanValue UI_SCANLINES;
    /**
     * A plain string define, so any text passes validation. The listed accent names, including
     * auto, are not checked by the spec.
     */
    public static final ForgeConfigSpec.ConfigValue<String> UI_ACCENT;
    /**
     * Timer position bounds start at 0, so the default of 0 is also the smallest allowed value.
     */
    public static final ForgeConfigSpec.IntValue TIMER_CUSTOM_X;
    public static final ForgeConfigSpec.IntValue TIMER_CUSTOM_Y;
    /**
     * Panel position bounds start at -1, the default, which is the only value allowed below 0;
     * every other value is a pixel position from 0 to 5000.
     */
    public static final ForgeConfigSpec.IntValue PANEL_CUSTOM_X;
    public static final ForgeConfigSpec.IntValue PANEL_CUSTOM_Y;

    // =========================================================
    // Item Filters
    // =========================================================
    public static final ForgeConfigSpec.BooleanValue FILTER_SPAWN_EGGS;

    static {

        // ── PROGRESSION — MODIFIER DIFFICULTY UNLOCKS ──
        BUILDER.translation("challengeroulette.configgui.progression").push("Progression & Unlocks");

        // Each entry chains comment, translation and define on the builder. The comment text is
        // written above the key in the TOML file, and the translation call attaches a language key
        // to the next define or push. The push string before this names the table that holds the
        // following keys, until the matching pop.
        EASY_MODIFIER_UNLOCK_WINS = BUILDER
                .comment("How many wins to unlock Easy-difficulty modifiers. 0 = unlocked from the start.")
                .translation("challengeroulette.configgui.progression.easy_modifier_unlock_wins")
                .defineInRange("easy_modifier_unlock_wins", 0, 0, 1000);

        // Keys are the define strings, not the field names. Renaming a key string makes an
        // existing file lose its stored value, and the entry falls back to its default.
        MEDIUM_MODIFIER_UNLOCK_WINS = BUILDER
                .comment("How many wins to unlock Medium-difficulty modifiers. 0 = unlocked from the start.")
                .translation("challengeroulette.configgui.progression.medium_modifier_unlock_wins")
                .defineInRange("medium_modifier_unlock_wins", 0, 0, 1000);

        // When a loaded value lies outside its declared range, Forge treats it as invalid and
        // corrects it, clamping a range value to the nearer bound. A Hard threshold of 2000 in the
        // file would therefore read back as 1000.
        HARD_MODIFIER_UNLOCK_WINS = BUILDER
                .comment("How many wins to unlock Hard-difficulty modifiers. 0 = unlocked from the start.")
                .translation("challengeroulette.configgui.progression.hard_modifier_unlock_wins")
                .defineInRange("hard_modifier_unlock_wins", 5, 0, 1000);

        EXTREME_MODIFIER_UNLOCK_WINS = BUILDER
                .comment("How many wins to unlock Extreme-difficulty modifiers. 0 = unlocked from the start.")
                .translation("challengeroulette.configgui.progression.extreme_modifier_unlock_wins")
                .defineInRange("extreme_modifier_unlock_wins", 10, 0, 1000);

        // The default must lie within the min and max given alongside it. Here 25 sits inside 0 to
        // 1000.
        HELL_MODIFIER_UNLOCK_WINS = BUILDER
                .comment("How many wins to unlock Hell-difficulty modifiers. 0 = unlocked from the start.")
                .translation("challengeroulette.configgui.progression.hell_modifier_unlock_wins")
                .defineInRange("hell_modifier_unlock_wins", 25, 0, 1000);

        ADVANCED_ITEM_UNLOCK_WINS = BUILDER
                .comment("How many wins the player needs to unlock Advanced-level item rewards (Rare and Epic items). Set to 0 to unlock from the start.")
                .translation("challengeroulette.configgui.progression.advanced_item_unlock_wins")
                .defineInRange("advanced_item_unlock_wins", 5, 0, 1000);

        LEGENDARY_ITEM_UNLOCK_WINS = BUILDER
                .comment("How many wins the player needs to unlock Legendary-tier item rewards (the rarest items). Set to 0 to unlock from the start.")
                .translation("challengeroulette.configgui.progression.legendary_item_unlock_wins")
                .defineInRange("legendary_item_unlock_wins", 25, 0, 1000);

        // Each pop closes the table opened by the nearest push. Leaving one out would nest every
        // later section inside that table and move all of its keys.
        BUILDER.pop();

        // ── MODIFIERS — DAMAGE & DEFENCE ──
        BUILDER.translation("challengeroulette.configgui.modifiers_damage").push("Modifiers — Damage");

        // Uses defineInRange with double arguments, which is what makes this a DoubleValue handle;
        // an integer literal would produce an IntValue instead.
        MOBS_X2_MULTIPLIER = BUILDER
                .comment("Mobs deal this much times their normal damage when the 'Mobs Deal 2x Damage' modifier is active. 2.0 = double damage, 1.0 = normal.")
                .translation("challengeroulette.configgui.modifiers_damage.mobs_x2_damage_multiplier")
                .defineInRange("mobs_x2_damage_multiplier", 2.0, 0.0, 100.0);

        PAPER_SKIN_MULTIPLIER = BUILDER
                .comment("Multiplies all incoming damage when the 'Paper Skin' modifier is active. 1.5 means the player takes 50% more damage. 2.0 = double damage taken.")
                .translation("challengeroulette.configgui.modifiers_damage.paper_skin_incoming_multiplier")
                .defineInRange("paper_skin_incoming_multiplier", 1.5, 0.0, 100.0);

        // A boolean define accepts only boolean values from the file; anything else is replaced by
        // the default, true.
        PACIFIST_BLOCK_MELEE = BUILDER
                .comment("When enabled (true), melee attacks from the player are blocked under the 'Pacifist' modifier. Disable to allow melee damage while still blocking projectiles.")
                .translation("challengeroulette.configgui.modifiers_damage.pacifist_block_melee")
                .define("pacifist_block_melee", true);

        PACIFIST_BLOCK_PROJECTILES = BUILDER
                .comment("When enabled (true), projectile attacks (arrows, tridents, etc.) from the player are blocked under the 'Pacifist' modifier. Disable to allow projectile damage while still blocking melee.")
                .translation("challengeroulette.configgui.modifiers_damage.pacifist_block_projectiles")
                .define("pacifist_block_projectiles", true);

        // Defined with a String default, so any string the file holds passes validation. A
        // non-string value is replaced by the default.
        PACIFIST_WHITELIST = BUILDER
                .comment("Comma-separated list of item registry names that bypass the pacifist damage block (e.g. 'minecraft:stick, minecraft:shears'). Items in this list can deal damage normally even when the Pacifist modifier would otherwise block it.")
                .translation("challengeroulette.configgui.modifiers_damage.pacifist_whitelisted_items")
                .define("pacifist_whitelisted_items", "");

        BUILDER.pop();

        // ── MODIFIERS — HEALTH ──
        BUILDER.translation("challengeroulette.configgui.modifiers_health").push("Modifiers — Health");

        // The floor of 1.0 keeps max health above zero.
        HALF_HEALTH_MAX = BUILDER
                .comment("Maximum health (in half-hearts) for the 'Half Health' modifier. 10.0 = 10 half-hearts = 5 full hearts. Lower values make the modifier harder.")
                .translation("challengeroulette.configgui.modifiers_health.half_health_max_health")
                .defineInRange("half_health_max_health", 10.0, 1.0, 1000.0);

        ONE_HEART_MAX = BUILDER
                .comment("Maximum health (in half-hearts) for the 'One Heart' modifier. 2.0 = 2 half-hearts = 1 full heart. The player will be extremely fragile.")
                .translation("challengeroulette.configgui.modifiers_health.one_heart_max_health")
                .defineInRange("one_heart_max_health", 2.0, 1.0, 1000.0);

        BUILDER.pop();

        // ── MODIFIERS — EFFECTS & TIMING ──
        BUILDER.translation("challengeroulette.configgui.modifiers_effects").push("Modifiers — Effects & Timing");

        // A double from 0.0 to 100.0, so a file can remove the extra drain with 0.0.
        HUNGER_X2_EXHAUSTION = BUILDER
                .comment("Amount of exhaustion added per tick when the 'Hunger Drains 2x' modifier is active. 0.1 = mild drain. Higher values = faster hunger depletion.")
                .translation("challengeroulette.configgui.modifiers_effects.hunger_x2_exhaustion_per_tick")
                .defineInRange("hunger_x2_exhaustion_per_tick", 0.1, 0.0, 100.0);

        // Counted in ticks, where 20 ticks is one second; the floor of 1 keeps it from being 0.
        HUNGER_X2_INTERVAL = BUILDER
                .comment("How often (in ticks) the hunger exhaustion is applied for the 'Hunger Drains 2x' modifier. 20 ticks = 1 second.")
                .translation("challengeroulette.configgui.modifiers_effects.hunger_x2_interval_ticks")
                .defineInRange("hunger_x2_interval_ticks", 20, 1, 72000);

        // The default of 0.3 is three times the Hunger Drains 2x default of 0.1.
        STARVING_WORLD_EXHAUSTION = BUILDER
                .comment("Amount of exhaustion added per tick for the 'Starving World' modifier. 0.3 = fairly fast hunger drain. Higher values = faster starvation.")
                .translation("challengeroulette.configgui.modifiers_effects.starving_world_exhaustion_per_tick")
                .defineInRange("starving_world_exhaustion_per_tick", 0.3, 0.0, 100.0);

        STARVING_WORLD_EAT_EXHAUSTION = BUILDER
                .comment("Extra exhaustion added when the player eats food while the 'Starving World' modifier is active. This punishes eating and makes hunger management harder.")
                .translation("challengeroulette.configgui.modifiers_effects.starving_world_eat_exhaustion")
                .defineInRange("starving_world_eat_exhaustion", 0.5, 0.0, 100.0);

        STARVING_WORLD_HUNGER_DURATION = BUILDER
                .comment("Duration (in ticks) of the applied Hunger effect for the 'Starving World' modifier. 200 ticks = 10 seconds. Longer durations mean the player stays hungry longer.")
                .translation("challengeroulette.configgui.modifiers_effects.starving_world_hunger_duration_ticks")
                .defineInRange("starving_world_hunger_duration_ticks", 200, 1, 72000);

        STARVING_WORLD_INTERVAL = BUILDER
                .comment("How often (in ticks) the 'Starving World' modifier applies its hunger effects. 20 ticks = 1 second. Lower values = more frequent applications.")
                .translation("challengeroulette.configgui.modifiers_effects.starving_world_interval_ticks")
                .defineInRange("starving_world_interval_ticks", 20, 1, 72000);

        // The amplifier range of 0 to 255 gives up to level 256.
        SLOWNESS_AMPLIFIER = BUILDER
                .comment("Amplifier level for the permanent Slowness effect. 1 = Slowness II (since 0 = Slowness I). Higher values = stronger slow.")
                .translation("challengeroulette.configgui.modifiers_effects.slowness_amplifier")
                .defineInRange("slowness_amplifier", 1, 0, 255);

        SLOWNESS_DURATION = BUILDER
                .comment("Duration (in ticks) of each Slowness effect application. 40 ticks = 2 seconds. Must be longer than the interval to prevent gaps in the effect.")
                .translation("challengeroulette.configgui.modifiers_effects.slowness_duration_ticks")
                .defineInRange("slowness_duration_ticks", 40, 1, 72000);

        SLOWNESS_INTERVAL = BUILDER
                .comment("How often (in ticks) the Slowness effect is re-applied. 20 ticks = 1 second. Lower values = smoother effect but more frequent checks.")
                .translation("challengeroulette.configgui.modifiers_effects.slowness_interval_ticks")
                .defineInRange("slowness_interval_ticks", 20, 1, 72000);

        // Bounded 0 to 24000, the game's day length in ticks. The default of 18000 is three
        // quarters of the way through the day.
        ALWAYS_NIGHT_TARGET_TIME = BUILDER
                .comment("Target daytime value that the world is locked to for the 'Always Night' modifier. 18000 = midnight (darkest), 13000 = dusk, 0 = dawn. Vanilla daytime range is 0-24000.")
                .translation("challengeroulette.configgui.modifiers_effects.always_night_target_daytime")
                .defineInRange("always_night_target_daytime", 18000, 0, 24000);

        // The ceiling of 9,999,999 ticks is about 5.8 days of play, ten times the default.
        BLINDNESS_DURATION = BUILDER
                .comment("Duration (in ticks) of the Blindness effect applied by the 'No Navigation' modifier. Default is ~14 hours (999999 ticks) so it never expires during normal play.")
                .translation("challengeroulette.configgui.modifiers_effects.blindness_duration_ticks")
                .defineInRange("blindness_duration_ticks", 999999, 1, 9999999);

        BUILDER.pop();

        // ── MODIFIERS — NO NAVIGATION (wobble + decoys) ──
        BUILDER.translation("challengeroulette.configgui.modifier_no_navigation").push("Modifier — No Navigation");

        WOBBLE_FREQUENCY_YAW = BUILDER
                .comment("Oscillation frequency (in radians per tick) for the yaw (horizontal rotation) wobble effect. Higher values = faster wobbling. 1.3 is a moderate pace.")
                .translation("challengeroulette.configgui.modifier_no_navigation.wobble_frequency_yaw")
                .defineInRange("wobble_frequency_yaw", 1.3, 0.0, 100.0);

        WOBBLE_FREQUENCY_PITCH = BUILDER
                .comment("Oscillation frequency (in radians per tick) for the pitch (vertical tilt) wobble effect. Slightly higher than yaw by default (1.7) for a more disorienting effect.")
                .translation("challengeroulette.configgui.modifier_no_navigation.wobble_frequency_pitch")
                .defineInRange("wobble_frequency_pitch", 1.7, 0.0, 100.0);

        WOBBLE_INTENSITY_YAW = BUILDER
                .comment("Peak amplitude of the yaw wobble (in degrees). 2.0 = the camera swings up to 2 degrees off-center horizontally. Higher values = more disorienting.")
                .translation("challengeroulette.configgui.modifier_no_navigation.wobble_intensity_yaw")
                .defineInRange("wobble_intensity_yaw", 2.0, 0.0, 100.0);

        WOBBLE_INTENSITY_PITCH = BUILDER
                .comment("Peak amplitude of the pitch wobble (in degrees). 1.5 = the camera swings up to 1.5 degrees off-center vertically. Higher values = more disorienting.")
                .translation("challengeroulette.configgui.modifier_no_navigation.wobble_intensity_pitch")
                .defineInRange("wobble_intensity_pitch", 1.5, 0.0, 100.0);

        // A ramp of 0.0 is allowed, which removes the build-up period entirely.
        WOBBLE_RAMP_SECONDS = BUILDER
                .comment("Time (in seconds) over which the wobble intensity ramps from zero to its full value. 600 seconds = 10 minutes. Gives the player time to adjust before full disorientation.")
                .translation("challengeroulette.configgui.modifier_no_navigation.wobble_ramp_up_seconds")
                .defineInRange("wobble_ramp_up_seconds", 600.0, 0.0, 86400.0);

        DECOY_INTERVAL_MIN = BUILDER
                .comment("Minimum wait time (in ticks) between audio decoy sounds for the 'No Navigation' modifier. 400 ticks = 20 seconds. Decoys are random sounds that play to confuse the player.")
                .translation("challengeroulette.configgui.modifier_no_navigation.decoy_interval_min_ticks")
                .defineInRange("decoy_interval_min_ticks", 400, 1, 72000);

        // The maximum default of 800 is twice the minimum default of 400.
        DECOY_INTERVAL_MAX = BUILDER
                .comment("Maximum wait time (in ticks) between audio decoy sounds. 800 ticks = 40 seconds. The actual interval is randomly chosen between min and max.")
                .translation("challengeroulette.configgui.modifier_no_navigation.decoy_interval_max_ticks")
                .defineInRange("decoy_interval_max_ticks", 800, 1, 72000);

        DECOY_RANGE_XZ = BUILDER
                .comment("Maximum horizontal distance (in blocks) from the player where audio decoys can be placed. 30 blocks gives a good spread around the player.")
                .translation("challengeroulette.configgui.modifier_no_navigation.decoy_range_horizontal_blocks")
                .defineInRange("decoy_range_horizontal_blocks", 30.0, 1.0, 1000.0);

        DECOY_RANGE_Y = BUILDER
                .comment("Maximum vertical distance (in blocks) from the player where audio decoys can be placed. 10 blocks allows decoys above and below the player.")
                .translation("challengeroulette.configgui.modifier_no_navigation.decoy_range_vertical_blocks")
                .defineInRange("decoy_range_vertical_blocks", 10.0, 1.0, 1000.0);

        BUILDER.pop();

        // ── MODIFIER — RANDOM TELEPORT ──
        BUILDER.translation("challengeroulette.configgui.modifier_random_tp").push("Modifier — Random Teleport");

        // The floor of 20 ticks stops teleports from happening more than once per second.
        RANDOM_TP_INTERVAL = BUILDER
                .comment("How often (in ticks) the 'Random TP' modifier teleports the player to a random location. 2400 ticks = 2 minutes. Lower values = more frequent teleports.")
                .translation("challengeroulette.configgui.modifier_random_tp.random_tp_interval_ticks")
                .defineInRange("random_tp_interval_ticks", 2400, 20, 72000);

        // The horizontal radius is an integer from 1 to 10000 blocks.
        RANDOM_TP_RANGE = BUILDER
                .comment("Maximum horizontal radius (in blocks) for random teleportation. The player will be teleported to a random position within this range.")
                .translation("challengeroulette.configgui.modifier_random_tp.random_tp_range_blocks")
                .defineInRange("random_tp_range_blocks", 100, 1, 10000);

        RANDOM_TP_ATTEMPTS = BUILDER
                .comment("How many times the mod attempts to find a safe landing spot before giving up. Higher values = more reliable teleports but potentially more lag from collision checks.")
                .translation("challengeroulette.configgui.modifier_random_tp.random_tp_attempts")
                .defineInRange("random_tp_attempts", 10, 1, 100);

        BUILDER.pop();

        // ── MODIFIER — TIME BOMB ──
        BUILDER.translation("challengeroulette.configgui.modifier_time_bomb").push("Modifier — Time Bomb");

        // The duration is bounded 20 to 72000 ticks, so the countdown lasts between one second and
        // one hour.
        TIME_BOMB_DURATION = BUILDER
                .comment("Total countdown time (in ticks) before the 'Time Bomb' modifier explodes the player. 3600 ticks = 3 minutes. The player must complete the challenge before time runs out!")
                .translation("challengeroulette.configgui.modifier_time_bomb.time_bomb_duration_ticks")
                .defineInRange("time_bomb_duration_ticks", 3600, 20, 72000);

        // The threshold may be 0, which removes the warning window entirely.
        TIME_BOMB_WARNING_THRESHOLD = BUILDER
                .comment("Remaining time (in ticks) when the time bomb warning messages start appearing. 600 ticks = 30 seconds. Set to the same as duration to warn from the start, or 0 for no warnings.")
                .translation("challengeroulette.configgui.modifier_time_bomb.time_bomb_warning_threshold_ticks")
                .defineInRange("time_bomb_warning_threshold_ticks", 600, 0, 72000);

        TIME_BOMB_WARNING_INTERVAL = BUILDER
                .comment("How often (in ticks) the time bomb warning message repeats. 100 ticks = 5 seconds. Lower values = more frequent (more annoying) warnings.")
                .translation("challengeroulette.configgui.modifier_time_bomb.time_bomb_warning_interval_ticks")
                .defineInRange("time_bomb_warning_interval_ticks", 100, 20, 72000);

        BUILDER.pop();

        // ── MODIFIER — PHANTOM STEP ──
        BUILDER.translation("challengeroulette.configgui.modifier_phantom_step").push("Modifier — Phantom Step");

        // Phantom Step defaults: 800 ticks minimum and 1600 maximum, a twofold spread.
        PHANTOM_STEP_INTERVAL_MIN = BUILDER
                .comment("Minimum interval (in ticks) between Phantom Step teleport swaps. 800 ticks = 40 seconds.")
                .translation("challengeroulette.configgui.modifier_phantom_step.phantom_step_interval_min")
                .defineInRange("phantom_step_interval_min", 800, 100, 72000);

        PHANTOM_STEP_INTERVAL_MAX = BUILDER
                .comment("Maximum interval (in ticks) between Phantom Step teleport swaps. 1600 ticks = 80 seconds.")
                .translation("challengeroulette.configgui.modifier_phantom_step.phantom_step_interval_max")
                .defineInRange("phantom_step_interval_max", 1600, 100, 72000);

        PHANTOM_STEP_RANGE = BUILDER
                .comment("Maximum range (in blocks) for finding a mob to swap with.")
                .translation("challengeroulette.configgui.modifier_phantom_step.phantom_step_range")
                .defineInRange("phantom_step_range", 20, 5, 64);

        BUILDER.pop();

        // ── MODIFIER — SOULBOUND ──
        BUILDER.translation("challengeroulette.configgui.modifier_soulbound").push("Modifier — Soulbound");

        // Bounded 1 to 10. A value of 1 ends the challenge on the first death, and the default of
        // 3 allows two deaths before that.
        SOULBOUND_MAX_DEATHS = BUILDER
                .comment("How many deaths are allowed before the 'Soulbound' modifier fails the challenge. 3 = the player can die twice and the 3rd death ends the challenge. Set to 1 for instant fail.")
                .translation("challengeroulette.configgui.modifier_soulbound.soulbound_max_deaths")
                .defineInRange("soulbound_max_deaths", 3, 1, 10);

        BUILDER.pop();

        // ── MODIFIER — VAMPIRISM ──
        BUILDER.translation("challengeroulette.configgui.modifier_vampirism").push("Modifier — Vampirism");

        VAMPIRISM_INTERVAL = BUILDER
                .comment("How often (in ticks) the 'Vampirism' modifier checks if the player is in sunlight. 60 ticks = 3 seconds. Lower values = faster damage reaction to sunlight exposure.")
                .translation("challengeroulette.configgui.modifier_vampirism.vampirism_check_interval_ticks")
                .defineInRange("vampirism_check_interval_ticks", 60, 1, 72000);

        // Documented as damage per tick, while the check runs every VAMPIRISM_INTERVAL ticks.
        VAMPIRISM_DAMAGE = BUILDER
                .comment("Amount of damage dealt per tick (not per check interval) when the player is exposed to sunlight under the 'Vampirism' modifier. 2.0 = 1 heart of damage per tick.")
                .translation("challengeroulette.configgui.modifier_vampirism.vampirism_sunlight_damage")
                .defineInRange("vampirism_sunlight_damage", 2.0, 0.0, 100.0);

        VAMPIRISM_FIRE_TICKS = BUILDER
                .comment("Duration (in ticks) of fire applied to the player when they are exposed to sunlight under the 'Vampirism' modifier. 20 ticks = 1 second of burning.")
                .translation("challengeroulette.configgui.modifier_vampirism.vampirism_fire_duration_ticks")
                .defineInRange("vampirism_fire_duration_ticks", 20, 1, 72000);

        // Compares against sky light on the 0 to 15 scale. A threshold of 0 makes every level
        // count.
        VAMPIRISM_BRIGHTNESS_THRESHOLD = BUILDER
                .comment("Minimum sky light brightness level that counts as 'sunlight' for the 'Vampirism' modifier. 11 = moderately bright (torches at night won't trigger it). Scale is 0-15.")
                .translation("challengeroulette.configgui.modifier_vampirism.vampirism_brightness_threshold")
                .defineInRange("vampirism_brightness_threshold", 11, 0, 15);

        BUILDER.pop();

        // ── MODIFIER — GIANT ──
        BUILDER.translation("challengeroulette.configgui.modifier_giant").push("Modifier — Giant");

        // The base scale is 1.0. Adding the default of 1.0 gives 2.0, twice normal size.
        GIANT_SCALE = BUILDER
                .comment("Additive modifier applied to the player's scale (size) for the 'Giant' modifier. 1.0 = the player becomes 2x normal size (base 1.0 + 1.0 = 2.0). Use negative values to shrink.")
                .translation("challengeroulette.configgui.modifier_giant.giant_scale_additive")
                .defineInRange("giant_scale_additive", 1.0, -10.0, 10.0);

        GIANT_SPEED_MULTIPLIER = BUILDER
                .comment("Additive movement speed modifier for the 'Giant' modifier. -0.1 = slightly slower movement (giants move slower). Positive values = faster, negative = slower.")
                .translation("challengeroulette.configgui.modifier_giant.giant_speed_additive")
                .defineInRange("giant_speed_additive", -0.1, -10.0, 10.0);

        GIANT_REACH_MULTIPLIER = BUILDER
                .comment("Additive entity interaction range modifier for the 'Giant' modifier. 0.5 = the giant can interact with entities 0.5 blocks farther away. Positive = more reach, negative = less.")
                .translation("challengeroulette.configgui.modifier_giant.giant_reach_additive")
                .defineInRange("giant_reach_additive", 0.5, -10.0, 10.0);

        GIANT_STEP_HEIGHT = BUILDER
                .comment("Additive step height modifier for the 'Giant' modifier. 0.6 = the giant can step up 0.6 blocks higher than normal, making terrain navigation easier for large players.")
                .translation("challengeroulette.configgui.modifier_giant.giant_step_height_additive")
                .defineInRange("giant_step_height_additive", 0.6, -10.0, 10.0);

        BUILDER.pop();

        // ── MODIFIER — DWARF ──
        BUILDER.translation("challengeroulette.configgui.modifier_dwarf").push("Modifier — Dwarf");

        DWARF_SCALE = BUILDER
                .comment("Additive modifier applied to the player's scale (size) for the 'Dwarf' modifier. -0.5 = the player becomes 75% normal size (base 1.0 - 0.5 = 0.5). Use positive values to grow.")
                .translation("challengeroulette.configgui.modifier_dwarf.dwarf_scale_additive")
                .defineInRange("dwarf_scale_additive", -0.5, -10.0, 10.0);

        DWARF_SPEED_MULTIPLIER = BUILDER
                .comment("Additive movement speed modifier for the 'Dwarf' modifier. 0.1 = slightly faster movement (dwarves move faster). Positive = faster, negative = slower.")
                .translation("challengeroulette.configgui.modifier_dwarf.dwarf_speed_additive")
                .defineInRange("dwarf_speed_additive", 0.1, -10.0, 10.0);

        DWARF_REACH_MULTIPLIER = BUILDER
                .comment("Additive entity interaction range modifier for the 'Dwarf' modifier. -0.3 = the dwarf has 0.3 blocks less reach. Positive = more reach, negative = less.")
                .translation("challengeroulette.configgui.modifier_dwarf.dwarf_reach_additive")
                .defineInRange("dwarf_reach_additive", -0.3, -10.0, 10.0);

        DWARF_STEP_HEIGHT = BUILDER
                .comment("Additive step height modifier for the 'Dwarf' modifier. -0.3 = the dwarf steps up 0.3 blocks lower than normal, making terrain navigation harder.")
                .translation("challengeroulette.configgui.modifier_dwarf.dwarf_step_height_additive")
                .defineInRange("dwarf_step_height_additive", -0.3, -10.0, 10.0);

        BUILDER.pop();

        // ── MODIFIER — SPEED UP ──
        BUILDER.translation("challengeroulette.configgui.modifiers_speed").push("Modifiers — Speed Up / Slow Down");

        // The range of 0 to 10000 allows both stopping random ticks and speeding them far past the
        // game's default of 3.
        SPEED_UP_RANDOM_TICK = BUILDER
                .comment("Random tick speed value applied when the 'Speed Up' modifier is active. Higher values = faster random block ticks (crops grow faster, fire spreads faster). Default is 3 in vanilla, 6 here = 2x faster.")
                .translation("challengeroulette.configgui.modifiers_speed.speed_up_random_tick_speed")
                .defineInRange("speed_up_random_tick_speed", 6, 0, 10000);

        // The base is 1.0. Adding 1.0 gives 2.0, double speed for mobs in range.
        SPEED_UP_MOB_MULTIPLIER = BUILDER
                .comment("Additive movement speed modifier applied to all nearby mobs when the 'Speed Up' modifier is active. 1.0 = mobs move at 2x normal speed (base 1.0 + 1.0 = 2.0).")
                .translation("challengeroulette.configgui.modifiers_speed.speed_up_mob_speed_additive")
                .defineInRange("speed_up_mob_speed_additive", 1.0, -10.0, 10.0);

        SPEED_UP_EFFECT_AMPLIFIER = BUILDER
                .comment("Speed effect amplifier applied to the player for the 'Speed Up' modifier. 1 = Speed II (since 0 = Speed I). Higher values = faster player movement.")
                .translation("challengeroulette.configgui.modifiers_speed.speed_up_effect_amplifier")
                .defineInRange("speed_up_effect_amplifier", 1, 0, 255);

        HASTE_EFFECT_AMPLIFIER = BUILDER
                .comment("Haste effect amplifier applied to the player for the 'Speed Up' modifier. 0 = Haste I. Higher values = faster mining speed.")
                .translation("challengeroulette.configgui.modifiers_speed.haste_effect_amplifier")
                .defineInRange("haste_effect_amplifier", 0, 0, 255);

        SLOW_DOWN_RANDOM_TICK = BUILDER
                .comment("Random tick speed value applied when the 'Slow Down' modifier is active. Lower values = slower random block ticks. Default is 3 in vanilla, 1 here = much slower.")
                .translation("challengeroulette.configgui.modifiers_speed.slow_down_random_tick_speed")
                .defineInRange("slow_down_random_tick_speed", 1, 0, 10000);

        // The base is 1.0. Adding -0.5 gives 0.5, half speed.
        SLOW_DOWN_MOB_MULTIPLIER = BUILDER
                .comment("Additive movement speed modifier applied to all nearby mobs when the 'Slow Down' modifier is active. -0.5 = mobs move at half speed (base 1.0 - 0.5 = 0.5).")
                .translation("challengeroulette.configgui.modifiers_speed.slow_down_mob_speed_additive")
                .defineInRange("slow_down_mob_speed_additive", -0.5, -10.0, 10.0);

        SLOW_DOWN_EFFECT_AMPLIFIER = BUILDER
                .comment("Slowness effect amplifier applied to the player for the 'Slow Down' modifier. 1 = Slowness II. Higher values = slower player movement.")
                .translation("challengeroulette.configgui.modifiers_speed.slow_down_effect_amplifier")
                .defineInRange("slow_down_effect_amplifier", 1, 0, 255);

        MINING_FATIGUE_AMPLIFIER = BUILDER
                .comment("Mining Fatigue effect amplifier applied to the player for the 'Slow Down' modifier. 0 = Mining Fatigue I. Higher values = slower mining.")
                .translation("challengeroulette.configgui.modifiers_speed.mining_fatigue_amplifier")
                .defineInRange("mining_fatigue_amplifier", 0, 0, 255);

        // A double radius from 1.0 to 1000.0 blocks, shared by the speed-up and slow-down mob
        // effects.
        SPEED_EFFECT_RANGE = BUILDER
                .comment("Radius (in blocks) around the player where mobs are affected by the speed-up or slow-down effect. 48 blocks covers a large area around the player.")
                .translation("challengeroulette.configgui.modifiers_speed.mob_effect_range_blocks")
                .defineInRange("mob_effect_range_blocks", 48.0, 1.0, 1000.0);

        BUILDER.pop();

        // ── MODIFIER — LIMITED INVENTORY ──
        BUILDER.translation("challengeroulette.configgui.modifier_limited_inventory").push("Modifier — Limited Inventory");

        // Counts inventory slot indices from 0 to 40; the end index is the exclusive bound below.
        LIMITED_INV_SLOTS_START = BUILDER
                .comment("The first inventory slot index (inclusive) that is blocked by the 'Limited Inventory' modifier. 9 = the first hotbar slot's inventory backing. Vanilla player inventory spans slots 0-40.")
                .translation("challengeroulette.configgui.modifier_limited_inventory.limited_inventory_slots_start")
                .defineInRange("limited_inventory_slots_start", 9, 0, 40);

        // The end index is exclusive, so 36 stops at slot 35. Start 9 with end 36 covers 27 slots.
        LIMITED_INV_SLOTS_END = BUILDER
                .comment("The last inventory slot index (exclusive) that is blocked by the 'Limited Inventory' modifier. 36 = blocks everything from slot 9 to 35 (the main inventory, leaving hotbar slots 0-8 free).")
                .translation("challengeroulette.configgui.modifier_limited_inventory.limited_inventory_slots_end")
                .defineInRange("limited_inventory_slots_end", 36, 0, 41);

        // The default of 10 ticks gives two checks per second.
        LIMITED_INV_INTERVAL = BUILDER
                .comment("How often (in ticks) the 'Limited Inventory' modifier checks and removes items from blocked slots. 10 ticks = every 0.5 seconds (very responsive).")
                .translation("challengeroulette.configgui.modifier_limited_inventory.limited_inventory_check_interval_ticks")
                .defineInRange("limited_inventory_check_interval_ticks", 10, 1, 72000);

        BUILDER.pop();

        // ── MODIFIER — NO WATER JUMP ──
        BUILDER.translation("challengeroulette.configgui.modifier_no_water_jump").push("Modifier — No Water Jump");

        // The range of -10.0 to 10.0 allows both sinking and lifting. The default of -0.3 pushes
        // downward.
        WATER_JUMP_DOWN_VELOCITY = BUILDER
                .comment("Downward velocity applied when the player is in water under the 'No Water Jump' modifier. -0.3 = pushes the player down gently. More negative = stronger sinking. Positive values would push the player up.")
                .translation("challengeroulette.configgui.modifier_no_water_jump.water_jump_downward_velocity")
                .defineInRange("water_jump_downward_velocity", -0.3, -10.0, 10.0);

        BUILDER.pop();

        // ── MODIFIER — PHANTOMS ──
        BUILDER.translation("challengeroulette.configgui.modifier_phantoms").push("Modifier — Phantoms");

        PHANTOMS_INTERVAL = BUILDER
                .comment("How often (in ticks) phantoms spawn when the 'Phantoms' modifier is active. 1800 ticks = 90 seconds. Lower values = more frequent phantom attacks.")
                .translation("challengeroulette.configgui.modifier_phantoms.phantoms_spawn_interval_ticks")
                .defineInRange("phantoms_spawn_interval_ticks", 1800, 20, 72000);

        // The minimum may be 0, and the maximum may also be 0, which yields empty waves.
        PHANTOMS_MIN_COUNT = BUILDER
                .comment("Minimum number of phantoms to spawn in each wave. The actual count is randomly chosen between min and max.")
                .translation("challengeroulette.configgui.modifier_phantoms.phantoms_min_count")
                .defineInRange("phantoms_min_count", 1, 0, 100);

        PHANTOMS_MAX_COUNT = BUILDER
                .comment("Maximum number of phantoms to spawn in each wave. 2 phantoms per wave is manageable. Higher values = much harder.")
                .translation("challengeroulette.configgui.modifier_phantoms.phantoms_max_count")
                .defineInRange("phantoms_max_count", 2, 0, 100);

        PHANTOMS_SPAWN_RANGE = BUILDER
                .comment("Radius (in blocks) around the player where phantoms can spawn. 10 blocks = relatively close. Higher values = phantoms can spawn further away.")
                .translation("challengeroulette.configgui.modifier_phantoms.phantoms_spawn_range_blocks")
                .defineInRange("phantoms_spawn_range_blocks", 10, 1, 1000);

        BUILDER.pop();

        // ── MODIFIER — GRAVITY ──
        BUILDER.translation("challengeroulette.configgui.modifier_gravity").push("Modifier — Gravity");

        // The default of 0.16 is twice the normal gravity of 0.08. A value of 0.0 is allowed.
        GRAVITY_VALUE = BUILDER
                .comment("Gravity multiplier applied to the player for the 'Gravity' modifier. 0.08 = normal Minecraft gravity, 0.16 = double gravity (player falls faster, jumps lower).")
                .translation("challengeroulette.configgui.modifier_gravity.gravity_value")
                .defineInRange("gravity_value", 0.16, 0.0, 10.0);

        BUILDER.pop();

        // ── MODIFIER — PARASITES ──
        BUILDER.translation("challengeroulette.configgui.modifier_parasites").push("Modifier — Parasites");

        PARASITES_INTERVAL = BUILDER
                .comment("How often (in ticks) cave spiders (parasites) spawn near the player. 600 ticks = 30 seconds. Lower values = more frequent infestations.")
                .translation("challengeroulette.configgui.modifier_parasites.parasites_spawn_interval_ticks")
                .defineInRange("parasites_spawn_interval_ticks", 600, 20, 72000);

        PARASITES_MIN_COUNT = BUILDER
                .comment("Minimum number of cave spiders to spawn in each wave. The actual count is randomly chosen between min and max.")
                .translation("challengeroulette.configgui.modifier_parasites.parasites_min_count")
                .defineInRange("parasites_min_count", 1, 0, 100);

        PARASITES_MAX_COUNT = BUILDER
                .comment("Maximum number of cave spiders to spawn in each wave. 2 spiders per wave is manageable. Higher values = swarms.")
                .translation("challengeroulette.configgui.modifier_parasites.parasites_max_count")
                .defineInRange("parasites_max_count", 2, 0, 100);

        PARASITES_SPAWN_RANGE = BUILDER
                .comment("Radius (in blocks) around the player where cave spiders can spawn. 4 blocks = very close (they can appear almost on top of the player).")
                .translation("challengeroulette.configgui.modifier_parasites.parasites_spawn_range_blocks")
                .defineInRange("parasites_spawn_range_blocks", 4, 1, 1000);

        // Bounded 1 to 72000 ticks. The default of 400 is 20 seconds, shorter than the 600-tick
        // spawn interval.
        PARASITES_LIFESPAN = BUILDER
                .comment("Maximum lifetime (in ticks) of each spawned cave spider before it is automatically removed. 400 ticks = 20 seconds. Prevents infinite spider accumulation.")
                .translation("challengeroulette.configgui.modifier_parasites.parasites_lifespan_ticks")
                .defineInRange("parasites_lifespan_ticks", 400, 1, 72000);

        BUILDER.pop();

        // ── MODIFIER — FRACTURE ──
        BUILDER.translation("challengeroulette.configgui.modifier_fracture").push("Modifier — Fracture");

        FRACTURE_INTERVAL = BUILDER
                .comment("How often (in ticks) the 'Fracture' modifier transforms nearby blocks into fragile/cracked variants. 1800 ticks = 90 seconds. Lower values = more frequent transformations.")
                .translation("challengeroulette.configgui.modifier_fracture.fracture_interval_ticks")
                .defineInRange("fracture_interval_ticks", 1800, 20, 72000);

        FRACTURE_RANGE_XZ = BUILDER
                .comment("Maximum horizontal radius (in blocks) around the player where blocks can be fractured. 5 blocks covers the immediate area.")
                .translation("challengeroulette.configgui.modifier_fracture.fracture_range_horizontal_blocks")
                .defineInRange("fracture_range_horizontal_blocks", 5, 1, 100);

        FRACTURE_RANGE_Y = BUILDER
                .comment("Maximum vertical range (in blocks) above and below the player where blocks can be fractured. 3 blocks covers the player's height plus some margin.")
                .translation("challengeroulette.configgui.modifier_fracture.fracture_range_vertical_blocks")
                .defineInRange("fracture_range_vertical_blocks", 3, 1, 100);

        FRACTURE_PROBABILITY = BUILDER
                .comment("Probability (0.0 to 1.0) that any given eligible block within range will be fractured on each interval. 0.1 = 10% chance per block. Higher values = more blocks get fractured.")
                .translation("challengeroulette.configgui.modifier_fracture.fracture_block_probability")
                .defineInRange("fracture_block_probability", 0.1, 0.0, 1.0);

        BUILDER.pop();

        // ── MODIFIER — ORGANIC ONLY ──
        BUILDER.translation("challengeroulette.configgui.modifier_organic_only").push("Modifier — Organic Only");

        ORGANIC_ONLY_INTERVAL = BUILDER
                .comment("How often (in ticks) the 'Organic Only' modifier checks the player's equipment and removes non-organic (stone, metal, etc.) items. 20 ticks = every second.")
                .translation("challengeroulette.configgui.modifier_organic_only.organic_only_check_interval_ticks")
                .defineInRange("organic_only_check_interval_ticks", 20, 1, 72000);

        BUILDER.pop();

        // ── MODIFIER — INVENTORY CHAOS ──
        BUILDER.translation("challengeroulette.configgui.modifier_inventory_chaos").push("Modifier — Inventory Chaos");

        INVENTORY_CHAOS_INTERVAL = BUILDER
                .comment("How often (in ticks) the 'Inventory Chaos' modifier shuffles the player's inventory slots. 1200 ticks = 60 seconds. Lower values = more chaotic shuffling.")
                .translation("challengeroulette.configgui.modifier_inventory_chaos.inventory_chaos_interval_ticks")
                .defineInRange("inventory_chaos_interval_ticks", 1200, 20, 72000);

        BUILDER.pop();

        // ── MODIFIER — GLASS STEP ──
        BUILDER.translation("challengeroulette.configgui.modifier_glass_step").push("Modifier — Glass Step");

        // Distance is measured in blocks from 0.0 to 1.0, default 0.01.
        GLASS_STEP_THRESHOLD = BUILDER
                .comment("Minimum distance traveled (in blocks) to count as a single 'step' for the 'Glass Step' modifier. 0.01 = very small movements count as steps. Higher values = need to walk further between breaks.")
                .translation("challengeroulette.configgui.modifier_glass_step.glass_step_distance_threshold")
                .defineInRange("glass_step_distance_threshold", 0.01, 0.0, 1.0);

        GLASS_STEP_COUNT = BUILDER
                .comment("Number of steps the player must take before a glass block breaking sound is played. 4 = a breaking sound every 4 steps. Lower values = more frequent (annoying) sounds.")
                .translation("challengeroulette.configgui.modifier_glass_step.glass_step_break_interval")
                .defineInRange("glass_step_break_interval", 4, 1, 100);

        BUILDER.pop();

        // ── MODIFIER — SILENCE ──
        BUILDER.translation("challengeroulette.configgui.modifier_silence").push("Modifier — Silence");

        // Master volume from 0.0 to 1.0. At 1.0 the volume stays at full level.
        SILENCE_VOLUME = BUILDER
                .comment("Master volume level for the 'Silence' modifier. 0.05 = almost completely silent. 0.0 = complete silence. 1.0 = full volume (no effect). Controls overall game volume while modifier is active.")
                .translation("challengeroulette.configgui.modifier_silence.silence_master_volume")
                .defineInRange("silence_master_volume", 0.05, 0.0, 1.0);

        BUILDER.pop();

        // ── MODIFIER — VOID BOUND ──
        BUILDER.translation("challengeroulette.configgui.modifier_void_bound").push("Modifier — Void Bound");

        // Radius from 0 to 100000 blocks. 0 disables the limit, and 500 is the default.
        VOID_BOUND_RADIUS = BUILDER
                .comment("Maximum radius (in blocks) from world spawn the player can travel before taking damage from the 'Void Bound' modifier. 500 = the player is confined to a 500-block radius. Set to 0 to disable.")
                .translation("challengeroulette.configgui.modifier_void_bound.void_bound_radius")
                .defineInRange("void_bound_radius", 500, 0, 100000);

        BUILDER.pop();

        // ── MODIFIER — HAUNTED ──
        BUILDER.translation("challengeroulette.configgui.modifier_haunted").push("Modifier — Haunted");

        HAUNTED_COOLDOWN_MIN = BUILDER
                .comment("Minimum cooldown (in ticks) between possession episodes. The player loses control while possessed. 100 ticks = 5 seconds. Higher values = longer breaks between episodes.")
                .translation("challengeroulette.configgui.modifier_haunted.haunted_cooldown_min_ticks")
                .defineInRange("haunted_cooldown_min_ticks", 100, 20, 72000);

        HAUNTED_COOLDOWN_MAX = BUILDER
                .comment("Maximum cooldown (in ticks) between possession episodes. The actual cooldown is randomly chosen between min and max. 300 ticks = 15 seconds.")
                .translation("challengeroulette.configgui.modifier_haunted.haunted_cooldown_max_ticks")
                .defineInRange("haunted_cooldown_max_ticks", 300, 20, 72000);

        HAUNTED_POSSESSION_DURATION_MIN = BUILDER
                .comment("Minimum duration (in ticks) of each possession episode. 60 ticks = 3 seconds. Lower values = shorter bursts.")
                .translation("challengeroulette.configgui.modifier_haunted.haunted_possession_duration_min_ticks")
                .defineInRange("haunted_possession_duration_min_ticks", 60, 10, 72000);

        HAUNTED_POSSESSION_DURATION_MAX = BUILDER
                .comment("Maximum duration (in ticks) of each possession episode. The actual duration is randomly chosen between min and max. 140 ticks = 7 seconds.")
                .translation("challengeroulette.configgui.modifier_haunted.haunted_possession_duration_max_ticks")
                .defineInRange("haunted_possession_duration_max_ticks", 140, 10, 72000);

        // Bounded 0.0 to 10.0. 0.0 deals no damage during possession.
        HAUNTED_DAMAGE_PER_TICK = BUILDER
                .comment("Damage dealt every 10 ticks during possession. 0.5 = half a heart of magic damage per application (so ~2.5 hearts per second). 0.0 = no damage.")
                .translation("challengeroulette.configgui.modifier_haunted.haunted_damage_per_tick")
                .defineInRange("haunted_damage_per_tick", 0.5, 0.0, 10.0);

        HAUNTED_EFFECTS_AMPLIFIER = BUILDER
                .comment("Amplifier for potion effects applied during possession. 0 = level I, 1 = level II, etc. Affects Blindness, Nausea, and Weakness applied every interval.")
                .translation("challengeroulette.configgui.modifier_haunted.haunted_effects_amplifier")
                .defineInRange("haunted_effects_amplifier", 0, 0, 4);

        // Bounded 5 to 200 ticks, which is 0.25 to 10 seconds.
        HAUNTED_EFFECT_INTERVAL_TICKS = BUILDER
                .comment("Ticks between each re-application of potion effects during possession. 40 ticks = 2 seconds. Lower values = effects refresh faster (harder to cure with milk).")
                .translation("challengeroulette.configgui.modifier_haunted.haunted_effect_interval_ticks")
                .defineInRange("haunted_effect_interval_ticks", 40, 5, 200);

        BUILDER.pop();

        // ── MODIFIER — CHUNK EATER ──
        BUILDER.translation("challengeroulette.configgui.modifier_chunk_eater").push("Modifier — Chunk Eater");

        CHUNK_EATER_INTERVAL_MIN = BUILDER
                .comment("Minimum time (in ticks) between chunk destructions. 600 ticks = 30 seconds. Lower values = more frequent. Must be >= the warning duration.")
                .translation("challengeroulette.configgui.modifier_chunk_eater.chunk_eater_interval_min_ticks")
                .defineInRange("chunk_eater_interval_min_ticks", 600, 100, 72000);

        CHUNK_EATER_INTERVAL_MAX = BUILDER
                .comment("Maximum time (in ticks) between chunk destructions. 1800 ticks = 90 seconds. Actual interval is randomly chosen between min and max.")
                .translation("challengeroulette.configgui.modifier_chunk_eater.chunk_eater_interval_max_ticks")
                .defineInRange("chunk_eater_interval_max_ticks", 1800, 100, 72000);

        // A radius of 2 chunks spans a 5 by 5 square of 25 chunks centered on the player's chunk.
        CHUNK_EATER_RADIUS = BUILDER
                .comment("Radius (in chunks) around the player where a random chunk may be destroyed. 2 = chunks within 2 chunks of the player are at risk.")
                .translation("challengeroulette.configgui.modifier_chunk_eater.chunk_eater_radius_chunks")
                .defineInRange("chunk_eater_radius_chunks", 2, 1, 16);

        CHUNK_EATER_WARNING_TICKS = BUILDER
                .comment("Warning time (in ticks) between the visual/audio cue and the actual chunk destruction. 40 ticks = 2 seconds.")
                .translation("challengeroulette.configgui.modifier_chunk_eater.chunk_eater_warning_ticks")
                .defineInRange("chunk_eater_warning_ticks", 40, 20, 200);

        BUILDER.pop();

        // ── MODIFIER — SLOW SWIM ──
        BUILDER.translation("challengeroulette.configgui.modifier_slow_swim").push("Modifier — Slow Swim");

        // Bounded 0.0 to 1.0. 0.0 stops swimming and 1.0 keeps normal speed.
        SLOW_SWIM_SPEED = BUILDER
                .comment("Swim speed multiplier for the 'Slow Swim' modifier. 0.1 = 10% of normal swim speed. 0.0 = cannot swim at all. 1.0 = normal speed.")
                .translation("challengeroulette.configgui.modifier_slow_swim.slow_swim_speed_multiplier")
                .defineInRange("slow_swim_speed_multiplier", 0.4, 0.0, 1.0);

        BUILDER.pop();

        // ── MODIFIER — RANDOM DROPS ──
        BUILDER.translation("challengeroulette.configgui.modifier_random_drops").push("Modifier — Random Drops");

        RANDOM_DROPS_MIN_COUNT = BUILDER
                .comment("Minimum number of random items dropped when breaking a block with 'Random Drops' modifier. 1 = at least 1 item.")
                .translation("challengeroulette.configgui.modifier_random_drops.random_drops_min_count")
                .defineInRange("random_drops_min_count", 1, 1, 64);

        RANDOM_DROPS_MAX_COUNT = BUILDER
                .comment("Maximum number of random items dropped when breaking a block with 'Random Drops' modifier. 1 = exactly 1 item. Must be >= min count.")
                .translation("challengeroulette.configgui.modifier_random_drops.random_drops_max_count")
                .defineInRange("random_drops_max_count", 1, 1, 64);

        // Chance from 0.0 to 1.0; the default of 0.3 enchants roughly three in ten drops.
        RANDOM_DROPS_ENCHANT_CHANCE = BUILDER
                .comment("Chance (0.0–1.0) that a randomly dropped item will be enchanted with a random enchantment. 0.3 = 30% chance. 0.0 = never enchanted.")
                .translation("challengeroulette.configgui.modifier_random_drops.random_drops_enchant_chance")
                .defineInRange("random_drops_enchant_chance", 0.3, 0.0, 1.0);

        RANDOM_DROPS_ENCHANT_MAX_LEVEL = BUILDER
                .comment("Maximum enchantment level applied to randomly dropped items. 5 = up to level V enchantments.")
                .translation("challengeroulette.configgui.modifier_random_drops.random_drops_enchant_max_level")
                .defineInRange("random_drops_enchant_max_level", 5, 1, 10);

        BUILDER.pop();

        // ── MODIFIER — INVISIBLE HOSTILES ──
        BUILDER.translation("challengeroulette.configgui.modifier_invisible_hostiles").push("Modifier — Hidden Enemies");

        INVISIBLE_HOSTILES_LINGER_DURATION = BUILDER
                .comment("How long (in ticks) a mob stays visible after attacking the player before turning invisible again. 100 = 5 seconds. Higher values = mobs stay visible longer. 0 = stays visible forever after first attack.")
                .translation("challengeroulette.configgui.modifier_invisible_hostiles.invisible_hostiles_linger_duration_ticks")
                .defineInRange("invisible_hostiles_linger_duration_ticks", 100, 0, 72000);

        BUILDER.pop();

        // ── TIMER MULTIPLIERS ──
        BUILDER.translation("challengeroulette.configgui.timer_multipliers").push("Timer Multipliers");

        // The floor of 0.01 keeps the multiplier above zero, so the timer never stops running.
        // 100.0 is the ceiling.
        SPEED_UP_TIMER_MULTIPLIER = BUILDER
                .comment("Timer speed multiplier when the 'Speed Up' modifier is active. 2.0 = the challenge timer runs twice as fast (the player has less real time to complete the challenge).")
                .translation("challengeroulette.configgui.timer_multipliers.speed_up_timer_multiplier")
                .defineInRange("speed_up_timer_multiplier", 2.0, 0.01, 100.0);

        SLOW_DOWN_TIMER_MULTIPLIER = BUILDER
                .comment("Timer speed multiplier when the 'Slow Down' modifier is active. 0.5 = the challenge timer runs at half speed (the player has more real time to complete the challenge).")
                .translation("challengeroulette.configgui.timer_multipliers.slow_down_timer_multiplier")
                .defineInRange("slow_down_timer_multiplier", 0.5, 0.01, 100.0);

        BUILDER.pop();

        // ── ROULETTE ANIMATION ──
        BUILDER.translation("challengeroulette.configgui.roulette_animation").push("Roulette Animation");

        // At least 3 slots must pass, so every spin shows some movement before landing.
        ITEM_ROULETTE_SPIN_COUNT = BUILDER
                .comment("Total number of item slots the roulette cycles through before landing on the final choice. Higher values = longer (more dramatic) spin animation.")
                .translation("challengeroulette.configgui.roulette_animation.item_roulette_spin_count")
                .defineInRange("item_roulette_spin_count", 35, 3, 500);

        ITEM_ROULETTE_TICKS = BUILDER
                .comment("Duration (in ticks) of the item roulette spin animation. 70 ticks = 3.5 seconds. Higher values = slower, more drawn-out animation.")
                .translation("challengeroulette.configgui.roulette_animation.item_roulette_animation_ticks")
                .defineInRange("item_roulette_animation_ticks", 70, 5, 500);

        MODIFIER_ROULETTE_SPIN_COUNT = BUILDER
                .comment("Total number of modifier slots the roulette cycles through before landing on the final choice. Slightly shorter than item roulette by default (30).")
                .translation("challengeroulette.configgui.roulette_animation.modifier_roulette_spin_count")
                .defineInRange("modifier_roulette_spin_count", 30, 3, 500);

        MODIFIER_ROULETTE_TICKS = BUILDER
                .comment("Duration (in ticks) of the modifier roulette spin animation. 65 ticks = 3.25 seconds. Higher values = slower animation.")
                .translation("challengeroulette.configgui.roulette_animation.modifier_roulette_animation_ticks")
                .defineInRange("modifier_roulette_animation_ticks", 65, 5, 500);

        BUILDER.pop();

        // ── GUI — DRUM LAYOUT ──
        BUILDER.translation("challengeroulette.configgui.gui_drum").push("GUI — Drum");

        // The offset is bounded -1000 to 0. -95 centers a 190-pixel drum.
        DRUM_LEFT_OFFSET = BUILDER
                .comment("Horizontal offset from screen center for the left edge of the roulette drum (in pixels). Negative values move the drum left of center. -95 = centered with a 190px-wide drum.")
                .translation("challengeroulette.configgui.gui_drum.drum_left_offset_from_center")
                .defineInRange("drum_left_offset_from_center", -95, -1000, 0);

        DRUM_WIDTH = BUILDER
                .comment("Total width of the roulette drum display (in pixels), extending rightward from the left offset. 190px provides enough room for item/modifier icons and spacing.")
                .translation("challengeroulette.configgui.gui_drum.drum_total_width")
                .defineInRange("drum_total_width", 190, 10, 2000);

        DRUM_TOP = BUILDER
                .comment("Y-coordinate (in pixels) of the top edge of the roulette drum on screen. 35 = near the top of the screen, leaving room for the title.")
                .translation("challengeroulette.configgui.gui_drum.drum_top_position")
                .defineInRange("drum_top_position", 35, 0, 2000);

        // Bounded 0 to 2000 pixels, measured up from the bottom edge of the screen.
        DRUM_BOTTOM_OFFSET = BUILDER
                .comment("Distance (in pixels) from the bottom of the screen to the bottom edge of the roulette drum. 60 = the drum bottom sits 60px above the screen bottom edge.")
                .translation("challengeroulette.configgui.gui_drum.drum_bottom_offset")
                .defineInRange("drum_bottom_offset", 60, 0, 2000);

        SLOT_SPACING = BUILDER
                .comment("Vertical spacing (in pixels) between each roulette slot in the drum. 30px provides enough room for item frames with labels.")
                .translation("challengeroulette.configgui.gui_drum.drum_slot_spacing")
                .defineInRange("drum_slot_spacing", 30, 5, 200);

        FADE_HEIGHT = BUILDER
                .comment("Height (in pixels) of the fade-out gradient at the top and bottom of the drum to create a 'rolling' visual effect. 12px = subtle fade.")
                .translation("challengeroulette.configgui.gui_drum.drum_fade_height")
                .defineInRange("drum_fade_height", 12, 1, 200);

        // Theme names are not validated, so an unknown name survives loading unchanged. The
        // default is classic.
        ROULETTE_THEME = BUILDER
                .comment("Visual theme for the roulette drum, highlight, sparkles, rings, and other effects. Valid values: classic, nether, enchant, nature, frost.")
                .translation("challengeroulette.configgui.gui_drum.roulette_theme")
                .define("roulette_theme", "classic");

        BUILDER.pop();

        // ── GUI — GRID LAYOUT ──
        BUILDER.translation("challengeroulette.configgui.gui_grids").push("GUI — Grids");

        // Columns bounded 1 to 20, default 8.
        ITEM_GRID_COLS = BUILDER
                .comment("Number of columns in the item selection grid. More columns = wider grid that fits more items per row.")
                .translation("challengeroulette.configgui.gui_grids.item_grid_columns")
                .defineInRange("item_grid_columns", 8, 1, 20);

        ITEM_GRID_CELL = BUILDER
                .comment("Size (in pixels) of each cell in the item selection grid. 40px = compact grid suitable for item icons.")
                .translation("challengeroulette.configgui.gui_grids.item_grid_cell_size")
                .defineInRange("item_grid_cell_size", 40, 10, 200);

        ITEM_GRID_TOP = BUILDER
                .comment("Y-coordinate (in pixels) of the top edge of the item selection grid. 55 = positioned below the screen title area.")
                .translation("challengeroulette.configgui.gui_grids.item_grid_top_position")
                .defineInRange("item_grid_top_position", 55, 0, 2000);

        MOD_GRID_COLS = BUILDER
                .comment("Number of columns in the modifier selection grid. Fewer columns (5) than the item grid since modifier icons are larger.")
                .translation("challengeroulette.configgui.gui_grids.modifier_grid_columns")
                .defineInRange("modifier_grid_columns", 5, 1, 20);

        MOD_GRID_CELL = BUILDER
                .comment("Size (in pixels) of each cell in the modifier selection grid. 64px = larger cells to accommodate modifier icons with labels.")
                .translation("challengeroulette.configgui.gui_grids.modifier_grid_cell_size")
                .defineInRange("modifier_grid_cell_size", 64, 10, 200);

        MOD_GRID_TOP = BUILDER
                .comment("Y-coordinate (in pixels) of the top edge of the modifier selection grid. 55 = positioned below the screen title area.")
                .translation("challengeroulette.configgui.gui_grids.modifier_grid_top_position")
                .defineInRange("modifier_grid_top_position", 55, 0, 2000);

        BUILDER.pop();

        // ── GUI — PAUSE PANEL ──
        BUILDER.translation("challengeroulette.configgui.gui_pause_panel").push("GUI — Pause Panel");

        PAUSE_PANEL_WIDTH = BUILDER
                .comment("Width (in pixels) of the challenge information panel displayed on the pause screen. 400px provides enough space for challenge details.")
                .translation("challengeroulette.configgui.gui_pause_panel.pause_panel_width")
                .defineInRange("pause_panel_width", 400, 50, 2000);

        PAUSE_BUTTON_GAP = BUILDER
                .comment("Vertical gap (in pixels) between buttons on the pause screen's challenge panel. 24px provides comfortable spacing between clickable areas.")
                .translation("challengeroulette.configgui.gui_pause_panel.pause_button_gap")
                .defineInRange("pause_button_gap", 24, 1, 200);

        BUILDER.pop();

        // ── CONFETTI ──
        BUILDER.translation("challengeroulette.configgui.confetti").push("Confetti");

        // Particle count from 0 to 1000. 0 spawns no confetti.
        CONFETTI_COUNT = BUILDER
                .comment("Number of confetti particles spawned on the victory/win screen. 60 = a modest confetti burst. Higher values = more festive (but potentially more lag). 0 = no confetti.")
                .translation("challengeroulette.configgui.confetti.confetti_particle_count")
                .defineInRange("confetti_particle_count", 60, 0, 1000);

        BUILDER.pop();

        // ── CHAOS SETTINGS ──
        BUILDER.translation("challengeroulette.configgui.chaos_settings").push("Chaos Settings");

        // Minimum scramble count, bounded 1 to 10.
        CHAOS_SETTINGS_MIN = BUILDER
                .comment("Minimum number of mod settings that will be randomly scrambled when the 'Chaos Settings' modifier activates. Higher values = more unpredictable gameplay.")
                .translation("challengeroulette.configgui.chaos_settings.chaos_settings_min_count")
                .defineInRange("chaos_settings_min_count", 2, 1, 10);

        CHAOS_SETTINGS_MAX = BUILDER
                .comment("Maximum number of mod settings that will be randomly scrambled. The actual count is randomly chosen between min and max. 3 = moderate chaos without being overwhelming.")
                .translation("challengeroulette.configgui.chaos_settings.chaos_settings_max_count")
                .defineInRange("chaos_settings_max_count", 3, 1, 10);

        BUILDER.pop();

        // ── ITEM FILTERS ──
        BUILDER.translation("challengeroulette.configgui.item_filters").push("Item Filters");

        // A boolean define, default true, so spawn eggs are hidden unless the file sets it to
        // false.
        FILTER_SPAWN_EGGS = BUILDER
                .comment("When enabled (true), spawn eggs are hidden from the item roulette and manual item selection grid. Prevents players from getting creature-spawning items they may not want.")
                .translation("challengeroulette.configgui.item_filters.filter_spawn_eggs")
                .define("filter_spawn_eggs", true);

        BUILDER.pop();

        // ── RACE MODE ──
        BUILDER.translation("challengeroulette.configgui.race_mode").push("Race Mode");

        // Players online from 1 to 100. 1 lets a single player start the race.
        RACE_MIN_PLAYERS = BUILDER
                .comment("Minimum number of players that must be online before the race countdown starts. The countdown will begin once this many players are connected. 2 = start when 2+ players are online.")
                .translation("challengeroulette.configgui.race_mode.race_min_players")
                .defineInRange("race_min_players", 2, 1, 100);

        RACE_COUNTDOWN_SECONDS = BUILDER
                .comment("Number of seconds the race countdown lasts before GO!. 3 = standard 3-second countdown. 1 = instant start after minimum players reached.")
                .translation("challengeroulette.configgui.race_mode.race_countdown_seconds")
                .defineInRange("race_countdown_seconds", 3, 1, 30);

        BUILDER.pop();

        // ── HUD ──
        BUILDER.translation("challengeroulette.configgui.hud_theme").push("HUD Theme");

        // A string define that accepts any text, so a mistyped theme name is kept as written.
        HUD_THEME = BUILDER
                .comment("HUD visual theme. Valid values: classic, slim, glow, minimal, pixel, retro, thermal. Cycled in-game with the L key (key.challengeroulette.toggle_hud).")
                .translation("challengeroulette.configgui.hud_theme.hud_theme")
                .define("hud_theme", "classic");

        BUILDER.pop();

        // Holds the floating timer and info panel positions in their own table, apart from the HUD
        // theme above.
        BUILDER.translation("challengeroulette.configgui.timer").push("Timer Display");

        // Timer X from 0 to 5000 pixels from the left edge.
        TIMER_CUSTOM_X = BUILDER
                .comment("X position of the floating timer (pixels from left edge). Only used in themes with a separate timer panel (CLASSIC, GLOW, PIXEL, RETRO, THERMAL).")
                .translation("challengeroulette.configgui.timer.timer_custom_x")
                .defineInRange("timer_custom_x", 0, 0, 5000);

        TIMER_CUSTOM_Y = BUILDER
                .comment("Y position of the floating timer (pixels from top edge). Only used in themes with a separate timer panel.")
                .translation("challengeroulette.configgui.timer.timer_custom_y")
                .defineInRange("timer_custom_y", 0, 0, 5000);

        // The panel position allows -1, one below the timer's floor of 0, so panel and timer
        // positions have different lower bounds.
        PANEL_CUSTOM_X = BUILDER
                .comment("X position of the main info panel (pixels from left edge). Controls item + modifiers position.")
                .translation("challengeroulette.configgui.timer.panel_custom_x")
                .defineInRange("panel_custom_x", -1, -1, 5000);

        PANEL_CUSTOM_Y = BUILDER
                .comment("Y position of the main info panel (pixels from top edge). Controls item + modifiers position.")
                .translation("challengeroulette.configgui.timer.panel_custom_y")
                .defineInRange("panel_custom_y", -1, -1, 5000);

        BUILDER.pop();

        // Opens the Terminal UI section, which holds the scanline and accent options.
        BUILDER.translation("challengeroulette.configgui.ui_terminal").push("Terminal UI");

        // A boolean define that defaults to true, so scanlines are drawn unless turned off.
        UI_SCANLINES = BUILDER
                .comment("Render CRT scanlines across roulette screens and panels. When false, backgrounds are flat black for a cleaner look.")
                .translation("challengeroulette.configgui.ui_terminal.ui_scanlines")
                .define("ui_scanlines", true);

        UI_ACCENT = BUILDER
                .comment("Global terminal accent override injected on top of the roulette/HUD theme. Valid values: auto, green, cyan, amber, magenta, white. 'auto' uses the current roulette theme's accent.")
                .translation("challengeroulette.configgui.ui_terminal.ui_accent")
                .define("ui_accent", "auto");

        BUILDER.pop();

        // Builds the spec from every entry defined above. It must run after the last pop, or the
        // open tables would not close first.
        SPEC = BUILDER.build();
    }

    /**
     * Writes the values the handles currently hold back to disk. It finds the loaded ModConfig by
     * the literal file name challengeroulette-common.toml in Forge's config tracker. If nothing is
     * tracked under that exact name, for example before the config has loaded, the call does
     * nothing. Any exception is logged as a warning and swallowed, so callers never see a failure.
     */
    public static void save() {
        // The try covers both the tracker lookup and the write, so a failure in either ends up in
        // the same warning.
        try {
            // fileMap is keyed by file name. Forge names a config registered without a custom name
            // after the mod id plus -common.toml, so this literal has to match the name used when
            // the config was registered.
            ModConfig mc = ConfigTracker.INSTANCE.fileMap().get("challengeroulette-common.toml");
            // A null lookup, meaning no config is tracked under that file name, skips the save
            // without logging anything.
            if (mc != null) mc.save();
        } catch (Exception e) {
            // Catches every Exception, so a failed write is logged with its stack trace and the
            // in-memory values stay as they are.
            ChallengerouletteMod.LOGGER.warn("Failed to save ChallengeConfig to disk", e);
        }
    }
}
