package com.velmeren.room;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.velmeren.room.entity.TK_VIDEO_STREAM_TYPE;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.tkwebrtc.RendererCommon;

/**
 * Live-room facade. Like TKPlayBackManager, it forwards every call to the TKRoomManagerImpl
 * captured at construction and adds no checks of its own.
 */
public class TKRoomManager {


    /**
     * SDK自动订阅音视频
     *
     * @virtual
     * @group
     * @type Boolean
     */
    public static String autoSubAV = TKRoomManagerImpl.autoSubAV; // SDK自动订阅音视频 true 开启 false 关闭
    /**
     * 麦克风数值
     *
     * @virtual
     * @group
     * @type Number
     */
    public static String AudioSource = TKRoomManagerImpl.AudioSource;
    /**
     * 当网络原因断开连接时最大重连数目
     *
     * @virtual
     * @group
     * @type Number
     */
    public static String max_reconnect_count = TKRoomManagerImpl.max_reconnect_count;
    /**
     * useSecureSocket 连接加密
     *
     * @virtual
     * @group
     * @type Boolean
     */
    public static String useSecureSocket = TKRoomManagerImpl.useSecureSocket;
    /**
     * enctryptMediaData 加密音视频数据
     *
     * @virtual
     * @group
     * @type Boolean
     */
    public static String enctryptMediaData = TKRoomManagerImpl.encryptMediaData;
    /**
     * 信令服务器host
     *
     * @virtual
     * @group
     * @type String
     */
    public static String tkHost = TKRoomManagerImpl.tkHost;
    /**
     * 信令服务器端口
     *
     * @virtual
     * @group
     * @type String
     */
    public static String tkPort = TKRoomManagerImpl.tkPort;
    /**
     * 播放时是否出现白板
     *
     * @virtual
     * @group
     * @type Boolean
     */
    public static String hasWhiteboard = TKRoomManagerImpl.hasWhiteboard;
    /**
     * isDisableAGC 是否关闭自动增益控制
     *
     * @virtual
     * @group
     * @type Boolean
     */
    public static String isDisableAGC = TKRoomManagerImpl.isDisableAGC;

    /**
     * isAutoDisconnect 是否启用断线重连
     *
     * @virtual
     * @group
     * @type Boolean
     */
    public static String isAutoDisconnect = TKRoomManagerImpl.isAutoDisconnect;
    /**
     * 传输类型
     *
     * @virtual
     * @group
     * @type int
     */
    public static String tkRoomType = TKRoomManagerImpl.tkRoomType;
    /**
     * 视频 编解码
     *
     * @virtual
     * @group
     * @type String
     */
    public static String tkVideocodec = TKRoomManagerImpl.tkVideocodec;

    /**
     * Bound once in the constructor. After destroy(), a retained wrapper still forwards to the
     * impl it captured.
     */
    public TKRoomManagerImpl manager;


    /**
     * 功能描述: 自动关闭摄像头
     *
     * @virtual
     * @group
     * @type bool
     */
    public static String tkAutoCloseCamera = TKRoomManagerImpl.tkAutoCloseCamera;

    /**
     * 功能描述: 音频是否双声道模式,值为true时，双声道，false为单声道
     *
     * @virtual
     * @group
     * @type int
     */
    public static String tkAudioStereo = TKRoomManagerImpl.tkAudioStereo;

    /**
     * 功能描述: 是否开启会议室打断逻辑，true则开启
     *
     * @virtual
     * @group
     * @type String
     */
    public static String tkCheckroomInterrupt = TKRoomManagerImpl.tkCheckroomInterrupt;
    /**
     * 功能描述: 底层使用的UI版本
     *
     * @virtual
     * @group
     * @type String
     */
    public static String tkUiVersion = TKRoomManagerImpl.tkUiVersion;
    /**
     * 功能描述: 登录校验的域名
     *
     * @virtual
     * @group
     * @type String
     */
    public static String companyDomain = TKRoomManagerImpl.companyDomain;
    public static TKRoomManager Instance;

    /**
     * A static pass-through, usable before any wrapper exists.
     */
    public static void init(Context context, String domain, HashMap<String, Object> sdkOption) {
        TKRoomManagerImpl.init(context, domain, sdkOption);
    }

    /**
     * @param loggerlevel
     * @param path
     * @functionName setLoggerInfo
     * @functionDescription 设置log信息
     * @modify
     */
    public static void setLoggerInfo(int loggerlevel, String path) {
        TKRoomManagerImpl.setLoggerInfo(loggerlevel, path);

    }

