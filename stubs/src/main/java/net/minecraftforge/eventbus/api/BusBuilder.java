// Stand-in for Forge 47 (not the real library): creates event buses, optionally limited to a marker type.
package net.minecraftforge.eventbus.api;

import net.minecraftforge.eventbus.EventBus;

public final class BusBuilder {
    private Class<?> markerType;

    private BusBuilder() {
    }

    public static BusBuilder builder() {
        return new BusBuilder();
    }

    /** Listeners on the built bus must listen for a subtype of this interface (the mod bus uses IModBusEvent). */
    public BusBuilder markerType(Class<?> type) {
        if (!type.isInterface()) {
            throw new IllegalArgumentException("Marker type must be an interface: " + type.getName());
        }
        this.markerType = type;
        return this;
    }

    public IEventBus build() {
        return new EventBus(markerType);
    }
}
