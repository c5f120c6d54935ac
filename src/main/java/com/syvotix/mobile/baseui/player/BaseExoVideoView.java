/*
 * Wraps an ExoPlayer SimpleExoPlayer in a FrameLayout that inflates a layout holding a
 * TextureView, and ties playback to system audio focus. Each constructor runs init, which builds
 * one player, binds its video output to the texture and keeps a progressive media source factory;
 * playVideo then turns a path or URL into a source, prepares it and requests focus. Player state
 * changes pass through mEventListener into onCompleted, onBufferLoading, onPrepare and onError,
 * which forward to the optional listeners set by the setters. Focus changes pass through
 * audioFocusListener into the onGain and onLoss handlers, which share shouldPlayWhenReady to
 * remember an interrupted playback. release must be the last call, because the player is built
 * only from init and mPlayer is not cleared.
 */
package com.syvotix.mobile.baseui.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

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

public class BaseExoVideoView extends FrameLayout implements VideoListener {
    public AudioAttributes audioAttributes;
    public AudioManager mAudioManager;
    public BufferLoadingListener mBufferLoadingListener;
    public CompletionListener mCompletionListener;
    public ErrorListener mErrorListener;
    public MediaSource mMediaSource;
    public ProgressiveMediaSource.Factory mMediaSourceFactory;
    public SimpleExoPlayer mPlayer;
    public TextureView mPlayerView;
    public PreparedListener mPreparedListener;
    /**
     * Stays true until the first STATE_READY after each playVideo. This means the prepared
     * listener hears once per source, and not again after each rebuffer or seek that returns to
     * READY.
     */
    public boolean isFirstPlay = true;
    /**
     * A transient focus loss sets this to the playWhenReady value it saw, and a granted focus
     * request forces it to true. The next GAIN then resumes playback, and onGainAudio clears it.
     */
    public boolean shouldPlayWhenReady = false;

