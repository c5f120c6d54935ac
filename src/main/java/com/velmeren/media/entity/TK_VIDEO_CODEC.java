package com.velmeren.media.entity;

public enum  TK_VIDEO_CODEC {
    /**
     * The video codec is VP8.
     */
    VP8(0),
    /**
     * The video codec is H264.
     */
    H264(2);

    /**
     * Numeric codec id, not the ordinal: H264 is 2 although its ordinal is 1.
     */
    public final int value;

  private TK_VIDEO_CODEC(final int newValue){
    value = newValue;
  }
  public int getValue(){
    return value; }
    }
