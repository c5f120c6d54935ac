/*
 * A single mutable static list; nothing here synchronizes, fills or clears it.
 */
package app.room;

import com.velmeren.room.RoomUser;

import java.util.ArrayList;
import java.util.List;

/** The room's students and assistants (the member list counts them), kept by the room screen. */
public class RoomUsersCache {
    public static List<RoomUser> userList = new ArrayList<>();
}
