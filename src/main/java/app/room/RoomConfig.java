/*
 * Asks TKRoomManager for this user's role on each call; any role but 0 returns true.
 */
package app.room;

import com.velmeren.room.TKRoomManager;

/** Room rules that depend on this user's role. */
public class RoomConfig {
    /** Only the teacher (role 0) may remove users, so the "remove" column is hidden for others. */
    public static boolean isRemoveHidden() {
        return TKRoomManager.getInstance().getMySelf().role != 0;
    }
}
