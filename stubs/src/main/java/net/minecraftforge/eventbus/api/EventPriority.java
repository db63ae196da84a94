// Stand-in for Forge 47 (not the real library): listener priorities, called in declaration order.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
