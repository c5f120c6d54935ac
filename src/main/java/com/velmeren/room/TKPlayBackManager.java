/*
 * Wraps playback-room control in a lazily created singleton whose instance methods all forward
 * straight to the TKRoomManagerImpl object taken in the constructor, returning its results
 * unchanged. The static option-key fields and the static init and setLoggerInfo calls go directly
 * to TKRoomManagerImpl, so they work before any instance exists. destroy tears down the delegate
 * and then clears the singleton, so the next getInstance call builds a fresh wrapper.
 */
package com.velmeren.room;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.tkwebrtc.RendererCommon;

public class TKPlayBackManager {

    /**
     * 自动订阅音视频
     */
    public static String autoSubAV = TKRoomManagerImpl.autoSubAV;
    /**
     * 播放时是否出现白板
     */
    public static String hasWhiteboard = TKRoomManagerImpl.hasWhiteboard;


    /**
     * 麦克风数值
     */
    public static String AudioSource = TKRoomManagerImpl.AudioSource;
    /**
     * 当网络原因断开连接时最大重连数目
     */
    public static String max_reconnect_count = TKRoomManagerImpl.max_reconnect_count;

    /**
     * Set once in the constructor and used by every instance method; being public, callers can
     * also reach the delegate directly.
     */
    public TKRoomManagerImpl manager;

    public static void init(Context context, String domain, HashMap<String, Object> sdkOption) {
        TKRoomManagerImpl.init(context, domain, sdkOption);
    }

    /**
     * Cleared by destroy; any code still holding the old object keeps its manager reference to the
     * destroyed delegate.
     */
    public static TKPlayBackManager Instance;

