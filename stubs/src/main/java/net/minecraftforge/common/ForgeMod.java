// Stand-in for Forge 47 (not the real library): the attributes Forge adds to living entities.
package net.minecraftforge.common;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.RegistryObject;

public final class ForgeMod {
    public static final RegistryObject<Attribute> BLOCK_REACH =
            RegistryObject.of(new Attribute("forge.block_reach", 4.5, 0.0, 1024.0));
    public static final RegistryObject<Attribute> ENTITY_REACH =
            RegistryObject.of(new Attribute("forge.entity_reach", 3.0, 0.0, 1024.0));
    public static final RegistryObject<Attribute> ENTITY_GRAVITY =
            RegistryObject.of(new Attribute("forge.entity_gravity", 0.08, -8.0, 8.0));

    private ForgeMod() {
    }
}
