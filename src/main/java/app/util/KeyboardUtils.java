/*
 * Listens for every global layout of an activity's decor view and compares the decor's height with
 * the bottom of its visible frame. The map keeps one layout listener per activity so that
 * removeSoftKeyBoardListener can unhook it, and add always removes the old one first.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells when the soft keyboard shows or hides in an activity, from its window's visible frame.
 */
public class KeyboardUtils {

    public interface OnSoftKeyBoardVisibleListener {
        void onVisibilityChanged(boolean visible, int keyboardHeight);
    }

    public static Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> listeners = new HashMap<>();

    public static void addSoftKeyBoardListener(Activity activity, OnSoftKeyBoardVisibleListener listener) {
        removeSoftKeyBoardListener(activity);
        View decor = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so a first layout with the keyboard hidden reports nothing.
            boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                decor.getWindowVisibleDisplayFrame(frame);
                // Everything below the visible frame, which also counts rows covered by system
                // bars; the threshold on the next line absorbs that.
                int keyboardHeight = decor.getHeight() - frame.bottom;
                // Shown only above a fifth of the decor height: a 2000 px decor with frame.bottom
                // 1200 leaves 800 > 400, so it is shown; frame.bottom 1900 leaves 100, so it is
                // hidden.
                boolean visible = keyboardHeight > decor.getHeight() / 5;
                // Reports only changes, so repeated layouts with the keyboard up call the listener
                // once; a hide always reports height 0.
                if (visible != shown) {
                    shown = visible;
                    listener.onVisibilityChanged(visible, visible ? keyboardHeight : 0);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        listeners.put(activity, layoutListener);
    }

    public static void removeSoftKeyBoardListener(Activity activity) {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = listeners.remove(activity);
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
