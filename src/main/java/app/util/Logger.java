/*
 * Static wrappers over android.util.Log at debug, verbose (log), info and error level; error and
 * logError write the same error-level line.
 */
package app.util;

import android.util.Log;

/**
 * The app's log helper; every call takes one message and logs it under one tag.
 */
public class Logger {
    public static final String TAG = "ChildEnglish";

    public static void debug(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
