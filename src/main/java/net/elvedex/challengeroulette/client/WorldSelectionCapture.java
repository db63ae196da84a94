/*
 * Keeps the last hovered list entry and its top and bottom y passed to capture in static fields,
 * for later reads through the getters. reset clears the entry and widens the bounds back to the
 * full int range.
 */
package net.elvedex.challengeroulette.client;

/**
 * Holds the last hovered world-list entry and its vertical bounds,
 * as captured during rendering.
 */
public final class WorldSelectionCapture {

    private static Object lastHovered;
    private static int lastY0 = Integer.MIN_VALUE;
    private static int lastY1 = Integer.MAX_VALUE;

    private WorldSelectionCapture() {}

    public static Object getLastHovered() { return lastHovered; }
    public static int getLastY0() { return lastY0; }
    public static int getLastY1() { return lastY1; }

    public static void capture(Object hovered, int y0, int y1) {
        lastHovered = hovered;
        lastY0 = y0;
        lastY1 = y1;
    }

    static void reset() {
        lastHovered = null;
        lastY0 = Integer.MIN_VALUE;
        lastY1 = Integer.MAX_VALUE;
    }
}
