// Stand-in for Forge 47 (not the real library): mods register their key mappings (mod bus, when the client starts).
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    private final Options options;

    public RegisterKeyMappingsEvent(Options options) {
        this.options = options;
    }

    /** Adds the mapping to the options' key list (bound to its saved key, if options.txt has one). */
    public void register(KeyMapping key) {
        options.addKeyMapping(key);
    }
}
