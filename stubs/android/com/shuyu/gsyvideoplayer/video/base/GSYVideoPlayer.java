// Stand-in for GSYVideoPlayer's base player view (not served): a FrameLayout whose play clock runs on
// SystemClock between start, pause, seek and release; no media is fetched or decoded.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public abstract class GSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected String mUrl;
    protected String mTitle;
    protected boolean mLooping;
    protected int mPlayPosition = -1;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected VideoAllCallBack mVideoAllCallBack;

    private long mPlayedMs;
    private long mResumedAt;

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
    }

    public abstract int getLayoutId();

    /**
     * cacheWithPlay is ignored in this stub, while the library caches the stream as it plays when
     * it is true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (mCurrentState != CURRENT_STATE_NORMAL) release();
        mUrl = url;
        mTitle = title;
        return true;
    }

    /**
     * The flag is only stored: with no media the clock never reaches an end, while the library
     * restarts a looping video when it completes.
     */
    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public String getUrl() {
        return mUrl;
    }

    /** Prepares the set-up url and starts it once prepared (on the next main-loop turn). */
    public void startPlayLogic() {
        if (mUrl == null) return;
        GSYVideoManager.instance().setCurrentPlayer(this);
        mCurrentState = CURRENT_STATE_PREPAREING;
        mPlayedMs = 0;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        post(this::onPrepared);
    }

    protected void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        mCurrentState = CURRENT_STATE_PLAYING;
        mResumedAt = SystemClock.uptimeMillis();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    public void onVideoPause() {
        if (mCurrentState != CURRENT_STATE_PLAYING) return;
        mPlayedMs += SystemClock.uptimeMillis() - mResumedAt;
        mCurrentState = CURRENT_STATE_PAUSE;
    }

    public void onVideoResume() {
        if (mCurrentState != CURRENT_STATE_PAUSE) return;
        mResumedAt = SystemClock.uptimeMillis();
        mCurrentState = CURRENT_STATE_PLAYING;
    }

    /**
     * Only the clock is moved to the position in this stub; the library seeks the media itself
     * there.
     */
    public void seekTo(long position) {
        mPlayedMs = position;
        mResumedAt = SystemClock.uptimeMillis();
    }

    /** Milliseconds played, 0 unless playing or paused. */
    public int getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            return (int) (mPlayedMs + SystemClock.uptimeMillis() - mResumedAt);
        }
        return mCurrentState == CURRENT_STATE_PAUSE ? (int) mPlayedMs : 0;
    }

    public void release() {
        mCurrentState = CURRENT_STATE_NORMAL;
        mPlayedMs = 0;
        GSYVideoManager.instance().clearCurrentPlayer(this);
    }
}
