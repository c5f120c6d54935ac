/*
 * Keeps one per-room whiteboard state instance that can be dropped.
 */
package com.talmeno.manage;

/** Per-room whiteboard state; dropped when the room screen closes. */
public class ProLoadingDoc {
    private static ProLoadingDoc instance;

    public static synchronized ProLoadingDoc getInstance() {
        if (instance == null) {
            instance = new ProLoadingDoc();
        }
        return instance;
    }

    public void resetInstance() {
        // The next getInstance builds a fresh object.
        instance = null;
    }
}
