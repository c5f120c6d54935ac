// Stand-in for the WebRTC fork (native media engine): Java-side objects only, no media flows.
package org.tkwebrtc;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
