/*
 * RoomClient calls onResult with 0 on joining, with a negative join result, or with any room error
 * code.
 */
package com.live.callback;

/**
 * Result of entering a room: 0 when the room was checked and joined, else the check-room or
 * get-config error code (-1 bad answer, 11 server unreachable after retries, 4007, 4008, 4110...).
 */
public interface MeetingCheckListener {
    void onResult(int code);
}
