// Stand-in for Forge 47 (not the real library): the mod being loaded right now, and its config registration.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private volatile ModContainer activeContainer;

    private ModLoadingContext() {
    }

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** The container the loader is constructing or setting up; IllegalStateException outside loading. */
    public ModContainer getActiveContainer() {
        ModContainer container = activeContainer;
        if (container == null) {
            throw new IllegalStateException("No mod is being loaded right now (no active mod container)");
        }
        return container;
    }

    /** Host's part: set while a mod is constructed and set up, null afterwards. */
    public void setActiveContainer(ModContainer container) {
        this.activeContainer = container;
    }

    /** Registers the spec as "<modid>-<type>.toml" for the active mod; the loader reads it after construction. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        ModContainer container = getActiveContainer();
        container.addConfig(new ModConfig(type, spec, container));
    }
}
