/*
 * Extends GSYVideoPlayer with its own layout and controls. init binds the cover, play, full-screen
 * and loading views and wires the play button; setOnVideoPreparedListener bridges the player's
 * prepare events to a PrepareCallback; onPrepared hides the cover. Callers toggle the loading bar
 * and cover around preparation and wire the full-screen button themselves.
 */
package com.syvotix.mobile.baseui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.syvotix.mobile.baseui.R;

import ui.feedback.callback.BooleanCallback;
import ui.feedback.callback.PrepareCallback;

/**
 * Feed player: a cover until the video is prepared, a loading bar, a play/pause button that reports
 * the user's pause or resume, and a full-screen button.
 */
public class CustomVideoPlayer extends GSYVideoPlayer {

    private ImageView ivCover;
    private ImageView btnPlay;
    private ImageView btnFull;
    private ProgressBar pbLoading;
    private BooleanCallback pauseOrResumeListener;

    public CustomVideoPlayer(Context context) {
        super(context);
    }

    public CustomVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // The views exist only after super.init has inflated the layout from getLayoutId, so the
        // lookups must come after it.
        super.init(context);
        ivCover = findViewById(R.id.iv_cover);
        btnPlay = findViewById(R.id.btn_play);
        btnFull = findViewById(R.id.btn_full);
        pbLoading = findViewById(R.id.pb_loading);
        btnPlay.setOnClickListener(v -> {
            // Playing pauses and reports true, and paused resumes and reports false. Any other
            // state, such as not yet started, starts playback with no report.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                onVideoPause();
                if (pauseOrResumeListener != null) pauseOrResumeListener.onResult(true);
            } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                onVideoResume();
                if (pauseOrResumeListener != null) pauseOrResumeListener.onResult(false);
            } else {
                startPlayLogic();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_video_player;
    }

    /** Told true when the user pauses the video, false when the user resumes it. */
    public void setOnVideoPauseOrResume(BooleanCallback listener) {
        this.pauseOrResumeListener = listener;
    }

    public void setOnVideoPreparedListener(PrepareCallback listener) {
        // Replaces any VideoAllCallBack set before; only the start-of-prepare and prepared events
        // are forwarded.
        setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                listener.onStartPrepared(url, objects);
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                listener.onPrepared(url, objects);
            }
        });
    }

    public void setPbVisible(boolean visible) {
        pbLoading.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the cover until the video is prepared. */
    public void loadCoverImage() {
        // Only makes the cover view visible; onPrepared hides it again.
        ivCover.setVisibility(VISIBLE);
    }

    @Override
    protected void onPrepared() {
        // The cover is hidden before the base class handles the prepared state.
        ivCover.setVisibility(GONE);
        super.onPrepared();
    }

    public ImageView getBtnFull() {
        return btnFull;
    }
}
