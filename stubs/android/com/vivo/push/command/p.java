// Stand-in for the vivo push SDK's message command: carries the message content.
package com.vivo.push.command;

import com.vivo.push.y;

public class p extends y
{
    public String content;
}
