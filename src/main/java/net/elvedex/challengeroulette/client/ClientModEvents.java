/*
 * Client-only setup for the mod, on the mod event bus. During client setup it loads stats and
 * theme data, then registers five handler instances on the Forge event bus. It also attaches the
 * mod config screen factory to the mod's container. A separate handler creates the two HUD key
 * mappings, stores them in ModState and registers them.
 */
package net.elvedex.challengeroulette.client;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.elvedex.challengeroulette.ModState;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "challengeroulette", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        StatsData.load();
        RouletteTheme.loadFromConfig();

        // Instances are registered rather than classes, because handlers such as
        // ChaosSettingsModifier declare non-static @SubscribeEvent methods.
        MinecraftForge.EVENT_BUS.register(new ChallengeHUD());
        MinecraftForge.EVENT_BUS.register(new ScreenHandler());
        MinecraftForge.EVENT_BUS.register(new ChaosSettingsModifier());
        MinecraftForge.EVENT_BUS.register(new WorldTooltipHandler());
        MinecraftForge.EVENT_BUS.register(new TooltipOverlayHandler());

        // orElseThrow throws NoSuchElementException if no container has this id, which would abort
        // setup.
        ModContainer container = ModList.get()
                .getModContainerById("challengeroulette")
                .orElseThrow();
        container.registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((parentScreen) -> new ModConfigScreen(parentScreen))
        );
    }

    @SubscribeEvent
    public static void onKeyRegister(RegisterKeyMappingsEvent event) {
        // The defaults are L and K, in the challengeroulette category. The mappings are kept in
        // ModState so other code can read them, and the cast lets them be passed to register.
        ModState.nextHudThemeKey = new KeyMapping(
                "key.challengeroulette.toggle_hud",
                GLFW.GLFW_KEY_L,
                "key.category.challengeroulette"
        );
        ModState.toggleHudVisibilityKey = new KeyMapping(
                "key.challengeroulette.toggle_hud_visibility",
                GLFW.GLFW_KEY_K,
                "key.category.challengeroulette"
        );
        event.register((KeyMapping) ModState.nextHudThemeKey);
        event.register((KeyMapping) ModState.toggleHudVisibilityKey);
    }
}
