/*
 * Declares the callbacks a local capturer calls: loss of a peer's camera, capture start and stop,
 * each video frame, raw PCM audio blocks and the input volume.
 */
package com.velmeren.media;

import org.tkwebrtc.VideoRenderer;

/** What the local media (camera, microphone) reports to the engine. */
public interface FrameCallback {
    void CameraLost(String peerId);

    void onCapturerStarted();

    void onCapturerStopped();

    boolean onCaptureVideoFrame(VideoRenderer.I420Frame frame);

    boolean onLocalAudioData(byte[] data, int bytesPerSample, int sampleRate, int channels, int frames);

    void onLocalAudioVolume(int volume);
}
