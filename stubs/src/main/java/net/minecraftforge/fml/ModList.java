// Stand-in for Forge 47 (not the real library): the loaded mods, by id; filled by the host's loader.
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Map<String, ModContainer> containers = new LinkedHashMap<>();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public synchronized Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }

    public synchronized boolean isLoaded(String modId) {
        return containers.containsKey(modId);
    }

    /** Each loaded mod in load order (the host's mod-list screen walks this). */
    public void forEachModContainer(BiConsumer<String, ModContainer> action) {
        Map<String, ModContainer> snapshot;
        synchronized (this) {
            snapshot = new LinkedHashMap<>(containers);
        }
        snapshot.forEach(action);
    }

    /** Host's part: adds a container; a second container with the same id is an error. */
    public synchronized void addContainer(ModContainer container) {
        if (containers.containsKey(container.getModId())) {
            throw new IllegalStateException("Mod " + container.getModId() + " is already in the mod list");
        }
        containers.put(container.getModId(), container);
    }

    /** Host's part: empties the list so a test can load the mod again. */
    public synchronized void reset() {
        containers.clear();
    }
}
