// Stand-in for the vivo push SDK's tag/alias result command: two entry lists, a request id and a code.
package com.vivo.push.command;

import com.vivo.push.y;

import java.util.List;

public class v extends y
{
    public List<String> entries;
    public List<String> otherEntries;
    public String requestId;
    public int code;

    public List<String> d() { return entries; }

    public List<String> e() { return otherEntries; }

    public String g() { return requestId; }

    public int h() { return code; }
}
