// Stand-in for the vivo push SDK's tag result runnable: logs the two tag lists and the code of a request.
package com.vivo.push.c;

import android.util.Log;

import java.util.List;

class i_2 implements Runnable
{
    private final h_2 handler;
    private final int code;
    private final List<String> ok;
    private final List<String> other;
    private final String requestId;
    private final String what;

    i_2(h_2 handler, int code, List<String> ok, List<String> other, String requestId)
    {
        this(handler, code, ok, other, requestId, "tags");
    }

    /** what: the kind of list logged ("tags" here, "aliases" for j_2). */
    i_2(h_2 handler, int code, List<String> ok, List<String> other, String requestId, String what)
    {
        this.handler = handler; this.code = code; this.ok = ok; this.other = other; this.requestId = requestId; this.what = what;
    }

    @Override
    public void run()
    {
        Log.i("VivoPush", what + " of " + requestId + " code " + code + ": set " + ok + ", other " + other
            + " (" + h_2.a(handler) + ")");
    }
}
