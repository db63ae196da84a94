/*
 * Brackets every screen render with GuiHelper's deferred tooltips: it clears them before the
 * screen draws and flushes them after, so tooltips queued during that render appear on top of it.
 */
package net.elvedex.challengeroulette.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class TooltipOverlayHandler {

    @SubscribeEvent
    public void onRenderPre(ScreenEvent.Render.Pre event) {
        GuiHelper.clearDeferredTooltips();
    }

    @SubscribeEvent
    public void onRenderPost(ScreenEvent.Render.Post event) {
        GuiGraphics gui = event.getGuiGraphics();
        Font font = Minecraft.m_91087_().f_91062_;
        GuiHelper.flushTooltips(gui, font);
    }
}
