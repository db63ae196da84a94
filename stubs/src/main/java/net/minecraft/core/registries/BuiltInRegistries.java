// Stand-in for Minecraft 1.20.1 (not the real game): the built-in registries, filled at bootstrap.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

/**
 * Holds only six registries, kept in a map by id for byKey; the game's BuiltInRegistries has many
 * more, particle types among them, and keeps them in a registry of registries.
 */
public final class BuiltInRegistries {
    private static final Map<ResourceLocation, MappedRegistry<?>> BY_KEY = new LinkedHashMap<>();

    public static final MappedRegistry<Block> BLOCK = create(Registries.BLOCK, "air");
    /** ITEM */
    public static final MappedRegistry<Item> f_257033_ = create(Registries.f_256913_, "air");
    /** MOB_EFFECT */
    public static final MappedRegistry<MobEffect> f_256974_ = create(Registries.MOB_EFFECT, null);
    public static final MappedRegistry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT, null);
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE, "pig");
    public static final MappedRegistry<Enchantment> ENCHANTMENT = create(Registries.f_256762_, null);

    static {
        Bootstrap.bootStrap();
    }

    private static <T> MappedRegistry<T> create(ResourceKey<? extends Registry<T>> key, String defaultPath) {
        MappedRegistry<T> registry = new MappedRegistry<>(key, defaultPath == null ? null : new ResourceLocation("minecraft", defaultPath));
        BY_KEY.put(key.m_135782_(), registry);
        return registry;
    }

    public static MappedRegistry<?> byKey(ResourceLocation registryId) {
        return BY_KEY.get(registryId);
    }

    private BuiltInRegistries() {
    }
}
