// Stand-in for the vivo push SDK's command root type.
package com.vivo.push;

public abstract class y
{
}
