/*
 * Full-screen page that plays the cached explore list one video per page. It is opened with a page
 * index, list position and playback time in its intent, and finish returns the updated values as
 * its result. initData fills the adapter from the shared AppFlags.exploreList and scrolls to the
 * chosen item; the pager listener then starts the arriving page's player and saves progress for
 * the page being left. Refresh and load-more ask the presenter for pages of ten, and
 * showExploreList replaces or extends both lists. Likes go out in onViewTouch and come back in
 * showPageState, while watch time is measured between resume and pause, with onResult adjusting
 * it.
 */
package com.syvotix.mobile.childrenglish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syvotix.mobile.baseui.player.CustomVideoPlayer;
import com.syvotix.mobile.childrenglish.R;
import com.syvotix.mobile.childrenglish.adapter.ExploreHorizontalAdapter;
import com.syvotix.mobile.childrenglish.holder.ExploreHorizontalViewHolder;
import com.syvotix.mobile.childrenglish.widget.ViewPagerLayoutManager;
import com.syvotix.mobile.mvplib.base.BaseActivity;
import com.syvotix.mobile.mvplib.mvp.model.bean.explore.ExploreMainListBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MyIntegralResultBean;
import app.config.ConfigManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import app.user.AppFlags;
import app.user.UserUtils;
import app.explore.presenter.ExplorePresenter;
import app.explore.presenter.PlayProgressPresenter;
import app.mvp.explore.ExploreMainView;
import app.mvp.explore.ExploreSubView;
import app.anim.ScaleAnimationHelper;
import app.callback.ViewActionListener;
import ui.player.listener.SizeChangeListener;
import ui.player.listener.VideoPlayerListener;
import ui.feedback.LoadingDialogHelper;
import ui.feedback.callback.BooleanCallback;
import app.util.DensityAdapter;
import app.util.Logger2;
import app.util.ToastUtils;

public class ExploreLandscapeActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, ExploreMainView, VideoPlayerListener, ExploreSubView, BooleanCallback {

    @BindView(R.id.rv)
    public RecyclerView rv;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    public ViewPagerLayoutManager layoutManager;

    public ExploreHorizontalAdapter adapter;
    /**
     * Index of the next page to request: initView reads it from the intent, onRefresh resets it to
     * 0, each non-empty showExploreList adds one, and finish returns it.
     */
    public int pageIndex = 0;

    public ExplorePresenter presenter = new ExplorePresenter();
    public PlayProgressPresenter playRecorder = new PlayProgressPresenter();

    /**
     * likePosition is the item a pending like request is for; selectPosition is the last page the
     * pager selected, read from the intent and returned from finish.
     */
    public int likePosition, selectPosition;

    public FrameLayout contentView;
    public LoadingDialogHelper playerHelper;

    /**
     * Millisecond timestamps from System.currentTimeMillis; durationMillis is the span between
     * resumeTime and pauseTime, saved in whole seconds and then zeroed in onPause.
     */
    public long resumeTime,pauseTime,durationMillis;

    /**
     * Set through onResult; while true, onPause saves the span already measured when hiding
     * instead of measuring from resumeTime, and onResume does not restart playback.
     */
    public boolean isHidden;