    /**
     * 获取TKRoomManager单例
     *
     * @return 返回TKRoomManager单例
     */
    public static TKRoomManager getInstance() {
        if (Instance == null) {
            synchronized (TKRoomManager.class) {
                if (Instance == null) {
                    // Building the wrapper here also captures the impl returned by
                    // TKRoomManagerImpl.getInstance() at this point.
                    Instance = new TKRoomManager();
                }
            }
        }
        return Instance;
    }

    /**
     * The constructor is public, so extra wrappers can be made. Each one binds to the impl current
     * at its construction.
     */
    public TKRoomManager() {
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
     * 设置参数
     * @tag interface
     * @virtual
     * @group 云提供
     * @param map 属性参数
     * @return void
     */
    @Deprecated
    public void setAttributes(Map<String, Object> map) {
        manager.setAttributes(map);
    }

    /**
     * 获取房间人数
     *
     * @tag interface
     * @virtual
     * @group 云提供
     * @param roles 要查询的角色, requestMsgID 请求标识
     * @return void
     */

    public void getRoomUserNum(int[] roles, String requestMsgID) {
        manager.getRoomUserNum(roles, requestMsgID);
    }

    /**
     * 分页获取房间用户列表
     *
     * @tag interface
     * @virtual
     * @group 云提供
     * @param int: role ,int: pageIndex , int: pageSize
     * , String: cause, HashMap: roomPro
     * <p>
     * TKRoomManager.getInstance().getRoomUserNum（new int[]{}，”requestMsgID“）；
     * 1. 获取整体人数，requestmsgid = “allList” 2. 获取不同角色之下人数，requestmsgid = "brperson" 3. 获取不同角色对应id : "brstudentlist”, "brteacherlist",  "brassistantlist"
     * <p>
     * 4.match the requestmsgid #1 #2 #3 to get the corresponding type of user list
     * @return void
     */
    public void getRoomUsers(int[] role, int pageIndex, int pageSize, String cause, HashMap<String, Object> roomPro) {
        manager.getRoomUsers(role, pageIndex, pageSize, cause, roomPro);
    }


    /**
     * 批量变更用户属性
     *
     * @tag interface
     * @virtual
     * @group 云提供
     * @param users 用户id数组, key 标识, value 属性
     * @return int
     */
    public int batchChangeUserProperty(String[] users, String key, HashMap<String, Object> value) {
        return manager.batchChangeUserProperty(users, key, value);
    }

    /**
     * 按照角色变更用户属性
     *
     */
    public int changeUserPropertyByRole(int[] roles, String key, HashMap<String, Object> value) {
        return manager.changeUserPropertyByRole(roles, key, value);
    }


    public int changeUserProperty(String userid, String key, HashMap<String, Object> value) {
        return manager.changeUserProperty(userid, key, value);
    }

    /**
     * 属性变更
     *
     * @tag interface
     * @virtual
     * @group 云提供
     * @param userid 用户id, key , ts , value
     * @return int
     */

    public int changeUserProperty(String userid, String key, String ts, Object value) {
        return manager.changeUserProperty(userid, key, ts, value);
    }

    /**
     * 信令方法发送房间数据
     *
     * @tag interface
     * @virtual
     * @group 云提供
     * @param id: ID
     * , save: 消息是否需要缓存到 rtc 中，服务器重启后数据依然存在
     * @return int
     */
    public int pubMsg(String name, String id, String type, Object data, boolean save,
                      String associatedMsgID, String associatedUserID, HashMap<String, Object> expand) {
        return manager.pubMsg(name, id, type, data, save, associatedMsgID, associatedUserID, expand);
    }

    /**
     * The pubMsg overloads differ only in the optional arguments they forward. Each goes to the
     * impl overload with the same parameter list.
     */
    public int pubMsg(String name, String id, String type, Object data, boolean save,
                      String associatedMsgID, String associatedUserID) {
        return manager.pubMsg(name, id, type, data, save, associatedMsgID, associatedUserID);
    }

    public int pubMsg(String name, String id, String type, Object data, boolean save,
                      long expiresTs) {
        return manager.pubMsg(name, id, type, data, save, expiresTs);
    }

    public int pubMsg(String name, String id, String type, Object data, boolean save,
                      long expiresTs, long disorderTs) {
        return manager.pubMsg(name, id, type, data, save, expiresTs, disorderTs);
    }

    /**
     * 信令方法删除房间数据
     *
     * @tag interface
     * @virtual
     * @group 云提供
     * @param name , id: ID , msgType , data
     * @return int
     */
    public int delMsg(String name, String id, String msgType, Object data) {
        return manager.delMsg(name, id, msgType, data);
    }

    /**
     * 发送消息
     */
    public int sendMessage(String message, String toId, Map<String, Object> extra) {
        return manager.sendMessage(message, toId, extra);
    }

    /**
     * 获取房间名称
     *
     * @return 房间名称
     */
    public String getRoomName() {
        return manager.getRoomName();
    }

    /**
     * 获取房间属性
     *
     * @return 以JSONObject类型返回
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

    public void setMuteAllStream(boolean isMute) {
        manager.setMuteAllStream(isMute);
    }

    /**
     * 连接房间
     *
     * @param role 房间角色，0是老师,1是学生,2是助教
     * @return int型 返回为 0及以上 成功，负数 错误
     */
    public int joinRoom(String serial, int role, String nick, Map<String, Object> attr, Map<String, Object> config) {
        return manager.joinRoom(serial, role, nick, attr, config);
    }

    /**
     * 连接房间
     * <p>
     * 支持客户自定义token和昵称
     *
     * @return int型 返回为 0及以上 成功，负数 错误
     */
    public int joinRoomEx(String serial, String token, String nick, Map<String, Object> userProperties) {
        return manager.joinRoomEx(serial, token, nick, userProperties);
    }

    /**
     * Same as the four-argument joinRoomEx, with an extra config map forwarded unchanged.
     */
    public int joinRoomEx(String serial, String token, String nick, Map<String, Object> userProperties,
                          Map<String, Object> config) {
        return manager.joinRoomEx(serial, token, nick, userProperties, config);
    }

    /**
     * 调用服务器录制 开始
     *
     * @param width 录制的视频（合流视频）的宽
     * @param height 录制的视频（合流视频）的高
     * @functionName startServerRecord
     * @functionDescription
     * @modify
     */
    public int startServerRecord(int width, int height, int bitrate, long startDelay, long endDelay) {
        return manager.startServerRecord(width, height, bitrate, startDelay, endDelay);
    }

    /**
     * An alternative to the width/height/bitrate form, with the recording options passed as a map.
     */
    public int startServerRecord(HashMap<String, Object> value, long startDelay, long endDelay) {
        return manager.startServerRecord(value, startDelay, endDelay);
    }

    /**
     * 调用服务器录制 结束
     *
     * @return
     * @functionName stopServerRecord
     * @functionDescription
     * @modify
     */
    public int stopServerRecord() {
        return manager.stopServerRecord();
    }


    /**
     * 离开会议
     *
     * @param general true：表示直接起立学生台；false：表示正常的离开，老师不直接起立学生台，需要先切换成学生，再起立学生台
     * @return int
     */
    private int leaveRoom(boolean general) {
        return manager.leaveRoom(general);
    }

    /**
     * Always passes general = false to the impl.
     */
    public int leaveRoom() {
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
     * 显示指定用户的视频
     *
     * @param userID 用户id
     * @param render 展示view
     * @return 返回 0及以上表示正常，负数表示错误
     */
    public int playVideo(String userID, Object render, RendererCommon.ScalingType scalingType) {
        return manager.playVideo(userID, render, scalingType);
    }

    /**
     * 取消显示指定用户的视频
     *
     * @param userID 用户id
     * @return 返回 0表示正常，负数表示错误
     */
    public int unPlayVideo(String userID) {
        return manager.unPlayVideo(userID);
    }

    /**
     * 注册房间的回调
     *
     * @param observer 观察者
     */
    public void registerRoomObserver(TKRoomManagerObserver observer) {
        manager.registerRoomObserver(observer);
    }


    public void registerMediaFrameObserver(TKMediaFrameObserver observer) {
        manager.registerMediaFrameObserver(observer);
    }

    /**
     * @param isInBackGround
     * @functionName setInBackGround
     * @functionDescription 将app切到后台或者从后台切回前台，该方法用于保持会议正常进行，app必须调用
     * @modify
     */
    public void setInBackGround(boolean isInBackGround) {
        manager.setInBackGround(isInBackGround);
    }

    public boolean isInBackGround() {
        return manager.isInBackGround();
    }

    /**
     * The impl is destroyed before the singleton reference is cleared. A later getInstance()
     * creates a fresh wrapper and fetches the impl again.
     */
    public void destroy() {
        manager.destroy();

        //最后销毁
        Instance = null;
    }

    public void switchService(String boardUrl) {
        manager.switchService(boardUrl);
    }


    public int useLoudSpeaker(boolean open) {
        return manager.useLoudSpeaker(open);
    }

    /**
     * @param mirrorMode
     * @functionName setLocalVideoMirrorMode
     * <p>
     * TKVideoMirrorModeAuto = 0,// 默认，SDK 会根据 isFront 设定镜像设置：前置摄像头镜像，后置摄像头不镜像。
     * TKVideoMirrorModeEnabled,  // 启用镜像
     * TKVideoMirrorModeDisabled, // 禁用镜像
     * @functionDescription 是否开启本地视频镜像
     * @modify
     */
    public void setLocalVideoMirrorMode(TKVideoMirrorMode mirrorMode) {
        manager.setLocalVideoMirrorMode(mirrorMode);
    }

    /**
     * @param process
     * @functionName setDeviceType
     * @functionDescription 设置设备信息-app对接请不要调用该方法
     * @modify
     */
    public void setDeviceType(String process) {
        manager.setDeviceType(process);
    }

    /**
     * @param width
     * @param height
     * @functionName setVideoProfile
     * @functionDescription 设置视频流宽高，最好加入会议之前设置，该方法已被废弃，使用下面的方法替代
     * @modify
     */
    @Deprecated
    public int setVideoProfile(int width, int height) {
        return manager.setVideoProfile(width, height);
    }

    /**
     * @param resolution
     * @functionName setVideoProfile
     * @functionDescription
     * @modify
     */
    public int setVideoProfile(VideoProfile resolution) {
        return manager.setVideoProfile(resolution);
    }

    /**
     * 发布音频流
     *
     * @functionName publishAudio
     * @modify
     */
    public int publishAudio() {
        return manager.publishAudio();
    }

    /**
     * 发布视频流
     *
     * @functionName publishVideo
     * @modify
     */
    public int publishVideo() {
        return manager.publishVideo();
    }

    public boolean isLocalAudioEnabled() {
        return manager.isLocalAudioEnabled();
    }

    /**
     * @param disabled 是否禁用本地音频
     */
    public int disableLocalAudio(boolean disabled) {
        return manager.disableLocalAudio(disabled);
    }


    /**
     * 取消发布音频流
     *
     * @functionName unPublishAudio
     * @modify
     */
    public int unPublishAudio() {
        return manager.unPublishAudio();
    }

    /**
     * 关闭发布视频流
     *
     * @functionName unPublishVideo
     * @modify
     */
    public int unPublishVideo() {
        return manager.unPublishVideo();
    }


    /**
     * @functionName selectCameraPosition
     * @functionDescription 是否选择前置摄像头
     * @modify
     */
    public int selectCameraPosition(boolean frontCamera) {
        return manager.selectCameraPosition(frontCamera);
    }

    /**
     * @functionName pauseLocalCamera
     * @functionDescription 暂停本地视频
     * @modify
     */
    public void pauseLocalCamera() {
        manager.pauseLocalCamera();
    }

    /**
     * @functionName resumeLocalCamera
     * @functionDescription 恢复本地视频
     * @modify
     */
    public void resumeLocalCamera() {
        manager.resumeLocalCamera();
    }

    /**
     * 获取可用的摄像头名称
     *
     * @return 返回摄像头名称数组
     */
    public String[] getDeviceNames() {
        return manager.getDeviceNames();
    }

    /**
     * 切换摄像头
     *
     * @param cameraName 摄像头名称
     */
    public void switchCameraByName(String cameraName) {
        manager.switchCameraByName(cameraName);
    }

    /**
     * 切换纯音频房间
     */
    public void switchOnlyAudioRoom(boolean openOnlyAudio) {
        manager.switchOnlyAudioRoom(openOnlyAudio);
    }

    /**
     * 是否开启旁听模式
     *
     * @param iSlistenonly false: 开启旁听模式
     *                     true:  开启非旁听模式
     */
    public void enableOtherAudio(boolean iSlistenonly) {
        manager.enableOtherAudio(iSlistenonly);
    }

    public void enableSendMyVoice(boolean open) {
        manager.enableSendMyVoice(open);
    }


    /**
     * @param typeSubscribe 指定是订阅小流YPSubScribeSmallStream还是大流YPSubScribeBigStream,默认大流
     */
    public int playVideo(String userID, Object view, RendererCommon.ScalingType scalingType,
                         String typeSubscribe) {
        return manager.playVideo(userID, view, scalingType, typeSubscribe);
    }

    /**
     * @param mediaId 取消订阅的是小流mediaSource0或者大流mediaSource1
     */
    public int unPlayVideo(String userId, String mediaId) {
        return manager.unPlayVideo(userId, mediaId);
    }

    /**
     * 开始播放文件
     *
     * @param fid 文件ID
     * @param render 展示view
     */
    public int playFile(String fid, Object render) {
        return manager.playFile(fid, render);
    }

    /**
     * 取消播放文件
     *
     * @param fid 文件ID
     */
    public int unPlayFile(String fid) {
        return manager.unPlayFile(fid);
    }

    /**
     * 开始播放音频
     *
     * @param fid 音频文件ID
     */
    public int playAudio(String fid) {
        return manager.playAudio(fid);
    }

    /**
     * 取消播放音频
     *
     * @param fid 音频文件ID
     */
    public int unPlayAudio(String fid) {
        return manager.unPlayAudio(fid);
    }

    /**
     * 开始播放视频或者ppt动画
     *
     * @param fid 资源文件id
     * @param render 展示view
     */

    public int playMedia(String fid, Object render) {
        return manager.playMedia(fid, render);
    }

    /**
     * Not the same as playMedia(String, Object). It takes only a page-turn flag and returns
     * nothing.
     */
    public void playMedia(boolean pageTurn) {
        manager.playMedia(pageTurn);
    }

    /**
     * 取消播放视频
     *
     * @param fid 资源文件id
     */
    public int unPlayMedia(String fid) {
        return manager.unPlayMedia(fid);
    }

    /**
     * 开始播放共享屏幕
     *
     * @param fid 资源id
     * @param render 展示view
     */
    public int playScreen(String fid, Object render) {
        return manager.playScreen(fid, render);
    }

    /**
     * 取消播放共享屏幕
     *
     * @param fid 资源id
     */
    public int unPlayScreen(String fid) {
        return manager.unPlayScreen(fid);
    }

    /**
     * 跳转媒体播放进度
     */
    public void seekMedia(long time) {
        manager.seekMedia(time);
    }

    /**
     * 开始播放音频文件
     *
     * @param path               要播放的文件资源
     * @param repetitions        文件是否循环播放,true 循环播放，false 播放一次
     * @param startPlay_progress 播放的进度回调
     * @return 播放id
     */
    public int startPlayAudioFile(String path, boolean repetitions, Progress startPlay_progress) {
        return manager.startPlayAudioFile(path, repetitions, startPlay_progress);
    }

    /**
     * 开始播放音频文件
     *
     * @param path               要播放的文件资源
     * @param repetitions        文件是否循环播放,true 循环播放，false 播放一次
     * @param startPlay_progress 播放的进度回调
     * @return 播放id
     */
    public int startPlayAudioFile(AssetFileDescriptor path, boolean repetitions,
                                  Progress startPlay_progress) {
        // Same as the String-path form, but reads from an AssetFileDescriptor.
        return manager.startPlayAudioFile(path, repetitions, startPlay_progress);
    }

    /**
     * 开始播放音频文件
     *
     * @param resId              要播放的资源id
     * @param repetitions        文件是否循环播放,true 循环播放，false 播放一次
     * @param startPlay_progress 播放的进度回调
     * @return 播放id
     */
    public int startPlayAudioFile(int resId, boolean repetitions, Progress startPlay_progress) {
        // Same again, but takes a resource id.
        return manager.startPlayAudioFile(resId, repetitions, startPlay_progress);
    }

    /**
     * 暂停播放音频文件
     *
     * @param fileID 音频文件id
     * @return 播放id
     */
    public int pauseAudioFile(int fileID) {
        return manager.pauseAudioFile(fileID);
    }

    /**
     * Resumes a file that pauseAudioFile paused, using the id returned by startPlayAudioFile.
     */
    public int resumeAudioFile(int fileID) {
        return manager.resumeAudioFile(fileID);
    }

    /**
     * 停止播放音频文件
     *
     * @param fileID       音频文件id
     */
    public int stopPlayAudioFile(int fileID) {
        return manager.stopPlayAudioFile(fileID);
    }

    /**
     * 设置文件音量
     *
     * @param fileId 音频文件id
     * @param volume 音量
     */
    public int setAudioFileVolume(int fileId, float volume) {
        return manager.setAudioFileVolume(fileId, volume);
    }

    /**
     * 设置远端用户音量
     *
     * @param userId user的id
     */
    public int setRemoteAudioVolume(double volume, String userId, int audioType) {

        return manager.setRemoteAudioVolume(volume, userId, audioType);
    }

    /**
     * @param path the path to set
     * @functionName startAudioRecording
     * @functionDescription
     * @modify
     */
    public int startAudioRecording(String path) {
        return manager.startAudioRecording(path);
    }

    /**
     * 暂停录音
     *
     * @param isPause 是否暂停
     */
    public int pauseAudioRecording(boolean isPause) {
        return manager.pauseAudioRecording(isPause);
    }

    /**
     * 停止录音
     */
    public int stopAudioRecording() {
        return manager.stopAudioRecording();
    }

    /**
     * @functionName startNetworkTest
     * @functionDescription
     * @modify
     */
    public void startNetworkTest() {
        manager.startNetworkTest();
    }

    /**
     * @functionName stopNetworkTest
     * @functionDescription
     * @modify
     */
    public void stopNetworkTest() {
        manager.stopNetworkTest();
    }

    /**
     * @param filePath 文件路径
     * @param mode     0 流混合 1 视频流
     *                 startRecordStream
     * @modify
     */
    public void startRecordStream(String filePath, int mode, StreamRecordCallBack callBack) {
        manager.startRecordStream(filePath, mode, callBack);
    }

    /**
     * @functionName stopRecordStream
     * @functionDescription
     * @modify
     */
    public void stopRecordStream(String path, StreamRecordCallBack recordCallback) {
        manager.stopRecordStream(path, recordCallback);
    }

    public void setTestServer(String url, int port) {
        manager.setTestServer(url, port);
    }

    public boolean isAudioOnlyRoom() {
        return manager.isAudioOnlyRoom();
    }

    // 开始共享媒体文件
    public void startShareMedia(String filePath, boolean isLoop, String inMediaId, Map<String, Object> attr) {
        manager.startShareMedia(filePath, isLoop, inMediaId, attr);
    }

    // 停止共享媒体文件
    public boolean stopShareMedia() {
        return manager.stopShareMedia();
    }

    /**
     *
     * @param data 屏幕录制授权返回的Intent
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void startShareScreen(Intent data) {
        manager.startShareScreen(data);
    }

    /**
     * Needs API 21 or higher, as startShareScreen does.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void stopShareScreen() {
        manager.stopShareScreen();
    }

    /**
     *  设置远程流类型
     *  主要用于低带宽环境下，客户主动选择大、小流显示
     */
    public int setRemoteVideoStreamType(TK_VIDEO_STREAM_TYPE type, String userID, String mediaID) {
        return manager.setRemoteVideoStreamType(type, userID, mediaID);
    }

    /**
     *  设置远程流类型
     *  主要用于低带宽环境下，客户主动选择大、小流显示
     */
    public int setRemoteDefaultVideoStreamType(TK_VIDEO_STREAM_TYPE type) {
        return manager.setRemoteDefaultVideoStreamType(type);

    }

    public String getDefaultServerName() {
        return manager.getDefaultServerName();
    }

    public void changeDefaultServer(String server) {
        manager.changeDefaultServer(server);
    }

    /**
     *      小流分辨率设置
     * @return
     */
    public int setSmallStreamParameter(VideoProfile resolution) {
        return manager.setSmallStreamParameter(resolution);
    }

    /**
     * 调用服务器踢人方法
     */
    public int evictUser(String userId) {
        return manager.evictUser(userId);
    }

    /**
     *踢人功能，调用前请确保本地用户是房间教师或者助教角色
     * @param userId
     * @param expiresTS：过期时间，填入系统时间表示立即生效，
     *                   对于大于系统时间的end数值，首先进入列表，达到指定时刻后，自动从服务器列表中销毁
     * @return
     */
    public int evictUser(String userId, int expiresTS) {
        return manager.evictUser(userId, expiresTS);
    }

    /**
     * This and the enable/disable methods below are plain pass-throughs. Any state checks happen
     * in the impl.
     */
    public int enableDualStream(boolean isEnabled){
        return manager.enableDualStream(isEnabled);
    }

    public int enableLocalVideo(boolean enable){
        return manager.enableLocalVideo(enable);
    }

    public int disableLocalVideo(boolean disabled){
        return manager.disableLocalVideo(disabled);
    }

    public boolean isLocalVideoEnabled(){
        return manager.isLocalVideoEnabled();
    }

    public int enableLocalAudio(boolean enable) {
        return manager.enableLocalAudio(enable);
    }

}
