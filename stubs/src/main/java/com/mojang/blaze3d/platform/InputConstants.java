// Stand-in for Minecraft 1.20.1 (not the real game): input kinds (keyboard key or mouse button) and the held-key query.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public final class InputConstants {
    private InputConstants() {
    }

    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE
    }

    /** Whether the key is held on the window (GLFW's key state). */
    public static boolean isKeyDown(long window, int key) {
        return GLFW.glfwGetKey(window, key) == GLFW.GLFW_PRESS;
    }
}
