/*
 * Reads booleans from and writes strings to the private preferences file named Maya, opening it on
 * first use.
 */
package app.room.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static SharedPreferences prefs;
    public static boolean getBooleanPref(Context context,
                                         String pref_name, Boolean defaultValue) {
        // The handle is cached in the static prefs, so only the first call's context is used.
        if (prefs == null)
            prefs = context.getSharedPreferences("Maya", Context.MODE_PRIVATE);
        boolean result = prefs.getBoolean(pref_name, defaultValue);
        return result;
    }
    public static void putStringPref(Context context,
                                     String pref_name, String value) {

        if (prefs == null)
            prefs = context.getSharedPreferences("Maya", Context.MODE_PRIVATE);
        // commit writes to disk before returning.
        prefs.edit().putString(pref_name,value).commit();
    }
}
