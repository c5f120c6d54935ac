// Stand-in for the vivo push SDK's alias result runnable: logs the two alias lists and the code of a request.
package com.vivo.push.c;

import android.util.Log;

import java.util.List;

final class j_2 implements Runnable
{
    private final h_2 handler;
    private final int code;
    private final List<String> ok;
    private final List<String> other;
    private final String requestId;

    j_2(h_2 handler, int code, List<String> ok, List<String> other, String requestId)
    {
        this.handler = handler; this.code = code; this.ok = ok; this.other = other; this.requestId = requestId;
    }

    @Override
    public void run()
    {
        Log.i("VivoPush", "aliases of " + requestId + " code " + code + ": set " + ok + ", other " + other
            + " (" + h_2.b(handler) + ")");
    }
}
