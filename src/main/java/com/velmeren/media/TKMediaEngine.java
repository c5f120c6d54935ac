/*
 * Wraps a WebRTC peer-connection factory into one media engine. initialize builds the factory, the
 * connection manager and the local media manager on a looper executor. Later calls create offers
 * or answers, bind SurfaceViewRenderer views to local or remote video tracks, and forward
 * connection events to a single Observer. Most public methods post their work to that executor and
 * return at once, and many of those tasks return early while PCRManager is null, that is before
 * initialize's task has run or after close's. Two timers poll stats every 1000 ms and stream
 * liveness every 600 ms. Local capture audio, and the audio given to the five-argument
 * onAudioData, can also be fed into a native mixer that an MP3 recorder reads.
 */
package com.velmeren.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.velmeren.media.entity.IceState;
import com.velmeren.media.entity.RtcStats;
import com.velmeren.media.entity.TKAudioFrame;
import com.velmeren.media.entity.TKAudioInfo;
import com.velmeren.media.entity.TKIceCandidate;
import com.velmeren.media.entity.TKStreamState;
import com.velmeren.media.entity.TKVideoFrame;
import com.velmeren.media.entity.TK_AUDIO_STATE;
import com.velmeren.media.entity.TK_VIDEO_STATE;
import com.velmeren.room.TKBaseStatsReport;
import com.velmeren.room.TKVideoMirrorMode;
import com.velmeren.utils.LooperExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import o.a.a.Logger;

import org.tkwebrtc.AudioTrack;
import org.tkwebrtc.DataChannel;
import org.tkwebrtc.EglBase;
import org.tkwebrtc.IceCandidate;
import org.tkwebrtc.Logging;
import org.tkwebrtc.MediaCodecVideoDecoder;
import org.tkwebrtc.MediaCodecVideoEncoder;
import org.tkwebrtc.MediaStream;
import org.tkwebrtc.PeerConnectionFactory;
import org.tkwebrtc.RendererCommon;
import org.tkwebrtc.SessionDescription;
import org.tkwebrtc.SurfaceViewRenderer;
import org.tkwebrtc.VideoRenderer;
import org.tkwebrtc.voiceengine.WebRtcAudioTrack;

/**
 * Acts as the observer of each TKPeerConnection it creates and as the factory's mixed-audio sink,
 * and is passed to MediaResourceManager's constructor. Most callbacks are relayed to observer
 * after a null check.
 */
