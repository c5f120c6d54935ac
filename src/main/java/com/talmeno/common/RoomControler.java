/*
 * Holds room switches in mutable static fields, set from elsewhere and read through the getters.
 */
package com.talmeno.common;

/** Switches of the room's whiteboard and video set up for the company. */
public class RoomControler {
    /**
     * All three start false, so each feature stays off until it is switched on.
     */
    public static boolean fullScreenVideo = false;
    public static boolean customizeWhiteboard = false;
    public static boolean hideDrawPath = false;

    /** A teacher's video may be shown full screen over the whiteboard. */
    public static boolean isFullScreenVideo() {
        return fullScreenVideo;
    }

    /** The whiteboard uses the company's background colours (WBSession.whiteboardcolorIndex). */
    public static boolean isCustomizeWhiteboard() {
        return customizeWhiteboard;
    }

    /** Others see strokes only once they are finished. */
    public static boolean isHideDrawPath() {
        return hideDrawPath;
    }
}
