/*
 * Collects popups in the list of a lazily created singleton. release dismisses those still showing
 * but keeps them listed, and reset forgets them without dismissing them, so release must come
 * before reset for the popups to close.
 */
package app.room.popup;

import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/** The popups open on the room screen, so they can all be closed together. */
public class PopupHelper {
    private static PopupHelper instance;
    private final List<PopupWindow> popups = new ArrayList<>();

    public static synchronized PopupHelper getInstance() {
        if (instance == null) {
            instance = new PopupHelper();
        }
        return instance;
    }

    public void add(PopupWindow popup) {
        popups.add(popup);
    }

    /** Closes the open popups. */
    public void release() {
        for (PopupWindow popup : popups) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }

    public void reset() {
        popups.clear();
    }
}
