/*
 * Carries one int under the key "key_dispatch_environment". c writes it into the a_2 bundle after
 * the superclass fields, and d reads it back, defaulting to 0 when the key is absent.
 */
package com.vivo.push.b;

import com.vivo.push.a_2;

public final class n_2 extends u
{
    public int a;

    public n_2()
    {
        super(2016);
    }

    public final int d()
    {
        return a;
    }

    @Override
    public final void c(a_2 pushbundle)
    {
        super.c(pushbundle);
        pushbundle.a("key_dispatch_environment", a);
    }

    @Override
    public final void d(a_2 pushbundle)
    {
        super.d(pushbundle);
        a = pushbundle.b("key_dispatch_environment", 0);
    }
}
