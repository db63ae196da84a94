// Stand-in for Minecraft 1.20.1 (not the real game): the server's recipes, by type and by id.
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

public class RecipeManager {
    /** recipes: by type, then by id (the mod replaces it through its accessor mixin) */
    private Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> f_44007_;
    /** byName (the mod replaces it through its accessor mixin) */
    private Map<ResourceLocation, Recipe<?>> f_199900_;

    /** As the game does after loading its data: both maps are built unmodifiable. */
    public RecipeManager(Collection<Recipe<?>> recipes) {
        Map<RecipeType<?>, Map<ResourceLocation, Recipe<?>>> byType = new LinkedHashMap<>();
        Map<ResourceLocation, Recipe<?>> byId = new LinkedHashMap<>();
        for (Recipe<?> recipe : recipes) {
            byType.computeIfAbsent(recipe.getType(), t -> new LinkedHashMap<>()).put(recipe.getId(), recipe);
            byId.put(recipe.getId(), recipe);
        }
        byType.replaceAll((t, m) -> Collections.unmodifiableMap(m));
        this.f_44007_ = Collections.unmodifiableMap(byType);
        this.f_199900_ = Collections.unmodifiableMap(byId);
    }

    /** The first recipe of the type that matches the container. */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        Map<ResourceLocation, Recipe<?>> ofType = f_44007_.getOrDefault(type, Map.of());
        for (Recipe<?> recipe : ofType.values()) {
            if (((T) recipe).m_5818_(container, level)) return Optional.of((T) recipe);
        }
        return Optional.empty();
    }

    public Optional<? extends Recipe<?>> byKey(ResourceLocation id) {
        return Optional.ofNullable(f_199900_.get(id));
    }
}
