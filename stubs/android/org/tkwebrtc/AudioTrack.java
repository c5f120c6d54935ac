// Stand-in for the WebRTC fork (native media engine): Java-side objects only, no media flows.
package org.tkwebrtc;

public class AudioTrack extends MediaStreamTrack {
    public interface AudioSink {
        boolean onAudioData(byte[] data, int bitsPerSample, int sampleRate, int channels, int frames);

        void onAudioVolume(int volume);
    }

    public AudioSink sink;
}
