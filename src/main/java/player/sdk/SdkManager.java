/*
 * Manages playback through the bg object held in sdk, as one shared manager. getInstance lazily
 * creates that manager on the application context, and initSdk passes an Activity and request code
 * to sdk.a. play builds an extras Bundle and loads it through sdk.a. When play is given a
 * listener, it keeps that listener so that onActivityResult can forward results to it later.
 */
package player.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.smtt.sdk.bg;

import player.api.ActivityResultListener;
import player.api.PlayerListener;

/*
    player manager
 */

public class SdkManager {
    public static SdkManager instance;
    public Context context;
    public PlayerListener listener;
    public bg sdk = null;

    public ActivityResultListener callback;

    public SdkManager(Context context) {
        // Only the application context is kept, so this long-lived singleton holds no reference to
        // an Activity.
        this.context = context.getApplicationContext();

        sdk = new bg(this.context);
    }

    /**
     * Synchronized on the class, so concurrent first calls here create one instance; once an
     * instance exists, later calls ignore their context.
     */
    public synchronized static SdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new SdkManager(context);
        }

        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /*
        初始化
     */
    public void initSdk(final Activity activity, final int requestCode) {
        sdk.a(activity, requestCode);
    }

    /*
        加载
     */
    public boolean play(String url, Bundle extras, ActivityResultListener output) {

        // Example: play("u", null, null) builds a new Bundle with videoUrl="u" and callMode=1,
        // then passes null as the second argument to sdk.a.
        if(extras == null) {
            extras = new Bundle();
        }

        if(!TextUtils.isEmpty(url)) {
            extras.putString("videoUrl", url);
        }

        // With a listener, play returns false before loading when sdk.b() is false. Otherwise the
        // listener replaces any earlier one and gets a new PlayerCallbackImpl, and callMode is set
        // to 3.
        if(output != null) {
            sdk.a();
            if (!sdk.b()) {
                return false;
            }

            callback = output;

            listener = new PlayerCallbackImpl(this);
            callback.setPlayerListener(listener);

            extras.putInt("callMode", 3);
        } else {
            extras.putInt("callMode", 1);
        }

        //load
        sdk.a(extras, output == null ? null : this);

        return true;
    }
}
