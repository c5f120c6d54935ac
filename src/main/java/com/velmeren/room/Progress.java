package com.velmeren.room;

/** Playing progress of an audio file started with startPlayAudioFile. */
public interface Progress {
}
