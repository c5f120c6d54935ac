/*
 * Carries a string list under the key "tags_list". c writes it into the a_2 bundle and d reads it
 * back, each after the superclass's own fields. toString returns a fixed label.
 */
package com.vivo.push.b;

import com.vivo.push.a_2;

import java.util.ArrayList;

public final class o_2 extends u
{
    public ArrayList<String> a;

    public o_2()
    {
        super(8);
    }

    public final ArrayList<String> d()
    {
        return a;
    }

    @Override
    public final void c(a_2 pushbundle)
    {
        super.c(pushbundle);
        pushbundle.a("tags_list", a);
    }

    @Override
    public final void d(a_2 pushbundle)
    {
        super.d(pushbundle);
        a = pushbundle.b("tags_list");
    }

    @Override
    public final String toString()
    {
        return "OnListTagCommand";
    }
}
