/*
 * Lazily creates one shared instance on the first getInstance call; resetInstance drops it, so the
 * next getInstance builds a fresh one.
 */
package com.talmeno.manage;

/** Per-room whiteboard state; dropped when the room screen closes. */
public class WhiteBoradManager {
    private static WhiteBoradManager instance;

    public static synchronized WhiteBoradManager getInstance() {
        if (instance == null) {
            instance = new WhiteBoradManager();
        }
        return instance;
    }

    public void resetInstance() {
        instance = null;
    }
}
