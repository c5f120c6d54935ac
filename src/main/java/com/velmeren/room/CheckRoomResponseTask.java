/*
 * Parses the room-check response and, when the result is 0, copies the room and local-user
 * settings into the manager and static state, then starts file logging. The callback receives the
 * result code, or -1 when the serial is missing or the JSON cannot be parsed.
 */
package com.velmeren.room;

import static com.velmeren.room.TKRoomManagerImpl.ApplicationContext;
import static com.velmeren.room.TKRoomManagerImpl._host;
import static com.velmeren.room.TKRoomManagerImpl.myself;
import static com.velmeren.room.TKRoomManagerImpl.recordFilePath;
import static com.velmeren.room.TKRoomManagerImpl.roomProperties;
import static com.velmeren.room.TKRoomManagerImpl.tk_hasWhiteboard;

import java.util.UUID;

import app.log.LogManager;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckRoomResponseTask implements Runnable {
    private final String response;
    CheckRoomResponseTask(CheckRoomHttpEvents outer, String response) {
        this.outer=outer;
        this.response=response;
    }
    private final CheckRoomHttpEvents outer;
    public void run() {
        try {
            JSONObject json = new JSONObject(response);
            // Codes other than 0 skip the switch body and reach the callback unchanged.
            int result = json.getInt("result");
            switch (result) {
                case 0: {
                    JSONObject roomProp = json.getJSONObject("room");
                    if (roomProp.isNull("serial")) {
                        result = -1;
                        break;
                    }
                    roomProperties = roomProp;
                    // getString throws if roomname or serial is absent, which ends in the catch
                    // with -1, but fields assigned above that point keep their new values.
                    outer.manager. roomName = roomProp.getString("roomname");
                    outer.manager. roomType = roomProp.optInt("roomtype");
                    myself.role = json.optInt("roomrole");
                    // optInt gives 0 when roomrole is missing, so such a user can draw; roles 2
                    // and above cannot.
                    myself.canDraw = myself.role < 2 ? true : false;
                    myself.nickName = json.optString("nickname");
                    String ppt_userId = json.optString("thirdid");
                    // A missing, empty or "0" thirdid keeps the existing peer ID or creates a
                    // random UUID. The peer ID has to be settled here because the playback room ID
                    // and the log setup below both use it.
                    if(ppt_userId == null || ppt_userId.isEmpty() || ppt_userId.equals("0")) {
                        if(myself.peerId == null || myself.peerId.isEmpty()) {
                            myself.peerId = UUID.randomUUID().toString();
                        }
                    } else {
                        myself.peerId = ppt_userId;
                    }
                    // Writes the final peer ID back into the response so the posted notification
                    // carries it.
                    if(json.has("thirdid")) {
                        json.put("thirdid",myself.peerId);
                    }

                    if(tk_hasWhiteboard)
                        TKNotificationCenter.getInstance().postNotificationName(1002,json);

                    //本地回放地址存在时使用回放房间号
                    if((recordFilePath == null || recordFilePath.isEmpty())){
                        outer.manager.roomId = roomProp.getString("serial");
                    }else{
                        // For serial "123" and peer ID "abc" this gives "123_abc:playback".
                        outer.manager.roomId = roomProp.getString("serial") + "_" + myself.peerId + ":playback";
                    }
                    outer.manager.videoCodec = roomProp.optInt("vcodec");
                    // An explicit size is used only when both width and height are non-zero;
                    // otherwise the size comes from the room type, role and video type.
                    if(roomProp.optInt("videowidth") != 0 && roomProp.optInt("videoheight") != 0 ){
                        outer.manager.dealWithVideoConfig(roomProp.optInt("videowidth"),roomProp.optInt("videoheight"),roomProp.optInt("videoframerate"));
                    }else{
                        outer.manager.dealWithVideoConfig(outer.manager.roomType, myself.role, roomProp.optInt("videotype"), roomProp.optInt("videoframerate"));
                    }
                    outer.manager.dealWithScreenConfig();
                    outer.manager.audioBitrate = roomProp.optInt("audioBitrate");
                    LogManager.init(ApplicationContext,myself.peerId,outer.manager.roomId, _host);
                    o.a.a.Logger.setWriter(LogManager.getInstance());
                    LogManager.getInstance().startTimer();

                }
                break;
            }
            outer.onComplete.onComplete(result, null);
        }catch (JSONException e) {
            e.printStackTrace();
            outer.onComplete.onComplete(-1, null);
        }
    }
}
