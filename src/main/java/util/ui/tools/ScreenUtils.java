package util.ui.tools;

import android.app.Activity;
import android.util.DisplayMetrics;

/** Screen facts. */
public class ScreenUtils {
    /** True when the real screen is larger than the app's window, i.e. a navigation bar takes room. */
    public static boolean hasNavigationBar(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics window = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        activity.getWindowManager().getDefaultDisplay().getMetrics(window);
        return real.widthPixels > window.widthPixels || real.heightPixels > window.heightPixels;
    }
}
