// Stand-in for the WebRTC fork's WebRtcAudioTrack (native audio output): keeps the chosen stream type.
package org.tkwebrtc.voiceengine;

public class WebRtcAudioTrack {
    private static int audioSource;

    public static void setAudioSource(int source) {
        audioSource = source;
    }

    public static int getAudioSource() {
        return audioSource;
    }
}
