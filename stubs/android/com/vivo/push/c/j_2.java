// Stand-in for the vivo push SDK's alias result runnable: logs the two alias lists and the code of a request, as i_2 does.
package com.vivo.push.c;

import java.util.List;

final class j_2 extends i_2
{
    j_2(h_2 handler, int code, List<String> ok, List<String> other, String requestId)
    {
        super(handler, code, ok, other, requestId, "aliases");
    }
}