    public ScaleAnimationHelper likeAnimator;
    /**
     * Playback time of the current video, read from the intent in initView and refreshed from the
     * visible player in finish before it is returned.
     */
    public int playbackPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_landscape_explore;
    }

    /**
     * Hides the status and navigation bars and lays content out behind them; with the sticky
     * immersive flag a swipe shows the bars only for a moment before they hide again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(option);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fullscreen window flag is set before the superclass's onCreate runs its own setup.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        Logger2.debug("onCreate =========>>");
    }

    @Override
    public void finish() {
        Logger2.debug("finish == ");

        Intent intent = new Intent();
        intent.putExtra("pageIndex",pageIndex);
        intent.putExtra("selectPosition",selectPosition);

        // Child 0 is taken as the current page because the pager layout shows one page at a time.
        // If the list is empty, getChildAt returns null and the saved playback time is kept.
        View view = rv.getChildAt(0);
        RecyclerView.ViewHolder viewHolder = view != null ? rv.getChildViewHolder(view) : null;
        if(viewHolder != null && viewHolder instanceof ExploreHorizontalViewHolder){
            // The playback time is read here, before super.finish, while the player still exists;
            // otherwise the value read in initView is sent back unchanged.
            playbackPosition = ((ExploreHorizontalViewHolder) viewHolder).videoPlayer.getCurrentPositionWhenPlaying();
        }

        Logger2.debug("time == >> " + playbackPosition);
        intent.putExtra("position",playbackPosition);
        // The result uses the same keys that initView reads, so a caller can reopen this page at
        // the same item and time.
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onDestroy() {
        // playerHelper is created in initData, so this relies on initData having run before the
        // activity is destroyed.
        playerHelper.release();
        presenter.detachView();
        playRecorder.detachView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Example: resumed at 10,000 ms and paused at 25,000 ms while visible gives durationMillis
        // 15,000, saved as 15 seconds. When hidden, the span was already taken in onResult at the
        // moment of hiding, so time spent hidden is not counted.
        if(isHidden) {
            playRecorder.savePlayProgress(UserUtils.getUid(), durationMillis / 1000L);
            durationMillis = 0;
        }else{
            pauseTime = System.currentTimeMillis();
            durationMillis = pauseTime - resumeTime;
            playRecorder.savePlayProgress(UserUtils.getUid(), durationMillis / 1000L);
            durationMillis = 0;
        }
        // Playback is paused through the library's shared manager only after the watch time is
        // saved.
        GSYVideoManager.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only when not hidden, but the resume timestamp is always reset so the
        // next measured span starts now.
        if(!isHidden) {
            GSYVideoManager.onResume();
        }
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void initInjector() {
        DensityAdapter.adaptHeight(this,getApplication(),375);
    }

    @Override
    public void initView() {

        // Defaults of 0 mean a launch without extras starts on the first page request, the first
        // item and the start of the video.
        pageIndex = getIntent().getIntExtra("pageIndex",0);

        playbackPosition = getIntent().getIntExtra("position",0);
        selectPosition = getIntent().getIntExtra("selectPosition",0);

    }

    @Override
    public void initData() {
        presenter.attachView(this);
        playRecorder.attachView(this);

        contentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);

        playerHelper = new LoadingDialogHelper(contentView);

        // Vertical orientation means pages are swiped up and down.
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL, false);
        rv.setLayoutManager(layoutManager);

        adapter = new ExploreHorizontalAdapter(this);
        // The adapter gets the item to play and the time to seek to before it receives the items.
        adapter.setPlayPosition(selectPosition);
        adapter.setSeekPosition((long) playbackPosition);
        // The adapter is filled from the shared AppFlags.exploreList, the same list that
        // showExploreList and showPageState later update.
        adapter.replaceItems(AppFlags.exploreList);

        rv.setAdapter(adapter);

        Logger2.debug("selectPosition --> "+selectPosition);
        // Jumps without animation straight to the saved item.
        rv.scrollToPosition(selectPosition);

        initListeners();
    }

    public final void initListeners() {

        adapter.setPlayListener(new SizeChangeListener() {
            @Override
            public void onSizeChanged(int videoId, int albumId) {

                // A video started from zero: report the view.
                presenter.reportVideoView(videoId, albumId);

            }
        });

        adapter.setLikeListener(this);

        // onItemChecked handles the page being left and onItemSelected the page arriving, so at
        // most one page's player is meant to be running.
        layoutManager.setViewActionListener(new ViewActionListener() {
            @Override
            public void onCancel() {
                Logger2.debug("-->");
            }

            @Override public void onItemChecked(boolean isNext, int position, View view) {
                Logger2.debug("position --> " + position);
                // A released page records its progress and releases its player.
                RecyclerView.ViewHolder viewHolder = rv.getChildViewHolder(view);
                if(viewHolder != null && viewHolder instanceof ExploreHorizontalViewHolder) {

                    // A position past the end of the items skips progress recording, but the
                    // player is still released.
                    if(position < adapter.getItems().size()) {

                        int uid = ConfigManager.getInstance().getInt("uid");
                        int currentPosition = ((ExploreHorizontalViewHolder) viewHolder).videoPlayer.getCurrentPositionWhenPlaying();

                        Logger2.debug("currentPosition == " + currentPosition);
                        // Progress is sent only for a positive uid and a player past 0 ms; for
                        // example uid 0, or a video that never started, sends nothing.
                        if (uid > 0 && currentPosition > 0) {
                            int videoID = adapter.getItems().get(position).getVideoID();
                            int albumID = adapter.getItems().get(position).getAlbumID();
                            presenter.recordPlayProgress(uid, videoID, albumID, currentPosition);
                        }
                    }
                    ((ExploreHorizontalViewHolder) viewHolder).videoPlayer.release();
                }
            }

            @Override public void onItemSelected(int position, boolean isBottom, View view) {
                Logger2.debug("position --> "+position);
                // Stored so finish can return the last page the user settled on.
                selectPosition = position;
                Logger2.debug("selectPosition --> "+position);

                RecyclerView.ViewHolder viewHolder = rv.getChildViewHolder(view);
                // Starts playback on the page that came into view.
                if(viewHolder != null && viewHolder instanceof ExploreHorizontalViewHolder) {
                    ((ExploreHorizontalViewHolder) viewHolder).videoPlayer.startPlayLogic();
                }
            }
        });

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 0;
        int uid = ConfigManager.getInstance().getInt("uid",0);
        presenter.loadExploreList(pageIndex,10,uid,0);
    }

    /**
     * Requests the page pageIndex already points at; pageIndex advances only when a non-empty page
     * arrives, so a load that brings nothing asks for the same page next time.
     */
    @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        Logger2.debug("pageIndex == " + pageIndex);
        int uid = ConfigManager.getInstance().getInt("uid",0);
        presenter.loadExploreList(pageIndex,10,uid,0);
    }

    @Override
    public void hideContent() {
        ToastUtils.showShortToast(this,getString(R.string.net_error));
    }

    @Override
    public void showExploreList(ExploreMainListBean bean) {

        // pageIndex 0 means this reply answers a refresh; any other value means it extends the
        // list.
        if(pageIndex == 0) {
            // An empty first page ends the refresh with no more data and keeps the current items
            // and pageIndex.
            if(bean.getBody().getExploreList().size() <= 0){
                refreshLayout.finishRefreshWithNoMoreData();
                return;
            }
            adapter.setPlayPosition(0);

            // The shared list is cleared and refilled in place rather than replaced, so every
            // reference to that same list object sees the new items.
            AppFlags.exploreList.clear();
            AppFlags.exploreList.addAll(bean.getBody().getExploreList());
            adapter.replaceItems(AppFlags.exploreList);

            refreshLayout.finishRefresh();
        }
        else{

            if(bean.getBody().getExploreList().size() <= 0){
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }

            // New items go to both the shared list and the adapter so the two keep the same order
            // and length, which showPageState relies on when it indexes both by likePosition.
            AppFlags.exploreList.addAll(bean.getBody().getExploreList());
            adapter.appendItems(bean.getBody().getExploreList());

            // The footer view's height is read before the load finishes, and the list then scrolls
            // back by that much; for example a 60 px footer gives scrollBy(0, -60), and with no
            // footer the scroll is 0.
            int headerHeight = 0;
            if(refreshLayout.getRefreshFooter() != null){
                headerHeight = refreshLayout.getRefreshFooter().getView().getHeight();
            }
            refreshLayout.finishLoadMore(0);

            rv.scrollBy(0,-headerHeight);
        }

        // Advances only after a non-empty page; after a refresh it becomes 1, so the next
        // load-more requests page 1.
        pageIndex++;
    }

    @Override
    public void onResult(boolean isHidden) {
        // On hiding, the span watched so far is captured for onPause to save; on showing again,
        // timing restarts from now.
        this.isHidden = isHidden;

        if(isHidden){
            pauseTime = System.currentTimeMillis();
            durationMillis = pauseTime - resumeTime;
        }else{
            resumeTime = System.currentTimeMillis();
        }
    }

    @Override
    public void showRefreshing(boolean start) {
        // Ends whichever indicator matches the current request: the refresh when pageIndex is 0,
        // load-more otherwise.
        if(pageIndex == 0){
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showPageState(boolean isLike, int errorCode) {
        // Applies a like reply to the item at likePosition, but only when child 0's holder is an
        // ExploreHorizontalViewHolder. The count moves up or down by errorCode; for example
        // likeCount 12, isLike true and errorCode 1 give 13 and a red heart.
        View view = rv.getChildAt(0);
        RecyclerView.ViewHolder viewHolder = rv.getChildViewHolder(view);

        if(viewHolder != null && viewHolder instanceof ExploreHorizontalViewHolder) {

            int heartIcon;
            boolean liked;
            long likeNum = adapter.getItems().get(likePosition).getLikeCount();
            if (isLike) {
                likeNum += errorCode;
                heartIcon = R.drawable.red_heart;
                liked = true;
            } else {
                likeNum -= errorCode;
                heartIcon = R.drawable.white_heart;
                liked = false;
            }
            adapter.getItems().get(likePosition).setIsLike(liked?1:0);
            adapter.getItems().get(likePosition).setLikeCount(likeNum);

            ((ExploreHorizontalViewHolder) viewHolder).videoPlayer.tvLike.setText(String.valueOf(likeNum));
            ((ExploreHorizontalViewHolder) viewHolder).videoPlayer.btnLike.setBackgroundResource(heartIcon);

            // The shared list is indexed by the same likePosition, which assumes it holds the same
            // items in the same order as the adapter.
            AppFlags.exploreList.get(likePosition).setLikeCount(likeNum);
            AppFlags.exploreList.get(likePosition).setIsLike(liked?1:0);
        }
    }

    @Override
    public void showIntegralResult(int code, MyIntegralResultBean message) {

    }

    @Override
    public void onPlayerReady(CustomVideoPlayer player) {

    }

    @Override
    public void showAlert(String header, String msg) {

    }

    @Override
    public void onViewTouch(View view, int objectId, int position) {
        // Remembers which item the like request is for, so showPageState can apply the reply to
        // it.
        likePosition = position;
        int uid = ConfigManager.getInstance().getInt("uid");
        // A new animator is built around the touched view on every tap.
        likeAnimator = new ScaleAnimationHelper(view);
        int isLike = adapter.getItems().get(position).getIsLike();
        if (isLike == 1) {//喜欢
            presenter.cancelLike(objectId, uid, 1);
        } else {//不喜欢
            presenter.likeObject(objectId, uid, 1);
        }
        likeAnimator.startScale();
    }
}
