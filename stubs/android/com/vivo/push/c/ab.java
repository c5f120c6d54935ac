// Stand-in for the vivo push SDK's command handler: holds the task and a Context, runs a(task).
package com.vivo.push.c;

import android.content.Context;

import com.vivo.push.y;

public abstract class ab implements Runnable
{
    public Context a;
    private final y task;

    public ab(y pushtask) { task = pushtask; }

    public abstract void a(y pushtask);

    @Override
    public void run() { a(task); }
}
