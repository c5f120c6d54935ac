/*
 * Drives one room session through the TKRoomManager SDK. joinRoom sets up the SDK and asks to
 * join; onRoomJoined fills RoomUserCache and opens the device test, whose DEVICE_TEST_DONE arms
 * join notices that the room screen pulls with postPendingJoin. SDK observer callbacks are then
 * forwarded as NotificationCenter posts with fixed ids, and a few also go to the listeners from
 * setCallbacks. The cache, the listeners and the pending flag are shared by all these paths, so
 * setCallbacks must come before joinRoom for the join result to be seen.
 */
package com.live.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.live.callback.MeetingCheckListener;
import com.live.callback.RoomStateListener;
import com.talmeno.utils.NotificationCenter;
import com.velmeren.media.entity.RtcStats;
import com.velmeren.media.entity.TK_AUDIO_STATE;
import com.velmeren.media.entity.TK_VIDEO_STATE;
import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.TKRoomManagerObserver;
import com.velmeren.room.TkAudioStatsReport;
import com.velmeren.room.TkVideoStatsReport;
import com.velmeren.room.entity.TK_RECORD_STATE;
import com.zalnotra.ui.activity.DeviceTestingActivity;

import app.log.LogManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Joins a room for a page (check room, config, device test) and passes the room's events on: to
 * the page's listeners, and as NotificationCenter ids to the room screen (TKBaseActivity).
 */
public class RoomClient implements TKRoomManagerObserver, NotificationCenter.NotificationCenterDelegate {
    /** The room server; System property "room.host", loopback unless set. */
    public static String host = System.getProperty("room.host", "127.0.0.1");
    /** Posted by the device test when the user goes on into the room. */
    public static final int DEVICE_TEST_DONE = 1024;
    /**
     * A lazily built singleton; the same instance is registered with the SDK and
     * NotificationCenter on every join.
     */
    private static RoomClient instance;
    /**
     * A main-looper handler used only by post(), so the join notices run on the UI thread after
     * the current message finishes.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RoomStateListener stateListener;
    private MeetingCheckListener checkListener;
    /**
     * The page that last called joinRoom; the device test is started from it once the room is
     * joined.
     */
    private Activity activity;
    /**
     * Set by DEVICE_TEST_DONE and cleared by postPendingJoin, so the join notices go out at most
     * once per finished device test.
     */
    private boolean joinPending;

    public static synchronized RoomClient getInstance() {
        if (instance == null) {
            instance = new RoomClient();
        }
        return instance;
    }

    /**
     * Replaces both listeners. A null for either silences it, since every use checks for null.
     */
    public void setCallbacks(RoomStateListener stateListener, MeetingCheckListener checkListener) {
        this.stateListener = stateListener;
        this.checkListener = checkListener;
    }

    /**
     * After this call, results and room events reach only NotificationCenter.
     */
    public void removeCallbacks() {
        stateListener = null;
        checkListener = null;
    }

    /**
     * config: host, port, serial, password, nickname, userrole, roomtype, clientType.
     */
    public void joinRoom(Activity activity, Map<String, Object> config) {
        this.activity = activity;
        HashMap<String, Object> options = new HashMap<>();
        options.put(TKRoomManager.hasWhiteboard, true);
        options.put(TKRoomManager.autoSubAV, true);
        // The SDK is set up again on every call, with the whiteboard on and audio and video
        // subscribed automatically, before this object registers as its observer.
        TKRoomManager.init(activity.getApplicationContext(), String.valueOf(config.get("host")), options);
        TKRoomManager.getInstance().registerRoomObserver(this);
        NotificationCenter.getInstance().addObserver(this, DEVICE_TEST_DONE);
        // A userrole that is missing or is not an Integer falls back to 2.
        int role = config.get("userrole") instanceof Integer ? (Integer) config.get("userrole") : 2;
        // The whole config map goes to the SDK as well. A negative return means the join failed at
        // once and is reported right away; success arrives later through onRoomJoined, and failure
        // through onError.
        int result = TKRoomManager.getInstance().joinRoom(String.valueOf(config.get("serial")), role,
                (String) config.get("nickname"), null, config);
        if (result < 0 && checkListener != null) {
            checkListener.onResult(result);
        }
    }

