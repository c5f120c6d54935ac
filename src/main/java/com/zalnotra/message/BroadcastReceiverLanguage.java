/*
 * On a locale change it recreates the activity so resources reload in the new language. Any other
 * action, or a context that is not an Activity, does nothing.
 */
package com.zalnotra.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A change of the system language rebuilds the room screen in the new language. */
public class BroadcastReceiverLanguage extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction()) && context instanceof Activity) {
            ((Activity) context).recreate();
        }
    }
}
