/*
 * Embeds a video player in a FrameLayout: it inflates a layout holding a TextureView, clips that
 * view to rounded corners, and builds one ExoPlayer that renders into it. Construction creates the
 * player, requests audio focus and registers this view and mEventListener for player callbacks;
 * playVideo turns a URL into a progressive media source and prepares it, and start, pause, stop
 * and release drive that same player. Audio focus is requested when playback starts and given up
 * on pause, on focus loss and on release, with audioFocusListener and shouldPlayWhenReady deciding
 * whether playback resumes. Player state changes reach optional listeners set through the setOn
 * methods: buffering on or off, completion, errors, first frame, and a prepared callback gated by
 * isFirstPlay.
 */
package com.syvotix.mobile.baseui.player;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotix.mobile.baseui.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

import app.util.Logger;
import app.util.Logger2;

/**
 * Implementing VideoListener lets onRenderedFirstFrame and onVideoSizeChanged receive the player's
 * video callbacks once checkPlayerInit registers this view.
 */
public class ExoVideoView extends FrameLayout implements VideoListener {
    /**
     * Volume applied when another app takes focus but allows ducking; an AUDIOFOCUS_GAIN while
     * playback is wanted sets it back to MEDIA_VOLUME_DEFAULT.
     */
    public static final float MEDIA_VOLUME_DUCK = 0.2f;
    public static final float MEDIA_VOLUME_DEFAULT = 1.0f;

    /**
     * Built lazily on API 26 and later by requestAudioFocus or abandonAudioFocus, so both calls
     * pass the same request object to the AudioManager.
     */
    public AudioFocusRequest audioFocusRequest;
    public AudioAttributes audioAttributes;
    public AudioManager audioManager;
    public SimpleExoPlayer mPlayer;
    public MediaSource mMediaSource;
    public ProgressiveMediaSource.Factory mMediaSourceFactory;
    public TextureView mPlayerView;

    public PreparedListener mPreparedListener;
    public CompletionListener mCompletionListener;
    public ErrorListener mErrorListener;
    public ExoVideoView.BufferLoadingListener mBufferLoadingListener;
    /**
     * Set by each playVideo call and cleared only when the first READY state reaches a non-null
     * prepared listener, so onPrepare fires once per URL.
     */
    public boolean isFirstPlay = true;
    public RenderedFirstFrameListener mRenderedFirstFrameListener;

