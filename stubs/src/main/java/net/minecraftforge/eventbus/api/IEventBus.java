// Stand-in for Forge 47 (not the real library): the event bus interface the mod and the host use.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /**
     * A Class registers its public static @SubscribeEvent methods, any other object its public
     * instance ones (superclasses included). A method of the wrong kind is an IllegalArgumentException.
     */
    void register(Object target);

    /** Removes what register(target) added, or a consumer given to addListener; unknown targets are ignored. */
    void unregister(Object target);

    /** Hands the event to every listener of its type or a supertype; returns whether it ended cancelled. */
    boolean post(Event event);

    /** The event type is read from the consumer's generic type (method reference or typed lambda). */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType,
                                       Consumer<T> consumer);
}