public class TKMediaEngine implements TKPeerConnection.Observer, AudioTrack.AudioSink,
        FrameCallback {
    public static final String TAG = "TKMediaEngine";
    /**
     * Monitor shared by mixerReceiveData and mixerDestroy, so feeding data to the native mixer and
     * destroying it never overlap.
     */
    public final String lock = "lock";
    public Context context;
    public SignalingParameters signalingParameters = null;
    public MediaResourceManager mediaResourceManager;
    public EglBase rootEglBase;
    public PeerConnectionFactory peerConnectionFactory;
    public PeerConnectionResourceManager PCRManager;
    public NBMPeerConnectionParameters peerConnectionParameters;
    public static final String FIELD_TRIAL_AUTOMATIC_RESIZE = "WebRTC-MediaCodecVideoEncoder-AutomaticResize/Enabled/";
    public static final String FIELD_TRIAL_VP9 = "WebRTC-SupportVP9/Enabled/";
    public TKMediaConfiguration config;
    public Observer observer;
    public final LooperExecutor executor;
    public boolean initialized = false;
    /**
     * Renderer currently attached for each peer id, with the local user under localId. Attach,
     * detach, switch and removeRender keep this map in step with the tracks the renderers are
     * added to.
     */
    public ConcurrentHashMap<String, TKVideoRenderer> peerVideoRenders = new ConcurrentHashMap<>();
    /**
     * Callback kept per peer after an attach, so onRemoteStreamAdded can build a new renderer when
     * a stream for that peer arrives later.
     */
    public ConcurrentHashMap<String, VideoRenderer.Callbacks> renderCallbacks = new ConcurrentHashMap<>();
    /**
     * Connections whose remote audio has been played; the stream-state timer asks each one to
     * check its audio state.
     */
    public ConcurrentHashMap<String, TKPeerConnection> audioRenders = new ConcurrentHashMap<>();
    /**
     * Per-peer time of the last rendered frame. VideoDataCallback.renderFrame writes it, and the
     * stream-state timer reads it to report freeze and resume.
     */
    public ConcurrentHashMap<String, TKStreamState> videoStates = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, TKStreamState> audioStates = new ConcurrentHashMap<>();
    public Timer statsTimer;
    public Timer streamStateTimer;
    public MediaStream localstream;
    public MediaStream localsmallstream;
    public MediaStream screenStream;
    /**
     * Id of the local user. Connection ids are compared against it and against its ':tksmall' and
     * ':screen' suffixed forms to tell local streams from remote ones.
     */
    public String localId = "";
    public boolean isDisableAGC = false;
    /**
     * 0 turns off VP8 hardware encoding and decoding when the factory is built; any other value
     * leaves them on.
     */
    public int video_codec = 0;
    public boolean isFirstVideo = false;
    public boolean isFirstAudio = true;
    public boolean isFront = true;
    public SurfaceViewRenderer mySurfaceView;
    public TKVideoMirrorMode mirrorMode = TKVideoMirrorMode.TKVideoMirrorModeAuto;
    /**
     * Camera names seen last, compared with a fresh list on each USB attach or detach to find the
     * device that changed.
     */
    public String[] oldCameraNames = new String[0];
    public MediaResourceManager.NBMCameraPosition position = MediaResourceManager.NBMCameraPosition.FRONT;
    /**
     * Guards startLocalMedia against starting capture twice; stopLocalMedia clears it so capture
     * can start again.
     */
    public boolean isLocalMediaStart = false;


    /**
     * Audio format the MP3 recorder is set to on every start: 44100 Hz, 2 channels,
     * TK_SAMPLE_FMT_S16, whose getValue is 1.
     */
    public int GENERAL_AUDIO_SAMPLE = 44100;
    public int GENERAL_AUDIO_CHANNEL = 2;
    public TK_SAMPLEFMT GENERAL_AUDIO_FORMAT = TK_SAMPLEFMT.TK_SAMPLE_FMT_S16;

    /**
     * Running sum of every connection's stats since the last getStats tick.
     */
    public RtcStats totalRtcStats = new RtcStats();

    /**
     * Sample formats, each with an int code. Only the code crosses into native code, as the format
     * argument of nativeMP3RecorderSetAudioParam.
     */
    public enum TK_SAMPLEFMT {
        TK_SAMPLE_FMT_NONE(-1),
        TK_SAMPLE_FMT_U8(0),
        TK_SAMPLE_FMT_S16(1),
        TK_SAMPLE_FMT_S32(2),
        TK_SAMPLE_FMT_FLT(3),
        TK_SAMPLE_FMT_DBL(4),

        TK_SAMPLE_FMT_U8P(5),
        TK_SAMPLE_FMT_S16P(6),
        TK_SAMPLE_FMT_S32P(7),
        TK_SAMPLE_FMT_FLTP(8),
        TK_SAMPLE_FMT_DBLP(9),
        TK_SAMPLE_FMT_S64(10),
        TK_SAMPLE_FMT_S64P(11),
        TK_AV_SAMPLE_FMT_NB(12);
        public final int value;

        TK_SAMPLEFMT(int value) {
            this.value = value;
        }


        public int getValue() {
            return value;
        }
    }

    static {
        // Loaded when the class is initialised, so the native mixer and recorder methods are bound
        // before any instance can call them.
        // Without the native library (e.g. on the JVM) the class still loads; the mixer stays 0.
        try {
            System.loadLibrary("audioMixer");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Native handles, where 0 means not created. The mixer exists only while a recording runs,
     * from mp3RecorderStartRecord until mp3RecorderStopRecord.
     */
    public long mixer;
    public long mp3recorder;
    /**
     * Source names registered on the mixer. Local capture data goes in under MIC_SOURCE, and data
     * from the five-argument onAudioData goes in under REMOTE_SOURCE.
     */
    public static String MIC_SOURCE = "MIC_SOURCE";
    public static String REMOTE_SOURCE = "REMOTE_SOURCE";

    /**
     * Bound from the audioMixer library loaded above; each call takes the long handle returned by
     * the matching create call.
     */
    private native long nativeMixerCreate();

    private native void nativeMixerDestroy(long mixer);

    private native int nativeMixerAddSource(long mixer, String source);

    private native int nativeMixerRemoveSource(long mixer, String source);

    private native int nativeMixerReceiveData(long mixer,
                                              String source,
                                              byte[] data,
                                              TKAudioInfo info);

    private native void nativeMP3RecorderPause(long mp3Recorder, boolean pause);

    private native long nativeMP3RecorderCreate(long mixer);

    private native void nativeMP3RecorderDestroy(long mp3Recorder);

    private native void nativeMP3RecorderSetAudioParam(long mp3Recorder,
                                                       int sampleRate,
                                                       int channels,
                                                       int format);

    private native void nativeMP3RecorderStartRecord(long mp3Recorder, String filePath);

    private native void nativeMP3RecorderStopRecord(long mp3Recorder);

    /**
     * Only prepares state: two timers, a started executor, and connection parameters taken from
     * config; nothing WebRTC-related exists until initialize runs. The parameters turn video calls
     * on, loopback off, hardware codec acceleration on, audio processing on and CPU overuse
     * detection on. The receiver format's width, height and frame rate become the video size and
     * fps, and the configured bandwidths become the start bitrates.
     */
    public TKMediaEngine(TKMediaConfiguration config, Context context, final Observer observer,
                         int video_codec, boolean isDisableAGC) {
        this.context = context;
        this.observer = observer;
        this.config = config;
        this.isDisableAGC = isDisableAGC;
        this.video_codec = video_codec;
        statsTimer = new Timer();
        streamStateTimer = new Timer();
        executor = new LooperExecutor();
        executor.requestStart();
        peerConnectionParameters = new NBMPeerConnectionParameters(true, false,
                config.getReceiverVideoFormat().width, config.getReceiverVideoFormat().heigth,
                (int) config.getReceiverVideoFormat().frameRate, config.getVideoBandwidth(),
                config.getVideoCodec().toString(), true,
                config.getAudioBandwidth(), config.getAudioCodec().toString(), false, true);
    }

    /**
     * Must run before PCRManager and MediaResourceManager are built, since both take the factory
     * it creates. The field trials are joined into one string and set before the factory exists.
     * With VP9 and AGC disabled, for example, the string holds the resize trial, then the VP9
     * trial, then the AGC trial, then the QP-threshold trial.
     */
    private void createPeerConnectionFactoryInternal(Context context) {
        Logger.debug("Create peer connection peerConnectionFactory. Use video: " +
                peerConnectionParameters.videoCallEnabled, TAG, 0);
        String field_trials = FIELD_TRIAL_AUTOMATIC_RESIZE;
        if (peerConnectionParameters.videoCallEnabled && peerConnectionParameters.videoCodec != null
                && peerConnectionParameters.videoCodec.equals(TKMediaConfiguration.NBMVideoCodec.VP9.toString())) {
            field_trials += FIELD_TRIAL_VP9;
        }
        //关闭自动增益
        if (isDisableAGC) {
            field_trials += "WebRTC-UseAGC/Disabled/";
        }
        field_trials += "WebRTC-CustomQPThresholds/Enabled-28,39,28,39/";
        Logging.enableLogToDebugOutput(Logging.Severity.LS_WARNING);
        PeerConnectionFactory.initializeFieldTrials(field_trials);
        // Done before the Android globals are set up and the factory is created, so the factory is
        // built with this codec choice already in place.
        if (video_codec == 0) {//disable vp8 hw
            MediaCodecVideoEncoder.disableVp8HwCodec();
            MediaCodecVideoDecoder.disableVp8HwCodec();
        }
        PeerConnectionFactory.initializeAndroidGlobals(context, true);
        peerConnectionFactory = new PeerConnectionFactory(null);
        peerConnectionFactory.registerMixedAudioSink(this);
        Logger.debug("Peer connection peerConnectionFactory created.", TAG, 0);
    }

    /**
     * Applies a remote answer to an existing connection on the executor. An unknown id, or an
     * engine not yet initialized, is reported through onPeerConnectionError rather than thrown.
     */
    public void processAnswer(final SessionDescription remoteAnswer, final String connectionId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TKPeerConnection connection = null;
                if (TKMediaEngine.this.PCRManager != null)
                    connection = TKMediaEngine.this.PCRManager.getConnection(connectionId);
                if (connection != null) {
                    connection.setRemoteDescription(remoteAnswer);
                } else {
                    observer.onPeerConnectionError("Connection for id " + connectionId + " cannot be found!");
                }
            }
        });
    }

    /**
     * Answers a remote offer by creating a fresh non-local connection. If a connection with this
     * id already exists, or initialize has not run, the offer is dropped without any notice.
     */
    public void processOffer(final SessionDescription remoteOffer, final String connectionId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TKPeerConnection connection = null;
                if (TKMediaEngine.this.PCRManager != null)
                    connection = TKMediaEngine.this.PCRManager.getConnection(connectionId);
                if (connection == null && TKMediaEngine.this.PCRManager != null
                        && TKMediaEngine.this.signalingParameters != null) {
                    connection = TKMediaEngine.this.PCRManager.createPeerConnection(TKMediaEngine.this.
                            signalingParameters, TKMediaEngine.this.mediaResourceManager.getPcConstraints(), connectionId, false);
                    connection.addObserver(TKMediaEngine.this);
                    // The remote offer must be set before createAnswer, which builds the answer
                    // against it.
                    connection.setRemoteDescriptionSync(remoteOffer);
                    connection.createAnswer(TKMediaEngine.this.mediaResourceManager.getSdpMediaConstraints());
                }
            }
        });
    }

    public TKPeerConnection getConnection(String connectionId) {
        if (PCRManager == null)
            return null;
        return PCRManager.getConnection(connectionId);
    }

    /**
     * Runs on the calling thread, unlike processAnswer. A candidate for a connection whose
     * creation is still queued on the executor is therefore reported as not found.
     */
    public void addRemoteIceCandidate(final TKIceCandidate candidate, String connectionId) {
        final IceCandidate iceCandidate = new IceCandidate
                (candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp);
        TKPeerConnection connection = null;
        if (PCRManager != null)
            connection = PCRManager.getConnection(connectionId);
        if (connection != null) {
            connection.addRemoteIceCandidate(iceCandidate);
        } else {
            observer.onPeerConnectionError("Connection for id " + connectionId + " cannot be found!");
        }
    }

    /**
     * Returns null and logs when the id is unknown or initialize has not run.
     */
    public DataChannel createDataChannel(String connectionId, String label, DataChannel.Init init) {
        TKPeerConnection connection = null;
        if (PCRManager != null)
            connection = PCRManager.getConnection(connectionId);
        if (connection != null) {
            return connection.createDataChannel(label, init);
        } else {
            Log.e(TAG, "Cannot find connection by id: " + connectionId);
            return null;
        }
    }

    public DataChannel getDataChannel(String connectionId, String label) {
        return PCRManager.getConnection(connectionId).getDataChannel(label);
    }

    /**
     * Tears down on the executor in this order: timers, any recording, connections, media sources,
     * the factory and then the EGL context. After that, the renderer maps and local flags go back
     * to their starting values and onClose fires. A second close finds PCRManager null and stops
     * after resetting the timers.
     */
    public void close() {
        Logger.info("MediaEngine close", TAG, 0);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Cancelling stops these timers, and each is replaced by a new Timer, because a
                // java.util.Timer that has been cancelled cannot be scheduled again.
                enableStatsEvents(false, 0);
                enableVideoStateEvents(false, 0);
                if (PCRManager == null)
                    return;
                // Stops and frees the native recorder and mixer before the factory that calls the
                // audio sink is disposed.
                mp3RecorderStopRecord();
                PCRManager.closeAllConnections();
                mediaResourceManager.close();
                peerConnectionFactory.dispose();
                PCRManager = null;
                mediaResourceManager = null;
                peerConnectionFactory = null;
                rootEglBase.release();
                peerVideoRenders.clear();
                audioRenders.clear();
                renderCallbacks.clear();
                localId = "";
                isFirstVideo = false;
                isFirstAudio = true;
                videoStates.clear();
                mySurfaceView = null;
                isFront = true;
                mirrorMode = TKVideoMirrorMode.TKVideoMirrorModeAuto;
                initialized = false;
                position = MediaResourceManager.NBMCameraPosition.FRONT;
                observer.onClose();
            }
        });
    }

    /**
     * Binds a view to a peer's video. The view's scaling type is set on the calling thread; the
     * rest runs on the executor as three clearing passes followed by one attach. An empty peer or
     * localId means the local camera track; any other id needs a connection whose stream has
     * exactly one video track. type is stored in the callback and later passed to
     * onFirstVideoFrame and onRenderVideoFrame.
     */
    public void attachRendererToPeer(Object view, final String peer, RendererCommon.ScalingType scalingType, final int type) {
        final SurfaceViewRenderer rendererview = (SurfaceViewRenderer) view;
        rendererview.setScalingType(scalingType);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (PCRManager == null)
                    return;
                Logger.info("attachRendererToPeer peerid" + peer, TAG, 0);
                final VideoDataCallback callback = new VideoDataCallback(rendererview, peer, type);
                // ConcurrentHashMap key-set iteration tolerates the removals made inside these
                // loops, so no copy of the keys is taken first.
                TKVideoRenderer videoRenderer = peerVideoRenders.get(peer);
                for (String pid : peerVideoRenders.keySet()) {//先屏蔽该peer之前的render
                    if (videoRenderer != null && PCRManager.getConnection(pid) != null && PCRManager.getConnection(pid).getMediaStream() != null &&
                            peerVideoRenders.containsKey(peer) && PCRManager.getConnection(pid).getMediaStream().videoTracks.size() != 0) {
                        PCRManager.getConnection(pid).getMediaStream().videoTracks.get(0)
                                .removeRenderer(videoRenderer);
                        if (peerVideoRenders.containsValue(videoRenderer) && rendererview != null) {
                            if (peerVideoRenders.get(peer).getCallbacks() != null) {
                                if (((VideoDataCallback) (peerVideoRenders.get(peer).getCallbacks()))
                                        .getSurfaceView() != rendererview) {
                                    peerVideoRenders.remove(videoRenderer);
                                }
                            }
                        }
                        if (renderCallbacks.containsKey(peer) && rendererview != null) {
                            if (peerVideoRenders.get(peer).getCallbacks() != null) {
                                if (((VideoDataCallback) (peerVideoRenders.get(peer).getCallbacks())).getSurfaceView() != rendererview) {
                                    renderCallbacks.remove(peer);
                                }
                            }
                        }
                    }
                }
                for (String pid : peerVideoRenders.keySet()) {      //先屏蔽相同view上之前的render
                    // This pass runs only while a local renderer is registered under localId, and
                    // acts only on peers whose connection has at least one video track.
                    if (peerVideoRenders.get(localId) != null && rendererview != null && peerVideoRenders.get(pid).getCallbacks() != null) {
                        if (((VideoDataCallback) (peerVideoRenders.get(pid).getCallbacks())).getSurfaceView() == rendererview) {
                            if (PCRManager.getConnection(pid) != null && PCRManager.getConnection(pid).getMediaStream() != null &&
                                    PCRManager.getConnection(pid).getMediaStream().videoTracks.size() > 0) {
                                PCRManager.getConnection(pid).getMediaStream().videoTracks.get(0)
                                        .removeRenderer(peerVideoRenders.get(pid));
                                peerVideoRenders.remove(peerVideoRenders.get(pid));
                            }
                        }
                    }
                }
                // Last clearing pass: if the local camera already draws into this view, its
                // renderer is taken off the local track so the view can be reused for the new
                // peer.
                if (peerVideoRenders.get(localId) != null && rendererview != null && peerVideoRenders.get(localId).getCallbacks() != null &&
                        ((VideoDataCallback) (peerVideoRenders.get(localId).getCallbacks())).getSurfaceView() == rendererview) {
                    mediaResourceManager.getLocalVideoTrack().removeRenderer(peerVideoRenders.get(localId));
                    if (peerVideoRenders.containsValue(peerVideoRenders.get(localId)))
                        peerVideoRenders.remove(peerVideoRenders.get(localId));
                }

                if (peer.equals(localId) || TextUtils.isEmpty(peer)) {
                    Logger.info(" local render Attached peerid ----1" + peer, TAG, 0);
                    if (mediaResourceManager.getLocalVideoTrack() != null) {
                        if (rendererview != null) {
                            mySurfaceView = rendererview;
                            isFirstVideo = true;
                            Logger.info(" local render Attached peerid ----2" + peer, TAG, 0);
                            if (rendererview != null) {
                                // Auto mirrors only for the front camera. selectCameraPosition
                                // applies the same rule to mySurfaceView when the camera changes.
                                switch (mirrorMode) {
                                    case TKVideoMirrorModeEnable:
                                        rendererview.setMirror(true);
                                        break;
                                    case TKVideoMirrorModeDisabled:
                                        rendererview.setMirror(false);
                                        break;
                                    case TKVideoMirrorModeAuto:
                                        rendererview.setMirror(isFront);
                                        break;
                                }
                            }
                            callback.setLocal(true);
                            renderCallbacks.put(peer, callback);
                            // The old local renderer is removed from the track and disposed before
                            // the new one is added, so the map holds one local renderer at a time.
                            TKVideoRenderer newrenderer = new TKVideoRenderer(callback);
                            mediaResourceManager.getLocalVideoTrack().setEnabled(true);
                            TKVideoRenderer t = peerVideoRenders.get(localId);
                            Logger.info(" local render Attached peerid ----3" + peer, TAG, 0);
                            if (t != null) {
                                mediaResourceManager.getLocalVideoTrack().removeRenderer(t);
                                peerVideoRenders.remove(t);
                                t.dispose();
                            }
                            mediaResourceManager.getLocalVideoTrack().addRenderer(newrenderer);
                            peerVideoRenders.put(peer, newrenderer);
                            Logger.info(" local render Attached peerid=" + peer, TAG, 0);
                        }
                    }
                } else {
                    // A remote peer needs exactly one video track. With zero or several tracks, no
                    // callback or renderer is stored, so onRemoteStreamAdded has nothing to
                    // re-attach later either.
                    if (PCRManager.getConnection(peer) != null && PCRManager.getConnection(peer).getMediaStream() != null &&
                            PCRManager.getConnection(peer).getMediaStream().videoTracks.size() == 1) {
                        renderCallbacks.put(peer, callback);
                        TKVideoRenderer renderer = new TKVideoRenderer(callback);
                        PCRManager.getConnection(peer).getMediaStream().videoTracks.get(0).setEnabled(true);
                        PCRManager.getConnection(peer).getMediaStream().videoTracks.get(0).addRenderer(renderer);
                        peerVideoRenders.put(peer, renderer);
                        Logger.info("  render Attached peerid=" + peer, TAG, 0);
                    }
                }
                if (PCRManager.getConnection(peer) != null)
                    PCRManager.getConnection(peer).reSet();
            }
        });
    }

    public void updateVideoTrack(final String peerId) {
        if (!peerVideoRenders.containsKey(peerId)) {
            if (peerId.endsWith(":tksmall"))
                stopLocalMedia();
            else
                stopLocalSmallMedia();
        }
    }

    /**
     * Enables a remote connection's audio and lists it for audio-state polling. The local id is
     * ignored. If the connection is missing, the enable request still goes to PCRManager, but
     * nothing is listed.
     */
    public void playAudio(String connectionId) {
        if (TextUtils.equals(localId, connectionId))
            return;

        TKPeerConnection connection = null;
        if (PCRManager != null) {
            connection = PCRManager.getConnection(connectionId);
            PCRManager.setEnableRemoteStreamAudio(connectionId, true);
        }
        if (connection == null) {
            Logger.error("mediaengine playaudio connection == null", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            return;
        }
        audioRenders.put(connectionId, connection);
    }

    /**
     * Reverse of playAudio: disables the remote audio and stops polling its state. Muting one's
     * own id is refused with a warning.
     */
    public void unplayAudio(String connectionId) {
        if (TextUtils.equals(this.localId, connectionId)) {
            Logger.warning("mediaEngine unplayAudio failed,can not un-play your own audio ", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            return;
        }
        TKPeerConnection connection = null;
        if (PCRManager != null) {
            connection = PCRManager.getConnection(connectionId);
            PCRManager.setEnableRemoteStreamAudio(connectionId, false);
        }
        if (connection == null) {
            return;
        }
        audioRenders.remove(connectionId);
    }

    /**
     * Unbinds a peer's view on the executor and first forgets its last-frame time, so the state
     * timer stops reporting freeze or resume for that peer.
     */
    public void detachRendererFromPeer(final String peer) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (PCRManager == null)
                    return;
                if (videoStates.containsKey(peer)) {
                    videoStates.remove(peer);
                }
                Logger.info("attachRendererToPeer peerid" + peer, TAG, 0);
                TKVideoRenderer videoRenderer = peerVideoRenders.get(peer);
                // A remote peer whose connection is already gone has no track to detach from, so
                // only its renderer and callback are dropped.
                if (PCRManager.getConnection(peer) == null && !peer.equals(localId) && !TextUtils.isEmpty(peer)) {
                    if (videoRenderer != null) {
                        peerVideoRenders.remove(peer);
                        videoRenderer.dispose();
                        renderCallbacks.remove(peer);
                        Logger.info("detachRendererFromPeer2", TAG, 0);

                    }
                    Logger.info("detachRendererFromPeer3", TAG, 0);
                    return;
                }
                // For the local user, clearing mySurfaceView stops later camera switches from
                // changing this view's mirroring.
                if (peer.equals(localId) || TextUtils.isEmpty(peer)) {
                    if (mediaResourceManager.getLocalVideoTrack() != null && videoRenderer != null) {
                        mediaResourceManager.getLocalVideoTrack().removeRenderer(videoRenderer);
                        peerVideoRenders.remove(peer);
                        Logger.info("detachRendererFromPeer4", TAG, 0);
                    }
                    isFirstVideo = false;
                    mySurfaceView = null;

                } else {
                    // Removal is tried on the first video track of every connection in
                    // peerVideoRenders, not only on this peer's own track.
                    if (PCRManager.getConnection(peer) != null && PCRManager.getConnection(peer).getMediaStream() != null &&
                            PCRManager.getConnection(peer).getMediaStream().videoTracks.size() == 1 &&
                            videoRenderer != null) {

                        for (String pid : peerVideoRenders.keySet()) {
                            if (PCRManager.getConnection(pid) != null && PCRManager.getConnection(pid).getMediaStream() != null && PCRManager.getConnection(pid).getMediaStream().videoTracks.size() > 0) {
                                PCRManager.getConnection(pid).getMediaStream().videoTracks.get(0)
                                        .removeRenderer(videoRenderer);
                                peerVideoRenders.remove(peer);
                            }
                        }
                    }
                }
                Logger.info("detachRendererFromPeer3", TAG, 0);

                // Disposal comes after the removeRenderer calls, so the tracks have let go of the
                // renderer before it is freed.
                if (videoRenderer != null)
                    videoRenderer.dispose();
                renderCallbacks.remove(peer);
                if (PCRManager.getConnection(peer) != null)
                    PCRManager.getConnection(peer).reSet();
            }
        });
    }

    @Override
    public void CameraLost(String peerid) {
        if (observer != null)
            observer.CameraLost(peerid);
    }

    /**
     * Turns local video on or off by adding or removing the camera track in the local connection's
     * stream, not by toggling the track itself. Nothing happens until a local connection with a
     * stream exists.
     */
    public void enableLocalVideo(final boolean enable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (PCRManager == null)
                    return;
                if (mediaResourceManager.getLocalVideoTrack() != null) {
                    Logger.info("enableLocalVideo enable= " + enable, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    if (PCRManager.getConnection(localId) != null && PCRManager.getConnection(localId).getMediaStream() != null) {
                        if (enable) {
                            PCRManager.getConnection(localId).getMediaStream().addTrack(mediaResourceManager.getLocalVideoTrack());
                        } else {
                            if (PCRManager.getConnection(localId).getMediaStream().videoTracks.size() > 0)
                                PCRManager.getConnection(localId).getMediaStream().removeTrack(mediaResourceManager.getLocalVideoTrack());

                        }


                    }
                }
            }
        });
    }

    /**
     * Unlike video, audio is switched through MediaResourceManager's enabled flag, and the call is
     * skipped until both managers exist.
     */
    public void enableLocalAudio(final boolean enable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {

                if (mediaResourceManager!=null && mediaResourceManager.getLocalAudioTrack() != null && PCRManager != null) {
                    mediaResourceManager.setLocalAudioEnabled(enable);
                }
            }
        });
    }

    public void setEnableRemoteStreamAudio(final String id, final boolean enable) {

        if (PCRManager != null) {
            PCRManager.setEnableRemoteStreamAudio(id, enable);
        }
    }

    /**
     * This method and localAudioEnabled may only be called between initialize and close, since
     * mediaResourceManager is null outside that span.
     */
    public boolean localVideoEnabled() {
        return mediaResourceManager.getLocalVideoEnabled();
    }

    public boolean localAudioEnabled() {
        return mediaResourceManager.getLocalAudioEnabled();
    }

    /**
     * Returns the names found in exactly one of the arrays. The longer array seeds a set; each
     * name of the shorter one is then removed if present, or added if not. For new {cam0, usb1}
     * and old {cam0}, the set starts as {cam0, usb1} and cam0 is removed, leaving {usb1}.
     * Duplicates collapse, equal lengths seed from b, and the output order follows HashSet, so
     * diff[0] is an arbitrary pick when several names differ.
     */
    public static String[] symmetricDifference(String[] a, String[] b) {
        Set<String> names = new HashSet<>(Arrays.asList(
                (a.length > b.length) ? a : b
        ));
        a = (a.length > b.length) ? b : a;
        for (String item : a) {
            if (names.contains(item)) {
                names.remove(item);
            } else {
                names.add(item);
            }
        }
        String[] result = new String[names.size()];
        return names.toArray(result);
    }

    /**
     * The timer thread only posts getStats to the executor, so stats are read on the same thread
     * as other engine work. A failure to schedule is caught and logged rather than thrown to the
     * caller.
     */
    private void enableStatsEvents(boolean enable, int period) {
        if (enable) {
            try {
                statsTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                getStats();
                            }
                        });
                    }
                }, 0, period);
            } catch (Exception e) {
                Log.e(TAG, "Can not schedule statistics timer", e);
            }
        } else {
            statsTimer.cancel();
            statsTimer = new Timer();
        }
    }

    /**
     * Each 600 ms tick first asks every played connection to check its audio with a 600 ms limit,
     * then compares each peer's last frame time with now. A peer silent for 600 ms or more is
     * marked broken, and FROZEN is sent on every tick while it stays silent. The first tick after
     * frames return sends RESUME once. Example: with the last frame at t=0, ticks at 600 and 1200
     * each send FROZEN; after a frame at 1300, the tick at 1800 sees 500 ms and sends RESUME.
     */
    private void enableVideoStateEvents(boolean enable, int period) {
        if (enable) {
            try {
                streamStateTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                for (String id : audioRenders.keySet()) {
                                    audioRenders.get(id).checkAudioState(600);
                                }
                                for (String id : videoStates.keySet()) {
                                    if (System.currentTimeMillis() - videoStates.get(id).ts >= 600) {
                                        videoStates.get(id).isBroken = true;
                                        if (observer != null)
                                            observer.onVideoStateChange(id, TK_VIDEO_STATE.TK_VIDEO_STATE_FROZEN);
                                    } else if (System.currentTimeMillis() - videoStates.get(id).ts < 600) {
                                        if (videoStates.get(id).isBroken) {
                                            videoStates.get(id).isBroken = false;
                                            if (observer != null)
                                                observer.onVideoStateChange(id, TK_VIDEO_STATE.TK_VIDEO_STATE_RESUME);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }, 0, period);
            } catch (Exception e) {
                Log.e(TAG, "Can not schedule videostate timer", e);
            }
        } else {
            streamStateTimer.cancel();
            streamStateTimer = new Timer();
        }
    }

    /**
     * Sends the totals gathered since the last tick, clears them, and then requests stats for each
     * connection. The results are added back in through onComplete.
     */
    private void getStats() {
        // Nothing is sent while there are no connections, so the totals are not reset in that case
        // either.
        if (PCRManager == null || PCRManager.getConnections().size() == 0) {
            return;
        }
        if (observer != null)
            observer.onSendNetState(totalRtcStats);
        // The reset happens after sending and before the new requests, so each onSendNetState
        // carries what onComplete added since the previous tick.
        totalRtcStats.reSet();
        for (TKPeerConnection con : PCRManager.getConnections()) {
            con.AVStatePackaged();
            // Which tracks are queried depends on the id. The local connection uses the manager's
            // camera and microphone tracks, localId plus ':screen' uses the screen track, and any
            // other connection uses the first audio and video track of its own stream.
            if (con.getConnectionId().equals(localId)) {
                if (con.getMediaStream() != null && con.getMediaStream().audioTracks != null
                        && con.getMediaStream().audioTracks.size() > 0)
                    con.getPc().getStats(con, mediaResourceManager.getLocalAudioTrack());
                if (con.getMediaStream() != null && con.getMediaStream().videoTracks != null
                        && con.getMediaStream().videoTracks.size() > 0)
                    con.getPc().getStats(con, mediaResourceManager.getLocalVideoTrack());
            } else if (con.getConnectionId().equals(localId + ":screen")) {
                if (con.getMediaStream() != null && con.getMediaStream().videoTracks != null
                        && con.getMediaStream().videoTracks.size() > 0)
                    con.getPc().getStats(con, mediaResourceManager.getScreenVideoTrack());
            } else {
                if (PCRManager.getConnection(con.getConnectionId()) != null) {
                    if (con.getMediaStream() != null && con.getMediaStream().audioTracks != null
                            && con.getMediaStream().audioTracks.size() > 0)
                        con.getPc().getStats(con, con.getMediaStream().audioTracks.get(0));
                    if (con.getMediaStream() != null && con.getMediaStream().videoTracks != null
                            && con.getMediaStream().videoTracks.size() > 0)
                        con.getPc().getStats(con, con.getMediaStream().videoTracks.get(0));
                }
            }
        }
    }

    /**
     * Creates and offers a new connection on the executor. An existing id, a null id or an engine
     * not yet initialized produces no offer. The id picks the stream: with localId 'u1', a local
     * 'u1' gets the 'ARDAMS' stream with camera and microphone, and a local 'u1:tksmall' gets the
     * 'small' stream with the secondary video and small audio tracks. An id ending in 'screen'
     * that contains 'u1' gets the 'screen' stream. Media constraints are rebuilt before each
     * attempt.
     */
    public void generateOffer(final String connectionId, final boolean
            isLocal, boolean isThree, boolean mediaRecv) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (mediaResourceManager != null)
                    mediaResourceManager.createMediaConstraints();
                TKPeerConnection connection = null;
                if (PCRManager != null)
                    connection = PCRManager.getConnection(connectionId);
                if (connection == null && signalingParameters != null &&
                        mediaResourceManager != null && connectionId != null) {
                    connection = PCRManager.createPeerConnection(signalingParameters,
                            mediaResourceManager.getPcConstraints(), connectionId, isLocal);
                    connection.addObserver(TKMediaEngine.this);
                    if (isLocal && !connectionId.endsWith(":tksmall")) {
                        localstream = peerConnectionFactory.createLocalMediaStream("ARDAMS");
                        if (mediaResourceManager.getLocalAudioTrack() != null)
                            localstream.addTrack(mediaResourceManager.getLocalAudioTrack());
                        if (mediaResourceManager.getLocalVideoTrack() != null)
                            localstream.addTrack(mediaResourceManager.getLocalVideoTrack());
                        connection.setMediaStream(localstream);
                        connection.getPc().addStream(localstream);
                    }
                    if (isLocal && connectionId.endsWith(":tksmall")) {
                        localsmallstream = peerConnectionFactory.createLocalMediaStream("small");
                        if (mediaResourceManager.getLocalVideoTrackEx() != null)
                            localsmallstream.addTrack(mediaResourceManager.getLocalVideoTrackEx());
                        if (mediaResourceManager.getLocalSmallAudioTrack() != null)
                            localsmallstream.addTrack(mediaResourceManager.getLocalSmallAudioTrack());
                        connection.setMediaStream(localsmallstream);
                        connection.getPc().addStream(localsmallstream);
                    }
                    if (connectionId.endsWith("screen") && connectionId.contains(localId)) {
                        screenStream = peerConnectionFactory.createLocalMediaStream("screen");
                        if (mediaResourceManager.getScreenVideoTrack() != null) {
                            screenStream.addTrack(mediaResourceManager.getScreenVideoTrack());
                        }
                        connection.setMediaStream(screenStream);
                        connection.getPc().addStream(screenStream);
                    }
                    // Streams are added before createOffer, so their tracks are described in the
                    // offer.
                    connection.createOffer(mediaResourceManager.getSdpMediaConstraints());
                }
            }
        });
    }

    /**
     * Builds everything on the executor in this order: signaling parameters, factory, connection
     * manager with the current localId, media manager and EGL context. It then starts the 1000 ms
     * stats timer and the 600 ms stream-state timer and calls onInitialize.
     */
    public void initialize() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                signalingParameters = new SignalingParameters(true, "", null, null);
                createPeerConnectionFactoryInternal(context);
                // localId is copied into PCRManager here; setLocalId keeps that copy current
                // afterwards.
                PCRManager = new PeerConnectionResourceManager(peerConnectionFactory, peerConnectionParameters, executor, localId);
                mediaResourceManager = new MediaResourceManager(peerConnectionParameters, executor, peerConnectionFactory, context, TKMediaEngine.this);
                rootEglBase = EglBase.create();
                initialized = true;
                enableStatsEvents(true, 1000);
                enableVideoStateEvents(true, 600);
                IntentFilter filter = new IntentFilter();
                filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
                filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
                observer.onInitialize();
            }
        });
    }

    public void deleteConnection(final String id) {
        closeConnection(id);
    }

    /**
     * Before the local or local ':tksmall' connection is closed, the tracks owned by
     * mediaResourceManager are taken out of its stream and the stream reference is dropped. The
     * connection is also removed from audio-state polling.
     */
    public void closeConnection(final String connectionId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (PCRManager == null)
                    return;

                if (PCRManager.getConnection(connectionId) == null)
                    return;
                if (connectionId.equals(localId)) {
                    if (localstream != null) {
                        if (mediaResourceManager.getLocalVideoTrack() != null)
                            localstream.removeTrack(mediaResourceManager.getLocalVideoTrack());
                        if (mediaResourceManager.getLocalAudioTrack() != null)
                            localstream.removeTrack(mediaResourceManager.getLocalAudioTrack());
                        localstream = null;
                        Logger.debug("bigSteamRemoved", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                }
                if (connectionId.equals(localId + ":tksmall")) {
                    if (localsmallstream != null) {
                        if (mediaResourceManager.getLocalVideoTrackEx() != null)
                            localsmallstream.removeTrack(mediaResourceManager.getLocalVideoTrackEx());
                        if (mediaResourceManager.getLocalSmallAudioTrack() != null)
                            localsmallstream.removeTrack(mediaResourceManager.getLocalSmallAudioTrack());
                        localsmallstream = null;
                        Logger.debug("smallSteamRemoved", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                }
                PCRManager.closeConnection(connectionId);
                audioRenders.remove(connectionId);
                Logger.debug("closeConnection++++++", TAG, 0);
            }
        });
    }

    /**
     * Passed straight to MediaResourceManager, like setVideoProfile below; ignored before
     * initialize.
     */
    public void setSmallVideoProfile(int width, int height, int fps) {
        if (mediaResourceManager != null) {
            mediaResourceManager.setSmallVideoProfile(width, height, fps);
        }
    }

    public void setVideoProfile(int width, int height, int fps) {
        if (mediaResourceManager != null) {
            mediaResourceManager.setVideoProfile(width, height, fps);
        }
    }

    /**
     * The branch is picked on the calling thread, and both branches report true. With a media
     * manager present, the task builds constraints and the camera stream, starts capture, and
     * saves the camera list for USB comparisons. Otherwise the task rechecks the manager and, if
     * initialize has set it meanwhile, only starts the video source and selects the camera.
     * isLocalMediaStart makes repeated calls do nothing until stopLocalMedia.
     */
    public boolean startLocalMedia() {
        Log.d("TKMediaEngine", "startLocalMedia");
        if (mediaResourceManager != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (mediaResourceManager == null || isLocalMediaStart) {
                        return;
                    }
                    mediaResourceManager.createMediaConstraints();
                    startLocalMediaSync();
                    isLocalMediaStart = true;
                    oldCameraNames = mediaResourceManager.getDeviceNames();

                }
            });
            return true;
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (mediaResourceManager == null || isLocalMediaStart) {
                        return;
                    }
                    mediaResourceManager.startVideoSource();
                    mediaResourceManager.selectCameraPosition(position);
                    isLocalMediaStart = true;

                }
            });
            return true;
        }
    }

    /**
     * Stops the camera source and clears isLocalMediaStart so startLocalMedia can run again; does
     * nothing if capture was not started.
     */
    public void stopLocalMedia() {
        Log.d("TKMediaEngine", "stopLocalMedia");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (mediaResourceManager == null || !isLocalMediaStart) {
                    return;
                }
                mediaResourceManager.stopVideoSource();
                isLocalMediaStart = false;
            }
        });
    }

    /**
     * Returns false only when called before initialize; otherwise it queues creation of the
     * secondary stream.
     */
    public boolean startLocalSmallMedia() {
        Log.d("TKMediaEngine", "startLocalMedia");
        if (mediaResourceManager != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (mediaResourceManager == null)
                        return;
                    startSmallMediaSync();
                }
            });
            return true;
        } else
            return false;
    }

    /**
     * No started flag is kept for the secondary stream, so this always asks the manager to stop it
     * once the manager exists.
     */
    public void stopLocalSmallMedia() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (mediaResourceManager != null) {
                    mediaResourceManager.stopVideoSourceEx();
                }
            }
        });
    }

    /**
     * The Intent is handed to createScreenStream together with the shared EGL context. Returns
     * false before initialize.
     */
    public boolean startScreenMedia(final Intent intent) {
        Log.d("TKMediaEngine", "startLocalMedia");
        if (mediaResourceManager != null) {
            executor.execute(new Runnable() {
                @RequiresApi(api = 21)
                @Override
                public void run() {
                    if (mediaResourceManager == null)
                        return;
                    mediaResourceManager.createMediaConstraints();
                    startScreenMediaSync(intent);

                }
            });
            return true;
        } else {
            return false;
        }
    }

    public void stopScreenMedia() {
        Log.d("TKMediaEngine", "stopLocalMedia");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (mediaResourceManager != null) {
                    mediaResourceManager.stopScreenVideoSource();
                }
            }
        });
    }

    /**
     * Runs on the calling thread. It stores the side, which later starts of local media also use,
     * and re-mirrors the view last bound to local video under the current mirror mode. It then
     * switches the camera, which requires initialize to have run.
     */
    public void selectCameraPosition(boolean isFront2) {
        isFront = isFront2;
        position = (isFront ? MediaResourceManager.NBMCameraPosition.FRONT :
                MediaResourceManager.NBMCameraPosition.BACK);
        if (mySurfaceView != null) {
            switch (mirrorMode) {
                case TKVideoMirrorModeEnable:
                    mySurfaceView.setMirror(true);
                    break;
                case TKVideoMirrorModeDisabled:
                    mySurfaceView.setMirror(false);
                    break;
                case TKVideoMirrorModeAuto:
                    mySurfaceView.setMirror(isFront);
                    break;
            }

        }

        mediaResourceManager.selectCameraPosition(position);
    }

    /**
     * PCRManager keeps its own copy of the id, so it is updated here as well.
     */
    public void setLocalId(final String segmentString) {
        this.localId = segmentString;
        if (this.PCRManager != null)
            this.PCRManager.setLocalId(segmentString);
    }

    /**
     * Strips the suffix after the first colon: 'u7:screen' gives 'u7', 'u7' stays 'u7', and
     * 'a:b:c' gives 'a'.
     */
    public String getId(String connectionId) {
        return connectionId.contains(":") ? connectionId.split(":")[0] : connectionId;
    }

    @Override
    public void onLocalSdpOfferGenerated(final String connectionId, final String sdp) {
        if (observer != null)
            observer.onLocalSdpOfferGenerated(connectionId, sdp);
    }

    @Override
    public void onLocalSdpAnswerGenerated(final String connectionId, final String sdp) {
        if (observer != null)
            observer.onLocalSdpAnswerGenerated(connectionId, sdp);
    }

    @Override
    public void onIceCandidate(TKIceCandidate candidate, String connectionId) {
        if (observer != null)
            observer.onIceCandidate(candidate, connectionId);
    }

    @Override
    public void onIceStatusChanged(IceState state, String connectionId) {
        if (observer != null)
            observer.onIceStatusChanged(state, connectionId);
    }

    @Override
    public void onPeerConnectionError(String error) {
        if (observer != null)
            observer.onPeerConnectionError(error);
    }

    /**
     * Re-binds video when a stream arrives on a connection that already has a stored callback and
     * one video track. A renderer marked released is replaced, while a live one is kept, so
     * repeated stream events do not stack renderers on the track.
     */
    @Override
    public void onRemoteStreamAdded(MediaStream remoteStream, TKPeerConnection connection) {

        if (renderCallbacks.containsKey(connection.getConnectionId()) &&
                connection.getMediaStream().videoTracks.size() == 1) {
            if (peerVideoRenders.containsKey(connection.getConnectionId()) &&
                    peerVideoRenders.get(connection.getConnectionId()).isReleased()) {
                peerVideoRenders.remove(connection.getConnectionId());
            }
            if (!peerVideoRenders.containsKey(connection.getConnectionId())) {
                TKVideoRenderer renderer = new TKVideoRenderer(renderCallbacks.get(connection.getConnectionId()));
                peerVideoRenders.put(connection.getConnectionId(), renderer);
                connection.getMediaStream().videoTracks.get(0).addRenderer(renderer);
                Logger.info("onRemoteStreamAdded connectionid=" + connection.getConnectionId(), TAG, 0);
            }
        }

    }

    @Override
    public void onRemoteStreamRemoved(MediaStream remoteStream, TKPeerConnection connection) {
    }

    @Override
    public void onDataChannel(DataChannel dataChannel, TKPeerConnection connection) {

    }

    @Override
    public void onStateChange(TKPeerConnection connection, DataChannel dataChannel) {
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer, TKPeerConnection connection, DataChannel dataChannel) {
    }

    @Override
    public void onBufferedAmountChange(long l, TKPeerConnection connection, DataChannel dataChannel) {
    }

    /**
     * Forwards each per-connection report and adds its numbers to totalRtcStats, which the next
     * getStats call sends as onSendNetState.
     */
    @Override
    public void onComplete(ArrayList<TKBaseStatsReport> reports, String TAG, HashMap<String, Object> map, RtcStats rtcStats) {
        if (observer != null)
            observer.onComplete(reports, TAG, map);
        totalRtcStats.add(rtcStats);
    }

    /**
     * Detaches a peer's renderer without disposing it. The map entries are dropped only when the
     * peer's connection still has a video track.
     */
    public void removeRender(final String peerid) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (PCRManager == null) {
                    return;
                }
                if (peerVideoRenders.containsKey(peerid)) {
                    TKVideoRenderer rd = peerVideoRenders.get(peerid);
                    if (PCRManager.getConnection(peerid) != null && PCRManager.getConnection(peerid).getMediaStream() != null && PCRManager.getConnection(peerid).getMediaStream().videoTracks.size() > 0) {
                        PCRManager.getConnection(peerid).getMediaStream().videoTracks.get(0)
                                .removeRenderer(rd);
                        peerVideoRenders.remove(peerid);
                        renderCallbacks.remove(peerid);
                    }
                }

            }
        });
    }

    /**
     * Shows replacePeerid's video in peerid's view by cloning peerid's callback, which keeps the
     * view, type and flags, and giving the clone the new peer id. peerid's own renderer stays
     * attached. Because clone copies isFirst, a view that has already drawn a frame will not raise
     * onFirstVideoFrame for the new peer.
     */
    public void switchRender(final String peerid, final String replacePeerid) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (PCRManager == null)
                    return;
                Logger.info("switchRender peerid= " + peerid + "," + "replacePeerid" + replacePeerid, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                if (peerVideoRenders.containsKey(peerid)) {
                    TKVideoRenderer rd = peerVideoRenders.get(peerid);
                    try {
                        VideoDataCallback callbacks = (VideoDataCallback) rd.getCallbacks();
                        VideoDataCallback copy = (VideoDataCallback) callbacks.clone();
                        copy.setPeerId(replacePeerid);
                        TKVideoRenderer renderer = new TKVideoRenderer(copy);
                        if (PCRManager.getConnection(replacePeerid) != null && PCRManager.getConnection(replacePeerid).getMediaStream() != null && PCRManager.getConnection(replacePeerid).getMediaStream().videoTracks.size() > 0) {
                            PCRManager.getConnection(replacePeerid).getMediaStream().videoTracks.get(0).addRenderer(renderer);
                            peerVideoRenders.put(replacePeerid, renderer);
                        }

                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Only stored; it takes effect at the next attach of the local view or at the next camera
     * switch.
     */
    public void setLocalVideoMirrorMode(TKVideoMirrorMode mode) {
        mirrorMode = mode;
    }

    /**
     * Each local capture buffer goes to the mixer under MIC_SOURCE, which mixerReceiveData ignores
     * unless a recording is running. It is then handed to the observer as source 11, and the
     * observer's return value becomes this method's result.
     */
    @Override
    public boolean onLocalAudioData(byte[] data, int bytes_per_sample, int sample_rate,
                                    int number_of_channels, int number_of_frames) {
        TKAudioFrame frame = new TKAudioFrame(data, number_of_frames, bytes_per_sample,
                number_of_channels, sample_rate, 1);
        TKAudioInfo info = new TKAudioInfo();
        info.bytes_per_sample = bytes_per_sample;
        info.fromat = 1;
        info.number_of_channels = number_of_channels;
        info.number_of_frames = number_of_frames;
        info.sample_rate = sample_rate;
        if (data != null)
            mixerReceiveData(MIC_SOURCE, data, info);
        if (observer != null)
            return observer.onCaptureAudioFrame(frame, localId, 11);
        return false;
    }

    @Override
    public boolean onAudioData(String peerId, byte[] data, int bytes_per_sample, int sample_rate,
                               int number_of_channels, int number_of_frames) {
        String id = getId(peerId);
        // The suffix sets the source code passed to onRenderAudioFrame: ':media' gives 103,
        // ':screen' 102, ':file' 101, and anything else 12. For 'u7:screen' the observer gets id
        // 'u7' and 102. The method returns false whatever the observer returns.
        int mediaType = 12;
        if (peerId.endsWith(":media")) {
            mediaType = 103;
        } else if (peerId.endsWith(":screen")) {
            mediaType = 102;
        } else if (peerId.endsWith(":file")) {
            mediaType = 101;
        }
        if (observer != null) {
            TKAudioFrame frame = new TKAudioFrame(data, number_of_frames, bytes_per_sample,
                    number_of_channels, sample_rate, 1);
            observer.onRenderAudioFrame(frame, id, mediaType);
        }
        return false;
    }

    @Override
    public void onAudioVolume(int volume) {
    }

    /**
     * Fed into the mixer as REMOTE_SOURCE, alongside MIC_SOURCE, while a recording runs; nothing
     * from here goes to the observer.
     */
    @Override
    public boolean onAudioData(byte[] data, int bytes_per_sample, int sample_rate,
                               int number_of_channels, int number_of_frames) {
        TKAudioInfo info = new TKAudioInfo();
        info.bytes_per_sample = bytes_per_sample;
        info.fromat = 1;
        info.number_of_channels = number_of_channels;
        info.number_of_frames = number_of_frames;
        info.sample_rate = sample_rate;
        if (data != null)
            mixerReceiveData(REMOTE_SOURCE, data, info);
        return false;
    }

    public int getMediaType(String streamId) {
        return 0;
    }

    // Implementation detail: observe ICE & stream changes and react
    // accordingly.
    public interface Observer {
        void onLocalSdpOfferGenerated(final String id, final String sdp);

        void onLocalSdpAnswerGenerated(final String id, final String sdp);

        void onIceCandidate(final TKIceCandidate candidate, String id);

        void onIceStatusChanged(final IceState state, String id);

        void onPeerConnectionError(final String error);

        void onInitialize();

        void onClose();

        void onSendNetState(final RtcStats stats);

        void onCapturerStarted();

        void onCapturerStopped();

        void onAudioVolume(String peerid, int volume);

        void onLocalAudioVolume(int localAudioVolume);

        void onComplete(ArrayList<TKBaseStatsReport> reports, String TAG,
                        HashMap<String, Object> map);

        boolean onRenderVideoFrame(final TKVideoFrame videoFrame, final String peerid, final int videoSource);


        boolean onRenderAudioFrame(final TKAudioFrame audioFrame, final String peerid,
                                   final int audioSource);

        boolean onCaptureAudioFrame(final TKAudioFrame audioFrame, final String peerid,
                                    final int audioSource);

        boolean onCaptureVideoFrame(final VideoRenderer.I420Frame videoFrame);

        void CameraLost(String peerid);

        void onVideoStateChange(String id, TK_VIDEO_STATE state);

        void onAudioStateChange(String id, TK_AUDIO_STATE state);

        void onFirstVideoFrame(String id, final int videoSource, int width, int height);

        void onFirstAudioFrame(String id);

        void onVideoDeviceStateChanged(String name, int state);



    }

    // Struct holding the signaling parameters.
    public static class SignalingParameters {
        /**
         * initialize builds this with initiator true, an empty client id and no offer or
         * candidates, and the same instance is passed to every createPeerConnection call.
         */
        public final boolean initiator;
        public final String clientId;
        public final SessionDescription offerSdp;
        public final List<IceCandidate> iceCandidates;

        public SignalingParameters(boolean initiator, String clientId,
                                   SessionDescription offerSdp, List<IceCandidate>
                                           iceCandidates) {
            this.initiator = initiator;
            this.clientId = clientId;
            this.offerSdp = offerSdp;
            this.iceCandidates = iceCandidates;
        }
    }

    /**
     * Per-view video callback. It records each frame's arrival time in videoStates, reports remote
     * frames to the observer, and then draws the frame on the bound view. It is an inner class
     * because it reads the engine's videoStates, observer and localId.
     */
    public class VideoDataCallback implements VideoRenderer.Callbacks, Cloneable {
        public SurfaceViewRenderer surfaceView;
        public String peerId;
        public boolean isFirst = true;
        public boolean isLocal = false;
        /**
         * Frame counter used to log about once every 1500 frames.
         */
        public int testLog = 1;
        public int type;

        public VideoDataCallback(SurfaceViewRenderer surfaceViewRenderer, final String peerId, int type) {
            this.surfaceView = surfaceViewRenderer;
            this.peerId = peerId;
            this.type = type;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public void setPeerId(String peerId) {
            this.peerId = peerId;
        }

        public SurfaceViewRenderer getSurfaceView() {
            return surfaceView;
        }

        @Override
        public void renderFrame(VideoRenderer.I420Frame frame) {
            // testLog starts at 1, so the first log comes at 1500. The extra increment leaves it
            // at 1502 after that frame, so the next log falls at 3000.
            if (testLog % 1500 == 0) {
                Logger.debug("renderFrame peerid" + peerId, TAG, 0);
                testLog++;
            }
            testLog++;
            // A peer's first frame creates its entry, and the stream-state timer checks that peer
            // from then on.
            if (videoStates.containsKey(peerId) && videoStates.get(peerId) != null)
                videoStates.get(peerId).ts = System.currentTimeMillis();
            else
                videoStates.put(peerId, new TKStreamState(System.currentTimeMillis()));
            // Local frames, and frames for any peer id that contains localId such as its
            // ':tksmall' or ':screen' connections, reach neither onFirstVideoFrame nor
            // onRenderVideoFrame.
            if (isFirst && observer != null && !peerId.contains(localId) && !isLocal)
                observer.onFirstVideoFrame(peerId, type, frame.width, frame.height);
            if (observer != null && !peerId.contains(localId) && !isLocal) {
                TKVideoFrame videoFrame = new TKVideoFrame(frame.width, frame.height, frame.yuvStrides, frame.yuvPlanes, frame.rotationDegree);

                observer.onRenderVideoFrame(videoFrame, peerId, type);

            }
            // Cleared after the first frame whether or not the observer was told.
            isFirst = false;
            surfaceView.renderFrame(frame);
        }

        public void setLocal(boolean local) {
            isLocal = local;
        }
    }


    /**
     * State changes for the local connection are dropped; only remote ones reach the observer.
     */
    @Override
    public void onAudioStateChange(String peerId, TK_AUDIO_STATE state) {
        if (TextUtils.equals(peerId, localId))
            return;
        if (observer != null)
            observer.onAudioStateChange(peerId, state);
    }

    @Override
    public void onAudioVolume(String peerId, int linearVolume) {
        if (observer != null)
            observer.onAudioVolume(peerId, linearVolume);
    }

    @Override
    public boolean onCaptureVideoFrame(VideoRenderer.I420Frame videoFrame) {
        if (observer != null)
            return observer.onCaptureVideoFrame(videoFrame);
        return false;
    }

    @Override
    public void onCapturerStarted() {
        if (observer != null)
            observer.onCapturerStarted();
    }

    @Override
    public void onCapturerStopped() {
        if (observer != null)
            observer.onCapturerStopped();
    }

    @Override
    public void onFirstAudioFrame(String peerId) {
        if (observer != null)
            observer.onFirstAudioFrame(peerId);
    }

    @Override
    public void onLocalAudioVolume(int volume) {
        if (observer != null)
            observer.onLocalAudioVolume(volume);
    }


    public boolean audioAuthorized() {
        return true;
    }

    /**
     * Counts cameras through the legacy Camera API and reports true when there is at least one.
     */
    public boolean videoAuthorized() {
        return Camera.getNumberOfCameras() > 0;
    }

    @RequiresApi(api = 21)
    private boolean startScreenMediaSync(Intent intent) {
        if (mediaResourceManager != null) {
            mediaResourceManager.createScreenStream(rootEglBase.getEglBaseContext(), intent);
            return true;
        } else {
            return false;
        }
    }

    private boolean startSmallMediaSync() {
        if (mediaResourceManager != null) {
            mediaResourceManager.createLocalSmallStream();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Used by the USB receiver to start capture on a named camera rather than on the EGL-backed
     * default.
     */
    private boolean startLocalMediaSync(String cameraName) {
        if (mediaResourceManager != null) {
            mediaResourceManager.createLocalMediaStream(cameraName);
            mediaResourceManager.startVideoSource();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the local stream on the shared EGL context, starts capture, and applies the saved
     * front or back choice, so a side picked before start takes effect.
     */
    private boolean startLocalMediaSync() {
        if (mediaResourceManager != null) {
            mediaResourceManager.createLocalMediaStream(rootEglBase.getEglBaseContext());
            mediaResourceManager.startVideoSource();
            mediaResourceManager.selectCameraPosition(position);
            return true;
        } else {
            return false;
        }
    }


    public boolean isInitialized() {
        return initialized;
    }


    /**
     * Settings fixed at construction from TKMediaConfiguration; only width, height and fps are not
     * final.
     */
    public static class NBMPeerConnectionParameters {
        public final boolean videoCallEnabled;
        public final boolean loopback;
        public int videoWidth;
        public int videoHeight;
        public int videoFps;
        public final int videoStartBitrate;
        public final String videoCodec;
        public final boolean videoCodecHwAcceleration;
        public final int audioStartBitrate;
        public final String audioCodec;
        public final boolean noAudioProcessing;
        public final boolean cpuOveruseDetection;

        public NBMPeerConnectionParameters(boolean videoCallEnabled, boolean loopback, int videoWidth,
                                           int videoHeight, int videoFps, int videoStartBitrate, String videoCodec,
                                           boolean videoCodecHwAcceleration, int audioStartBitrate, String audioCodec,
                                           boolean noAudioProcessing, boolean cpuOveruseDetection) {
            this.videoCallEnabled = videoCallEnabled;
            this.loopback = loopback;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoFps = videoFps;
            this.videoStartBitrate = videoStartBitrate;
            this.videoCodec = videoCodec;
            this.videoCodecHwAcceleration = videoCodecHwAcceleration;
            this.audioStartBitrate = audioStartBitrate;
            this.audioCodec = audioCodec;
            this.noAudioProcessing = noAudioProcessing;
            this.cpuOveruseDetection = cpuOveruseDetection;
        }
    }

    public void setFront(boolean isFront) {
        this.isFront = isFront;
    }

    public void setFirstVideo(boolean isFirstVideo) {
        this.isFirstVideo = isFirstVideo;
    }

    public void setFirstAudio(boolean isFirstAudio) {
        this.isFirstAudio = isFirstAudio;
    }

    public boolean isFirstAudio() {
        return this.isFirstAudio;
    }

    public boolean isFirstVideo() {
        return this.isFirstVideo;
    }

    /**
     * Forwarded to PCRManager; ignored before initialize.
     */
    public void setRemoteAudioVolume(String peerId, double volume) {
        if (PCRManager != null) {
            PCRManager.setRemoteStreamAudioVolume(peerId, volume);
        }
    }

    /**
     * Requires initialize to have run, since the manager is used without a null check.
     */
    public void switchCameraByName(String name) {
        mediaResourceManager.switchCamera(name);
    }

    public String getCurrentCameraName() {
        if (mediaResourceManager != null)
            return mediaResourceManager.getCurrentCameraName();
        else
            return "";
    }

    public String[] getDeviceNames() {
        if (mediaResourceManager != null)
            return mediaResourceManager.getDeviceNames();
        else
            return new String[0];
    }

    /**
     * Handles USB attach and detach broadcasts. On attach, if the local connection exists and
     * there were no cameras before, capture starts on the first listed camera and its track is
     * added to the local stream. An attach that grows the camera list reports the new name with
     * state 1, and a detach that shrinks it reports the lost name with state 0. The list is saved
     * at the end, so the next broadcast compares against it.
     */
    public final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            final UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            final String deviceName = device.getDeviceName();
            int deviceId = device.getDeviceId();
            int state = Camera.getNumberOfCameras();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                // notify event listener when the state of the monitored usb device has changed.
                String[] newCameraNames = getDeviceNames();
                TKPeerConnection connection = getConnection(localId);
                // Example: oldCameraNames is empty and the list now holds 'usb0', so capture
                // starts on 'usb0' and its track joins the local stream.
                if (connection != null && mediaResourceManager != null && oldCameraNames.length == 0 && newCameraNames.length > 0) {
                    startLocalMediaSync(newCameraNames[0]);
                    connection.getMediaStream().addTrack(mediaResourceManager.getLocalVideoTrack());
                }
                if (newCameraNames.length > oldCameraNames.length) {
                    String[] diff = symmetricDifference(newCameraNames, oldCameraNames);
                    if (observer != null && diff.length > 0) {
                        observer.onVideoDeviceStateChanged(diff[0], 1);
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                String[] newCameraNames = getDeviceNames();
                // notify event listener when the state of the monitored usb device has changed.
                if (oldCameraNames.length > newCameraNames.length) {
                    String[] diff = symmetricDifference(newCameraNames, oldCameraNames);

                    if (observer != null && diff.length > 0) {
                        observer.onVideoDeviceStateChanged(diff[0], 0);
                    }
                }
            }
            oldCameraNames = getDeviceNames();

        }
    };


    public boolean hasCameraPosition(MediaResourceManager.NBMCameraPosition position) {
        return mediaResourceManager.hasCameraPosition(position);
    }


    /**
     * Data is forwarded only while a mixer exists. Holding lock makes this wait for mixerDestroy,
     * so a destroyed handle is never passed on.
     */
    public void mixerReceiveData(String name, byte[] datas, TKAudioInfo info) {
        synchronized (lock) {
            if (mixer != 0) {
                nativeMixerReceiveData(mixer, name, datas, info);
            }
        }
    }

    /**
     * Registers the two source names that the audio callbacks feed.
     */
    private void mixerCreate() {
        mixer = nativeMixerCreate();
        nativeMixerAddSource(mixer, MIC_SOURCE);
        nativeMixerAddSource(mixer, REMOTE_SOURCE);
    }

    private void mixerDestroy() {
        synchronized (lock) {
            if (mixer != 0) {
                nativeMixerDestroy(mixer);
                mixer = 0;
            }
        }
    }

    /**
     * The recorder is bound to the mixer handle, so it is skipped when mixer creation left the
     * handle at 0.
     */
    private void mp3RecorderCreate() {
        if (mixer != 0) {
            mp3recorder = nativeMP3RecorderCreate(mixer);
        }
    }

    private void mp3RecorderDestroy() {
        if (mp3recorder != 0) {
            nativeMP3RecorderDestroy(mp3recorder);
            mp3recorder = 0;
        }
    }

    /**
     * Does nothing when no recording has been started.
     */
    public void mp3RecorderPause(boolean pause) {
        if (mp3recorder != 0) {
            nativeMP3RecorderPause(mp3recorder, pause);
        }
    }

    /**
     * Does nothing while a recording runs. Otherwise it creates the mixer with its two sources and
     * then the recorder, sets 44100 Hz stereo S16, and starts recording to filePath.
     */
    public void mp3RecorderStartRecord(String filePath) {
        if (mp3recorder == 0) {
            mixerCreate();
            mp3RecorderCreate();
            mp3RecorderSetAudioParam(GENERAL_AUDIO_SAMPLE, GENERAL_AUDIO_CHANNEL, GENERAL_AUDIO_FORMAT.getValue());
            nativeMP3RecorderStartRecord(mp3recorder, filePath);
        }
    }

    /**
     * Stops writing, then frees the mixer under lock and finally the recorder; close also calls
     * this.
     */
    public void mp3RecorderStopRecord() {
        if (mp3recorder != 0) {
            nativeMP3RecorderStopRecord(mp3recorder);
            mixerDestroy();
            mp3RecorderDestroy();
        }
    }

    private void mp3RecorderSetAudioParam(int sample, int channel, int format) {
        if (mp3recorder != 0) {
            nativeMP3RecorderSetAudioParam(mp3recorder, sample, channel, format);
        }
    }


    /**
     * Static, so it needs no engine instance; the value goes straight to
     * WebRtcAudioTrack.setAudioSource.
     */
    public static void setAudioSource(int source) {
        WebRtcAudioTrack.setAudioSource(source);
    }

}
