/*
 * Plain mutable user record. properties starts as an empty HashMap, and equals is not overridden,
 * so lists match users by identity.
 */
package com.velmeren.room;

import java.util.HashMap;
import java.util.Map;

/**
 * A user in the room: role 0 teacher, 1 assistant, 2 student, 4 patrol, -1 playback; publishState 0-4.
 */
public class RoomUser {
    public String peerId;
    public String nickName;
    public int role;
    public int publishState;
    public boolean canDraw;
    public boolean disablevideo;
    public boolean hasVideo;
    public Map<String, Object> properties = new HashMap<>();
}
