// Stand-in for the WebRTC fork (native media engine): Java-side objects only, no media flows.
package org.tkwebrtc;

public class MediaCodecVideoEncoder {
    /**
     * No-op here; WebRTC stops using hardware VP8 encoding.
     */
    public static void disableVp8HwCodec() {
    }
}
