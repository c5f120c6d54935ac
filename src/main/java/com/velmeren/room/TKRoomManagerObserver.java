package com.velmeren.room;

import com.velmeren.media.entity.RtcStats;
import com.velmeren.media.entity.TK_AUDIO_STATE;
import com.velmeren.media.entity.TK_VIDEO_STATE;
import com.velmeren.room.entity.TK_RECORD_STATE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 课堂管理器的回调
 */
public interface TKRoomManagerObserver {
    /**
     * SDK 错误回调。SDK 运行时出现的错误，会通过这个回调同步给用户。
     *
     * @param errorCode 错误代码
     * @param errorMsg  错误信息
     */
    void onError(int errorCode, String errorMsg);

    /**
     * SDK 警告回调。
     *
     * @param warningCode 警告代码。
     */
    void onWarning(int warningCode);

    /**
     * SDK 提示信息回调。SDK 运行时出现的信息，会通过这个回调同步给用户
     *
     * @param infoCode 提示代码
     * @param infoMsg  提示消息
     */
    void onInfo(int infoCode, String infoMsg);

    /**
     * 连接丢失
     */
    void onConnectionLost();

    /**
     * 用户进入课堂回调
     *
     * @param user  课堂用户
     * @param inList 是否在名单中
     */
    void onUserJoined(RoomUser user, boolean inList);

    /**
     * 用户离开课堂回调
     *
     * @param user  课堂用户
     */
    void onUserLeft(RoomUser user);

    /**
     * 成功进入课堂回调
     */
    void onRoomJoined();

    /**
     * 离开课堂的回调
     */
    void onRoomLeaved();

    /**
     * 当前用户被踢出房间回调
     *
     * @param reason 踢出原因
     */
    void onKickedout(int reason);

    /**
     * 音视频报告
     */
    void onRtcStatsReport(RtcStats mMediaReport);

    /**
     * 发布消息的回调
     *
     * @param msgID     消息ID
     * @param msgName   消息名称
     * @param ts        时间戳
     * @param msgBody   消息内容
     * @param iscached  是否缓存消息
     * @param fromID    发送者ID
     * @param associatedMsgID   与msgID关联的消息
     * @param associatedUserID  与msgID关联的用户
     */
    void onRemotePubMsg(String msgID, String msgName, long ts, Object msgBody, boolean iscached, String fromID, String associatedMsgID, String associatedUserID);

    /**
     * 发布消息的回调，带扩展数据
     */
    @Deprecated
    void onRemotePubMsg(String msgID, String msgName, long ts, Object msgBody, boolean iscached, String fromID, String associatedMsgID, String associatedUserID, JSONObject extension);

    /**
     * 删除消息的回调
     *
     * @param msgID     消息ID
     * @param msgName   消息名称
     * @param ts        时间戳
     * @param msgBody   消息内容
     * @param iscached  是否缓存消息
     * @param fromID    发送者ID
     * @param associatedMsgID   与msgID关联的消息
     * @param associatedUserID  与msgID关联的用户
     */
    void onRemoteDelMsg(String msgID, String msgName, long ts, Object msgBody, boolean iscached, String fromID, String associatedMsgID, String associatedUserID);

    /**
     * 删除消息的回调，带扩展数据
     */
    @Deprecated
    void onRemoteDelMsg(String msgID, String msgName, long ts, Object msgBody, boolean iscached, String fromID, String associatedMsgID, String associatedUserID, JSONObject extension);

    /**
     * 文档共享状态回调
     *
     * @param docID 文档ID
     * @param state 共享状态
     */
    void onShareFileState(String docID, int state);

    /**
     * 屏幕共享状态回调
     *
     * @param tkUserId 屏幕共享者Id
     * @param state 共享状态
     */
    void onShareScreenState(String tkUserId, int state);

    /**
     * 音量回调
     *
     * @param fromID   谁的音量回调
     * @param volume   音量大小
     */
    void onAudioVolume(String fromID, int volume);

