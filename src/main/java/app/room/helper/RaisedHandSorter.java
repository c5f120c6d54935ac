/*
 * Orders room users for display: users with a raised hand come first, sorted by when they raised
 * it, followed by all others in their original order. orderRaisedHandsFirst partitions into new
 * lists and calls sortByRaiseHandTime only on the raised group.
 */
package app.room.helper;

import com.velmeren.room.RoomUser;

import util.ui.MotionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RaisedHandSorter {
    /**
     * 按照举手的时间，最先举手的在前面
     * @param users 用户
     */
    public static void sortByRaiseHandTime(List<RoomUser> users){
        // Sorts the given list in place by ascending raisehand_ts, so the earliest raiser comes
        // first; Integer and Long timestamps are both widened to long.
        Collections.sort(users,new Comparator<RoomUser>(){
            @Override
            public int compare(RoomUser user1, RoomUser user2) {
                long time1,time2;
                try{
                     if(user1.properties.get("raisehand_ts") instanceof Integer){
                         time1 = (Integer)user1.properties.get("raisehand_ts");
                     }else{
                         time1 = (Long)user1.properties.get("raisehand_ts");
                     }
                     if (user2.properties.get("raisehand_ts") instanceof Integer){
                         time2 = (Integer)user2.properties.get("raisehand_ts");
                    }else{
                         time2 = (Long)user2.properties.get("raisehand_ts");
                     }
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
                if(time1>time2){
                    return 1;
                }
                if(time1<time2){
                    return -1;
                }
                return 0;
            }

        });
    }
    /**
     * 将已经举手的人放到前面
     * @param roomUsers 当前房间里的人
     * @return 排序后的人
     */
    public static List<RoomUser> orderRaisedHandsFirst(List<RoomUser> roomUsers){
        List<RoomUser> handUsers = new ArrayList<>();
        List<RoomUser> unhandUsers= new ArrayList<>();
        List<RoomUser> tempUsers = new ArrayList<>();
        // A null or empty input yields a new empty list; the input list itself is only read.
        if(roomUsers!=null&&roomUsers.size()>0){
            for(int i = 0;i < roomUsers.size();i++){
                RoomUser roomUser = roomUsers.get(i);
                // Users lacking raisehand, or whose value converts to false, join the unraised
                // group in input order.
                if(roomUser.properties.containsKey("raisehand")){
                    boolean isRaisedHand = MotionUtils.toBoolean(roomUser.properties.get("raisehand"));
                    if(isRaisedHand){
                        handUsers.add(roomUser);
                    }else{
                        unhandUsers.add(roomUser);
                    }
                }else{
                    unhandUsers.add(roomUser);
                }
            }
        }
        sortByRaiseHandTime(handUsers);
        tempUsers.addAll(handUsers);
        tempUsers.addAll(unhandUsers);
        return tempUsers;
    }
}
