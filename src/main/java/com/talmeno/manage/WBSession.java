/*
 * Keeps the room's whiteboard settings in static state and clears them when the room is left.
 */
package com.talmeno.manage;

/** The whiteboard's session in the room: its settings from the room (background colour index, 1-based). */
public class WBSession {
    /**
     * Static, so it is reachable without the instance and survives resetInstance only until
     * onRelease clears it.
     */
    public static String whiteboardcolorIndex;
    private static WBSession instance;

    public static synchronized WBSession getInstance() {
        if (instance == null) {
            instance = new WBSession();
        }
        return instance;
    }

    /** The room was left: its whiteboard settings no longer apply. */
    public void onRelease() {
        whiteboardcolorIndex = null;
    }

    public void resetInstance() {
        // Clears the colour first, so a new room does not inherit the old one.
        onRelease();
        instance = null;
    }
}
