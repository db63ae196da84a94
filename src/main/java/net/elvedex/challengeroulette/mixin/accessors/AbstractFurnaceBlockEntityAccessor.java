/*
 * Generates a getter and a setter for the furnace block entity's cookingProgress field, so mod
 * code can read and overwrite the smelting progress counter directly.
 */
package net.elvedex.challengeroulette.mixin.accessors;

import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractFurnaceBlockEntity.class)
public interface AbstractFurnaceBlockEntityAccessor {

    @Accessor("cookingProgress")
    int challengeroulette$getCookingProgress();

    @Accessor("cookingProgress")
    void challengeroulette$setCookingProgress(int progress);
}
