/*
 * Reads the Android id through the current application's content resolver, so callers need no
 * Context.
 */
package app.device;

import android.app.ActivityThread;
import android.provider.Settings;

public class DeviceUtil {
    /**
     * The device's Android id.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(ActivityThread.currentApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
