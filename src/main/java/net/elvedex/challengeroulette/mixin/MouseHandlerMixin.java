/*
 * Inverts mouse look for a player whose active challenge carries the inverted_controls modifier.
 * It does this by negating the two shadowed accumulator fields at the start of turnPlayer, before
 * that method uses them. The modifier and player checks run on every call, so the effect starts
 * and stops as soon as ModState.activeChallenge changes.
 */
package net.elvedex.challengeroulette.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.elvedex.challengeroulette.ChallengeData;
import net.elvedex.challengeroulette.ModState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {

    @Shadow private double f_91516_; // accumulatedDX
    @Shadow private double f_91517_; // accumulatedDY

    @Inject(method = "turnPlayer", at = @At("HEAD"))
    private void challengeroulette$invertLook(CallbackInfo ci) {
        ChallengeData data = ModState.activeChallenge;
        // Returns early when there is no challenge, or it is empty or completed, so inversion only
        // applies during a live run.
        if (data == null || data.isEmpty() || data.completed()) return;
        if (!data.hasModifier("inverted_controls")) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        // Players for whom m_5833_ or m_7500_ returns true keep normal look direction.
        if (mc.f_91074_.m_5833_() || mc.f_91074_.m_7500_()) return;

        // Negating both axes at HEAD flips horizontal and vertical turning together; negating only
        // one would invert a single axis.
        f_91516_ = -f_91516_;
        f_91517_ = -f_91517_;
    }
}
