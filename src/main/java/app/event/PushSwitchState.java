/*
 * Wraps one enabled flag set by the constructor; the field is public, so callers may also change
 * it later.
 */
package app.event;

public class PushSwitchState
{
    public boolean enabled;

    public PushSwitchState(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isEnabled()
    {
        return enabled;
    }
}
