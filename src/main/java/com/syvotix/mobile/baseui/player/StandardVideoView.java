/*
 * Puts a touch-driven control overlay on top of BaseExoVideoView. It inflates a layout with a seek
 * bar, a play/pause checkbox, a large play button, and lock, fullscreen and back buttons, and
 * sends every touch through a GestureDetector. One Handler runs three delayed messages:
 * auto-hiding the controls, refreshing the seek bar every second once prepared, and hiding the
 * lock button. Fullscreen is only requested here by changing the activity's orientation; the host
 * must pass the resulting configuration change to onConfigurationChanged, which resizes the view
 * and sets isFull. The checkbox is the play state: checked means paused.
 */
package com.syvotix.mobile.baseui.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotix.mobile.baseui.R;
import com.google.android.exoplayer2.ExoPlaybackException;

import app.image.ImageLoader;
import app.util.Logger;
import app.util.Logger2;
import app.util.TimeFormatter;
import ui.feedback.callback.BooleanCallback;

public class StandardVideoView extends BaseExoVideoView implements View.OnTouchListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    // controller == ui auto hide timing
    public static final int AUTO_HIDE_TIME = 3000;
    // alpha animation duration time
    public static final int ALPHA_DURATION_TIME = 300;
    // seek bar update time
    public static final int DURATION_REFRESH_TIME = 1000;
    // key progress increment of the seek bar
    public static final int INCREMENT_PROGRESS = 1000;
    /**
     * Message codes for mHandler: MSG_HIDE_CONTROLLER hides the controls and the lock button,
     * MSG_PROGRESS_CHANGED refreshes the seek bar and reschedules itself, MSG_HIDE_LOCK hides only
     * the lock button.
     */
    public static final int MSG_HIDE_CONTROLLER = 1;
    public static final int MSG_PROGRESS_CHANGED = 2;
    public static final int MSG_HIDE_LOCK = 3;
    //=================================================================
    public ImageView btnFull;
    public ImageView btnLock;
    public TextView tvCurrent;
    public TextView tvDuration;
    public SeekBar mSeekBar;
    public TextView tvTitle;
    public ImageView btnExit;
    /**
     * Checked means paused. onCheckedChanged pauses on check and starts on uncheck, so other paths
     * pause playback by checking this box rather than calling pause() directly.
     */
    public CheckBox cbPlay;
    /**
     * Large overlay button shown while paused; tapping it unchecks cbPlay to resume.
     */
    public ImageView btnPlay;
    /**
     * Cover image shown while preparing and hidden once the first frame renders.
     */
    public ImageView ivFrame;
    public ProgressBar progressBar;
    // controller bar, shown or hidden by user touch.
    public LinearLayout llControl;
    //=================================================================
    public boolean locked = false;
    /**
     * Set only in onConfigurationChanged, after the orientation has actually changed, not when it
     * is requested.
     */
    public boolean isFull = false;
    /**
     * Portrait height saved on entering landscape and restored on leaving, because the landscape
     * layout replaces it with MATCH_PARENT.
     */
    public int height;
    /**
     * Assigned by casting the constructor context, so the view must be created with an Activity
     * context or construction throws ClassCastException.
     */
    public Activity activity;
    public boolean looping = false;
    public FullChangedListener onFullChangedListener;
    public BooleanCallback onVideoPauseOrResume;
    /**
     * Double tap pauses playback by checking cbPlay, but only when unlocked and currently playing.
     * A single tap toggles the controls.
     */
    public GestureDetector gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Logger2.info(" ======== >> onDoubleTap");
            if(!locked){
                if(isPlaying()){
                    cbPlay.setChecked(true);
                }
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Logger2.info(" ======== >> onSingleTapConfirmed");
            Logger2.info(" locked ======== >> " + locked);
            Logger2.info(" isFull ======== >> " + isFull);
            if(!locked){
                // Pending hide messages are cleared first so an older timer cannot hide controls
                // that this tap just showed.
                mHandler.removeMessages(MSG_HIDE_CONTROLLER);
                mHandler.removeMessages(MSG_HIDE_LOCK);
                if(llControl.getVisibility() == View.GONE){
                    // show
                    setControlUI(true);
                    // The lock button belongs only to fullscreen, so it is shown alongside the
                    // controls only there.
                    if(isFull){
                        setLockUI(true);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, AUTO_HIDE_TIME);
                }else{
                    // hide
                    setControlUI(false);
                    if(isFull){
                        setLockUI(false);
                    }
                }
            }
            // While locked in fullscreen, a tap only reveals the lock button for three seconds so
            // the user can unlock; the controls stay hidden.
            if(isFull && locked){
                mHandler.removeMessages(MSG_HIDE_LOCK);
                setLockUI(true);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_LOCK,AUTO_HIDE_TIME);
            }
            return super.onSingleTapConfirmed(e);
        }
    });
    // ===============================================================

    public StandardVideoView(@NonNull Context context) {
        this(context, null);
    }

    public StandardVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        // initView must run before initListener, because the listeners are attached to the views
        // it finds.
        initView(context);
        initListener();
    }

    private void hideAllWidget() {
        // Alpha is zeroed along with GONE so later fade-in animations start from fully
        // transparent.
        llControl.setAlpha(0f);
        llControl.setVisibility(GONE);
        btnExit.setAlpha(0f);
        btnExit.setVisibility(GONE);
        tvTitle.setAlpha(0f);
        tvTitle.setVisibility(GONE);
        btnLock.setAlpha(0f);
        btnLock.setVisibility(GONE);
        btnPlay.setAlpha(0f);
        btnPlay.setVisibility(GONE);
    }

    private void hideOnlyOnFullScreeUI() {
        btnExit.setAlpha(0f);
        btnExit.setVisibility(GONE);
        tvTitle.setAlpha(0f);
        tvTitle.setVisibility(GONE);
        btnLock.setAlpha(0f);
        btnLock.setVisibility(GONE);
    }

    private void initListener() {
        // The seek bar max is the duration in milliseconds (set in onPrepare), so each key press
        // moves one second.
        mSeekBar.setKeyProgressIncrement(INCREMENT_PROGRESS);
        mSeekBar.setOnSeekBarChangeListener(mSeekChangeListener);
        cbPlay.setOnCheckedChangeListener(this);
        btnPlay.setOnClickListener(this);
        // The whole view receives touches, which onTouch hands to gestureDetector.
        setOnTouchListener(this);
        btnLock.setOnClickListener(this);
        btnFull.setOnClickListener(this);
        btnExit.setOnClickListener(this);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.standard_video_view, this, true);
        btnFull = findViewById(R.id.btn_full);
        btnLock = findViewById(R.id.btn_lock);
        llControl = findViewById(R.id.ll_control);
        btnExit = findViewById(R.id.btn_back);
        tvTitle = findViewById(R.id.tv_title);
        mSeekBar = findViewById(R.id.seek_bar);
        tvCurrent = findViewById(R.id.tv_current);
        tvDuration = findViewById(R.id.tv_duration);
        cbPlay = findViewById(R.id.cb_play);
        btnPlay = findViewById(R.id.btn_play);
        progressBar = findViewById(R.id.progress_bar);
        ivFrame = findViewById(R.id.iv_frame);
        setProgressVisible(false);
        hideAllWidget();
    }

    private void setBtnPlayVisible(final boolean visible) {
        // Posted to the button's queue so the visibility change and animation run on the UI
        // thread.
        btnPlay.post(new Runnable() {
            @Override
            public void run() {
                if(visible){
                    btnPlay.setVisibility(VISIBLE);
                    btnPlay.animate().alpha(1f).setDuration(ALPHA_DURATION_TIME).start();
                }else{
                    btnPlay.animate().alpha(0f).setDuration(ALPHA_DURATION_TIME).start();
                    btnPlay.setVisibility(GONE);
                }
            }
        });
    }

    private void showOnlyOnFullScreenUI() {
        btnExit.setVisibility(VISIBLE);
        btnExit.setAlpha(1f);
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setAlpha(1f);
        btnLock.setVisibility(VISIBLE);
        btnLock.setAlpha(1f);
    }
    /**
     * process in activity by onFullChangedListener. see onConfigurationChanged
     * when exist from the full screen state, must call this method.
     */
    public void back(){
        // Only acts in fullscreen. Requesting portrait triggers the configuration change that
        // restores the saved height and clears isFull.
        if(isFull){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public boolean isFull() {
        return isFull;
    }

    public void loadCoverImage(){
        ivFrame.setVisibility(VISIBLE);
        ImageLoader.loadResource(R.drawable.video_bg, ivFrame);
    }

    @Override
    public void onBufferLoading(boolean isLoading) {
        super.onBufferLoading(isLoading);
        Logger2.debug(" ===== >> onBufferLoading is : " + isLoading);
        if(isLoading){
            setProgressVisible(true);
        }else{
            setProgressVisible(false);
        }
    }
    /**
     * only the play or pause button to do check
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any play or pause restarts the three-second auto-hide timer, so the controls stay
        // visible after the interaction.
        if(buttonView.getId() == R.id.cb_play){
            mHandler.removeMessages(MSG_HIDE_CONTROLLER);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, AUTO_HIDE_TIME);
            // The big play button is visible exactly while paused (checked).
            setBtnPlayVisible(isChecked);
            if(isChecked){
                pause();
                if (onVideoPauseOrResume != null) {
                    // The callback receives true for pause and false for resume.
                    onVideoPauseOrResume.onResult(true);
                }
            }else{
                start();
                if (onVideoPauseOrResume != null) {
                    onVideoPauseOrResume.onResult(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_play ){
            if (!locked) {
                // Unchecking cbPlay resumes playback through onCheckedChanged. It is ignored while
                // locked.
                cbPlay.setChecked(false);
            }
        }
        if (id == R.id.btn_back) {
            back();
        }
        if (id == R.id.btn_lock) {
            // Toggling the lock hides the controls and leaves only the lock button, which is
            // hidden three seconds later.
            mHandler.removeMessages(MSG_HIDE_CONTROLLER);
            mHandler.removeMessages(MSG_HIDE_LOCK);
            if(locked){
                btnLock.setBackgroundResource(R.drawable.unlock_icon);
                locked = false;
            }else{
                btnLock.setBackgroundResource(R.drawable.locked_icon);
                locked = true;
            }
            setControlUI(false);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_LOCK, AUTO_HIDE_TIME);
        }
        if(id == R.id.btn_full){
            if(!isFull){
                // Only requests the orientation; the layout change and isFull update happen when
                // the host forwards the resulting configuration to onConfigurationChanged.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else{
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        Logger2.debug(" ====== >> onCompleted");
        // With looping on, playback restarts. Otherwise checking cbPlay shows the paused state and
        // the big play button.
        if(looping){
            start();
        }else{
            cbPlay.setChecked(true);
        }
    }

    /**
     * Not a View override: the host calls it from its own configuration handler with this view's
     * current layout params, which are changed and reapplied.
     */
    public void onConfigurationChanged(Configuration newConfig, ViewGroup.LayoutParams params) {
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The height is captured only when not already full, so a second landscape change
            // cannot overwrite it with MATCH_PARENT. Example: portrait height 600 is saved, the
            // view becomes MATCH_PARENT, and returning to portrait restores 600.
            if(!isFull){
                height = params.height;
            }
            Logger.debug("height == " + height);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
            btnFull.setBackgroundResource(R.drawable.video_small_icon);
            if (onFullChangedListener != null) {
                onFullChangedListener.onFullChanged(true);
            }
            // If the controls are on screen when entering fullscreen, the exit, title and lock
            // widgets appear with them at once.
            if(llControl.getVisibility() == VISIBLE){
                showOnlyOnFullScreenUI();
            }
            isFull = true;
        }else{
            // exit full
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params.height = height;
            setLayoutParams(params);
            btnFull.setBackgroundResource(R.drawable.full_screen_icon);
            if (onFullChangedListener != null) {
                onFullChangedListener.onFullChanged(false);
            }
            // Leaving fullscreen always hides the exit, title and lock widgets, since they only
            // exist in fullscreen.
            hideOnlyOnFullScreeUI();
            isFull = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing every message stops the self-rescheduling progress loop and any pending hide
        // once the view leaves the window.
        mHandler.removeCallbacksAndMessages(null);
        hideAllWidget();
        super.onDetachedFromWindow();
    }

    @Override
    public void onError(ExoPlaybackException error) {
        super.onError(error);
        Logger2.debug(" ===== >> onError");
        // A playback error puts the UI in the paused state by checking cbPlay.
        cbPlay.setChecked(true);
    }

    @Override
    public void onLossAudio() {
        super.onLossAudio();
        try {
            // Posted so the checkbox change, and the pause it triggers, runs on the view's UI
            // thread.
            cbPlay.post(new Runnable() {
                @Override
                public void run() {
                    cbPlay.setChecked(true);
                }
            });
        }catch (Exception ex){
            Logger2.info(" ex ==== >> " + ex.toString());
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        Logger2.debug("======== >> onPrepare");
        // The duration in milliseconds becomes the seek bar max through an int cast. Example:
        // 125000 ms gives a max of 125000. This also starts the one-second progress loop.
        long duration = getDuration();
        tvDuration.setText("/" + TimeFormatter.formatDuration(duration));
        mSeekBar.setMax((int) duration);
        mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_CHANGED, DURATION_REFRESH_TIME);
    }

    @Override
    public void onRenderedFirstFrame() {
        super.onRenderedFirstFrame();
        Logger2.debug(" ===== >> onRenderedFirstFrame");
        // The first rendered frame replaces the cover and ends the loading spinner.
        ivFrame.setVisibility(INVISIBLE);
        setProgressVisible(false);
    }

    @Override
    public void onStartPrepare() {
        super.onStartPrepare();
        Logger2.debug("===== >> onStartPrepare");
        // Cover and spinner stay up from the start of preparation until the first frame renders.
        ivFrame.setVisibility(VISIBLE);
        setProgressVisible(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every event, including ACTION_DOWN, so the detector receives
        // complete gesture sequences.
        gestureDetector.onTouchEvent(event);
        return true;
    }
    /**
     * update control UI by current state.
     * <p/>
     *
     * && llControl == gone
     * should show ⬇
     *                  <show/hide all widget>
     *
     * && llControl == visible
     * should hide  ⬇
     *                  <show/hide all widget>
     */
    public void setControlUI(boolean show) {
        // to show ==> make some decision.
        if(show && llControl.getVisibility() == GONE){
            llControl.setVisibility(VISIBLE);
            llControl.animate().alpha(1f).setDuration(ALPHA_DURATION_TIME).start();
            // Exit and title appear with the controls only in fullscreen; the lock button is
            // handled separately by setLockUI.
            if(isFull) {
                btnExit.setVisibility(VISIBLE);
                btnExit.animate().alpha(1f).setDuration(ALPHA_DURATION_TIME).start();
                tvTitle.setVisibility(VISIBLE);
                tvTitle.animate().alpha(1f).setDuration(ALPHA_DURATION_TIME).start();
            }
        }
        // to hide === >>
        if(!show && llControl.getVisibility() == VISIBLE){
            // The visibility guards make repeated calls harmless: hiding hidden controls or
            // showing visible ones does nothing.
            llControl.animate().alpha(0f).setDuration(ALPHA_DURATION_TIME).start();
            llControl.setVisibility(GONE);
            if(isFull){
                btnExit.animate().alpha(0f).setDuration(ALPHA_DURATION_TIME).start();
                btnExit.setVisibility(GONE);
                tvTitle.animate().alpha(0f).setDuration(ALPHA_DURATION_TIME).start();
                tvTitle.setVisibility(GONE);
            }
        }
    }

    public void setLockUI(boolean show) {
        // Visibility is set before the fade-in so the animation is visible.
        if(show){
            btnLock.setVisibility(VISIBLE);
            btnLock.animate().alpha(1f).setDuration(ALPHA_DURATION_TIME).start();
        }else{
            btnLock.animate().alpha(0f).setDuration(ALPHA_DURATION_TIME).start();
            btnLock.setVisibility(GONE);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setOnFullChangedListener(FullChangedListener onFullChangedListener) {
        this.onFullChangedListener = onFullChangedListener;
    }

    public void setOnVideoPauseOrResume(BooleanCallback onVideoPauseOrResume) {
        this.onVideoPauseOrResume = onVideoPauseOrResume;
    }

    public void setProgressVisible(boolean visible){
        if(visible){
            progressBar.setVisibility(VISIBLE);
        }else{
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * the interface of full screen changed listener
     */
    public interface FullChangedListener{
        /**
         * Receives true on entering landscape fullscreen and false on leaving it.
         */
        void onFullChanged(boolean full);
    }

    public SeekBar.OnSeekBarChangeListener mSeekChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
            // User drags restart the auto-hide timer so the controls stay visible while seeking.
            if(fromUser){
                mHandler.removeMessages(MSG_HIDE_CONTROLLER);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, AUTO_HIDE_TIME);
            }
            // Seeks only for user drags more than 5000 ms before the end. Example: with a max of
            // 125000, dragging to 121000 updates the label but does not seek. The progress loop is
            // paused and restarted one second later so it cannot snap the thumb back to the old
            // position.
            if(fromUser && progress < (seekBar.getMax() - 5000)){
                mHandler.removeMessages(MSG_PROGRESS_CHANGED);
                seekTo(progress);
                mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_CHANGED, DURATION_REFRESH_TIME);
            }
            // Runs for both user drags and handler updates, so the current-time label follows the
            // thumb either way.
            tvCurrent.setText(TimeFormatter.formatDuration(progress));
            int bufferedPercentage = getBufferedPercentage();
            if(bufferedPercentage > 100){
                return;
            }
            // Secondary progress maps the buffered percentage onto the max. Example: 40 with a max
            // of 125000 gives 50000. Values above 100 are skipped.
            seekBar.setSecondaryProgress((int) ((float) bufferedPercentage * 1f / 100f * seekBar.getMax()));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if(what == MSG_HIDE_CONTROLLER){
                setControlUI(false);
                setLockUI(false);
            }else if(what == MSG_PROGRESS_CHANGED){
                // setProgress with fromUser false triggers onProgressChanged, which updates the
                // time label and the buffer bar without seeking. The loop repeats until its
                // messages are removed.
                mSeekBar.setProgress((int) getCurrentPosition());
                mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_CHANGED, DURATION_REFRESH_TIME);
            }else if(what == MSG_HIDE_LOCK){
                setLockUI(false);
            }
        }
    };
}
