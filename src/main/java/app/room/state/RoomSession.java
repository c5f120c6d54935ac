/*
 * Static roomId and userRole are filled by SignalRouter.init; clear drops only roomId, while reset
 * also returns userRole to -1, its starting value.
 */
package app.room.state;

/** The room this client is in and its role there. */
public class RoomSession {
    public static String roomId;
    public static int userRole = -1;
    private static final RoomSession instance = new RoomSession();

    public static RoomSession getInstance() {
        return instance;
    }

    public void clear() {
        roomId = null;
    }

    public void reset() {
        roomId = null;
        userRole = -1;
    }
}
