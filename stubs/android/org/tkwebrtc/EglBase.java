// Stand-in for the WebRTC fork's EglBase (native EGL): a context holder with no GL behind it.
package org.tkwebrtc;

public class EglBase {
    public static class Context {
    }

    private Context context = new Context();

    public static EglBase create() {
        // Unlike WebRTC, no EGL context is made.
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
        context = null;
    }
}
