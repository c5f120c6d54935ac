/*
 * Builds and manages an Android device's local WebRTC media: a camera video track, a smaller video
 * track fed from the camera's own frames, main and small audio tracks, and a screen-share track.
 * The constructor picks a camera enumerator and starts an orientation listener that rescales
 * screen capture. createMediaConstraints has to run before the stream builders, because it alone
 * assigns the audio constraints and it turns video off when there is no camera. Many runtime
 * changes (start, stop, switch, enable) are posted to the shared LooperExecutor, so they apply in
 * submission order on its thread. frameCallback receives camera state, every camera frame and
 * local audio data, and close releases the media objects and nulls their fields.
 */
package com.velmeren.media;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;

import androidx.annotation.RequiresApi;

import com.velmeren.utils.LooperExecutor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import o.a.a.Logger;

import org.tkwebrtc.AudioSource;
import org.tkwebrtc.AudioTrack;
import org.tkwebrtc.Camera1Enumerator;
import org.tkwebrtc.Camera2Enumerator;
import org.tkwebrtc.CameraEnumerator;
import org.tkwebrtc.CameraVideoCapturer;
import org.tkwebrtc.EglBase;
import org.tkwebrtc.MediaConstraints;
import org.tkwebrtc.PeerConnectionFactory;
import org.tkwebrtc.ScreenCapturerAndroid;
import org.tkwebrtc.SurfaceTextureHelper;
import org.tkwebrtc.VideoCapturer;
import org.tkwebrtc.VideoRenderer;
import org.tkwebrtc.VideoSource;
import org.tkwebrtc.VideoSourceEx;
import org.tkwebrtc.VideoTrack;

/**
 * All state is held in public fields, so other code can read or replace any source, track or flag
 * directly. The only lock used is on this instance, and it guards just the small video source.
 */
public final class MediaResourceManager {
    public static final String TAG = "MediaResourceManager";
    public static final String VIDEO_TRACK_ID = "ARDAMSv0";
    public static final String VIDEO_SMALL_TRACK_ID = "ARDAMSv0small";
    public static final String AUDIO_TRACK_ID = "ARDAMSa0";
    public static final String AUDIO_SMALL_TRACK_ID = "ARDAMSa0small";
    public static final int HD_VIDEO_WIDTH = 1280;
    /**
     * Reused as the 720-pixel cap on the shorter side of the screen when sizing screen capture.
     */
    public static final int HD_VIDEO_HEIGHT = 720;
    public static final int MAX_VIDEO_WIDTH = 1280;
    public static final int MAX_VIDEO_HEIGHT = 1280;
    public static final int MAX_VIDEO_FPS = 30;
    /**
     * Frame rate for screen capture, used both when capture starts and on every orientation-driven
     * format change.
     */
    public int screenShareFps = 20;
    /**
     * Initial output format of the small video source. setSmallVideoProfile changes the live
     * source but does not write back to these fields, so a newly built small source starts again
     * at 320x240 and 10 fps.
     */
    public int smallWidth = 320;
    public int smallHeight = 240;
    public int smallFps = 10;
    public final static String MAX_VIDEO_WIDTH_CONSTRAINT = "maxWidth";
    public final static String MIN_VIDEO_WIDTH_CONSTRAINT = "minWidth";
    public final static String MAX_VIDEO_HEIGHT_CONSTRAINT = "maxHeight";
    public final static String MIN_VIDEO_HEIGHT_CONSTRAINT = "minHeight";
    public final static String MAX_VIDEO_FPS_CONSTRAINT = "maxFrameRate";
    public final static String MIN_VIDEO_FPS_CONSTRAINT = "minFrameRate";
    public final static String AUDIO_ECHO_CANCELLATION_CONSTRAINT = "googEchoCancellation";
    public final static String AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT = "googAutoGainControl";
    public final static String AUDIO_HIGH_PASS_FILTER_CONSTRAINT = "googHighpassFilter";
    public final static String AUDIO_NOISE_SUPPRESSION_CONSTRAINT = "googNoiseSuppression";
    public final static String DTLS_SRTP_KEY_AGREEMENT_CONSTRAINT = "DtlsSrtpKeyAgreement";
    public HashMap<String, VideoSource> mtVideoSource = new HashMap<String, VideoSource>();
    public HashMap<String, VideoCapturer> mtVideoCapturer = new HashMap<String, VideoCapturer>();
    public HashMap<String, VideoTrack> mtVideoTrack = new HashMap<String, VideoTrack>();
    public PeerConnectionFactory factory;
    public VideoTrack localVideoTrack;
    public AudioTrack localAudioTrack;
    public AudioTrack localSmallAudioTrack;
    public VideoTrack localVideoTrackEx;
    public VideoCapturer videoCapturer;
    public CameraEnumerator enumerator;
    public String currentCameraName;
    public int currentCameraId;
    /**
     * Starts false and no method here sets it, so camera tracks come up disabled unless this
     * public field is set first. It overrides renderVideo right after each camera track is
     * created.
     */
    public boolean enableLocalVideo;
    public boolean enableLocalAudio;
    public TKMediaEngine.NBMPeerConnectionParameters peerConnectionParameters;
    public VideoSource videoSource;
    public VideoSourceEx videoSourceEx;
    public AudioSource audioSource;
    public AudioSource smallAudioSource;
    public MediaConstraints pcConstraints;
    public MediaConstraints videoConstraints;
    public MediaConstraints audioConstraints;
    public MediaConstraints sdpMediaConstraints;
    public LooperExecutor executor;
    public int numberOfCameras = 0;
    public boolean videoCallEnabled;
    /**
     * The facing that createLocalMediaStream looks for first. The switch methods flip it between
     * FRONT and BACK.
     */
    public NBMCameraPosition currentCameraPosition = NBMCameraPosition.FRONT;
    public boolean mobilenameOnList = true;
    public Context context;
    /**
     * Set by stopVideoSource. startVideoSource only restarts while it is true, and
     * createCapturerVideoTrack clears it.
     */
    public boolean videoSourceStopped;
    public VideoTrack screenVideoTrack;
    public FrameCallback frameCallback;
    public OrientationEventListener mOrientationListener;
    public ScreenCapturerAndroid screenCapturer;
    public VideoSource screenVideoSource;
    public boolean renderVideo;
    public final int screenHLocker = 720;
    /**
     * Counts consecutive camera-error retries. onCameraOpening resets it to zero, and no retry is
     * scheduled once it reaches 3.
     */
    public int counter = 0;

