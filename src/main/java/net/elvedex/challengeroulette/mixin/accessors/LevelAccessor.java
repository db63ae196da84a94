/*
 * Returns the Level's blockEntityTickers list of TickingBlockEntity instances; the accessor
 * returns the field itself, so callers see and change the live list.
 */
package net.elvedex.challengeroulette.mixin.accessors;

import java.util.List;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.TickingBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Level.class)
public interface LevelAccessor {

    @Accessor("blockEntityTickers")
    List<TickingBlockEntity> challengeroulette$getBlockEntityTickers();
}
