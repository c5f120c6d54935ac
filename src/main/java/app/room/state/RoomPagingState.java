/*
 * The range lives in static fields, so the instance only supplies reset, which restores the
 * starting 0 and 14 that SignalRouter passes to getRoomUsers.
 */
package app.room.state;

/** The range of the member list page last asked for. */
public class RoomPagingState {
    public static int startIndex = 0;
    public static int endIndex = 14;
    private static final RoomPagingState instance = new RoomPagingState();

    public static RoomPagingState getInstance() {
        return instance;
    }

    public void reset() {
        startIndex = 0;
        endIndex = 14;
    }
}
