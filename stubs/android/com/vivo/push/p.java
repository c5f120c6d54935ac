// Stand-in for the vivo push SDK's client manager: keeps the last tags, aliases and (requestId, code) result.
package com.vivo.push;

import java.util.ArrayList;
import java.util.List;

public final class p
{
    private static final p INSTANCE = new p();

    public final List<String> tags = new ArrayList<>();
    public final List<String> aliases = new ArrayList<>();
    public String lastRequestId;
    public int lastCode;

    public static p a() { return INSTANCE; }

    public synchronized void b(List<String> newTags) { tags.clear(); tags.addAll(newTags); }

    public synchronized void c(List<String> newAliases) { aliases.clear(); aliases.addAll(newAliases); }

    public synchronized void a(String requestId, int code) { lastRequestId = requestId; lastCode = code; }
}