    /**
     * Saved from playWhenReady on a transient loss, and set true by requestAudioFocus before it
     * replays AUDIOFOCUS_GAIN; each gain resets it to false.
     */
    public boolean shouldPlayWhenReady = false;

    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // Resumes if a transient loss left the flag set or playback is already wanted;
                    // full volume undoes any earlier duck.
                    if (shouldPlayWhenReady || mPlayer.getPlayWhenReady()) {
                        mPlayer.setPlayWhenReady(true);
                        mPlayer.setVolume(MEDIA_VOLUME_DEFAULT);
                    }
                    // Reset so a later gain without a new transient loss resumes only if
                    // playWhenReady is already true.
                    shouldPlayWhenReady = false;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // Lost focus for an unbounded amount of time: stop playback and abandon focus
                    mPlayer.setPlayWhenReady(false);
                    // Focus is given up here, so playback comes back only through a later
                    // requestAudioFocus call.
                    abandonAudioFocus();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // Lost focus for a short time, but we have to stop
                    // playback. Remember whether playback should resume
                    shouldPlayWhenReady = mPlayer.getPlayWhenReady();
                    mPlayer.setPlayWhenReady(false);
                    // Focus is given up here too, so getting it back depends on a later start or
                    // playVideo calling requestAudioFocus.
                    abandonAudioFocus();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Lost focus for a short time, but it's ok to keep playing
                    // at an attenuated level
                    if (mPlayer.getPlayWhenReady()) {
                        mPlayer.setVolume(MEDIA_VOLUME_DUCK);
                    }
                    break;
            }
        }
    };
    public boolean isPaused;

    /**
     * All three constructors end in init, so the texture view and the player exist as soon as the
     * view is constructed.
     */
    public ExoVideoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ExoVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExoVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * On API 26 and later the request is built if needed and reused, so the abandon names the same
     * request that requestAudioFocus made; older versions abandon by listener.
     */
    private void abandonAudioFocus() {
        Logger2.debug("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest == null) {
                audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(audioAttributes).setOnAudioFocusChangeListener(audioFocusListener).build();
            }
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    /**
     * Builds the player only while mPlayer is null. It needs mPlayerView for rendering and needs
     * audioManager and audioAttributes for requestAudioFocus, which is why init finds the view and
     * runs initAudioConfig first.
     */
    private void checkPlayerInit() {
        if (mPlayer == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            mPlayer = new SimpleExoPlayer.Builder(getContext()).build();
            mPlayer.setVideoTextureView(mPlayerView);
            // Play intent is set before any source exists, so the player starts as soon as
            // playVideo prepares a source and it becomes ready.
            mPlayer.setPlayWhenReady(true);
            requestAudioFocus();
            // The factory built here is reused by every playVideo call to turn each URL into a
            // media source.
            DefaultDataSourceFactory factory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(), "com.syvotix.mobile.media"));
            mMediaSourceFactory = new ProgressiveMediaSource.Factory(factory);
            mPlayer.addVideoListener(this);
            // mEventListener is already non-null here because field initializers run before the
            // constructor body that calls init.
            mPlayer.addListener(mEventListener);
        }
    }

    private void init(@NonNull Context context) {
        // Attaching to this view as root makes texture_view a child, so findViewById below can
        // locate it.
        LayoutInflater.from(context).inflate(R.layout.exo_player, this, true);
        mPlayerView = findViewById(R.id.texture_view);

        // Clip the texture view to rounded corners
        mPlayerView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Zero offsets make the rounded rectangle match the visible rect exactly; an
                // xOffset of 4 on a 320-wide view would give left 4 and right 316.
                int xOffset = 0;
                int yOffset = 0;
                Rect rect = new Rect();
                // Uses only the visible part, in the view's own coordinates. For example, a fully
                // visible 320x180 view gives a 320x180 outline at (0,0). If the view is
                // partly off-screen, the outline shrinks to its visible part.
                view.getLocalVisibleRect(rect);

                Rect selfRect = new Rect(rect.left + xOffset,
                        rect.top + yOffset,
                        rect.right - xOffset,
                        rect.bottom - yOffset);
                // The corner radius is read from the card_corner dimension each time the outline
                // is computed.
                outline.setRoundRect(selfRect, getResources().getDimension(R.dimen.card_corner));
            }
        });
        // Without clipping to the outline, the rounded outline would affect only the shadow and
        // the video would still draw square corners.
        mPlayerView.setClipToOutline(true);
        // Must run before checkPlayerInit, which requests focus using audioManager and
        // audioAttributes.
        initAudioConfig(context);
        checkPlayerInit();
        setBackgroundResource(R.drawable.bg_video);
    }

    private void initAudioConfig(@NonNull Context context) {
        Logger2.debug("");
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();
    }

    /**
     * On a grant it calls the focus listener with AUDIOFOCUS_GAIN itself, so the player resumes at
     * full volume without waiting for a system callback. A denial only logs, and the play intent
     * that callers set beforehand stays as it is.
     */
    private void requestAudioFocus() {
        Logger2.debug("");
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest == null) {
                audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setOnAudioFocusChangeListener(audioFocusListener)
                        .build();
            }
            result = audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            result = audioManager.requestAudioFocus(audioFocusListener,
                    audioAttributes.getContentType(),
                    // Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN);
        }

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            shouldPlayWhenReady = true;
            audioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        } else {
            Logger2.error("Playback not started: Audio focus request denied");
        }
    }

    /**
     * True once the player reports READY, whether or not it is meant to play; isPlaying also
     * requires play intent.
     */
    public boolean canPlay() {
        return mPlayer != null && mPlayer.getPlaybackState() == Player.STATE_READY;
    }

    /**
     * Moves rendering back to mPlayerView from a texture view passed to fullScreen; the player and
     * its position stay the same.
     */
    public void exitFullScreen() {
        mPlayer.setVideoTextureView(mPlayerView);
    }

    public void fullScreen(TextureView textureView) {
        mPlayer.setVideoTextureView(textureView);
    }

    /**
     * Assumes mPlayer is set, which init does during construction.
     */
    public int getBufferedPercentage() {
        return mPlayer.getBufferedPercentage();
    }

    /**
     * Returns 0 when there is no player; getDuration below follows the same rule.
     */
    public long getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    /**
     * Set by pause and cleared by start, so it shows which of the two ran last.
     */
    public boolean isPausedByLifecycle() {
        return isPaused;
    }

    /**
     * False while buffering, even when play is intended, because the state must be READY.
     */
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.getPlayWhenReady() && mPlayer.getPlaybackState() == Player.STATE_READY;
    }

    @Override
    public void onRenderedFirstFrame() {
        Logger.log("");
        if (mRenderedFirstFrameListener != null) {
            mRenderedFirstFrameListener.onRenderedFirstFrame();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        Logger.log("width =" + width + ", height =" + height + ", unappliedRotationDegrees =" + unappliedRotationDegrees + ", pixelWidthHeightRatio =" + pixelWidthHeightRatio);
    }

    /**
     * Gives up focus as well as pausing, so another app can play; start requests focus again.
     */
    public void pause() {
        Logger.log("--->pause");
        isPaused = true;
        mPlayer.setPlayWhenReady(false);
        abandonAudioFocus();
    }

    /**
     * Resetting isFirstPlay lets the prepared listener fire again for the new URL, and prepare
     * replaces any earlier source.
     */
    public void playVideo(String url) {
        Logger.log("start play =>" + url);
        isFirstPlay = true;
        mMediaSource = mMediaSourceFactory.createMediaSource(Uri.parse(url));
        mPlayer.prepare(mMediaSource);
        mPlayer.setPlayWhenReady(true);
        requestAudioFocus();
    }

    /**
     * Focus is given up, then the player is stopped and both listeners are removed before the
     * player is released.
     */
    public void release() {
        Logger.log("");
        if (mPlayer != null) {
            abandonAudioFocus();
            mPlayer.stop();
            mPlayer.removeListener(mEventListener);
            mPlayer.removeVideoListener(this);
            mPlayer.release();
        }
    }

    /**
     * The position is in milliseconds, as ExoPlayer's seekTo expects.
     */
    public void seekTo(long l) {
        Logger.log("-->>>" + l);
        mPlayer.seekTo(l);
    }

    public void setOnBufferLoadingListener(ExoVideoView.BufferLoadingListener bufferLoadingListener) {
        mBufferLoadingListener = bufferLoadingListener;
    }

    public void setOnCompletionListener(CompletionListener completionListener) {
        mCompletionListener = completionListener;
    }

    public void setOnErrorListener(ErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    public void setOnPreparedListener(PreparedListener preparedListener) {
        mPreparedListener = preparedListener;
    }

    public void setOnRenderedFirstFrameListener(RenderedFirstFrameListener rff) {
        mRenderedFirstFrameListener = rff;
    }

    /**
     * Does nothing until playVideo() has set a source. From any state other than READY or BUFFERING, such as
     * after stop() or an error, the source is prepared again. isFirstPlay is not reset, so the
     * prepared listener does not fire again.
     */
    public void start() {
        Logger.log("--->play");
        isPaused = false;
        if (mMediaSource != null) {
            // READY or BUFFERING means the source is still loaded, so only play intent needs
            // setting.
            if (mPlayer.getPlaybackState() == Player.STATE_READY
                    || mPlayer.getPlaybackState() == Player.STATE_BUFFERING) {
                mPlayer.setPlayWhenReady(true);
            } else {
                mPlayer.prepare(mMediaSource);
                mPlayer.setPlayWhenReady(true);
            }
            // Focus is requested on every start that has a source, and a grant replays
            // AUDIOFOCUS_GAIN through the focus listener.
            requestAudioFocus();
        }
    }

    public void stop() {
        // Resetting moves the player to IDLE and drops its source, but mMediaSource is kept, so
        // start prepares it again.
        mPlayer.stop(true);
    }

    /**
     * Turns state changes into buffering signals: true for BUFFERING and false for READY, ENDED
     * and IDLE.
     */
    public Player.EventListener mEventListener = new Player.EventListener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            Logger.log("isLoading =" + isLoading);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Logger.log("playbackParameters =" + playbackParameters);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Logger.log("error =" + error);
            // The ExoPlaybackException goes to the error listener unchanged.
            if (mErrorListener != null) {
                mErrorListener.onError(error);
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Logger.log("playWhenReady = " + playWhenReady + ", playbackState = " + playbackState);
            // On ENDED, completion is reported before buffering is cleared.
            if (playbackState == Player.STATE_ENDED) {
                Logger.log("play completed");
                if (mCompletionListener != null) {
                    mCompletionListener.onCompletion();
                }
                if (mBufferLoadingListener != null) {
                    mBufferLoadingListener.onBufferingChanged(false);
                }
            } else if (playbackState == Player.STATE_BUFFERING) {
                Logger.log("buffer start loading");
                if (mBufferLoadingListener != null) {
                    mBufferLoadingListener.onBufferingChanged(true);
                }
            } else if (playbackState == Player.STATE_READY) {
                Logger.log("ready to play");
                if (mBufferLoadingListener != null) {
                    mBufferLoadingListener.onBufferingChanged(false);
                }
                // Example: playVideo gives BUFFERING (buffering true), then READY (buffering
                // false, onPrepare, isFirstPlay false); a later seek gives BUFFERING and READY
                // again but no second onPrepare.
                if (mPreparedListener != null && isFirstPlay) {
                    mPreparedListener.onPrepare();
                    Logger.log("player onPrepare");
                    isFirstPlay = false;
                }
            } else if (playbackState == Player.STATE_IDLE) {
                Logger.log("stop, nothing to play");
                if (mBufferLoadingListener != null) {
                    mBufferLoadingListener.onBufferingChanged(false);
                }
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Logger.log("reason =" + reason);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Logger.log("repeatMode =" + repeatMode);
        }

        @Override
        public void onSeekProcessed() {
            Logger.log("");
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Logger.log("shuffleModeEnabled =" + shuffleModeEnabled);
        }
    };

    /**
     * Gets true when the player enters BUFFERING and false when it reaches READY, ENDED or IDLE.
     */
    public interface BufferLoadingListener {
        void onBufferingChanged(boolean isLoading);
    }

    public interface CompletionListener {
        void onCompletion();
    }

    /**
     * Receives the ExoPlaybackException passed to onPlayerError.
     */
    public interface ErrorListener {
        void onError(Exception error);
    }

    /**
     * Called on the first READY state after each playVideo call.
     */
    public interface PreparedListener {
        void onPrepare();
    }

    public interface RenderedFirstFrameListener {
        void onRenderedFirstFrame();
    }
}
