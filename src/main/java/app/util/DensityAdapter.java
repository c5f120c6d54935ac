/*
 * Overwrites density, scaledDensity and densityDpi on both the application's and the activity's
 * DisplayMetrics, so that one dp equals the screen's pixels divided by the design size. The width
 * and height variants only compute that factor and pass it to adapt.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: scales the density so the screen's width (or height) is the design size in dp.
 */
public class DensityAdapter {
    public static final int DESIGN_WIDTH = 375;
    public static final int DESIGN_HEIGHT = 667;

    public static void adaptWidth(Activity activity, Application application) {
        adaptWidth(activity, application, DESIGN_WIDTH);
    }

    public static void adaptWidth(Activity activity, Application application, int designWidth) {
        // E.g. 1080 pixels wide over 375 gives 2.88, and adapt then sets densityDpi to (int)(2.88
        // * 160) = 460.
        adapt(activity, application, application.getResources().getDisplayMetrics().widthPixels / (float) designWidth);
    }

    public static void adaptHeight(Activity activity, Application application) {
        adaptHeight(activity, application, DESIGN_HEIGHT);
    }

    public static void adaptHeight(Activity activity, Application application, int designHeight) {
        adapt(activity, application, application.getResources().getDisplayMetrics().heightPixels / (float) designHeight);
    }

    public static void adapt(Activity activity, Application application, float density) {
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // Keeps the user's font scale: with density 3.0 and scaledDensity 3.3, the ratio 1.1 gives
        // 2.88 * 1.1 = 3.168.
        float scaledDensity = density * (appMetrics.scaledDensity / appMetrics.density);
        // Both objects get the same values, so the application's and the activity's resources
        // agree.
        for (DisplayMetrics metrics : new DisplayMetrics[]{appMetrics, activity.getResources().getDisplayMetrics()}) {
            metrics.density = density;
            metrics.scaledDensity = scaledDensity;
            metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        }
    }
}
