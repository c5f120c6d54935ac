package com.live.room;

/** Reasons a user leaves the room against his will (TKRoomManagerObserver.onKickedout). */
public class RoomCodes {
    /** Removed by the teacher. */
    public static final int CHAIRMAN_KICK_OUT = 0;
    /** The same account entered the room elsewhere. */
    public static final int KICK_OUT = 1;
    /** The teacher ended the class. */
    public static final int CHAIRMAN_CLASS_FINISH = 2;
    /** The teacher cancelled the class. */
    public static final int CHAIRMAN_CLASS_CANCEL = 3;
}
