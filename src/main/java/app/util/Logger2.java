/*
 * Follows Logger's pattern under a tag of its own, adding a warn level. Each message goes through
 * String.valueOf, so null logs as "null".
 */
package app.util;

import android.util.Log;

/**
 * Second log helper (network and classroom code), one message per call.
 */
public class Logger2 {
    public static final String TAG = "Logger2";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
