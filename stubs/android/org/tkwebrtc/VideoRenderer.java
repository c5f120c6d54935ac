// Stand-in for the WebRTC fork's VideoRenderer: hands frames to its callbacks, no native sink.
package org.tkwebrtc;

import java.nio.ByteBuffer;

public class VideoRenderer {
    public static class I420Frame {
        public int width;
        public int height;
        public int rotationDegree;
        public int[] yuvStrides;
        public ByteBuffer[] yuvPlanes;

        public I420Frame(int width, int height, int rotationDegree, int[] yuvStrides, ByteBuffer[] yuvPlanes) {
            this.width = width;
            this.height = height;
            this.rotationDegree = rotationDegree;
            this.yuvStrides = yuvStrides;
            this.yuvPlanes = yuvPlanes;
        }
    }

    public interface Callbacks {
        void renderFrame(I420Frame frame);
    }

    private Callbacks callbacks;

    public VideoRenderer(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Passes a frame to the callbacks while the renderer is alive. */
    public void deliver(I420Frame frame) {
        if (callbacks != null) {
            callbacks.renderFrame(frame);
        }
    }

    /**
     * Does nothing here; in WebRTC it clears the frame's planes and frees its native buffer.
     */
    public static void renderFrameDone(I420Frame frame) {
    }

    public void dispose() {
        callbacks = null;
    }
}
