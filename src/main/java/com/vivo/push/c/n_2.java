/*
 * Wraps the p command together with this handler in an o_2 and hands it to w.b; the static a
 * exposes the inherited Context.
 */
package com.vivo.push.c;

import android.content.Context;

import com.vivo.push.w;
import com.vivo.push.y;
import com.vivo.push.command.p;

public final class n_2 extends ab
{
    public n_2(y pushtask)
    {
        super(pushtask);
    }

    @Override
    public final void a(y pushtask)
    {
        p command = (p)pushtask;
        w.b(new o_2(this, command));
    }

    public static Context a(n_2 handler)
    {
        return handler.a;
    }
}
