/*
 * Caches, per room user, the tk_version and tk_lowConsume properties as strings in two static
 * maps, then answers questions about that cache: whether every version is at least 1, which users
 * fall below a version, and which other users lack a low-consumption flag. updateUserProperties
 * fills the maps, removeUserProperties and clearAll empty them, and the queries read only these
 * maps.
 */
package app.room.helper;

import android.util.ArrayMap;

import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManager;

import java.util.Iterator;
import java.util.Map;

public class UserPropertyCache {

    /**
     * Keyed by the RoomUser objects passed to updateUserProperties; an empty string marks a user
     * without the property.
     */
    public static ArrayMap<RoomUser, String> tkVersions = new ArrayMap<RoomUser, String>();
    public static ArrayMap<RoomUser, String> lowConsumeFlags = new ArrayMap<RoomUser, String>();


    public static void updateUserProperties(RoomUser roomUser) {
        String peerId = roomUser.peerId;
        if (roomUser.properties.containsKey("tk_version")) {
            String version;
            Object objVersion = roomUser.properties.get("tk_version");
            Map<String, Object> map = roomUser.properties;
            if (objVersion instanceof Integer) {
                map = roomUser.properties;
            } else {
                map = roomUser.properties;
            }
            // An Integer value is converted to its decimal string; any other value is cast.
            version = objVersion instanceof Integer ? String.valueOf(objVersion) : (String) map.get("tk_version");
            // Either branch leaves one entry for this user holding the new value.
            if (tkVersions.get(roomUser) == null) {
                tkVersions.put(roomUser, version);
            } else {
                tkVersions.remove(roomUser);
                tkVersions.put(roomUser, version);
            }
        } else {
            // A missing property is stored as an empty string, which the version queries treat as
            // no version.
            if (tkVersions.get(roomUser) == null) {
                tkVersions.put(roomUser, "");
            } else {
                tkVersions.remove(roomUser);
                tkVersions.put(roomUser, "");
            }
        }

        // The low-consumption flag follows the same rules: an Integer becomes its decimal string,
        // a missing property becomes an empty string.
        if (roomUser.properties.containsKey("tk_lowConsume")) {
            String lowConsume;
            Object objLowConsume = roomUser.properties.get("tk_lowConsume");
            Map<String, Object> map = roomUser.properties;
            if (objLowConsume instanceof Integer) {
                map = roomUser.properties;
            } else {
                map = roomUser.properties;
            }
            lowConsume = objLowConsume instanceof Integer ? String.valueOf(objLowConsume) : (String) map.get("tk_lowConsume");
            if (lowConsumeFlags.get(roomUser) == null) {
                lowConsumeFlags.put(roomUser,lowConsume);
            } else {
                lowConsumeFlags.remove(roomUser);
                lowConsumeFlags.put(roomUser,lowConsume);
            }
        } else {
            if (lowConsumeFlags.get(roomUser) == null) {
                lowConsumeFlags.put(roomUser,"");
            } else {
                lowConsumeFlags.remove(roomUser);
                lowConsumeFlags.put(roomUser,"");
            }
        }
    }


    /**
     * Matches by peerId rather than by object, so every cached entry sharing that peerId is
     * removed from both maps, even if a different RoomUser object was stored.
     */
    public static void removeUserProperties(RoomUser roomUser) {
        String peerId = roomUser.peerId;
        if (tkVersions != null) {
            Iterator<RoomUser> iterator = tkVersions.keySet().iterator();
            while (iterator.hasNext()) {
                RoomUser ru = iterator.next();
                if (ru.peerId.equals(peerId)) {
                    iterator.remove();
                }
            }
        }

        if (lowConsumeFlags != null) {
            Iterator<RoomUser> iterator = lowConsumeFlags.keySet().iterator();
            while (iterator.hasNext()) {
                RoomUser ru = iterator.next();
                if (ru.peerId.equals(peerId)) {
                    iterator.remove();
                }
            }
        }
    }

    public static void clearAll() {
        if (tkVersions!=null) {
            tkVersions.clear();
        }
        if (lowConsumeFlags!=null) {
            lowConsumeFlags.clear();
        }
    }

    /**
     * 是不是所有用户的版本都不低于1
     */
    public static boolean allVersionsAtLeastOne(){
        int statistics = 0;
        Iterator<RoomUser> iterator = tkVersions.keySet().iterator();
        while (iterator.hasNext()) {
            RoomUser ru = iterator.next();
            String currentVersion = tkVersions.get(ru);
            // Each numeric version of 1 or more adds one and every other entry subtracts one, so
            // the total equals the map size only when all entries qualify: versions 2, 1 and empty
            // give 1, not 3, hence false. A non-numeric version makes parseInt throw.
            if (!currentVersion.isEmpty() && Integer.parseInt(currentVersion) >= 1) {
                statistics++;
            } else {
                statistics--;
            }
        }
        return (statistics == tkVersions.size());
    }

    /**
     * 得到版本低于指定版本（或没有版本）的用户名字
     */
    public static String getNamesBelowLevel(int level) {
        StringBuffer nicknames = new StringBuffer();
        Iterator<RoomUser> iterator = tkVersions.keySet().iterator();
        while (iterator.hasNext()) {
            RoomUser ru = iterator.next();
            String currentVersion = tkVersions.get(ru);
            // Names are joined with a trailing 、, so versions 1, 3 and empty with level 2 give the
            // first and third nicknames, each followed by 、; a user with no version is always
            // listed.
            if(currentVersion!=null&&!currentVersion.equals("")){
                if (Integer.parseInt(currentVersion) < level) {
                    nicknames.append(ru.nickName + "、");
                }
            } else {
                nicknames.append(ru.nickName + "、");
            }

        }
        return nicknames.toString();
    }

    /**
     * 得到除自己外低功耗标记为空或为0的用户名字
     */
    public static String getLowConsumeNames() {
        StringBuffer nicknames = new StringBuffer();
        Iterator<RoomUser> iterator = lowConsumeFlags.keySet().iterator();
        while (iterator.hasNext()) {
            RoomUser ru = iterator.next();
            String lowConsume = lowConsumeFlags.get(ru);
            // The current user, found by peerId, is skipped; others are listed when their flag is
            // empty or "0", and any other value leaves them out.
            if (!ru.peerId.equals(TKRoomManager.getInstance().getMySelf().peerId)) {
                if (lowConsume == null || lowConsume.equals("")) {
                    nicknames.append(ru.nickName + "、");
                } else if (lowConsume.equals("0")) {
                    nicknames.append(ru.nickName + "、");
                }
            }
        }
        return nicknames.toString();
    }
}
