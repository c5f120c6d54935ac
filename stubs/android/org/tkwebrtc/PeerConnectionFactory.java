// Stand-in for the WebRTC fork (native media engine): Java-side objects only, no media flows.
package org.tkwebrtc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PeerConnectionFactory {
    public static class Options {
        public int networkIgnoreMask;
        public boolean disableEncryption;
        public boolean disableNetworkMonitor;
    }

    public final List<AudioTrack.AudioSink> mixedSinks = new ArrayList<>();

    public static void initializeFieldTrials(String fieldTrialsInitString) {
    }

    public static boolean initializeAndroidGlobals(Context context, boolean videoHwAcceleration) {
        // Always true and loads nothing, unlike WebRTC, which returns the result of its native
        // setup.
        return true;
    }

    public PeerConnectionFactory(Options options) {
    }

    public void registerMixedAudioSink(AudioTrack.AudioSink sink) {
        mixedSinks.add(sink);
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }

    public VideoSource createVideoSource(VideoCapturer capturer) {
        return new VideoSource();
    }

    public VideoSourceEx createVideoSourceEx() {
        return new VideoSourceEx();
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        // The id and source are dropped, unlike WebRTC, whose track keeps its id.
        return new VideoTrack();
    }

    public VideoTrack createVideoTrack(String id, VideoSourceEx source) {
        return new VideoTrack();
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source, AudioTrack.AudioSink sink) {
        AudioTrack track = new AudioTrack();
        track.sink = sink;
        return track;
    }

    public void dispose() {
        mixedSinks.clear();
    }
}
