package com.velmeren.media.entity;

/**
 * Only frozen and resumed are distinguished; there is no separate starting state.
 */
public enum  TK_VIDEO_STATE {
    /**
     * The video is frozen.
     */
    TK_VIDEO_STATE_FROZEN,
    /**
     * The video has resumed.
     */
    TK_VIDEO_STATE_RESUME

    }
