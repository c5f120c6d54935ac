package com.velmeren.media.entity;

/**
 * The Statistics of a call.
 *
 * @property outAudioBitRate Bit rate of the audio Media sent from the local device
 * @property outVideoBitRate Bit rate of the video Media sent from the local device
 * @property inAudioBitRate Bit rate of the audio Media received by the local device
 * @property inVideoBitRate Bit rate of the video Media received by the local device
 * @property outBytes Data sent from the local device received by the remote device
 * @property inBytes Data received by the local device from the remote device
 * @property outPackets the number of packets sent
 * @property inPackets the number of packets received
 */
public class RtcStats {

  public long outBytes;
  public long inBytes;
  public long outPackets;
  public long inPackets;
  public long outAudioBitRate;
  public long inAudioBitRate;
  public long outVideoBitRate;
  public long inVideoBitRate;
  public long audioDelay;
  public long videoDelay;
  /**
   * Neither add nor reSet touches this field.
   */
  public long duration;

  /**
   * Accumulates every counter except duration, which keeps this object's own value. Bit rates and
   * delays are summed, not averaged: adding 300 to 500 gives 800. A null other throws
   * NullPointerException.
   */
  public void add(RtcStats other) {
    outBytes += other.outBytes;
    inBytes += other.inBytes;
    outPackets += other.outPackets;
    inPackets += other.inPackets;
    outAudioBitRate += other.outAudioBitRate;
    inAudioBitRate += other.inAudioBitRate;
    outVideoBitRate += other.outVideoBitRate;
    inVideoBitRate += other.inVideoBitRate;
    audioDelay += other.audioDelay;
    videoDelay += other.videoDelay;
  }

  /**
   * Zeroes the same fields add accumulates; duration is left unchanged.
   */
  public void reSet() {
    outBytes=0;
    inBytes=0;
    outPackets=0;
    inPackets=0;
    outAudioBitRate=0;
    inAudioBitRate=0;
    outVideoBitRate=0;
    inVideoBitRate=0;
    audioDelay=0;
    videoDelay=0;
  }

  @Override
  public String toString() {
    return "RtcStats{" +
            "outBytes=" + outBytes +
            ", inBytes=" + inBytes +
            ", outPackets=" + outPackets +
            ", inPackets=" + inPackets +
            ", outAudioBitRate=" + outAudioBitRate +
            ", inAudioBitRate=" + inAudioBitRate +
            ", outVideoBitRate=" + outVideoBitRate +
            ", inVideoBitRate=" + inVideoBitRate +
            ", audioDelay=" + audioDelay +
            ", videoDelay=" + videoDelay +
            ", duration=" + duration +
            '}';
  }
}
