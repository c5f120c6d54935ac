// Stand-in for the WebRTC fork (native media engine): Java-side objects only, no media flows.
package org.tkwebrtc;

public class VideoSource {
    public interface VideoDataSink {
        boolean onVideoData(VideoRenderer.I420Frame frame);
    }

    public VideoDataSink sink;
    public int width, height, fps;

    public void adaptOutputFormat(int width, int height, int fps) {
        // Only stored; no frames are scaled or dropped.
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    public void registerDataSink(VideoDataSink sink) {
        this.sink = sink;
    }

    public void dispose() {
        sink = null;
    }
}
