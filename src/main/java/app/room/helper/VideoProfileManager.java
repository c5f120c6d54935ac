/*
 * Reads the room's videowidth and videoheight properties and pushes video profiles to the room
 * manager: one matching the room's size at 15 fps, or a smaller fixed tier chosen by a count. Each
 * getter refreshes the static roomProperties and caches its result in a static string, which
 * applyVideoProfile and adjustVideoProfile parse as integers.
 */
package app.room.helper;

import com.velmeren.room.TKRoomManager;
import com.velmeren.room.VideoProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoProfileManager {

    public static JSONObject roomProperties = TKRoomManager.getInstance().getRoomProperties();
    public static String videoWidth;
    public static String videoHeight;

    public static VideoProfile videoProfile = null;

    /**
     * 获得视频的高
     */
    public static String getVideoHeight() {
        roomProperties = TKRoomManager.getInstance().getRoomProperties();
        // Checks the serialized JSON text for the key name, so a match anywhere in the text
        // counts; if found but getString throws, the error is printed and the previous cached
        // value is returned.
        if (roomProperties.toString().contains("videoheight")) {
            try {
                videoHeight = roomProperties.getString("videoheight");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A room without the key reports 0.
            videoHeight = "0";
        }
        return videoHeight;
    }

    /**
     * 获得视频的宽
     */
    public static String getVideoWidth() {
        roomProperties = TKRoomManager.getInstance().getRoomProperties();
        if (roomProperties.toString().contains("videowidth")) {
            try {
                videoWidth = roomProperties.getString("videowidth");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            videoWidth = "0";
        }
        return videoWidth;
    }

    /**
     * 按房间属性设置视频参数
     */
    public static void applyVideoProfile() {
        videoProfile = new VideoProfile();
        videoProfile.width = Integer.parseInt(VideoProfileManager.getVideoWidth());
        videoProfile.height = Integer.parseInt(VideoProfileManager.getVideoHeight());
        videoProfile.maxfps = 15;
        TKRoomManager.getInstance().setVideoProfile(videoProfile);
    }

    /**
     * 按数量降低视频分辨率和帧率
     *
     * @param alllength 数量
     */
    public static void adjustVideoProfile(int alllength) {
        // Tiers: up to 6 gives 320x240 at 15 fps, 7 to 12 gives 160x120 at 10 fps, more gives
        // 80x60 at 10 fps. A tier is applied only if the room width or height reaches it: a count
        // of 8 with a 640x480 room sets 160x120, while a 120x90 room is left unchanged.
        if (alllength <= 6) {
            if (Integer.parseInt(getVideoWidth()) >= 320 || Integer.parseInt(getVideoHeight()) >= 240) {
                videoProfile = new VideoProfile();
                videoProfile.width = 320;
                videoProfile.height = 240;
                videoProfile.maxfps = 15;
                TKRoomManager.getInstance().setVideoProfile(videoProfile);
            }
        } else if (6 < alllength && alllength <= 12) {
            if (Integer.parseInt(getVideoWidth()) >= 160 || Integer.parseInt(getVideoHeight()) >= 120) {
                videoProfile = new VideoProfile();
                videoProfile.width = 160;
                videoProfile.height = 120;
                videoProfile.maxfps = 10;
                TKRoomManager.getInstance().setVideoProfile(videoProfile);
            }
        } else {
            if (Integer.parseInt(getVideoWidth()) >= 80 || Integer.parseInt(getVideoHeight()) >= 60) {
                videoProfile = new VideoProfile();
                videoProfile.width = 80;
                videoProfile.height = 60;
                videoProfile.maxfps = 10;
                TKRoomManager.getInstance().setVideoProfile(videoProfile);
            }
        }
    }


}
