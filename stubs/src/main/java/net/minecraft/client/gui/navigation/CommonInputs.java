// Stand-in for Minecraft 1.20.1 (not the real game): the keys that select the focused button or list entry.
package net.minecraft.client.gui.navigation;

import org.lwjgl.glfw.GLFW;

public final class CommonInputs {
    private CommonInputs() {
    }

    /** Enter, Space or the keypad's Enter. */
    public static boolean selected(int keyCode) {
        return keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_SPACE || keyCode == GLFW.GLFW_KEY_KP_ENTER;
    }
}
