// Stand-in for Forge 47 (not the real library): one loaded mod: its id, its own event bus, extensions and configs.
package net.minecraftforge.fml;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.IModBusEvent;

/** Built by the host's loader (host.ModLoader) and added to ModList. */
public class ModContainer {
    private final String modId;
    private final IEventBus eventBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    private final Map<Class<?>, Supplier<?>> extensionPoints = new ConcurrentHashMap<>();
    private final Map<ModConfig.Type, ModConfig> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    /** The mod bus: only IModBusEvent types may be listened for. */
    public IEventBus getEventBus() {
        return eventBus;
    }

    /** The supplier is asked again on each getCustomExtension call. */
    public <T extends Record & IExtensionPoint<T>> void registerExtensionPoint(Class<? extends T> point,
                                                                              Supplier<T> extension) {
        extensionPoints.put(point, extension);
    }

    @SuppressWarnings("unchecked")
    public <T extends Record & IExtensionPoint<T>> Optional<T> getCustomExtension(Class<? extends T> point) {
        Supplier<?> supplier = extensionPoints.get(point);
        return supplier == null ? Optional.empty() : Optional.ofNullable((T) supplier.get());
    }

    /** Called by ModLoadingContext.registerConfig; one config per type. */
    public void addConfig(ModConfig modConfig) {
        configs.put(modConfig.getType(), modConfig);
    }

    @Override
    public String toString() {
        return "ModContainer[" + modId + "]";
    }
}
