// Stand-in for the vivo push SDK's thread helper: posts work to the main looper.
package com.vivo.push;

import android.os.Handler;
import android.os.Looper;

public final class w
{
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void b(Runnable task) { MAIN.post(task); }
}
