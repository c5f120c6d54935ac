// Stand-in for ARouter's Postcard: the extras of one navigation, and the start of its target activity.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return navigation(context, -1);
    }

    public Object navigation(Activity activity, int requestCode) {
        return navigation((Context) activity, requestCode);
    }

    /**
     * The activity starts on the calling thread. ARouter's own navigation hands the start to the
     * main thread when it is called from elsewhere.
     */
    private Object navigation(Context context, int requestCode) {
        Class<?> target = ARouter.getInstance().find(path);
        if (target == null) {
            // As ARouter does: no route matched, nothing starts.
            Log.w("ARouter", "There is no route matched, path = [" + path + "]");
            return null;
        }
        Context from = context == null ? ARouter.context() : context;
        Intent intent = new Intent(from, target).putExtras(extras);
        if (from instanceof Activity && requestCode >= 0) {
            ((Activity) from).startActivityForResult(intent, requestCode);
        } else {
            if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            from.startActivity(intent);
        }
        return null;
    }
}
