// Stand-in for Minecraft 1.20.1 (not the real game): something that takes mouse and keyboard input (a widget, list or screen).
package net.minecraft.client.gui.components.events;

/** Every handler returns true when it used the input; the defaults use none. */
public interface GuiEventListener {
    /** mouseMoved */
    default void m_94757_(double mouseX, double mouseY) {
    }

    /** mouseClicked */
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseReleased */
    default boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseDragged */
    default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    /** mouseScrolled (delta > 0: wheel turned up, away from the user) */
    default boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** keyPressed (GLFW key code, scancode, modifier bits: 1 shift, 2 control, 4 alt) */
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** charTyped */
    default boolean m_5534_(char codePoint, int modifiers) {
        return false;
    }

    /** isMouseOver */
    default boolean m_5953_(double mouseX, double mouseY) {
        return false;
    }

    /** setFocused */
    void m_93692_(boolean focused);

    /** isFocused */
    boolean m_93696_();
}
