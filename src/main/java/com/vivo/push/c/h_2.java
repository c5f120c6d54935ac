/*
 * Handles a v command by sorting its two entry lists into aliases and tags by prefix. It passes
 * the first list's tags and aliases to p.a(), passes the request id and a result code to p.a().a,
 * and hands an i_2 for tags and a j_2 for aliases to w.b. Each group is handled only when either
 * list yields at least one entry of that kind.
 */
package com.vivo.push.c;

import android.content.Context;

import com.vivo.push.p;
import com.vivo.push.w;
import com.vivo.push.y;
import com.vivo.push.command.v;

import java.util.ArrayList;
import java.util.List;

public final class h_2 extends ab
{
    public h_2(y pushtask)
    {
        super(pushtask);
    }

    @Override
    public final void a(y pushtask)
    {
        v command = (v)pushtask;
        // Either list may be null and is then skipped.
        List entries = command.d();
        List<String> otherEntries = command.e();
        List<String> tags = new ArrayList<>();
        List<String> aliases = new ArrayList<>();
        List otherTags = new ArrayList<>();
        List otherAliases = new ArrayList<>();
        int code = command.h();
        String requestId = command.g();
        // Entries are prefixed with "ali/" for aliases and "tag/" for tags
        if (entries != null)
        {
            for (String item : (List<String>)entries)
            {
                // Prefixes are stripped, so "ali/home" yields the alias "home" and "tag/news"
                // yields the tag "news"; entries with neither prefix are dropped.
                if (item.startsWith("ali/"))
                {
                    aliases.add(item.replace("ali/", ""));
                    continue;
                }
                if (item.startsWith("tag/"))
                {
                    tags.add(item.replace("tag/", ""));
                }
            }

        }
        if (otherEntries != null)
        {
            for (String item : otherEntries)
            {
                if (item.startsWith("ali/"))
                {
                    otherAliases.add(item.replace("ali/", ""));
                    continue;
                }
                if (item.startsWith("tag/"))
                {
                    otherTags.add(item.replace("tag/", ""));
                }
            }

        }
        if (tags.size() > 0 || otherTags.size() > 0)
        {
            if (tags.size() > 0)
            {
                p.a().b(tags);
            }
            // Any tag in the second list reports code 10000 instead of the command's code
            p.a().a(command.g(), otherTags.size() > 0 ? 10000 : code);
            w.b(new i_2(this, code, tags, otherTags, requestId));
        }
        if (aliases.size() > 0 || otherAliases.size() > 0)
        {
            if (aliases.size() > 0)
            {
                p.a().c(aliases);
            }
            // Unlike the tag branch, aliases always report the command's own code.
            p.a().a(command.g(), code);
            w.b(new j_2(this, code, aliases, otherAliases, requestId));
        }
    }

    /**
     * Both accessors return the same inherited Context field a.
     */
    public static Context a(h_2 handler)
    {
        return handler.a;
    }

    public static Context b(h_2 handler)
    {
        return handler.a;
    }
}
