// Stand-in for the vivo push SDK's bundle command: an int code written to and read from the bundle.
package com.vivo.push.b;

import com.vivo.push.a_2;
import com.vivo.push.y;

public abstract class u extends y
{
    private int code;

    public u(int code) { this.code = code; }

    public void c(a_2 pushbundle) { pushbundle.a("command", code); }

    public void d(a_2 pushbundle) { code = pushbundle.b("command", code); }
}
