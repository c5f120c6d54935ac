package com.velmeren.media.entity;

/**
 * Only frozen and resumed are distinguished; there is no separate starting state.
 */
public enum  TK_AUDIO_STATE {
    /**
     * The audio is frozen.
     */
    TK_AUDIO_STATE_FROZEN,
    /**
     * The audio has resumed.
     */
    TK_AUDIO_STATE_RESUME;


    }
