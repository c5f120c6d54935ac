/*
 * Holds one frame's size, its rotation and the three I420 planes. Each stride is the row length in
 * bytes of the plane at the same index.
 */
package com.velmeren.media.entity;

import java.nio.ByteBuffer;

/** An I420 video frame handed to the media frame observer. */
public class TKVideoFrame {
    public int width, height, rotation;
    public int[] strides;
    public ByteBuffer[] planes;

    public TKVideoFrame(int width, int height, int[] strides, ByteBuffer[] planes, int rotation) {
        this.width = width;
        this.height = height;
        this.strides = strides;
        this.planes = planes;
        this.rotation = rotation;
    }
}
