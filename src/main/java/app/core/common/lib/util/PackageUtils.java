/*
 * Checks whether two payment apps are installed by looking up their package names.
 */
package app.core.common.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the payment apps are installed.
 */
public class PackageUtils {

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isAlipayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package the manager cannot find,
            // which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
