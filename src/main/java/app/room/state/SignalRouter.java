/*
 * Lazily created singleton. init copies the room's serial property into RoomSession.roomId and
 * this user's role into RoomSession.userRole, and start sends the member request. The started flag
 * blocks repeat requests until release.
 */
package app.room.state;

import android.content.Context;

import com.velmeren.room.TKRoomManager;

/**
 * Started when the room screen learns the room is joined: records the session and asks the room
 * for the first page of the member list (answered through notification 22).
 */
public class SignalRouter {
    private static SignalRouter instance;
    private Context context;
    private boolean started;

    public static synchronized SignalRouter getInstance() {
        if (instance == null) {
            instance = new SignalRouter();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // Null properties leave roomId null instead of failing.
        RoomSession.roomId = TKRoomManager.getInstance().getRoomProperties() == null ? null
                : TKRoomManager.getInstance().getRoomProperties().optString("serial");
        RoomSession.userRole = TKRoomManager.getInstance().getMySelf().role;
    }

    public void start(Context context) {
        if (started) {
            return;
        }
        started = true;
        java.util.HashMap<String, Object> order = new java.util.HashMap<>();
        order.put("ts", "asc");
        order.put("role", "asc");
        // Asks for roles 1 and 2 over the range in RoomPagingState, ordered by ts and role, both
        // ascending.
        TKRoomManager.getInstance().getRoomUsers(new int[]{1, 2}, RoomPagingState.startIndex,
                RoomPagingState.endIndex, null, order);
    }

    public boolean isStarted() {
        return started;
    }

    public void release() {
        // Clearing the flag lets the next start send the request again.
        started = false;
        context = null;
    }
}
