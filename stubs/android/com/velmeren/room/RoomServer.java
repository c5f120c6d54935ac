// Stand-in for the room server (check-room, get-config, the room's user list), answering in-process for a loopback host.
package com.velmeren.room;

import com.velmeren.utils.AsyncHttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoomServer {
    /** Room host setting: System property "room.host", loopback unless set. */
    public static String host() {
        return System.getProperty("room.host", "127.0.0.1");
    }

    public static class Room {
        public final String serial;
        public final String name;
        public final String password;
        public final int type;
        public final List<RoomUser> users = new ArrayList<>();

        Room(String serial, String name, String password, int type) {
            this.serial = serial;
            this.name = name;
            this.password = password;
            this.type = type;
        }
    }

    private static final Map<String, Room> rooms = Collections.synchronizedMap(new LinkedHashMap<String, Room>());

    /** Opens a room; password may be empty. */
    public static Room addRoom(String serial, String name, String password, int type) {
        Room room = new Room(serial, name, password == null ? "" : password, type);
        rooms.put(serial, room);
        return room;
    }

    /** Puts a user (already in the room) on its list. */
    public static RoomUser addUser(String serial, String peerId, String nickName, int role) {
        RoomUser user = new RoomUser();
        user.peerId = peerId;
        user.nickName = nickName;
        user.role = role;
        user.properties.put("ts", (long) rooms.get(serial).users.size());
        rooms.get(serial).users.add(user);
        return user;
    }

    public static Room room(String serial) {
        return serial == null ? null : rooms.get(serial);
    }

    /** Opens a room for each open class of the backend stand-in's seed (stubs/backend/seed.json). */
    public static void loadOpenClasses(String seedPath) throws java.io.IOException, JSONException {
        String seed = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(seedPath)), "UTF-8");
        JSONArray classes = new JSONObject(seed).getJSONArray("openClasses");
        for (int i = 0; i < classes.length(); i++) {
            JSONObject c = classes.getJSONObject(i);
            Room room = addRoom(String.valueOf(c.get("Serial")), c.optString("Title"), c.optString("ConfuserPwd"), 1);
            addUser(room.serial, "teacher-" + room.serial, c.optString("TeachName"), 0);
        }
    }

    public static void reset() {
        rooms.clear();
    }

    static boolean reachable(String requestHost) {
        return requestHost != null && (requestHost.equals(host()) || requestHost.equals("127.0.0.1")
                || requestHost.equals("localhost"));
    }

    /** Answers one ClientAPI call on a worker thread, like the HTTP round trip would. */
    static void request(final String requestHost, final String api, final Map params,
                        final AsyncHttpURLConnection.AsyncHttpEvents events) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!reachable(requestHost)) {
                    events.onHttpError("HTTP POST to " + requestHost + " error: unknown host");
                    return;
                }
                try {
                    events.onHttpComplete("checkroom".equals(api) ? checkRoom(params) : getConfig(requestHost));
                } catch (JSONException e) {
                    events.onHttpError(e.getMessage());
                }
            }
        }, "RoomServer").start();
    }

    static String checkRoom(Map params) throws JSONException {
        JSONObject answer = new JSONObject();
        Room room = room(params.get("serial") == null ? null : String.valueOf(params.get("serial")));
        String password = params.get("password") == null ? "" : String.valueOf(params.get("password"));
        if (room == null) {
            return answer.put("result", 4007).toString();
        }
        if (!room.password.isEmpty() && password.isEmpty()) {
            return answer.put("result", 4110).toString();
        }
        if (!room.password.isEmpty() && !room.password.equals(password)) {
            return answer.put("result", 4008).toString();
        }
        JSONObject prop = new JSONObject();
        prop.put("serial", room.serial);
        prop.put("roomname", room.name);
        prop.put("roomtype", room.type);
        prop.put("videotype", 0);
        prop.put("videowidth", 320);
        prop.put("videoheight", 240);
        prop.put("videoframerate", 15);
        prop.put("vcodec", 0);
        answer.put("result", 0);
        answer.put("room", prop);
        answer.put("roomrole", params.get("userrole") == null ? 2 : params.get("userrole"));
        answer.put("nickname", params.get("nickname"));
        answer.put("thirdid", "");
        return answer.toString();
    }

    static String getConfig(String requestHost) throws JSONException {
        JSONObject answer = new JSONObject();
        answer.put("ClassDocServerAddr", requestHost);
        answer.put("ipinfo", new JSONObject().put("country", "local").put("area", "loopback")
                .put("city", "loopback").put("perators", "local").toString());
        JSONArray servers = new JSONArray();
        servers.put(new JSONObject().put("signaladdr", requestHost).put("signalport", 8889).put("change", requestHost));
        answer.put("newcourseaddr", servers);
        answer.put("backcourseaddr", new JSONArray());
        return answer.toString();
    }
}
