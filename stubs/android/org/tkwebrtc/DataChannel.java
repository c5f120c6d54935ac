// Stand-in for the WebRTC fork (native media engine): Java-side objects only, no media flows.
package org.tkwebrtc;

import java.nio.ByteBuffer;

public class DataChannel {
    public static class Init {
        public boolean ordered = true;
        public int maxRetransmitTimeMs = -1;
        public int maxRetransmits = -1;
        public String protocol = "";
        public boolean negotiated = false;
        public int id = -1;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    private final String label;

    /**
     * WebRTC wraps a native handle; here the label is just stored.
     */
    public DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
