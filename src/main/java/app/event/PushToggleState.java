/*
 * Wraps one enabled flag set by the constructor; the field is public, so callers may also change
 * it later.
 */
package app.event;

public class PushToggleState
{
    public boolean enabled;

    public PushToggleState(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isEnabled()
    {
        return enabled;
    }
}
