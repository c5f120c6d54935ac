// Stand-in for the WebRTC fork (native media engine): Java-side objects only, no media flows.
package org.tkwebrtc;

import java.util.ArrayList;
import java.util.List;

public class PeerConnection {
    public final List<MediaStream> localStreams = new ArrayList<>();

    public boolean addStream(MediaStream stream) {
        return localStreams.add(stream);
    }

    public boolean getStats(StatsObserver observer, MediaStreamTrack track) {
        // Answers at once with no reports, where WebRTC gathers stats natively and answers later.
        observer.onComplete(new StatsReport[0]);
        return true;
    }
}
