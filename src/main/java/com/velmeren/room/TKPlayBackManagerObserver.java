package com.velmeren.room;

/** Playback room callbacks; registered through TKPlayBackManager.registerRoomObserver. */
public interface TKPlayBackManagerObserver {
}
