// Stand-in for Minecraft 1.20.1 (not the real game): a kind of status effect, with its category and colour.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    /** The particle colour, 0xRRGGBB. */
    public int getColor() {
        return color;
    }

    /** "effect.minecraft.slowness" for minecraft:slowness. */
    public String getDescriptionId() {
        return ResourceLocation.descriptionId("effect", BuiltInRegistries.f_256974_.m_7981_(this));
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.f_256974_.m_7981_(this);
        return id == null ? "unregistered_effect" : id.toString();
    }
}
