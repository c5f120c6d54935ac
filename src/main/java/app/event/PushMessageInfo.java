/*
 * Holds a name and an enabled flag set by the constructor; both fields stay public and writable
 * after construction.
 */
package app.event;

public class PushMessageInfo
{
    public boolean enabled;
    public String name;

    public PushMessageInfo(String name, boolean enabled)
    {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName()
    {
        return name;
    }

    public boolean isEnabled()
    {
        return enabled;
    }
}
