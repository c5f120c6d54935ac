// Stand-in for the vivo push SDK's message runnable: logs the message content it was handed.
package com.vivo.push.c;

import android.util.Log;

import com.vivo.push.command.p;

final class o_2 implements Runnable
{
    private final n_2 handler;
    private final p command;

    o_2(n_2 handler, p command) { this.handler = handler; this.command = command; }

    @Override
    public void run() { Log.i("VivoPush", "message " + command.content + " (" + n_2.a(handler) + ")"); }
}
