/*
 * Runs after every AbstractSelectionList render and passes the three shadowed list fields to
 * WorldSelectionCapture.capture, so capture receives them once per drawn frame.
 */
package net.elvedex.challengeroulette.mixin;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.elvedex.challengeroulette.client.WorldSelectionCapture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractSelectionList.class)
public abstract class AbstractSelectionListMixin {

    @Shadow protected int f_93390_;
    @Shadow protected int f_93391_;
    @Shadow private AbstractSelectionList.Entry<?> f_168789_;

    /**
     * Injecting at RETURN means capture sees the field values as the list's own render left them
     * for that frame, not as they were at its start.
     */
    @Inject(method = "render", at = @At("RETURN"))
    private void challengeroulette$captureHovered(GuiGraphics gui, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        WorldSelectionCapture.capture(f_168789_, f_93390_, f_93391_);
    }
}
