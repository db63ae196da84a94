// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla mob effects, with 1.20.1 categories and colours.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    /** SPEED */
    public static final MobEffect MOVEMENT_SPEED = register("speed", MobEffectCategory.BENEFICIAL, 0x33EBFF);
    /** MOVEMENT_SLOWDOWN */
    public static final MobEffect f_19597_ = register("slowness", MobEffectCategory.HARMFUL, 0x8BAFE0);
    /** HASTE */
    public static final MobEffect DIG_SPEED = register("haste", MobEffectCategory.BENEFICIAL, 0xD9C043);
    /** MINING_FATIGUE */
    public static final MobEffect DIG_SLOWDOWN = register("mining_fatigue", MobEffectCategory.HARMFUL, 0x4A4217);
    /** STRENGTH */
    public static final MobEffect DAMAGE_BOOST = register("strength", MobEffectCategory.BENEFICIAL, 0xFFC700);
    /** INSTANT_HEALTH */
    public static final MobEffect HEAL = register("instant_health", MobEffectCategory.BENEFICIAL, 0xF82423);
    /** INSTANT_DAMAGE */
    public static final MobEffect HARM = register("instant_damage", MobEffectCategory.HARMFUL, 0xA9656A);
    /** JUMP_BOOST */
    public static final MobEffect JUMP = register("jump_boost", MobEffectCategory.BENEFICIAL, 0xFDFF84);
    /** CONFUSION (nausea) */
    public static final MobEffect f_19604_ = register("nausea", MobEffectCategory.HARMFUL, 0x551D4A);
    public static final MobEffect REGENERATION = register("regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB);
    /** RESISTANCE */
    public static final MobEffect DAMAGE_RESISTANCE = register("resistance", MobEffectCategory.BENEFICIAL, 0x9146F0);
    /** FIRE_RESISTANCE */
    public static final MobEffect f_19607_ = register("fire_resistance", MobEffectCategory.BENEFICIAL, 0xFF9900);
    public static final MobEffect WATER_BREATHING = register("water_breathing", MobEffectCategory.BENEFICIAL, 0x98DAC0);
    /** INVISIBILITY */
    public static final MobEffect f_19609_ = register("invisibility", MobEffectCategory.BENEFICIAL, 0xF6F6F6);
    /** BLINDNESS */
    public static final MobEffect f_19610_ = register("blindness", MobEffectCategory.HARMFUL, 0x1F1F23);
    public static final MobEffect NIGHT_VISION = register("night_vision", MobEffectCategory.BENEFICIAL, 0xC2FF66);
    /** HUNGER */
    public static final MobEffect f_19612_ = register("hunger", MobEffectCategory.HARMFUL, 0x587653);
    /** WEAKNESS */
    public static final MobEffect f_19613_ = register("weakness", MobEffectCategory.HARMFUL, 0x484D48);
    public static final MobEffect POISON = register("poison", MobEffectCategory.HARMFUL, 0x87A363);
    public static final MobEffect WITHER = register("wither", MobEffectCategory.HARMFUL, 0x736156);
    public static final MobEffect ABSORPTION = register("absorption", MobEffectCategory.BENEFICIAL, 0x2552A5);
    public static final MobEffect SATURATION = register("saturation", MobEffectCategory.BENEFICIAL, 0xF82423);
    public static final MobEffect GLOWING = register("glowing", MobEffectCategory.NEUTRAL, 0x94A061);
    public static final MobEffect LEVITATION = register("levitation", MobEffectCategory.HARMFUL, 0xCEFFFF);

    /**
     * Makes a plain MobEffect with no attribute modifiers and no per-tick action; in the game,
     * effects such as speed and strength change attributes, poison and wither deal damage each
     * tick, and each effect is registered under a fixed numeric id.
     */
    private static MobEffect register(String path, MobEffectCategory category, int color) {
        return BuiltInRegistries.f_256974_.register(new ResourceLocation("minecraft", path), new MobEffect(category, color));
    }

    private MobEffects() {
    }
}
