// Stand-in for the WebRTC fork (native media engine): Java-side objects only, no media flows.
package org.tkwebrtc;

public class VideoSourceEx {
    public int width, height, fps;
    public VideoRenderer.I420Frame lastFrame;

    public void adaptOutputFormat(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    public void pushFrame(VideoRenderer.I420Frame frame) {
        lastFrame = frame;
    }

    public void dispose() {
        lastFrame = null;
    }
}
