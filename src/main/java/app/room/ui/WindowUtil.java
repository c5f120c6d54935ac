/*
 * Static checks read from the given context's resources and window.
 */
package app.room.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.WindowInsets;

/** Facts about the device's screen. */
public class WindowUtil {
    public static boolean isPad(Context context) {
        // Masks out the size bits, so both large and xlarge layouts count as a pad.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean hasNotch(Context context) {
        // Display cutouts exist from API 28, and only an Activity has a window to ask.
        if (Build.VERSION.SDK_INT < 28 || !(context instanceof android.app.Activity)) {
            return false;
        }
        WindowInsets insets = ((android.app.Activity) context).getWindow().getDecorView().getRootWindowInsets();
        // getRootWindowInsets is null until the decor view is attached, so an early call reports
        // no notch.
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system dimen is not found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