    /**
     * Defers a NotificationCenter post to the main thread, whereas the room-event handlers below
     * post directly on the thread that calls them.
     */
    private void post(final int id, final Object... args) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                NotificationCenter.getInstance().postNotificationName(id, args);
            }
        });
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // Only DEVICE_TEST_DONE is registered in joinRoom; any other id is ignored.
        if (id == DEVICE_TEST_DONE) {
            // The room screen starts next: it learns that the room is joined once it observes.
            joinPending = true;
        }
    }

    /** Called by the room screen once its observers are registered (TKBaseActivity.onStart). */
    public void postPendingJoin() {
        // Posts id 1 and then id 24, each through the handler, and only if a device test has
        // finished since the last call; a repeated call does nothing.
        if (joinPending) {
            joinPending = false;
            post(1);
            post(24);
        }
    }

    @Override
    public void onRoomJoined() {
        // The cache is rebuilt from the SDK's full user list, so users from an earlier session are
        // dropped.
        RoomUserCache cache = RoomUserCache.getInstance();
        cache.clear();
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            cache.put(user);
        }
        // Success is reported as 0 before the device test screen is started.
        if (checkListener != null) {
            checkListener.onResult(0);
        }
        if (activity != null) {
            activity.startActivity(new Intent(activity, DeviceTestingActivity.class));
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Any SDK error, before or after joining, reaches the check listener as its code.
        if (checkListener != null) {
            checkListener.onResult(errorCode);
        }
    }

    @Override
    public void onRoomLeaved() {
        // Leaving clears the user cache, stops and uploads the log timer, and then posts 14;
        // onKickedout posts the same id.
        RoomUserCache.getInstance().clear();
        LogManager.getInstance().stopTimerAndUpload();
        NotificationCenter.getInstance().postNotificationName(14, new Object[0]);
    }

    @Override
    public void onKickedout(int reason) {
        // The page hears the reason first, and then the room screen gets the same 14 that it gets
        // on leaving.
        if (stateListener != null) {
            stateListener.onKickOut(reason);
        }
        NotificationCenter.getInstance().postNotificationName(14, new Object[0]);
    }

    @Override
    public void onConnectionLost() {
        NotificationCenter.getInstance().postNotificationName(2, new Object[0]);
    }

    @Override
    public void onUserJoined(RoomUser user, boolean inList) {
        // The cache is updated before the post, so observers of 10 already find the user there;
        // inList is not passed on.
        RoomUserCache.getInstance().put(user);
        NotificationCenter.getInstance().postNotificationName(10, user);
    }

    @Override
    public void onUserLeft(RoomUser user) {
        // Likewise, the user is removed from the cache before 6 is posted with that user.
        RoomUserCache.getInstance().remove(user);
        NotificationCenter.getInstance().postNotificationName(6, user);
    }

    @Override
    public void onUserPropertyChanged(RoomUser roomUser, Map<String, Object> properties, String fromId) {
        // Posts 7 with the user, the changed properties and the sender id, as they came.
        NotificationCenter.getInstance().postNotificationName(7, roomUser, properties, fromId);
    }

    @Override
    public void onRemotePubMsg(String msgID, String msgName, long ts, Object msgBody, boolean iscached,
                               String fromID, String associatedMsgID, String associatedUserID) {
        onRemoteMsg(11, msgID, msgName, ts, msgBody, iscached);
    }

    @Override
    public void onRemotePubMsg(String msgID, String msgName, long ts, Object msgBody, boolean iscached,
                               String fromID, String associatedMsgID, String associatedUserID, JSONObject extension) {
        // Drops the extension and goes through the plain variant, so both variants end in
        // onRemoteMsg with id 11.
        onRemotePubMsg(msgID, msgName, ts, msgBody, iscached, fromID, associatedMsgID, associatedUserID);
    }

    @Override
    public void onRemoteDelMsg(String msgID, String msgName, long ts, Object msgBody, boolean iscached,
                               String fromID, String associatedMsgID, String associatedUserID) {
        onRemoteMsg(12, msgID, msgName, ts, msgBody, iscached);
    }

    @Override
    public void onRemoteDelMsg(String msgID, String msgName, long ts, Object msgBody, boolean iscached,
                               String fromID, String associatedMsgID, String associatedUserID, JSONObject extension) {
        // Deletes take the same route and end with id 12.
        onRemoteDelMsg(msgID, msgName, ts, msgBody, iscached, fromID, associatedMsgID, associatedUserID);
    }

    /** A message set (id 11) or deleted (12) goes to the room screen; "ClassBegin" also begins or ends the class. */
    private void onRemoteMsg(int id, String msgID, String msgName, long ts, Object msgBody, boolean iscached) {
        // A ClassBegin message with id 11 calls onClassBegin, and with id 12 calls onClassDismiss,
        // but only when stateListener is set. The post below goes out either way, without fromID
        // or the associated ids.
        if ("ClassBegin".equals(msgName) && stateListener != null) {
            if (id == 11) {
                stateListener.onClassBegin();
            } else {
                stateListener.onClassDismiss();
            }
        }
        NotificationCenter.getInstance().postNotificationName(id, msgName, msgID, ts, msgBody, iscached);
    }

    @Override
    public void onMessageReceived(RoomUser fromUser, JSONObject message, long ts) {
        Map<String, Object> data = new HashMap<>();
        // Copies the top-level JSON keys into a map; nested objects and arrays stay JSONObject and
        // JSONArray values.
        for (Iterator<String> keys = message.keys(); keys.hasNext(); ) {
            String key = keys.next();
            data.put(key, message.opt(key));
        }
        // Posts 13 with the sender's peerId, the timestamp, true and the copied map.
        NotificationCenter.getInstance().postNotificationName(13, fromUser.peerId, ts, true, data);
    }

    @Override
    public void onGetRoomUsersBack(int id, ArrayList<RoomUser> result) {
        // Passes the request id and the result list on as 22.
        NotificationCenter.getInstance().postNotificationName(22, id, result);
    }

    @Override
    public void onVideoStatsReport(String peerId, TkVideoStatsReport statsReport) {
        // Video stats for one peer go out as 28.
        NotificationCenter.getInstance().postNotificationName(28, peerId, statsReport);
    }

    /**
     * The callbacks from here to the end are required by TKRoomManagerObserver and do nothing, so
     * their events reach neither the listeners nor NotificationCenter.
     */
    @Override
    public void onWarning(int warningCode) {
    }

    @Override
    public void onInfo(int infoCode, String infoMsg) {
    }

    @Override
    public void onRtcStatsReport(RtcStats mMediaReport) {
    }

    @Override
    public void onShareFileState(String docID, int state) {
    }

    @Override
    public void onShareScreenState(String tkUserId, int state) {
    }

    @Override
    public void onAudioVolume(String fromID, int volume) {
    }

    @Override
    public void onShareMediaState(String musicId, int state, Map<String, Object> mediaInfo) {
    }

    @Override
    public void onNetworkQuality(int quality, long fromId) {
    }

    @Override
    public void onUserAudioStatus(String tkUserId, int status) {
    }

    @Override
    public void onUserVideoStatus(String tkUserId, int status) {
    }

    @Override
    public void onUserVideoStatus(String userId, int status, String streamID) {
    }

    @Override
    public void onVideoDeviceStateChanged(String peerId, int type) {
    }

    @Override
    public void onAudioRoomSwitch(String newroomID, boolean creator) {
    }

    @Override
    public void onUpdateAttributeStream(String streamId, long ts, boolean inlist, HashMap<String, Object> extensionObj) {
    }

    @Override
    public void onGetRoomUserNumBack(int id, int number) {
    }

    @Override
    public void onFirstVideoFrame(String userID, int width, int height, int elapsed) {
    }

    @Override
    public void onFirstVideoFrame(String userID, int width, int height, int elapsed, String streamId) {
    }

    @Override
    public void onFirstAudioFrame(String userID, int elapsed) {
    }

    @Override
    public void onVideoStateChange(String peerId, String stream_id, TK_VIDEO_STATE status) {
    }

    @Override
    public void onAudioStateChange(String peerId, TK_AUDIO_STATE status) {
    }

    @Override
    public void onRoomServerRecordStateChange(TK_RECORD_STATE serverRecordState, String recordId, HashMap<String, Object> extraInfo) {
    }

    @Override
    public void onAudioStatsReport(String peerId, TkAudioStatsReport statsReport) {
    }
}
