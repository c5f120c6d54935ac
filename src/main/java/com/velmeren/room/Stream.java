/*
 * Holds the properties of one media stream, filled from a JSON description of a remote stream and
 * afterwards read or changed through plain getters and setters. The constructor copies the id,
 * extension id, desktop stream id and the video, audio and screen flags. When an attributes object
 * is present, it also copies that object's type and every attribute into attrMap. The mute flags
 * start from a static room setting, while the other counters and flags keep their field defaults
 * until outside code changes them.
 */
package com.velmeren.room;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流属性类
 *
 */

public class Stream {

    public String streamId;// 流ID
    public String extensionId;// 外部ID,如存在则表示流是外部流，不由服务器发布,与desktopStreamId 互斥
    public String desktopStreamId;// 付辅流ID,在推流时如果有辅流会存在,与extensionId 互斥
    public boolean video;// 是否含有视频 ture/false
    public boolean audio;// 是否含有音频 ture/false
    public boolean screen;// 是付辅流 ture:付辅流;流 ture/false
    /**
     * Stays empty when the JSON has no attributes; otherwise it holds every attribute key plus
     * video and audio entries that overwrite any attribute of the same name.
     */
    public HashMap<String, Object> attrMap = new HashMap<>();
    public boolean local;
    public int subCount = 0;
    public boolean isConnected = false;

    /**
     * Copied from TKRoomManagerImpl.autoSubscribeAV when the Stream is created, so with that flag
     * true both mutes start false; a later change of the static flag does not reach existing
     * streams.
     */
    public boolean isMuteVideo = !TKRoomManagerImpl.autoSubscribeAV;// 是否关闭视频 ture:close
                                                                    // false:open
    public boolean isMuteAudio = !TKRoomManagerImpl.autoSubscribeAV;// 是否关闭音频,ture:close
    public boolean isFirstAudio = true;
    public String type; //用户类型
	public int subTime = 1;

    /**
     * 构造方法
     *
     * @param streamToRemoteStreamJson 来自远端的流
     */
    public Stream(JSONObject streamToRemoteStreamJson) {
        // The opt getters return a default instead of throwing for a missing key, so absent flags
        // read as false and absent ids never raise an exception.
        streamId = streamToRemoteStreamJson.optString("id");
        extensionId = streamToRemoteStreamJson.optString("extensionId");
        desktopStreamId = streamToRemoteStreamJson.optString("desktopStreamId");
        video = streamToRemoteStreamJson.optBoolean("video");
        audio = streamToRemoteStreamJson.optBoolean("audio");
        screen = streamToRemoteStreamJson.optBoolean("screen");
        if (streamToRemoteStreamJson.has("attributes")) {
            JSONObject object = streamToRemoteStreamJson.optJSONObject("attributes");
            // type is only assigned inside this branch, so a stream without attributes keeps type
            // null.
            type =  object.optString("type");
            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    // A key whose lookup throws is printed and skipped, and the loop still copies
                    // the remaining keys.
                    Object attr = object.get(key);
                    attrMap.put(key, attr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Written after the copy so the top-level flags win; for example, attributes with
            // video false and a top-level video true leave attrMap holding video true.
            attrMap.put("video",video);
            attrMap.put("audio",audio);
        }
    }

    public String getDesktopStreamId() {
        return desktopStreamId;
    }

    public void setDesktopStreamId(String desktopStreamId) {
        this.desktopStreamId = desktopStreamId;
    }

    public String getExtensionId() {
        return extensionId;
    }

    public void setExtensionId(String extensionId) {
        this.extensionId = extensionId;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public boolean isScreen() {
        return screen;
    }

    public void setScreen(boolean screen) {
        this.screen = screen;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isMuteVideo() {
        return isMuteVideo;
    }

    public void setMuteVideo(boolean isMuteVideo) {
        this.isMuteVideo = isMuteVideo;
    }

    public boolean isMuteAudio() {
        return isMuteAudio;
    }

    public void setMuteAudio(boolean isMuteAudio) {
        this.isMuteAudio = isMuteAudio;
    }

    public boolean isFirstAudio() {
        return isFirstAudio;
    }
    public void setFirstAudio(boolean firstAudio) {
        isFirstAudio = firstAudio;
    }
}
