/*
 * Exposes methods to the room's web pages and passes the help page's close request to the current
 * room screen.
 */
package com.talmeno.common;

import android.webkit.JavascriptInterface;

/**
 * The bridge the room's web pages (whiteboard, help) call as window.JSWhitePadInterface; one per
 * room screen.
 */
public class JSWhitePadInterface {
    /**
     * One shared instance; resetInstance drops it when the screen goes.
     */
    private static JSWhitePadInterface instance;
    private Callback callback;

    /** What the page asks of the room screen. */
    public interface Callback {
        void onHelpClose();
    }

    public static synchronized JSWhitePadInterface getInstance() {
        if (instance == null) {
            instance = new JSWhitePadInterface();
        }
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The help page's close button. */
    @JavascriptInterface
    public void closeHelp() {
        if (callback != null) {
            callback.onHelpClose();
        }
    }

    public void resetInstance() {
        // The callback is cleared first, so a page still holding the old object no longer reaches
        // the closed screen.
        callback = null;
        instance = null;
    }
}