    /**
     * 获取TKPlayBackManager单例
     *
     * @return 返回TKPlayBackManager单例
     */
    public static TKPlayBackManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the class
        // lock stops two threads that both saw null from each constructing one.
        if (Instance == null) {
            synchronized (TKPlayBackManager.class) {
                if (Instance == null) {
                    Instance = new TKPlayBackManager();
                }
            }
        }
        return Instance;
    }

    public static void setLoggerInfo(int loggerlevel, String path) {
        TKRoomManagerImpl.setLoggerInfo(loggerlevel, path);
    }

    public TKPlayBackManager() {
        // The constructor is public, so wrappers besides the singleton can exist, each bound to
        // whatever TKRoomManagerImpl.getInstance returns at construction time.
        this.manager = TKRoomManagerImpl.getInstance();

    }

    /**
     * 获取当前版本号
     *
     * @return 返回当前版本号
     */
    public String getVersion() {
        return manager.getVersion();
    }

    /**
     * 回放调用方法
     *
     * @param serial 回放的连接参数
     * @param role   0是老师，2是助教
     * @param nick   用户名
     * @param params
     * @param config TK可配置项
     * @return result 返回为 0加入成功，-1 参数错误
     */
    public int joinPlayBackRoom(String serial, int role, String nick, Map<String, Object> params, Map<String, Object> config) {
        // Passes the code through untouched, so per the doc 0 means joined and -1 means bad
        // parameters.
        return manager.joinPlayBackRoom(serial, role, nick, params, config);
    }

    /**
     * 获取回放房间信息
     *
     * @param serial 回放的连接参数
     */
    public void getPlayBackRoomJson(String serial) {
        // Returns nothing, so the room data cannot come back from this call itself.
        manager.getPlayBackRoomJson(serial);
    }

    public void playMedia(boolean pageTurn) {
        manager.playMedia(pageTurn);
    }

    public void pausePlayback() {
        manager.pausePlayback();
    }

    public void resumePlayBack() {
        manager.resumePlayBack();
    }

    public void seekPlayback(long time) {
        manager.seekPlayback(time);
    }

    /* 离开房间
     * @param continues 回放中不使用
     */
    private int leaveRoom(boolean continues) {
        // The continues flag is dropped here; the delegate's no-argument leaveRoom is always
        // called.
        return manager.leaveRoom();
    }

    public int leaveRoom() {
        // Public entry point; it supplies false to the private overload, which ignores it anyway.
        return leaveRoom(false);
    }

    /**
     * 获取自己信息
     *
     * @return 自己对象
     */
    public final RoomUser getMySelf() {
        return manager.getMySelf();
    }

    /**
     * 获取所有用户信息
     *
     * @return 用户id到用户对象的映射
     */
    public final Map<String, RoomUser> getUsers() {
        return manager.getUsers();
    }

    /**
     * 获取某个用户信息
     *
     * @param peerID 用户id
     * @return 指定用户对象
     */
    public final RoomUser getUser(String peerID) {
        return manager.getUser(peerID);
    }

    /**
     * 获取房间属性
     *
     * @return 获取后返回JSONObject类型
     */
    public final JSONObject getRoomProperties() {
        return manager.getRoomProperties();
    }

    /**
     * 是否全体禁言
     *
     * @return buMuteAll true则禁言，false解除禁言
     */
    public boolean isMuteAllStream() {
        return manager.isMuteAllStream();
    }

    /**
     * Uses the delegate's three-argument playVideo; the overload that also takes a subscribe type
     * is further down.
     */
    public int playVideo(String userID, Object view, RendererCommon.ScalingType scalingType) {
        return manager.playVideo(userID, view, scalingType);
    }

    public int unPlayVideo(String userID) {
        return manager.unPlayVideo(userID);
    }

    /**
     * 注册回放房间的回调
     *
     * @param observer
     */
    public void registerRoomObserver(TKPlayBackManagerObserver observer) {
        manager.registerRoomObserver(observer);
    }


    public void registerMediaFrameObserver(TKMediaFrameObserver observer) {
        manager.registerMediaFrameObserver(observer);
    }

    /**
     *                      将app切到后台或者从后台切回前台，该方法用于保持会议正常进行，app必须调用
     */
    public void setInBackGround(boolean isInBackGround) {
        manager.setInBackGround(isInBackGround);
    }

    public boolean isInBackGround() {
        return manager.isInBackGround();
    }

    public void destroy() {
        // The delegate is torn down first and the singleton cleared only afterwards, so
        // getInstance cannot hand back this wrapper once destroy has finished.
        manager.destroy();

        //       最后销毁
        Instance = null;
    }

    public void switchService(String boardUrl) {
        manager.switchService(boardUrl);
    }

    public int useLoudSpeaker(boolean open) {
        return manager.useLoudSpeaker(open);
    }

    public int playFile(String fid, Object view) {
        return manager.playFile(fid, view);
    }

    public int unPlayFile(String fid) {
        return manager.unPlayFile(fid);
    }

    public int playAudio(String fid) {
        return manager.playAudio(fid);
    }

    public int unPlayAudio(String fid) {
        return manager.unPlayAudio(fid);
    }

    public int playMedia(String fid, Object view) {
        return manager.playMedia(fid, view);
    }

    public int unPlayMedia(String fid) {
        return manager.unPlayMedia(fid);
    }

    public int playVideo(String userID, Object view, RendererCommon.ScalingType scalingType,
                         String typeSubscribe) {
        // Passes typeSubscribe through so the caller picks the stream variant; unPlayVideo with a
        // mediaId is its counterpart.
        return manager.playVideo(userID, view, scalingType, typeSubscribe);
    }

    public int unPlayVideo(String userId, String mediaId) {
        return manager.unPlayVideo(userId, mediaId);
    }

    public int playScreen(String fid, Object view) {
        return manager.playScreen(fid, view);
    }

    public int unPlayScreen(String fid) {
        return manager.unPlayScreen(fid);
    }

    public boolean isAudioOnlyRoom() {
        return manager.isAudioOnlyRoom();
    }
}
