/*
 * Plain fields of one candidate: media id, m-line index and the candidate line.
 */
package com.velmeren.media.entity;

/** An ICE candidate as sent over the signalling channel. */
public class TKIceCandidate {
    public String sdpMid;
    public int sdpMLineIndex;
    public String sdp;
}
