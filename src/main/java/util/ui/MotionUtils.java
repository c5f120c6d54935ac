package util.ui;

import android.view.MotionEvent;
import android.view.View;

/** Touch and value helpers for the room screen. */
public class MotionUtils {
    /** A Boolean or a "true"/"false" String; other types throw ClassCastException. */
    public static boolean toBoolean(Object value) {
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return (Boolean) value;
    }

    /** Whether the event's screen point falls inside the view. */
    public static boolean isTouchInside(MotionEvent event, View view) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }
}
