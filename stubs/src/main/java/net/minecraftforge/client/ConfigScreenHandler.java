// Stand-in for Forge 47 (not the real library): the extension point by which a mod gives the mod list its config screen.
package net.minecraftforge.client;

import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.fml.IExtensionPoint;

public class ConfigScreenHandler {
    private ConfigScreenHandler() {
    }

    /** Makes the mod's config screen; the argument is the mod list screen (the parent to return to). */
    public record ConfigScreenFactory(Function<Screen, Screen> screenFunction)
            implements IExtensionPoint<ConfigScreenFactory> {
    }
}
