/*
 * Reports whether any user known to the room manager currently has a raised hand.
 */
package app.room.helper;

import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManager;

import util.ui.MotionUtils;

import java.util.Iterator;
import java.util.Map;

public class RaisedHandChecker {
    /**
     * 判断所有人里是否有一个人举手了，如果有则返回true，如果无人举手则返回false
     */
    public static boolean hasRaisedHands() {
        Map<String, RoomUser> map = TKRoomManager.getInstance().getUsers();
        int s = 0;
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            RoomUser roomUser = map.get(key);
            if (roomUser == null) {
                continue;
            }
            // A user counts only if the raisehand property exists and MotionUtils.toBoolean
            // reports true; a ClassCastException from that conversion counts as not raised, and
            // null users are skipped.
            if (roomUser.properties.containsKey("raisehand")) {
                boolean isRaisedHand;
                try {
                    isRaisedHand = MotionUtils.toBoolean(roomUser.properties.get("raisehand"));
                } catch (ClassCastException e) {
                    isRaisedHand = false;
                }
                if (isRaisedHand) {
                    s += 1;
                }
            }
        }
        // The count only increments, so any raised hand gives true and an empty map gives false.
        return s != 0;
    }
}
