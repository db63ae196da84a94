// Stand-in for Minecraft 1.20.1 (not the real game): an item that spawns a mob of its type.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private final Supplier<? extends EntityType<?>> type;

    /** The type is looked up late, as the items are made before the entity types. */
    public SpawnEggItem(Supplier<? extends EntityType<?>> type, Properties properties) {
        super(properties);
        this.type = type;
    }

    public EntityType<?> getType() {
        return type.get();
    }
}
