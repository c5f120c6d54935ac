/*
 * Immutable bundle of media settings: every field is final and set once by the constructor, and
 * the getters only return them.
 */
package com.velmeren.media;

/** The media settings the engine is built with. */
public class TKMediaConfiguration {
    public enum NBMVideoCodec { VP8, VP9, H264 }

    public enum NBMAudioCodec { OPUS, ISAC }

    /**
     * The wanted receive size and frame rate of remote video; the field heigth holds the height.
     */
    public static class NBMVideoFormat {
        public final int width;
        public final int heigth;
        public final double frameRate;

        public NBMVideoFormat(int width, int heigth, double frameRate) {
            this.width = width;
            this.heigth = heigth;
            this.frameRate = frameRate;
        }
    }

    private final NBMVideoFormat receiverVideoFormat;
    /**
     * Bandwidth values are stored exactly as given; this class checks neither range nor unit.
     */
    private final int videoBandwidth;
    private final int audioBandwidth;
    private final NBMVideoCodec videoCodec;
    private final NBMAudioCodec audioCodec;

    /**
     * A null format or codec is accepted, and the getters return it unchanged.
     */
    public TKMediaConfiguration(NBMVideoFormat receiverVideoFormat, int videoBandwidth, int audioBandwidth,
                                NBMVideoCodec videoCodec, NBMAudioCodec audioCodec) {
        this.receiverVideoFormat = receiverVideoFormat;
        this.videoBandwidth = videoBandwidth;
        this.audioBandwidth = audioBandwidth;
        this.videoCodec = videoCodec;
        this.audioCodec = audioCodec;
    }

    public NBMVideoFormat getReceiverVideoFormat() { return receiverVideoFormat; }
    public int getVideoBandwidth() { return videoBandwidth; }
    public int getAudioBandwidth() { return audioBandwidth; }
    public NBMVideoCodec getVideoCodec() { return videoCodec; }
    public NBMAudioCodec getAudioCodec() { return audioCodec; }
}
