/*
 * Public mutable fields with no checks and no defaults other than zero.
 */
package com.velmeren.room;

/** Size and frame rate of the local video. */
public class VideoProfile {
    public int width;
    public int height;
    public int maxfps;
}
