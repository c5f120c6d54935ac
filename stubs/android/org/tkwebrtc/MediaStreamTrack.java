// Stand-in for the WebRTC fork (native media engine): Java-side objects only, no media flows.
package org.tkwebrtc;

public class MediaStreamTrack {
    private boolean enabled = true;
    private boolean disposed;

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        // Always true here; WebRTC returns the native result.
        return true;
    }

    public boolean enabled() {
        return enabled;
    }

    public void dispose() {
        disposed = true;
    }

    public boolean isDisposed() {
        return disposed;
    }
}
