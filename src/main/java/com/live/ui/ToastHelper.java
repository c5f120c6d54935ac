/*
 * Shows a toast unless the context is null; a duration of 0 means short, and any other value means
 * long.
 */
package com.live.ui;

import android.content.Context;
import android.widget.Toast;

/** Room toasts; duration 0 short, 1 long. */
public class ToastHelper {
    public static void show(Context context, String message, int duration) {
        if (context != null) {
            Toast.makeText(context, message, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
        }
    }
}
