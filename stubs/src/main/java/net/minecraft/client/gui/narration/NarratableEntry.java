// Stand-in for Minecraft 1.20.1 (not the real game): an element the narrator can describe.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
    /** Writes the element's narration (its title and usage) into the output. */
    void updateNarration(NarrationElementOutput output);
}
