/*
 * Reports whether the screen has a cutout, either from the window insets on API 28 and later or
 * from vendor system features that the package manager reports.
 */
package com.talmeno.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;

/** Whether the screen has a notch (cutout) that the room's views must keep clear of. */
public class FullScreenTools {
    public static boolean hasNotchInScreen(Context context) {
        if (Build.VERSION.SDK_INT < 28 || !(context instanceof Activity)) {
            return false;
        }
        // getRootWindowInsets is null until the decor view is attached, and that case counts as no
        // cutout.
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static boolean hasNotchInOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasNotchInScreenAtVoio(Context context) {
        return context.getPackageManager().hasSystemFeature("com.vivo.feature.screen.heteromorphism");
    }
}
