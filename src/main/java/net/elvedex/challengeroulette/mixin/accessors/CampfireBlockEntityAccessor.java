/*
 * Exposes the campfire block entity's cookingProgress int array; the accessor hands back the
 * field's own array, so element writes reach the block entity.
 */
package net.elvedex.challengeroulette.mixin.accessors;

import net.minecraft.world.level.block.entity.CampfireBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(CampfireBlockEntity.class)
public interface CampfireBlockEntityAccessor {

    @Accessor("cookingProgress")
    int[] challengeroulette$getCookingProgress();
}
