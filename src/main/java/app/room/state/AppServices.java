/*
 * Stores the application context of whatever context init receives, so no Activity is kept;
 * appContext is null until init runs.
 */
package app.room.state;

import android.content.Context;

/** The application context the room's helpers use. */
public class AppServices {
    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
