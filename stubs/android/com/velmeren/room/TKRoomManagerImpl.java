// Stand-in for the room SDK core (signalling and media are remote/native): one local room holding this user and the users the room server lists.
package com.velmeren.room;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Handler;
import android.os.Looper;

import com.velmeren.room.entity.TK_VIDEO_STREAM_TYPE;

import org.json.JSONException;
import org.json.JSONObject;
import org.tkwebrtc.RendererCommon;
import org.tkwebrtc.SurfaceViewRenderer;
import org.tkwebrtc.VideoRenderer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class TKRoomManagerImpl {
    public static final String TAG = "TKRoomManager";
    public static String autoSubAV = "autoSubAV";
    public static String AudioSource = "AudioSource";
    public static String max_reconnect_count = "max_reconnect_count";
    public static String useSecureSocket = "useSecureSocket";
    public static String encryptMediaData = "encryptMediaData";
    public static String tkHost = "tkHost";
    public static String tkPort = "tkPort";
    public static String hasWhiteboard = "hasWhiteboard";
    public static String isDisableAGC = "isDisableAGC";
    public static String isAutoDisconnect = "isAutoDisconnect";
    public static String tkRoomType = "tkRoomType";
    public static String tkVideocodec = "tkVideocodec";
    public static String tkAutoCloseCamera = "tkAutoCloseCamera";
    public static String tkAudioStereo = "tkAudioStereo";
    public static String tkCheckroomInterrupt = "tkCheckroomInterrupt";
    public static String tkUiVersion = "tkUiVersion";
    public static String companyDomain = "companyDomain";

    public static Context ApplicationContext;
    public static String _host;
    public static RoomUser myself = newSelf();
    public static String recordFilePath;
    public static JSONObject roomProperties;
    public static boolean tk_hasWhiteboard = false;
    public static boolean autoSubscribeAV = true;
    public static int tk_max_reconnect_count = 3;
    private static TKRoomManagerImpl instance;
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public interface ClassRoomManagerAsyncHandler {
        void onComplete(int code, String response);
    }

    public int _status, checkRoomDelay, getConfigDelay, roomType, videoCodec, audioBitrate, _port;
    public boolean isLeaveRoom, isFirstArrive;
    public Handler checkRoomHandler = uiHandler, getConfigHandler = uiHandler;
    public Runnable checkRoomRunnable, getConfigRunnable;
    public String roomName, roomId, testIp, configRoomUri, ClassDocServerAddr, ClassDocServerAddrBackup,
            country, city, region, isp, perators;
    public int testPort;
    public List<String> serverList = new ArrayList<>(), backUpServerList = new ArrayList<>(),
            courseAddrIPList = new ArrayList<>(), DocServerAddrBackupList = new ArrayList<>();

    private TKRoomManagerObserver observer;
    private TKPlayBackManagerObserver playBackObserver;
    private final Map<String, RoomUser> users = Collections.synchronizedMap(new LinkedHashMap<String, RoomUser>());
    private final Map<String, SurfaceViewRenderer> renderers = new HashMap<>();
    private final Map<String, Object[]> messages = new LinkedHashMap<>();
    private final VideoProfile videoProfile = new VideoProfile();
    private String signalServer;
    private boolean muteAllStream, listenOnly, sendMyVoice = true, localVideoEnabled = true,
            localAudioEnabled = true, inBackGround;

    private static RoomUser newSelf() {
        RoomUser self = new RoomUser();
        self.peerId = "";
        return self;
    }

    public static TKRoomManagerImpl getInstance() {
        if (instance == null) {
            synchronized (TKRoomManagerImpl.class) {
                if (instance == null) {
                    instance = new TKRoomManagerImpl();
                }
            }
        }
        return instance;
    }

    public static void init(Context context, String domain, HashMap<String, Object> sdkOption) {
        // The domain is ignored, and only the whiteboard, auto-subscribe and reconnect-count
        // options are read. The other option keys, such as useSecureSocket or tkHost, have no
        // effect here.
        ApplicationContext = context == null ? null : context.getApplicationContext();
        if (sdkOption != null) {
            if (sdkOption.get(hasWhiteboard) instanceof Boolean) {
                tk_hasWhiteboard = (Boolean) sdkOption.get(hasWhiteboard);
            }
            if (sdkOption.get(autoSubAV) instanceof Boolean) {
                autoSubscribeAV = (Boolean) sdkOption.get(autoSubAV);
            }
            if (sdkOption.get(max_reconnect_count) instanceof Integer) {
                tk_max_reconnect_count = (Integer) sdkOption.get(max_reconnect_count);
            }
        }
    }

    /**
     * No logger is configured; the level and path are ignored.
     */
    public static void setLoggerInfo(int loggerlevel, String path) {
    }

    public static void RunOnUIThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    /** Calls the room observer on the UI thread, if one is registered by then. */
    private void toObserver(final Consumer<TKRoomManagerObserver> call) {
        RunOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    call.accept(observer);
                }
            }
        });
    }

    // ---- joining: check room, get config, then the local room ----

    public int joinRoom(String serial, int role, String nick, Map<String, Object> attr, Map<String, Object> config) {
        if (_status != 0) {
            return -1;
        }
        isLeaveRoom = false;
        isFirstArrive = false;
        _host = config != null && config.get("host") != null ? String.valueOf(config.get("host")) : RoomServer.host();
        _port = config != null && config.get("port") instanceof Integer ? (Integer) config.get("port") : 80;
        if (attr != null) {
            myself.properties.putAll(attr);
        }
        Map<String, Object> params = new HashMap<>();
        if (config != null) {
            params.putAll(config);
        }
        params.put("serial", serial);
        params.put("userrole", role);
        params.put("nickname", nick);
        step1Checkroom(_host, _port, params, new ClassRoomManagerAsyncHandler() {
            @Override
            public void onComplete(int code, String response) {
                if (code != 0) {
                    _status = 0;
                    if (observer != null) {
                        observer.onError(code, response);
                    }
                    return;
                }
                step2GetConfig(_host, _port, false, 0, new ClassRoomManagerAsyncHandler() {
                    @Override
                    public void onComplete(int code, String response) {
                        if (code != 0) {
                            _status = 0;
                            if (observer != null) {
                                observer.onError(code, response);
                            }
                        } else if (_status != 3 && !isLeaveRoom) {
                            connect();
                        }
                    }
                });
            }
        });
        return 0;
    }

    public int joinRoomEx(String serial, String token, String nick, Map<String, Object> userProperties) {
        return joinRoomEx(serial, token, nick, userProperties, null);
    }

    public int joinRoomEx(String serial, String token, String nick, Map<String, Object> userProperties,
                          Map<String, Object> config) {
        // The token is not sent anywhere here; the call becomes a plain joinRoom with the role
        // fixed at 2.
        return joinRoom(serial, 2, nick, userProperties, config);
    }

    public void step1Checkroom(String host, int port, Map params, ClassRoomManagerAsyncHandler handler) {
        _status = 1;
        RoomServer.request(host, "checkroom", params, new CheckRoomHttpEvents(this, host, port, params, handler));
    }

    public void step2GetConfig(String host, int port, boolean isTestSpeed, int restrict, ClassRoomManagerAsyncHandler handler) {
        _status = 2;
        RoomServer.request(host, "getconfig", null, new ConfigHttpEvents(this, host, port, isTestSpeed, restrict, handler));
    }

    public void dealWithVideoConfig(int width, int height, int fps) {
        videoProfile.width = width;
        videoProfile.height = height;
        videoProfile.maxfps = fps;
    }

    /** videotype 0..3 = 176x144, 320x240, 640x480, 1280x720. */
    public void dealWithVideoConfig(int roomType, int role, int videotype, int fps) {
        int[][] sizes = {{176, 144}, {320, 240}, {640, 480}, {1280, 720}};
        int[] size = sizes[Math.max(0, Math.min(videotype, sizes.length - 1))];
        dealWithVideoConfig(size[0], size[1], fps == 0 ? 15 : fps);
    }

    public void dealWithScreenConfig() {
    }

    public String getHttpOrHttps() {
        // Always plain HTTP here, whatever the useSecureSocket option says, so the signal server
        // address built in dealWithConfig never uses a secure scheme.
        return "http://";
    }

    public void testSpeed(String host, JSONObject server, ClassRoomManagerAsyncHandler handler) {
        if (!isFirstArrive) {
            isFirstArrive = true;
            dealWithConfig(host, server, handler);
        }
    }

    public void dealWithConfig(String host, JSONObject server, ClassRoomManagerAsyncHandler handler) {
        if (server == null) {
            handler.onComplete(-1, null);
            return;
        }
        signalServer = getHttpOrHttps() + server.optString("signaladdr") + ":" + (server.optInt("signalport") + 1);
        handler.onComplete(0, null);
    }

    private void connect() {
        _status = 3;
        users.clear();
        myself.hasVideo = true;
        users.put(myself.peerId, myself);
        RoomServer.Room room = RoomServer.room(roomId);
        if (room != null) {
            for (RoomUser user : room.users) {
                users.put(user.peerId, user);
            }
        }
        if (observer != null) {
            observer.onRoomJoined();
        }
    }

    public int leaveRoom() {
        return leaveRoom(false);
    }

    public int leaveRoom(boolean general) {
        isLeaveRoom = true;
        boolean wasIn = _status == 3;
        _status = 0;
        users.clear();
        renderers.clear();
        if (wasIn && observer != null) {
            final TKRoomManagerObserver leaving = observer;
            RunOnUIThread(new Runnable() {
                @Override
                public void run() {
                    leaving.onRoomLeaved();
                }
            });
        }
        return 0;
    }

    public void destroy() {
        leaveRoom(false);
        observer = null;
        playBackObserver = null;
        messages.clear();
        myself = newSelf();
        roomProperties = null;
        checkRoomDelay = getConfigDelay = 0;
    }

    public void registerRoomObserver(TKRoomManagerObserver observer) {
        this.observer = observer;
    }

    public void registerRoomObserver(TKPlayBackManagerObserver observer) {
        this.playBackObserver = observer;
    }

    /**
     * The observer is discarded, so no media frame callbacks ever arrive here.
     */
    public void registerMediaFrameObserver(TKMediaFrameObserver observer) {
    }

    // ---- the room's users ----

    public RoomUser getMySelf() {
        return myself;
    }

    public Map<String, RoomUser> getUsers() {
        return users;
    }

    public RoomUser getUser(String peerID) {
        return users.get(peerID);
    }

    public JSONObject getRoomProperties() {
        return roomProperties;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setAttributes(Map<String, Object> map) {
        myself.properties.putAll(map);
    }

    private List<RoomUser> usersOf(int[] roles) {
        List<RoomUser> list = new ArrayList<>();
        synchronized (users) {
            for (RoomUser user : users.values()) {
                for (int role : roles) {
                    if (user.role == role) {
                        list.add(user);
                        break;
                    }
                }
            }
        }
        return list;
    }

    public void getRoomUserNum(int[] roles, String requestMsgID) {
        // The request id is not passed on; the callback always reports code 0.
        final int number = usersOf(roles).size();
        toObserver(o -> o.onGetRoomUserNumBack(0, number));
    }

    /** The users with one of the roles, ordered by the order keys ("ts", "role": "asc"/"desc"), from index start to end. */
    public void getRoomUsers(int[] role, int start, int end, String cause, final HashMap<String, Object> order) {
        List<RoomUser> list = usersOf(role);
        if (order != null) {
            Collections.sort(list, new Comparator<RoomUser>() {
                @Override
                public int compare(RoomUser a, RoomUser b) {
                    for (Map.Entry<String, Object> key : order.entrySet()) {
                        int c = "role".equals(key.getKey()) ? Integer.compare(a.role, b.role)
                                : Long.compare(number(a.properties.get(key.getKey())), number(b.properties.get(key.getKey())));
                        if (c != 0) {
                            return "desc".equals(key.getValue()) ? -c : c;
                        }
                    }
                    return 0;
                }
            });
        }
        final ArrayList<RoomUser> page = new ArrayList<>(list.subList(Math.min(start, list.size()),
                Math.min(end + 1, list.size())));
        toObserver(o -> o.onGetRoomUsersBack(0, page));
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public int changeUserProperty(String userid, String tellWhom, String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return changeUserProperty(userid, tellWhom, map);
    }

    public int changeUserProperty(String userid, String tellWhom, HashMap<String, Object> value) {
        // tellWhom is ignored here. The local observer is told of every change, and no other user
        // is notified.
        final RoomUser user = users.get(userid);
        if (user == null || value == null) {
            return -1;
        }
        user.properties.putAll(value);
        if (value.get("publishstate") instanceof Integer) {
            user.publishState = (Integer) value.get("publishstate");
        }
        if (value.get("candraw") instanceof Boolean) {
            user.canDraw = (Boolean) value.get("candraw");
        }
        final Map<String, Object> changed = new HashMap<>(value);
        toObserver(o -> o.onUserPropertyChanged(user, changed, myself.peerId));
        return 0;
    }

    public int batchChangeUserProperty(String[] ids, String tellWhom, HashMap<String, Object> value) {
        int result = 0;
        for (String id : ids) {
            result |= changeUserProperty(id, tellWhom, value);
        }
        return result;
    }

    public int changeUserPropertyByRole(int[] roles, String tellWhom, HashMap<String, Object> value) {
        for (RoomUser user : usersOf(roles)) {
            changeUserProperty(user.peerId, tellWhom, value);
        }
        return 0;
    }

    public int evictUser(String userId) {
        return evictUser(userId, 0);
    }

    public int evictUser(String userId, int expiresTS) {
        final RoomUser user = users.remove(userId);
        if (user == null) {
            return -1;
        }
        toObserver(o -> {
            if (user == myself) {
                o.onKickedout(0);
            } else {
                o.onUserLeft(user);
            }
        });
        return 0;
    }

    // ---- messages: the server keeps saved ones and sends each back to its recipients ----

    public int pubMsg(String name, String id, String toID, Object data, boolean save, String associatedMsgID,
                      String associatedUserID, HashMap<String, Object> expand) {
        if (_status != 3) {
            return -1;
        }
        final Object[] msg = {id, name, System.currentTimeMillis(), data, myself.peerId, associatedMsgID, associatedUserID};
        if (save) {
            messages.put(id, msg);
        }
        // Only the local observer can receive a message. Other listed users are local entries, so
        // a message addressed to them is saved (if asked) but delivered nowhere.
        if ("__all".equals(toID) || myself.peerId.equals(toID)) {
            toObserver(o -> o.onRemotePubMsg((String) msg[0], (String) msg[1], (Long) msg[2], msg[3], false,
                    (String) msg[4], (String) msg[5], (String) msg[6]));
        }
        return 0;
    }

    public int pubMsg(String name, String id, String toID, Object data, boolean save, String associatedMsgID,
                      String associatedUserID) {
        return pubMsg(name, id, toID, data, save, associatedMsgID, associatedUserID, null);
    }

    public int pubMsg(String name, String id, String toID, Object data, boolean save, long expiresTs) {
        // The expiry is ignored here, and so is the disorder timestamp in the next overload.
        return pubMsg(name, id, toID, data, save, null, null, null);
    }

    public int pubMsg(String name, String id, String toID, Object data, boolean save, long expiresTs, long disorderTs) {
        return pubMsg(name, id, toID, data, save, null, null, null);
    }

    public int delMsg(final String name, final String id, String toID, final Object data) {
        if (_status != 3) {
            return -1;
        }
        messages.remove(id);
        if ("__all".equals(toID) || myself.peerId.equals(toID)) {
            final long ts = System.currentTimeMillis();
            toObserver(o -> o.onRemoteDelMsg(id, name, ts, data, false, myself.peerId, null, null));
        }
        return 0;
    }

    /** Saved messages (id -> {id, name, ts, data, fromId, associatedMsgID, associatedUserID}). */
    public Map<String, Object[]> getSavedMessages() {
        return messages;
    }

    public int sendMessage(String message, String toId, Map<String, Object> extra) {
        if (_status != 3) {
            return -1;
        }
        try {
            final JSONObject json = new JSONObject().put("msg", message);
            if (extra != null) {
                for (Map.Entry<String, Object> e : extra.entrySet()) {
                    json.put(e.getKey(), e.getValue());
                }
            }
            final long ts = System.currentTimeMillis();
            if (toId == null || "__all".equals(toId) || myself.peerId.equals(toId)) {
                toObserver(o -> o.onMessageReceived(myself, json, ts));
            }
        } catch (JSONException e) {
            return -1;
        }
        return 0;
    }

    // ---- video: the local camera renders blank frames of the video profile's size ----

    public int playVideo(String userID, Object view, RendererCommon.ScalingType scalingType) {
        String id = userID == null || userID.isEmpty() ? myself.peerId : userID;
        if (!(view instanceof SurfaceViewRenderer)) {
            return -1;
        }
        SurfaceViewRenderer renderer = (SurfaceViewRenderer) view;
        renderer.setScalingType(scalingType);
        renderers.put(id, renderer);
        RoomUser user = id.equals(myself.peerId) ? myself : users.get(id);
        // Each playVideo call renders a single zero-filled frame, not a stream. The frame is
        // 320x240 while the profile size is still zero, and a remote user gets it only with
        // publishState 2 or 3.
        boolean sending = user == myself ? localVideoEnabled : user != null && (user.publishState == 2 || user.publishState == 3);
        if (sending) {
            int w = videoProfile.width == 0 ? 320 : videoProfile.width;
            int h = videoProfile.height == 0 ? 240 : videoProfile.height;
            ByteBuffer[] planes = {ByteBuffer.allocate(w * h), ByteBuffer.allocate(w * h / 4), ByteBuffer.allocate(w * h / 4)};
            renderer.renderFrame(new VideoRenderer.I420Frame(w, h, 0, new int[]{w, w / 2, w / 2}, planes));
        }
        return 0;
    }

    public int playVideo(String userID, Object view, RendererCommon.ScalingType scalingType, String typeSubscribe) {
        return playVideo(userID, view, scalingType);
    }

    public int unPlayVideo(String userID) {
        String id = userID == null || userID.isEmpty() ? myself.peerId : userID;
        return renderers.remove(id) == null ? -1 : 0;
    }

    public int unPlayVideo(String userId, String mediaId) {
        return unPlayVideo(userId);
    }

    /** The renderer a user's video plays in, or null. */
    public SurfaceViewRenderer getRenderer(String userID) {
        return renderers.get(userID);
    }

    public int setVideoProfile(VideoProfile resolution) {
        dealWithVideoConfig(resolution.width, resolution.height, resolution.maxfps);
        return 0;
    }

    public int setVideoProfile(int width, int height) {
        dealWithVideoConfig(width, height, videoProfile.maxfps);
        return 0;
    }

    public VideoProfile getVideoProfile() {
        return videoProfile;
    }

    public boolean isMuteAllStream() {
        return muteAllStream;
    }

    public void setMuteAllStream(boolean isMute) {
        muteAllStream = isMute;
    }

    public void enableOtherAudio(boolean iSlistenonly) {
        listenOnly = iSlistenonly;
    }

    public void enableSendMyVoice(boolean open) {
        sendMyVoice = open;
    }

    public boolean isSendingMyVoice() {
        return sendMyVoice;
    }

    public int enableLocalVideo(boolean enable) {
        localVideoEnabled = enable;
        return 0;
    }

    public int disableLocalVideo(boolean disabled) {
        return enableLocalVideo(!disabled);
    }

    public boolean isLocalVideoEnabled() {
        return localVideoEnabled;
    }

    public int enableLocalAudio(boolean enable) {
        localAudioEnabled = enable;
        return 0;
    }

    public int disableLocalAudio(boolean disabled) {
        return enableLocalAudio(!disabled);
    }

    public boolean isLocalAudioEnabled() {
        return localAudioEnabled;
    }

    public void setInBackGround(boolean isInBackGround) {
        inBackGround = isInBackGround;
    }

    public boolean isInBackGround() {
        return inBackGround;
    }

    public String getVersion() {
        // A fixed version string here.
        return "stand-in";
    }

    public String getDefaultServerName() {
        return signalServer;
    }

    public void changeDefaultServer(String server) {
        signalServer = server;
    }

    public boolean isAudioOnlyRoom() {
        // Always false here, even after switchOnlyAudioRoom, which does nothing.
        return false;
    }

    // ---- media devices, files, recording and playback: not served by the stand-in ----

    public int joinPlayBackRoom(String serial, int role, String nick, Map<String, Object> params, Map<String, Object> config) { return -1; }
    public void getPlayBackRoomJson(String serial) { }
    public void pausePlayback() { }
    public void resumePlayBack() { }
    public void seekPlayback(long time) { }
    public void playMedia(boolean pageTurn) { }
    public int startServerRecord(int width, int height, int bitrate, long startDelay, long endDelay) { return -1; }
    public int startServerRecord(HashMap<String, Object> value, long startDelay, long endDelay) { return -1; }
    public int stopServerRecord() { return -1; }
    public void switchService(String boardUrl) { }
    public int useLoudSpeaker(boolean open) { return 0; }
    public void setLocalVideoMirrorMode(TKVideoMirrorMode mirrorMode) { }
    public void setDeviceType(String process) { }
    public int publishAudio() { return 0; }
    public int publishVideo() { return 0; }
    public int unPublishAudio() { return 0; }
    public int unPublishVideo() { return 0; }
    public int selectCameraPosition(boolean frontCamera) { return 0; }
    public void pauseLocalCamera() { }
    public void resumeLocalCamera() { }
    public String[] getDeviceNames() { return new String[0]; }
    public void switchCameraByName(String cameraName) { }
    public void switchOnlyAudioRoom(boolean openOnlyAudio) { }
    public int playFile(String fid, Object render) { return -1; }
    public int unPlayFile(String fid) { return -1; }
    public int playAudio(String fid) { return -1; }
    public int unPlayAudio(String fid) { return -1; }
    public int playMedia(String fid, Object render) { return -1; }
    public int unPlayMedia(String fid) { return -1; }
    public int playScreen(String fid, Object render) { return -1; }
    public int unPlayScreen(String fid) { return -1; }
    public void seekMedia(long time) { }
    public int startPlayAudioFile(String path, boolean repetitions, Progress progress) { return -1; }
    public int startPlayAudioFile(AssetFileDescriptor path, boolean repetitions, Progress progress) { return -1; }
    public int startPlayAudioFile(int resId, boolean repetitions, Progress progress) { return -1; }
    public int pauseAudioFile(int fileID) { return -1; }
    public int resumeAudioFile(int fileID) { return -1; }
    public int stopPlayAudioFile(int fileID) { return -1; }
    public int setAudioFileVolume(int fileId, float volume) { return -1; }
    public int setRemoteAudioVolume(double volume, String userId, int audioType) { return 0; }
    public int startAudioRecording(String path) { return -1; }
    public int pauseAudioRecording(boolean isPause) { return -1; }
    public int stopAudioRecording() { return -1; }
    public void startNetworkTest() { }
    public void stopNetworkTest() { }
    public void startRecordStream(String filePath, int mode, StreamRecordCallBack callBack) { }
    public void stopRecordStream(String path, StreamRecordCallBack recordCallback) { }
    public void setTestServer(String url, int port) { testIp = url; testPort = port; }
    public void startShareMedia(String filePath, boolean isLoop, String inMediaId, Map<String, Object> attr) { }
    public boolean stopShareMedia() { return false; }
    public void startShareScreen(Intent data) { }
    public void stopShareScreen() { }
    public int setRemoteVideoStreamType(TK_VIDEO_STREAM_TYPE type, String userID, String mediaID) { return 0; }
    public int setRemoteDefaultVideoStreamType(TK_VIDEO_STREAM_TYPE type) { return 0; }
    public int setSmallStreamParameter(VideoProfile resolution) { return 0; }
    public int enableDualStream(boolean isEnabled) { return 0; }
}
