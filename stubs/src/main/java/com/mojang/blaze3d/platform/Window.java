// Stand-in for Minecraft 1.20.1 (not the real game): the game window: a fixed 854x480 frame at GUI scale 2, a handle, and the
// keys held on it (what GLFW would report).
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public final class Window {
    public static final int WIDTH = 854;
    public static final int HEIGHT = 480;
    public static final int GUI_SCALE = 2;

    private static long nextHandle = 1;
    @Nullable
    private static Window latest;

    private final long handle;
    private final Set<Integer> keysDown = new HashSet<>();

    public Window() {
        synchronized (Window.class) {
            this.handle = nextHandle++;
            latest = this;
        }
    }

    /** The most recently opened window, if it has this handle (one game window at a time). */
    @Nullable
    public static Window byHandle(long handle) {
        Window w = latest;
        return w != null && w.handle == handle ? w : null;
    }

    /** The GLFW window handle. */
    public long m_85439_() {
        return handle;
    }

    public int m_85445_() {
        return WIDTH / GUI_SCALE;
    }

    public int m_85446_() {
        return HEIGHT / GUI_SCALE;
    }

    /** The largest GUI scale at which the GUI still has 320x240 pixels (vanilla's rule): 2 for this window. */
    public int calculateScale() {
        int scale = 1;
        while (WIDTH / (scale + 1) >= 320 && HEIGHT / (scale + 1) >= 240) scale++;
        return scale;
    }

    public void setKeyDown(int key, boolean down) {
        if (down) keysDown.add(key); else keysDown.remove(key);
    }

    public boolean isKeyDown(int key) {
        return keysDown.contains(key);
    }
}
