/*
 * Multiplies by the density, or by scaledDensity for sp, and rounds to whole pixels.
 * dp2pxInContext reads the caller's context instead of the stored Application.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp/sp to px with the application's display metrics (set once with setContext), or the system's
 * before that.
 */
public class DensityUtils {
    public static Application context;

    public static void setContext(Application application) {
        context = application;
    }

    public static DisplayMetrics metrics() {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp2pxInContext(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }
}