    public MediaResourceManager(TKMediaEngine.NBMPeerConnectionParameters peerConnectionParameters,
                                final LooperExecutor executor,
                                PeerConnectionFactory pcFactory, final Context context, final FrameCallback frameCallback) {

        this.peerConnectionParameters = peerConnectionParameters;
        this.executor = executor;
        this.factory = pcFactory;
        this.context = context;
        renderVideo = true;
        // Video follows the parameters here, but createMediaConstraints can still turn it off.
        // Local audio and camera-track rendering both start on.
        videoCallEnabled = peerConnectionParameters.videoCallEnabled;
        enableLocalAudio = true;

        this.frameCallback = frameCallback;

        // Field initializers run before this body, so mobilenameOnList is true at this point and
        // the Camera1Enumerator branch is taken, with false passed to it.
        if (mobilenameOnList) {
            enumerator = new Camera1Enumerator(false);
        } else {
            if (Camera2Enumerator.isSupported(this.context)) {
                enumerator = new Camera2Enumerator(this.context);
            } else {
                enumerator = new Camera1Enumerator(false);
            }
        }

        // A null name array counts as zero cameras. createMediaConstraints turns video off when
        // this count is 0.
        numberOfCameras = enumerator.getDeviceNames() != null ? enumerator.getDeviceNames().length : 0;

        // Fires on device orientation changes but acts only while a screen capturer exists. It
        // reads the current display size and scales it so the shorter side is at most 720, keeping
        // the aspect ratio. A 2560x1440 landscape display gives gradient 0.5 and 1280x720. A
        // 1440x3040 portrait display gives 720x1520. A 720x1280 display stays as it is.
        mOrientationListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (screenCapturer != null) {
                    DisplayMetrics metric = context.getResources().getDisplayMetrics();
                    int width = metric.widthPixels;  // 屏幕宽度（像素）
                    int height = metric.heightPixels;  // 屏幕高度（像素）
                    int screenGreat = HD_VIDEO_HEIGHT;
                    if (width > height) {
                        if (height > screenGreat) {
                            double gradient = (double) screenGreat / (double) height;
                            width = (int) (width * (gradient));
                            height = screenGreat;
                        }
                    } else {
                        if (width > screenGreat) {
                            double gradient = (double) screenGreat / (double) width;
                            width = screenGreat;
                            height = (int) (height * (gradient));
                        }
                    }
                    final int tsw = width;
                    final int tsh = height;
                    // The format change is posted to the executor so it runs in order with other
                    // capture calls. screenCapturer is checked again there because close may have
                    // cleared it in between.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (screenCapturer != null) {
                                screenCapturer.changeCaptureFormat(tsw, tsh, screenShareFps);//固定屏幕高度
                            }

                        }
                    });
                }
            }
        };

        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }


    }

    public String getCurrentCameraName() {
        return currentCameraName;
    }

    public String[] getDeviceNames() {
        if (enumerator != null) {
            // Callers get a fresh array, so changing it does not touch the enumerator's list. With
            // no enumerator the result is an empty array, not null.
            return enumerator.getDeviceNames().clone();
        }
        return new String[0];
    }


    public boolean getLocalVideoEnabled() {
        return enableLocalVideo;
    }

    public boolean getLocalAudioEnabled() {
        return enableLocalAudio;
    }

    /**
     * Reports renderVideo, which the constructor sets true. It is used only as the initial enabled
     * state of new camera tracks.
     */
    public boolean getVideoEnabled() {
        return renderVideo;
    }

    public VideoTrack getLocalVideoTrack() {
        return localVideoTrack;
    }

    public AudioTrack getLocalAudioTrack() {
        return localAudioTrack;
    }


    public AudioTrack getLocalSmallAudioTrack() {
        return localSmallAudioTrack;
    }

    public MediaConstraints getSdpMediaConstraints() {
        return sdpMediaConstraints;
    }

    public VideoTrack getLocalVideoTrackEx() {
        return localVideoTrackEx;
    }

    public MediaConstraints getPcConstraints() {
        return pcConstraints;
    }


    /**
     * Creates a capturer for the named camera and stores it in videoCapturer. It does not start
     * capture. After a camera error it disposes the capturer, reopens the same name on the
     * executor and starts it with a new source and track, up to three times in a row. A successful
     * opening resets that budget.
     */
    private void canOpenCamera(final String str) {
        Logger.info("canOpenCamera", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        videoCapturer = enumerator.createCapturer(str, new CameraVideoCapturer.CameraEventsHandler() {
            @Override
            public void onCameraError(String s) {
                Logger.error("onCameraError" + s, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                // frameCallback hears of the loss before any retry, even when the retry budget is
                // already used up.
                if (frameCallback != null) {
                    frameCallback.CameraLost(s);
                }
                if (counter < 3) {

                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The failed capturer is stopped and disposed before canOpenCamera
                            // replaces videoCapturer. An interrupted stop skips the dispose, and
                            // the old reference then remains until canOpenCamera overwrites it.
                            if (videoCapturer != null) {
                                try {
                                    videoCapturer.stopCapture();
                                    videoCapturer.dispose();
                                    videoCapturer = null;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            canOpenCamera(str);
                            // The new capturer gets a source and track and starts, as in startVideoSource.
                            if (videoCapturer != null) {
                                // A new source and camera track are built over the new capturer
                                // and capture is started. The track then takes the
                                // enableLocalVideo state.
                                createCapturerVideoTrack(videoCapturer);
                                localVideoTrack.setEnabled(enableLocalVideo);
                            }
                            // Raised after every retry, whether or not it produced a capturer, so
                            // failed openings also use up the budget.
                            counter++;
                        }
                    });
                }
            }

            @Override
            public void onCameraDisconnected() {
                Logger.error("onCameraDisconnected", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }

            @Override
            public void onCameraFreezed(String s) {
                Logger.error("onCameraFreezed" + s, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }

            @Override
            public void onCameraOpening(String s) {
                Logger.error("onCameraOpening" + s, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                // Reaching the opening stage counts as success and restores the full three-retry
                // budget.
                counter = 0;
                if (frameCallback != null) {
                    frameCallback.onCapturerStarted();
                }
            }

            @Override
            public void onFirstFrameAvailable() {
                Logger.error("onFirstFrameAvailable", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }

            @Override
            public void onCameraClosed() {
                if (frameCallback != null) {
                    frameCallback.onCapturerStopped();

                }
            }
        });
    }


    /**
     * Creates the screen source and starts the capturer at screenShareFps. The display size is
     * capped the same way as in the orientation listener, so its shorter side is at most 720. The
     * source is then wrapped in a track with id screenshare that starts enabled. Its sink ignores
     * every frame and returns false.
     */
    private VideoTrack createCapturerScreenTrack(VideoCapturer capturer) {
        screenVideoSource = factory.createVideoSource(capturer);
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）
        int screenGreat = HD_VIDEO_HEIGHT;
        if (width > height) {
            if (height > screenGreat) {
                double gradient = (double) screenGreat / (double) height;
                width = (int) (width * (gradient));
                height = screenGreat;
            }
        } else {
            if (width > screenGreat) {
                double gradient = (double) screenGreat / (double) width;
                width = screenGreat;
                height = (int) (height * (gradient));
            }
        }

        capturer.startCapture(width, height, screenShareFps);

        screenVideoSource.registerDataSink(new VideoSource.VideoDataSink() {
            @Override
            public boolean onVideoData(VideoRenderer.I420Frame i420Frame) {
                return false;
            }
        });
        screenVideoTrack = factory.createVideoTrack("screenshare", screenVideoSource);
        screenVideoTrack.setEnabled(true);
        return screenVideoTrack;
    }

    /**
     * Builds the camera pipeline: a new source over the capturer, its output adapted to the
     * configured width, height and fps, capture started with those same values, then the main
     * track. The track is enabled according to renderVideo, and callers then override that with
     * enableLocalVideo.
     */
    private VideoTrack createCapturerVideoTrack(VideoCapturer capturer) {
        videoSource = factory.createVideoSource(capturer);
        videoSource.adaptOutputFormat(
                peerConnectionParameters.videoWidth, peerConnectionParameters.videoHeight, peerConnectionParameters.videoFps);
        capturer.startCapture(peerConnectionParameters.videoWidth, peerConnectionParameters.videoHeight, peerConnectionParameters.videoFps);

        // Each camera frame goes first to frameCallback, whose answer becomes the return value
        // (false when there is no callback). It then goes to the small source when one exists, and
        // is finally released with renderFrameDone.
        videoSource.registerDataSink(new VideoSource.VideoDataSink() {
            @Override
            public boolean onVideoData(VideoRenderer.I420Frame i420Frame) {
                boolean got = false;
                if (frameCallback != null) {
                    got = frameCallback.onCaptureVideoFrame(i420Frame);
                }
                // This lock is shared with stopVideoSourceEx, which disposes and clears
                // videoSourceEx inside it, so a frame is never pushed into a source that is being
                // disposed. Frames without yuvPlanes are not pushed.
                synchronized (MediaResourceManager.this) {
                    if (videoSourceEx != null && i420Frame.yuvPlanes != null) {
                        videoSourceEx.pushFrame(i420Frame);
                    }
                }
                VideoRenderer.renderFrameDone(i420Frame);
                return got;
            }
        });
        videoSourceStopped = false;
        localVideoTrack = factory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
        localVideoTrack.setEnabled(renderVideo);
        return localVideoTrack;
    }

    /**
     * The small video source has no capturer of its own. It only receives the frames the camera
     * sink pushes into it, adapted down to smallWidth x smallHeight at smallFps. Both the source
     * and the track replace the previous fields.
     */
    private VideoTrack createCapturerVideoTrackEx() {
        videoSourceEx = factory.createVideoSourceEx();
        videoSourceEx.adaptOutputFormat(smallWidth, smallHeight, smallFps);

        localVideoTrackEx = factory.createVideoTrack(VIDEO_SMALL_TRACK_ID, videoSourceEx);
        localVideoTrackEx.setEnabled(true);
        return localVideoTrackEx;
    }

    /**
     * Runs on the executor. A capturer that is not a camera, including a null one (instanceof is
     * false for null), is only logged. The position flips as soon as the switch is requested, with
     * no completion handler and no check of which way str faces, and ANY becomes BACK.
     */
    private void switchCameraInternal(final String str) {
        if (videoCapturer instanceof CameraVideoCapturer) {
            if (!videoCallEnabled || videoCapturer == null) {
                Logger.error("Failed to switch camera. Video: " + videoCallEnabled, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                return;
            }
            Logger.info("Switch camera", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            ((CameraVideoCapturer) videoCapturer).switchCamera(str, null);
            if (currentCameraPosition == NBMCameraPosition.BACK) {
                currentCameraPosition = NBMCameraPosition.FRONT;
            } else {
                currentCameraPosition = NBMCameraPosition.BACK;
            }
        } else {
            Logger.info("Will not switch camera, video caputurer is not a camera", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    /**
     * Runs on the calling thread, not the executor, and nulls every field it releases. The
     * orientation listener is disabled and cleared as well, and the stream builders do not create
     * it again.
     */
    public void close() {
        if (videoCapturer != null) {
            videoCapturer.dispose();
            videoCapturer = null;
        }
        if (audioSource != null) {
            audioSource.dispose();
        }
        if (smallAudioSource != null) {
            smallAudioSource.dispose();
        }
        if (videoSourceEx != null) {
            videoSourceEx.dispose();
        }
        if (localVideoTrackEx != null) {
            localVideoTrackEx.dispose();
        }
        if (videoSource != null) {
            videoSource.dispose();
        }
        if (localVideoTrack != null) {
            localVideoTrack.dispose();
        }
        if (localSmallAudioTrack != null) {
            localSmallAudioTrack.dispose();
        }
        if (localAudioTrack != null) {
            localAudioTrack.dispose();
        }
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        if (screenCapturer != null) {
            screenCapturer.stopCapture();
            screenCapturer.dispose();
        }

        if (screenVideoSource != null) {
            screenVideoSource.dispose();
        }

        videoCapturer = null;
        localVideoTrackEx = null;
        videoSourceEx = null;
        localVideoTrack = null;
        localAudioTrack = null;
        localSmallAudioTrack = null;
        videoSource = null;
        audioSource = null;
        smallAudioSource = null;
        mOrientationListener = null;
        screenCapturer = null;
        screenVideoSource = null;
        screenVideoTrack = null;
    }

    /**
     * Builds the camera track when video is on, a camera exists and no camera track is present
     * yet, then the main audio track. The camera is chosen by currentCameraPosition, and the first
     * name whose facing matches is used. A camera that fails to open returns before the audio
     * step, so no audio track is made in that case.
     */
    public void createLocalMediaStream(EglBase.Context context) {
        if (factory == null) {
            Logger.error("Peerconnection factory is not created", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            return;
        }
        // Open a camera and create the video track if video is enabled and none exists yet.
        if (videoCallEnabled && numberOfCameras > 0 && localVideoTrack == null) {
            String frontCameraDeviceName = null;
            final String[] deviceNames = enumerator.getDeviceNames();
            if (deviceNames != null && deviceNames.length > 0) {
                for (String name : deviceNames) {
                    if (currentCameraPosition == NBMCameraPosition.FRONT && enumerator.isFrontFacing(name)) {
                        frontCameraDeviceName = name;
                        currentCameraName = name;
                        break;
                    } else {
                        if (currentCameraPosition == NBMCameraPosition.BACK && enumerator.isBackFacing(name)) {
                            currentCameraName = name;
                            frontCameraDeviceName = name;
                            break;
                        }
                    }
                }
                // With no match, the first device is used and the position is set to its real
                // facing. For example, asking for FRONT on a device with only back cameras opens
                // deviceNames[0] and sets BACK. frontCameraDeviceName holds the chosen camera
                // either way.
                if (frontCameraDeviceName == null) {
                    frontCameraDeviceName = deviceNames[0];
                    currentCameraName = deviceNames[0];
                    currentCameraPosition = enumerator.isFrontFacing(frontCameraDeviceName) ? NBMCameraPosition.FRONT : NBMCameraPosition.BACK;
                }

            }
            Logger.info("Opening camera: " + frontCameraDeviceName, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            // A capturer that already exists is kept and reused, not replaced.
            if (frontCameraDeviceName != null && videoCapturer == null) {
                canOpenCamera(frontCameraDeviceName);
            }

            if (videoCapturer == null) {
                Logger.info("Error while opening camera", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                return;
            }

            createCapturerVideoTrack(videoCapturer);

            localVideoTrack.setEnabled(enableLocalVideo);
        }
        // audioConstraints is assigned only in createMediaConstraints. The sink passes each buffer
        // of local audio and each volume reading to frameCallback, and returns false for every
        // buffer.
        audioSource = factory.createAudioSource(audioConstraints);
        localAudioTrack = factory.createAudioTrack(AUDIO_TRACK_ID, audioSource, new AudioTrack.AudioSink() {
            @Override
            public boolean onAudioData(byte[] data, int bitsPerSample, int sampleRate, int numberOfChannels, int numberOfFrames) {
                if (frameCallback != null) {
                    frameCallback.onLocalAudioData(data, bitsPerSample, sampleRate, numberOfChannels, numberOfFrames);
                }
                return false;
            }

            @Override
            public void onAudioVolume(int i) {
                if (frameCallback != null) {
                    frameCallback.onLocalAudioVolume(i);
                }
            }
        });
        // Uses the stored audio flag, so a mute already applied by a setLocalAudioEnabled task
        // carries over to the new track.
        localAudioTrack.setEnabled(enableLocalAudio);
        Logger.info("Local media stream created.", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    /**
     * These checks run on the caller's thread. Video must be on, a capturer must exist and some
     * device must face the requested way. ANY never matches, so it always fails here. The switch
     * itself is posted to the executor.
     */
    public void selectCameraPosition(final NBMCameraPosition nbmCameraPosition) {
        if (!videoCallEnabled || videoCapturer == null || !hasCameraPosition(nbmCameraPosition)) {
            Logger.error("Failed to switch camera. Video: "
                    + videoCallEnabled + ". . Number of cameras: " + numberOfCameras, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            return;
        }

        if (nbmCameraPosition != currentCameraPosition) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Logger.info("Switch camera", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    // Checked again on the executor because a switch queued earlier may already
                    // have reached the wanted position.
                    if (nbmCameraPosition != currentCameraPosition) {
                        String[] names = getDeviceNames();
                        // The next camera is taken by list order, not by facing. With names "0"
                        // and "1" and current "0", index 0 gives (0 + 1) % 2 = 1, so "1" is used.
                        // A current name not in the list gives index -1 and wraps to the first
                        // device. With fewer than two devices nothing changes.
                        if (names.length >= 2) {
                            List<String> devices = Arrays.asList(names);
                            int index = devices.indexOf(currentCameraName);
                            currentCameraName = (devices.get((index + 1) % names.length));
                            switchCameraInternal(currentCameraName);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns true as soon as one device faces the requested way. ANY matches neither branch, and
     * a null or empty name list gives false.
     */
    public boolean hasCameraPosition(NBMCameraPosition cameraPosition) {
        String[] deviceNames = enumerator.getDeviceNames();
        if (deviceNames == null || deviceNames.length == 0)
            return false;
        for (String deviceName : deviceNames) {
            if (cameraPosition == NBMCameraPosition.FRONT && enumerator.isFrontFacing(deviceName)) {
                return true;
            }
            if (cameraPosition == NBMCameraPosition.BACK && enumerator.isBackFacing(deviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flag is stored on the executor even when no track exists yet, so the next
     * createLocalMediaStream applies it.
     */
    public void setLocalAudioEnabled(final boolean enable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                enableLocalAudio = enable;
                if (localAudioTrack != null) {
                    localAudioTrack.setEnabled(enableLocalAudio);
                }
            }
        });
    }

    /**
     * Unlike the main audio setter, no flag is kept. With no small track the request is dropped,
     * and createLocalSmallStream always enables its new track.
     */
    public void setLocalSmallAudioTrack(final boolean enable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (localSmallAudioTrack != null) {
                    localSmallAudioTrack.setEnabled(enable);
                }
            }
        });

    }

    /**
     * Adjusts only the live small source, at once on the calling thread. With no small source the
     * call does nothing and is not remembered.
     */
    public void setSmallVideoProfile(int width, int height, int fps) {
        if (videoSourceEx != null) {
            videoSourceEx.adaptOutputFormat(width, height, fps);
        }

    }

    /**
     * The new size and rate are first written into peerConnectionParameters, so later capture
     * starts and new camera sources use them. The live source is then adapted at once on the
     * calling thread, and the capturer is not restarted.
     */
    public void setVideoProfile(int width, int height, int fps) {
        peerConnectionParameters.videoWidth = width;
        peerConnectionParameters.videoHeight = height;
        peerConnectionParameters.videoFps = fps;

        if (videoSource != null) {

            videoSource.adaptOutputFormat(width, height, fps);
        }

    }

    /**
     * Disables the main audio track and drops the reference on the executor. After this,
     * getLocalAudioTrack returns null and setLocalAudioEnabled only records the flag.
     */
    public void stopLocalAudioTrack() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (localAudioTrack != null) {
                    localAudioTrack.setEnabled(false);
                    localAudioTrack = null;
                }
            }
        });
    }


    /**
     * Works like stopLocalAudioTrack for the small audio track, and setLocalSmallAudioTrack has no
     * effect after it.
     */
    public void stopLocalSmallAudioTrack() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (localSmallAudioTrack != null) {
                    localSmallAudioTrack.setEnabled(false);
                    localSmallAudioTrack = null;
                }
            }
        });
    }

    /**
     * Stops camera capture but keeps the capturer, source and track so startVideoSource can resume
     * them. The flag makes repeated calls do nothing, and an interrupted stop is ignored but still
     * marks the source stopped.
     */
    public void stopVideoSource() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (videoCapturer != null && !videoSourceStopped) {
                    Logger.info("Stop video source.", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    try {
                        videoCapturer.stopCapture();
                    } catch (InterruptedException e) {
                    }
                    videoSourceStopped = true;
                }
            }
        });
    }

    /**
     * Disposes the small source inside the lock the camera sink takes, and once the field is null
     * the sink skips the push. The small track is disposed after the lock is released, and any
     * exception is printed instead of thrown.
     */
    public void stopVideoSourceEx() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (videoSourceEx != null) {
                    Logger.info("Stop video source.", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    try {
                        synchronized (MediaResourceManager.this) {
                            videoSourceEx.dispose();
                            videoSourceEx = null;
                        }
                        localVideoTrackEx.dispose();
                        localVideoTrackEx = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Resumes a source stopped by stopVideoSource with the current peerConnectionParameters, so a
     * size set by setVideoProfile while it was stopped takes effect here. If startCapture throws,
     * a new source and camera track are built over the same capturer instead. The stopped flag is
     * cleared either way.
     */
    public void startVideoSource() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (videoCapturer != null && videoSourceStopped) {
                    Logger.info("Restart video source.", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    try {
                        videoCapturer.startCapture(peerConnectionParameters.videoWidth,
                                peerConnectionParameters.videoHeight, peerConnectionParameters.videoFps);
                    } catch (Exception e) {
                        createCapturerVideoTrack(videoCapturer);
                        localVideoTrack.setEnabled(enableLocalVideo);
                    }
                    videoSourceStopped = false;
                }
            }
        });
    }

    /**
     * Validates on the caller's thread, then switches to the named device on the executor.
     * currentCameraName is not updated on this path, so a later selectCameraPosition counts from
     * the name set before.
     */
    public void switchCamera(final String str) {
        if (!videoCallEnabled || videoCapturer == null) {
            Logger.error("Failed to switch camera. Video: " + videoCallEnabled + ". . Number of cameras: " + numberOfCameras, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            return;
        }


        executor.execute(new Runnable() {
            @Override
            public void run() {
                Logger.info("Switch camera", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                switchCameraInternal(str);

            }
        });

    }


    public void stopScreenVideoSource() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (screenCapturer != null) {
                    Logger.info("Stop screen video source.", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
            }
        });
    }

    public VideoTrack getScreenVideoTrack() {
        return screenVideoTrack;
    }

    /**
     * Needs the result Intent of a media projection permission request. The capturer is
     * initialized with a new SurfaceTextureHelper on the given EGL context and with this.context,
     * because the parameter named context is the EGL one. Its observer only logs, and
     * createCapturerScreenTrack then starts capture. From then on the orientation listener
     * rescales the capture.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void createScreenStream(EglBase.Context context, Intent data) {
        this.screenCapturer = new ScreenCapturerAndroid(data, new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
            }
        });
        SurfaceTextureHelper surfaceTextureHelper = SurfaceTextureHelper.create("testthread", context);
        screenCapturer.initialize(surfaceTextureHelper, this.context, new VideoCapturer.CapturerObserver() {
            @Override
            public void onCapturerStarted(boolean success) {
                Log.d("media", success + "onCapturerStarted");
            }

            @Override
            public void onCapturerStopped() {
                Log.d("media", "onCapturerStopped");

            }

            @Override
            public void onByteBufferFrameCaptured(byte[] data, int width, int height, int rotation, long timeStamp) {
                Log.d("media", "onByteBufferFrameCaptured");

            }

            @Override
            public void onTextureFrameCaptured(int width, int height, int oesTextureId, float[] transformMatrix, int rotation, long timestamp) {
                Log.d("media", "onTextureFrameCaptured");
            }
        });
        createCapturerScreenTrack(screenCapturer);


    }


    /**
     * The small video track is made only when the camera source exists, since its frames come from
     * the camera sink. Audio gets a second source with the same audioConstraints and a track with
     * no sink, enabled at once. Each call replaces the previous small audio fields.
     */
    public void createLocalSmallStream() {
        if (videoSource != null) {
            createCapturerVideoTrackEx();

        }

        smallAudioSource = factory.createAudioSource(audioConstraints);
        localSmallAudioTrack = factory.createAudioTrack(AUDIO_SMALL_TRACK_ID, smallAudioSource, null);
        localSmallAudioTrack.setEnabled(true);
        Logger.info("Local media stream created.", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

    }

    /**
     * Builds the four constraint sets. DTLS-SRTP key agreement is off for loopback and on
     * otherwise in the connection constraints. The SDP constraints always ask for it and for
     * receiving both audio and video.
     */
    public void createMediaConstraints() {
        pcConstraints = new MediaConstraints();
        // Enable DTLS for normal calls and disable for loopback calls.
        if (peerConnectionParameters.loopback) {
            pcConstraints.optional.add(
                    new MediaConstraints.KeyValuePair(DTLS_SRTP_KEY_AGREEMENT_CONSTRAINT, "false"));
        } else {
            pcConstraints.optional.add(
                    new MediaConstraints.KeyValuePair(DTLS_SRTP_KEY_AGREEMENT_CONSTRAINT, "true"));
        }

        // Check if there is a camera on device and disable video call if not.
        if (numberOfCameras == 0) {
            // Turning videoCallEnabled off here is what makes both stream builders skip the camera
            // on a device that has none.
            Logger.warning("No camera on device. Switch to audio only call.", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            videoCallEnabled = false;
        }
        // Create audio and video constraints.
        audioConstraints = new MediaConstraints();
        videoConstraints = new MediaConstraints();
        // With noAudioProcessing, echo cancellation, gain control, high-pass filtering and noise
        // suppression are each forced off as mandatory constraints. Otherwise the audio
        // constraints stay empty.
        if (peerConnectionParameters.noAudioProcessing) {
            Logger.info("Disabling audio processing", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            audioConstraints.mandatory.add(
                    new MediaConstraints.KeyValuePair(AUDIO_ECHO_CANCELLATION_CONSTRAINT, "false"));
            audioConstraints.mandatory.add(
                    new MediaConstraints.KeyValuePair(AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT, "false"));
            audioConstraints.mandatory.add(
                    new MediaConstraints.KeyValuePair(AUDIO_HIGH_PASS_FILTER_CONSTRAINT, "false"));
            audioConstraints.mandatory.add(
                    new MediaConstraints.KeyValuePair(AUDIO_NOISE_SUPPRESSION_CONSTRAINT, "false"));
        }

        videoConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair(MAX_VIDEO_WIDTH_CONSTRAINT, "80"));
        videoConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair(MAX_VIDEO_HEIGHT_CONSTRAINT, "60"));


        // Create SDP constraints.
        sdpMediaConstraints = new MediaConstraints();
        sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                "OfferToReceiveAudio", "true"));
        sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                "OfferToReceiveVideo", "true"));
        sdpMediaConstraints.optional.add(
                new MediaConstraints.KeyValuePair(DTLS_SRTP_KEY_AGREEMENT_CONSTRAINT, "true"));
    }

    /**
     * Opens the named camera instead of choosing by position, and does nothing while a camera
     * track exists. Inside, currentCameraName means the parameter, which hides the field, and the
     * field is set from it. With an empty device list the parameter becomes null, no camera opens,
     * and the method returns before creating audio.
     */
    public void createLocalMediaStream(String currentCameraName) {
        if (factory == null || localVideoTrack != null) {
            Logger.error("Peerconnection factory is not created", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            return;
        }
        if (videoCallEnabled && numberOfCameras > 0) {
            String[] deviceNames = enumerator.getDeviceNames();
            if (deviceNames != null && deviceNames.length > 0) {
                this.currentCameraName = currentCameraName;
                // The position follows the chosen device, so a name that is not front-facing sets
                // BACK.
                currentCameraPosition = enumerator.isFrontFacing(currentCameraName) ? NBMCameraPosition.FRONT : NBMCameraPosition.BACK;
            } else {
                currentCameraName = null;
            }
            this.currentCameraName = currentCameraName;
            Logger.info("Opening camera: " + currentCameraName, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

            // Release the previous capture pipeline before opening the requested camera.
            if (videoCapturer != null) {
                // Clearing videoCapturer lets the open below go ahead, since it runs only when no
                // capturer is held.
                videoCapturer.dispose();
                videoCapturer = null;
            }
            if (videoSource != null) {
                videoSource.dispose();
            }
            if (localVideoTrack != null) {
                localVideoTrack.dispose();
            }

            if (currentCameraName != null && videoCapturer == null) {
                canOpenCamera(currentCameraName);
            }

            // A camera that fails to open returns before the audio step, as in the other overload.
            if (videoCapturer == null) {
                Logger.info("Error while opening camera", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                return;
            }

            createCapturerVideoTrack(videoCapturer);

            localVideoTrack.setEnabled(enableLocalVideo);
        }
        audioSource = factory.createAudioSource(audioConstraints);
        localAudioTrack = factory.createAudioTrack(AUDIO_TRACK_ID, audioSource, new AudioTrack.AudioSink() {
            @Override
            public boolean onAudioData(byte[] data, int bitsPerSample, int sampleRate, int numberOfChannels, int numberOfFrames) {
                if (frameCallback != null) {
                    frameCallback.onLocalAudioData(data, bitsPerSample, sampleRate, numberOfChannels, numberOfFrames);
                }
                return false;
            }

            @Override
            public void onAudioVolume(int i) {
                if (frameCallback != null) {
                    frameCallback.onLocalAudioVolume(i);
                }
            }
        });
        localAudioTrack.setEnabled(enableLocalAudio);
        Logger.info("Local media stream created.", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    public enum NBMCameraPosition {
        ANY, BACK, FRONT
    }

}
