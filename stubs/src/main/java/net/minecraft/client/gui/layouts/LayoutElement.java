// Stand-in for Minecraft 1.20.1 (not the real game): an element with a position and size on the screen.
package net.minecraft.client.gui.layouts;

public interface LayoutElement {
    /** setX */
    void m_252865_(int x);

    /** setY */
    void m_253211_(int y);

    /** getX */
    int m_252754_();

    /** getY */
    int m_252907_();

    /** getWidth */
    int m_5711_();

    /** getHeight */
    int m_93694_();
}