    /**
     * ExoPlayer volume runs from 0 to 1, so ducking drops playback to a fifth of full volume until
     * focus is regained.
     */
    public final float MEDIA_VOLUME_DEFAULT = 1.0f;
    public final float MEDIA_VOLUME_DUCK = 0.2f;
    public RenderedFirstFrameListener mRenderedFirstFrameListener;
    /**
     * Set only by pause and cleared only by start. Focus loss that goes through
     * onLossTransientAudio and stop() leave it unchanged.
     */
    public boolean isPaused;
    /**
     * Most callbacks here only log. Only onPlayerError and onPlayerStateChanged forward anything
     * to this view.
     */
    public Player.EventListener mEventListener = new Player.EventListener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            Logger.debug("isLoading =" + isLoading);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Logger.debug("playbackParameters =" + playbackParameters);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Logger.debug("error =" + error);
            onError(error);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Logger.debug("reason =" + reason);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Logger.debug("repeatMode =" + repeatMode);
        }

        @Override
        public void onSeekProcessed() {
            Logger.debug("");
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Logger.debug("shuffleModeEnabled =" + shuffleModeEnabled);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Logger.debug("playWhenReady = " + playWhenReady + ", playbackState = " + playbackState);
            // Every state except BUFFERING reports buffering false. A listener therefore sees each
            // true followed by a false, including at the end of the media, where completion is
            // reported first.
            if (playbackState == Player.STATE_ENDED) {
                Logger.debug("play completed");
                onCompleted();
                onBufferLoading(false);
            } else if (playbackState == Player.STATE_BUFFERING) {
                Logger.debug("buffer start loading");
                onBufferLoading(true);
            } else if (playbackState == Player.STATE_READY) {
                Logger.debug("ready to play");
                onBufferLoading(false);
                if (isFirstPlay) {
                    onPrepare();
                    Logger.debug("player onPrepare");
                    isFirstPlay = false;
                }
            } else if (playbackState == Player.STATE_IDLE) {
                Logger.debug("stop, nothing to play");
                onBufferLoading(false);
            }
        }
    };

    public BaseExoVideoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseExoVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseExoVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * requestAudioFocus also calls this directly with a synthetic GAIN. Codes not listed, such as
     * transient gains, reach the default branch and are ignored.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener =
            focusChange -> {
                Logger2.debug("focusChange ==== >> " + focusChange);
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        onGainAudio();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        onLossAudio();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        onLossTransientAudio();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        onLossTransientCanDuck();
                        break;
                    default:
                        break;
                }
            };

    /**
     * On API 26 and above, focus is abandoned through an AudioFocusRequest. Older releases abandon
     * it by the same listener object that was used to request it.
     */
    private void abandonAudioFocus() {
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            abandonAudioFocusOreo();
        } else {
            Logger2.debug("==== >> abandonAudioFocus result is : " + mAudioManager.abandonAudioFocus(audioFocusListener));
        }
    }

    @RequiresApi(api = VERSION_CODES.O)
    private int requestAudioFocusOreo() {
        return mAudioManager.requestAudioFocus(buildFocusRequest());
    }

    @RequiresApi(api = VERSION_CODES.O)
    private void abandonAudioFocusOreo() {
        Logger2.debug("==== >> abandonAudioFocus result is : " +
                mAudioManager.abandonAudioFocusRequest(buildFocusRequest()));
    }

    /**
     * Builds a new request on each call, using the same media attributes, the same listener and
     * full gain. The request and abandon paths therefore describe matching requests.
     */
    @RequiresApi(api = VERSION_CODES.O)
    private AudioFocusRequest buildFocusRequest() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .setOnAudioFocusChangeListener(audioFocusListener)
                .build();
    }

    /**
     * Builds only while mPlayer is null. Since init is the only caller, each view owns exactly one
     * player.
     */
    private void checkPlayerInit() {
        if (mPlayer == null) {

            // 1. 创建一个默认的 TrackSelector
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();

            // 2. 创建播放器
            mPlayer = new SimpleExoPlayer.Builder(getContext()).build();
            mPlayer.setVideoTextureView(mPlayerView);
            // playWhenReady is on from the start, so any source starts playing as soon as it
            // becomes ready.
            mPlayer.setPlayWhenReady(true);
            // 3. Produces DataSource instances through which media data is loaded.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(),
                    Util.getUserAgent(getContext(), getContext().getPackageName()));

            // Factory for the MediaSource representing the media to be played.
            mMediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);

            // Registers the view itself so that onRenderedFirstFrame and onVideoSizeChanged
            // arrive. release removes both of these listeners.
            mPlayer.addVideoListener(this);
            mPlayer.addListener(mEventListener);

        }
    }

    /**
     * Unlike isPlaying, this ignores playWhenReady, so a paused player that is ready still counts
     * as playable.
     */
    public boolean canPlay() {
        return mPlayer != null && mPlayer.getPlaybackState() == Player.STATE_READY;
    }

    /**
     * The player renders to one surface at a time. This method moves output back to the view's own
     * texture after fullScreen had redirected it.
     */
    public void exitFullScreen() {
        mPlayer.setVideoTextureView(mPlayerView);
    }

    public void fullScreen(TextureView textureView) {
        mPlayer.setVideoTextureView(textureView);
    }

    public int getBufferedPercentage() {
        return mPlayer.getBufferedPercentage();
    }

    /**
     * Returns 0 while no player exists. Otherwise the value is the player's position in
     * milliseconds.
     */
    public long getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    /**
     * Inflates the layout with attachToRoot set to true, so the layout's children join this
     * FrameLayout, and the layout must contain texture_view. The music and media attributes are
     * used only by the API 26+ focus requests.
     */
    public void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.exo_player, this, true);
        mPlayerView = findViewById(R.id.texture_view);
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();
        checkPlayerInit();
    }

    public boolean isPausedByLifecycle() {
        return isPaused;
    }

    /**
     * Both conditions must hold, so a player that is buffering or paused reports false.
     */
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.getPlayWhenReady() && (mPlayer.getPlaybackState() == Player.STATE_READY);
    }

    public void onBufferLoading(boolean isLoading) {
        if (mBufferLoadingListener != null) {
            mBufferLoadingListener.onBufferingChanged(isLoading);
        }
    }

    public void onCompleted() {
        if (mCompletionListener != null) {
            mCompletionListener.onCompletion();
        }
    }

    public void onError(ExoPlaybackException error) {
        if (mErrorListener != null) {
            mErrorListener.onError(error);
        }
    }

    // Focus regained: resume if playback was running or interrupted, and restore the volume
    public void onGainAudio() {
        // Example: a transient loss during playback stores true, and the later GAIN resumes
        // playback at full volume. After a duck, playWhenReady is still true, so the same branch
        // restores the volume from 0.2 to 1.0.
        if (shouldPlayWhenReady || mPlayer.getPlayWhenReady()) {
            mPlayer.setPlayWhenReady(true);
            mPlayer.setVolume(MEDIA_VOLUME_DEFAULT);
        }
        shouldPlayWhenReady = false;
    }

    /**
     * A permanent loss goes through pause, which sets isPaused and gives up focus. Playback stays
     * stopped until start or playVideo requests focus again.
     */
    public void onLossAudio() {
        pause();
    }

    public void onLossTransientAudio() {
        // Stores the current intent before clearing it, so that GAIN resumes only what was
        // actually playing.
        shouldPlayWhenReady = mPlayer.getPlayWhenReady();
        mPlayer.setPlayWhenReady(false);
    }

    public void onLossTransientCanDuck() {
        // Lowers the volume only while playback is wanted. A paused player keeps its volume.
        if (mPlayer.getPlayWhenReady()) {
            mPlayer.setVolume(MEDIA_VOLUME_DUCK);
        }
    }

    public void onPrepare() {
        if (mPreparedListener != null) {
            mPreparedListener.onPrepare();
        }
    }

    /**
     * An empty hook that playVideo calls just before prepare, so an override can run work at that
     * point.
     */
    public void onStartPrepare() {

    }

    @Override
    public void onRenderedFirstFrame() {
        Logger.debug("");
        if (mRenderedFirstFrameListener != null) {
            mRenderedFirstFrameListener.onRenderedFirstFrame();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        Logger.debug("width =" + width + ", height =" + height + ", unappliedRotationDegrees =" + unappliedRotationDegrees + ", pixelWidthHeightRatio =" + pixelWidthHeightRatio);
    }

    /**
     * Gives up focus along with pausing, so no focus callbacks resume playback on their own
     * afterwards.
     */
    public void pause() {
        Logger.debug("--->pause");
        isPaused = true;
        mPlayer.setPlayWhenReady(false);
        abandonAudioFocus();
    }

    /**
     * 播放视频
     *
     * @param filePath 视频路径或地址
     */
    public void playVideo(String filePath) {
        Logger.debug("start play =>" + filePath);
        // Resetting the flag lets onPrepare fire again for the new source.
        isFirstPlay = true;
        mMediaSource = mMediaSourceFactory.createMediaSource(Uri.parse(filePath));
        onStartPrepare();
        // Preparing replaces any source that is already loaded, and the kept mMediaSource lets
        // start prepare it again later.
        mPlayer.prepare(mMediaSource);
        mPlayer.setPlayWhenReady(true);
        requestAudioFocus();
    }

    /**
     * Detaches both listeners before releasing, so no further callbacks reach this view or its
     * listeners.
     */
    public void release() {
        Logger.debug("");
        abandonAudioFocus();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.removeListener(mEventListener);
            mPlayer.removeVideoListener(this);
            mPlayer.release();
        }
    }

    public void requestAudioFocus() {
        int result;
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            result = requestAudioFocusOreo();
        } else {
            result = mAudioManager.requestAudioFocus(
                    audioFocusListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        Logger2.debug("result ==== >> " + result);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // Setting this before the synthetic GAIN callback makes onGainAudio resume and restore
            // full volume even when playWhenReady is false; onGainAudio then clears the flag
            // again.
            shouldPlayWhenReady = true;
            audioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        } else {
            Logger2.debug("Playback not started: Audio focus request denied");
        }
    }

    /**
     * The position is in milliseconds within the current media. The state moves through buffering
     * and reports to the listeners as any other change does.
     */
    public void seekTo(long milliSecond) {
        Logger.debug("-->>>" + milliSecond);
        mPlayer.seekTo(milliSecond);
    }

    public void setOnBufferLoadingListener(BufferLoadingListener listener) {
        mBufferLoadingListener = listener;
    }

    public void setOnCompletionListener(CompletionListener listener) {
        mCompletionListener = listener;
    }

    public void setOnErrorListener(ErrorListener listener) {
        mErrorListener = listener;
    }

    public void setOnPreparedListener(PreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setOnRenderedFirstFrameListener(RenderedFirstFrameListener listener) {
        mRenderedFirstFrameListener = listener;
    }

    /**
     * Without a source from playVideo this does nothing except clear isPaused.
     */
    public void start() {
        Logger.debug("--->play");
        isPaused = false;
        if (mMediaSource != null) {
            // A READY or BUFFERING player only needs playWhenReady; in any other state, for example
            // after stop() or an error, the kept source is prepared again from the start.
            if (mPlayer.getPlaybackState() == Player.STATE_READY
                    || mPlayer.getPlaybackState() == Player.STATE_BUFFERING) {
                mPlayer.setPlayWhenReady(true);
            } else {
                mPlayer.prepare(mMediaSource);
                mPlayer.setPlayWhenReady(true);
            }
            requestAudioFocus();
        }
    }

    /**
     * A stop with reset moves the player to IDLE and drops its position. The event listener then
     * reports buffering false, and the next start prepares the kept source again from the
     * beginning.
     */
    public void stop() {
        mPlayer.stop(true);
    }

    /**
     * Receives true when the player enters BUFFERING and false when it reaches any other state.
     */
    public interface BufferLoadingListener {
        void onBufferingChanged(boolean isBuffing);
    }

    public interface CompletionListener {
        void onCompletion();
    }

    /**
     * Receives the ExoPlaybackException from onPlayerError, typed here as a plain Exception.
     */
    public interface ErrorListener {
        void onError(Exception error);
    }

    public interface PreparedListener {
        void onPrepare();
    }

    public interface RenderedFirstFrameListener {
        void onRenderedFirstFrame();

    }
}
