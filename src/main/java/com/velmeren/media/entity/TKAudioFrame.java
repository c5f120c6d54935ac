/*
 * Plain holder of one PCM block; data keeps the caller's array. A block spans frames ×
 * bytesPerSample × channels bytes, e.g. 480 × 2 × 2 = 1920.
 */
package com.velmeren.media.entity;

/** A block of PCM audio: frames of bytesPerSample x channels at rate Hz; type tells the source. */
public class TKAudioFrame {
    public byte[] data;
    public int frames, bytesPerSample, channels, rate, type;

    public TKAudioFrame(byte[] data, int frames, int bytesPerSample, int channels, int rate, int type) {
        this.data = data;
        this.frames = frames;
        this.bytesPerSample = bytesPerSample;
        this.channels = channels;
        this.rate = rate;
        this.type = type;
    }
}
