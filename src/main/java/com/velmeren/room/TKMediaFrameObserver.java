package com.velmeren.room;

/** Receives raw media frames; registered through TKRoomManager.registerMediaFrameObserver. */
public interface TKMediaFrameObserver {
}
