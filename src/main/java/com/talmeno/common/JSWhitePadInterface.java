package com.talmeno.common;

/** The bridge the web whiteboard calls; one per room screen. */
public class JSWhitePadInterface {
    private static JSWhitePadInterface instance;

    public static synchronized JSWhitePadInterface getInstance() {
        if (instance == null) {
            instance = new JSWhitePadInterface();
        }
        return instance;
    }

    public void resetInstance() {
        instance = null;
    }
}
