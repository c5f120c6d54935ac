/*
 * Wraps one private shared-preferences file with typed getters and setters, reached through a
 * lazily made singleton. Every call looks the file up again from the current application, so
 * callers need no Context; writes use apply(), which updates memory at once and saves in the
 * background.
 */
package app.config;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences store (user session and one-time flags), one shared-preferences file.
 */
public class ConfigManager {
    public static final String PREFS_NAME = "config";
    public static ConfigManager instance;

    /**
     * synchronized makes the lazy creation happen once even when several threads ask first.
     */
    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /** The running application's preferences file. */
    public SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        // A missing key reads as 0 here and as "" in getString.
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void remove(String... keys) {
        SharedPreferences.Editor editor = prefs().edit();
        // All removals go into one edit, so they are saved together.
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