    /**
     * 媒体文件共享状态变更回调
     *
     * @param musicId 媒体ID
     * @param state   状态
     * @param mediaInfo  媒体相关信息
     */
    void onShareMediaState(String musicId, int state, Map<String,Object> mediaInfo);

    /**
     * 收到聊天消息
     *
     * @param fromUser
     * @param message
     * @param ts
     */
    void onMessageReceived(RoomUser fromUser, JSONObject message, long ts);

    /**
     * 网络质量的回调
     *
     * @param quality
     * @param fromId
     */
    void onNetworkQuality(int quality, long fromId);

    /**
     * 用户开关音频状态的回调
     *
     * @param tkUserId
     * @param status   0  无音频  1 有音频
     */
    void onUserAudioStatus(String tkUserId, int status);

     /**
     * 用户开关视频的状态回调
     *
     * @param tkUserId
     * @param status   0  无视频  1 有视频
     */
    void onUserVideoStatus(String tkUserId, int status);

    /**
     * 用户开关视频状态的回调
     *
     * @param userId
     * @param status
     * @param streamID 操作的StreamId，主要为了区分摄像头和屏幕共享
     */
    void onUserVideoStatus(String userId, int status, String streamID);

    /**
     * 视频设备发生异常，包括摄像头、屏幕共享权限等异常
     *
     * @param peerId
     * @param type
     */
    void onVideoDeviceStateChanged(String peerId, int type);


    /**
     * 用户切换房间回调
     *
     * @param newroomID
     * @param creator
     */
    void onAudioRoomSwitch(String newroomID, boolean creator);

    /**
     * 收到属性更新回调
     *
     * @param streamId
     * @param ts
     * @param inlist      是否在参与者列表中
     * @param extensionObj
     */
    void onUpdateAttributeStream(String streamId, long ts, boolean inlist, HashMap<String, Object> extensionObj);

    /**
     * 获取房间用户人数回调
     * @param id 请求回调
     * @param number 用户人数数目
     */
    void onGetRoomUserNumBack(int id, int number);

    /**
     * 获取房间用户列表回调
     * @param id 请求回调
     * @param result 用户列表
     */
    void onGetRoomUsersBack(int id, ArrayList<RoomUser> result);

    /**
     * 首帧视频回调
     */
    void onFirstVideoFrame(String userID, int width, int height, int elapsed);

    /**
     * 首帧视频回调，带流ID
     */
    void onFirstVideoFrame(String userID, int width, int height, int elapsed, String streamId);

    /**
     * 首帧音频回调
     */
    void onFirstAudioFrame(String userID, int elapsed);


    /**
     * 用户切换视频状态的回调
     *
     * @param peerId
     * @param stream_id
     * @param status
     */
    void onVideoStateChange(String peerId, String stream_id, TK_VIDEO_STATE status);
    /**
     * 用户切换音频状态的回调
     *
     * @param peerId
     * @param status
     */
    void onAudioStateChange(String peerId, TK_AUDIO_STATE status);

    /**
     * 服务端录制状态回调
     * @param serverRecordState     录制状态  <br/>
     *                              @see TK_RECORD_STATE
     * @param recordId              录制ID
     * @param extraInfo             扩展信息
     */
    void onRoomServerRecordStateChange(TK_RECORD_STATE serverRecordState, String recordId, HashMap<String, Object> extraInfo);

    /**
     * 用户信息更新后回调
     *
     * @param roomUser   更新用户信息
     * @param properties 变化的属性
     * @param fromId     修改者id
     */
    void onUserPropertyChanged(RoomUser roomUser, Map<String,Object> properties, String fromId);

    /**
     * 视频评分数据回调
     *
     * @param peerId       用户id
     * @param statsReport  视频评分相关数据
     */
    void onVideoStatsReport(String peerId,TkVideoStatsReport statsReport);

    /**
     * 音频评分数据回调
     *
     * @param peerId       用户id
     * @param statsReport  音频评分相关数据
     */
    void onAudioStatsReport(String peerId,TkAudioStatsReport statsReport);

}
