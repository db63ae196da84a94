// Stand-in for Minecraft 1.20.1 (not the real game): a named key binding: its key, held state and queued presses.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    /** Every key mapping by name; a newer mapping of the same name replaces the older one. */
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private InputConstants.Type type;
    private int key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.type = type;
        this.key = keyCode;
        synchronized (ALL) {
            ALL.put(name, this);
        }
    }

    /** A press of that key (or mouse button): each mapping bound to it counts one click. */
    public static void click(InputConstants.Type type, int keyCode) {
        for (KeyMapping k : all()) {
            if (k.matches(type, keyCode)) k.clickCount++;
        }
    }

    /** The key went down or up: each mapping bound to it follows. */
    public static void set(InputConstants.Type type, int keyCode, boolean down) {
        for (KeyMapping k : all()) {
            if (k.matches(type, keyCode)) k.m_7249_(down);
        }
    }

    /** Lets go of every key (a screen opened). */
    public static void releaseAll() {
        for (KeyMapping k : all()) k.release();
    }

    public static Collection<KeyMapping> all() {
        synchronized (ALL) {
            return Collections.unmodifiableList(new ArrayList<>(ALL.values()));
        }
    }

    public boolean matches(InputConstants.Type type, int keyCode) {
        return this.type == type && this.key == keyCode;
    }

    /** consumeClick: takes one queued press, if any. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** setDown */
    public void m_7249_(boolean down) {
        this.isDown = down;
    }

    public boolean isDown() {
        return isDown;
    }

    private void release() {
        isDown = false;
        clickCount = 0;
    }

    public String getName() {
        return name;
    }

    public InputConstants.Type getType() {
        return type;
    }

    public int getKey() {
        return key;
    }

    /** Binds another key (the key-binds screen, or options.txt). */
    public void setKey(InputConstants.Type type, int keyCode) {
        this.type = type;
        this.key = keyCode;
    }

    @Override
    public String toString() {
        return name + "=" + type + ":" + key;
    }
}
