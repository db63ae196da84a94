/*
 * Opens Entity's eyeHeight field for reading and writing, and lets callers invoke the protected
 * canEnterPose check. Code can then change eye height and test whether a given Pose fits.
 */
package net.elvedex.challengeroulette.mixin.accessors;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Entity.class)
public interface EntityAccessor {

    @Accessor("eyeHeight")
    float challengeroulette$getEyeHeight();

    @Accessor("eyeHeight")
    void challengeroulette$setEyeHeight(float height);

    @Invoker("canEnterPose")
    boolean challengeroulette$invokeCanEnterPose(Pose pose);
}
