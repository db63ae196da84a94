// Stand-in for Minecraft 1.20.1 (not the real game): a minecart with a chest.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class MinecartChest extends Entity {
    public MinecartChest(EntityType<? extends MinecartChest> type, Level level) {
        super(type, level);
    }
}
