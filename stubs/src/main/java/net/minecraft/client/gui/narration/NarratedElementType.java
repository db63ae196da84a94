// Stand-in for Minecraft 1.20.1 (not the real game): the kind of a narration part.
package net.minecraft.client.gui.narration;

public enum NarratedElementType {
    TITLE, POSITION, HINT, USAGE
}
