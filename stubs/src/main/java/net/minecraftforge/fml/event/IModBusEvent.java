// Stand-in for Forge 47 (not the real library): marker for events posted on a mod's own event bus.
package net.minecraftforge.fml.event;

/** A mod bus accepts listeners only for event types implementing this interface. */
public interface IModBusEvent {
}
