/*
 * Shows a vertically paged feed of explore videos, loading pages of ten through ExplorePresenter
 * on pull-to-refresh and load-more, and keeping the items both in the adapter and in the shared
 * AppFlags.exploreList. Paging state lives in pageIndex: at 0 the next result replaces the list,
 * above 0 it is appended, and it advances only after a non-empty page. The layout manager's
 * callbacks start playback on the selected item and, when an item is left, record its play
 * position and release its player. Like toggling, sign-in for points, the landscape player round
 * trip and accumulated watch time are handled through the view callbacks and lifecycle methods.
 */
package com.syvotix.mobile.childrenglish.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvotix.mobile.baseui.player.CustomVideoPlayer;
import com.syvotix.mobile.childrenglish.R;
import com.syvotix.mobile.childrenglish.adapter.ExploreVerticalAdapter;
import com.syvotix.mobile.childrenglish.holder.ExploreVerticalViewHolder;
import com.syvotix.mobile.childrenglish.ui.activity.ExploreLandscapeActivity;
import com.syvotix.mobile.childrenglish.ui.activity.LoginActivity;
import com.syvotix.mobile.childrenglish.widget.SignToGetIntegralItem;
import com.syvotix.mobile.childrenglish.widget.ViewPagerLayoutManager;
import com.syvotix.mobile.mvplib.base.BaseFragment;
import com.syvotix.mobile.mvplib.mvp.model.bean.explore.ExploreMainListBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MyIntegralResultBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.anim.ScaleAnimationHelper;
import app.callback.ViewActionListener;
import app.config.ConfigManager;
import app.event.PushMessageInfo;
import app.event.PushNotifySetting;
import app.explore.presenter.ExplorePresenter;
import app.explore.presenter.PlayProgressPresenter;
import app.mvp.explore.ExploreMainView;
import app.mvp.explore.ExploreSubView;
import app.user.AppFlags;
import app.user.UserUtils;
import app.user2.UserSession;
import app.util.Logger2;
import app.util.ToastUtils;
import app.video.VideoManager;
import ui.feedback.LoadingDialogHelper;
import ui.feedback.SignSuccessToast;
import ui.feedback.callback.BooleanCallback;
import ui.player.listener.SizeChangeListener;
import ui.player.listener.VideoPlayerListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExploreFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener,
		ExploreMainView, VideoPlayerListener, ExploreSubView,BooleanCallback {

	/**
	 * The view fields below are assigned by ExploreFragment_ViewBinding when the layout is bound,
	 * and set back to null on unbind.
	 */
	@BindView(R.id.rv)
	RecyclerView rv;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.fl_net_error)
	FrameLayout flNetError;
	@BindView(R.id.tv_hint)
	TextView tvHint;
	@BindView(R.id.ll_sign_to_get_integral)
	SignToGetIntegralItem llSignToGetIntegral;

	private ExplorePresenter explorePresenter = new ExplorePresenter();
	private PlayProgressPresenter playRecordPresenter = new PlayProgressPresenter();

	/**
	 * Index of the next page to request; refresh resets it to 0, showExploreList increments it,
	 * and the landscape screen's result restores it.
	 */
	private int pageIndex = 0;
	private LoadingDialogHelper loadingHelper;
	private FrameLayout contentView;
	private ViewPagerLayoutManager layoutManager;
	/**
	 * Adapter position of the item the pager last selected; it is passed to the landscape screen
	 * and restored from its result.
	 */
	private int selectPosition = 0;
	private ExploreVerticalAdapter adapter;
	private boolean hasLoaded = false;
	private ScaleAnimationHelper likeAnimHelper;
	/**
	 * Position of the item whose like button was last touched; showPageState updates this entry
	 * when the like result arrives.
	 */
	private int likePosition;
	/**
	 * Watch time in milliseconds, added up between resumeTime and each pause, then saved in
	 * seconds and reset in onPause.
	 */
	private long playedDuration;
	private long pauseTime;
	private long resumeTime;
	/**
	 * True while the player reports a pause through onResult; onResume then leaves playback
	 * paused, and onPause skips adding the running interval.
	 */
	private boolean isPaused;

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		// Starting again from page 0 makes showExploreList replace the list instead of appending
		// to it.
		pageIndex = 0;
		int uid = ConfigManager.getInstance().getInt("uid", 0);
		explorePresenter.loadExploreList(pageIndex, 10, uid, 0);
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		Logger2.debug("pageIndex == " + pageIndex);
		int uid = ConfigManager.getInstance().getInt("uid", 0);
		// Passes pageIndex, which is 1 after the first successful refresh, so the page after the
		// first one is requested.
		explorePresenter.loadExploreList(pageIndex, 10, uid, 0);
	}

	@Override
	public void hideContent() {
		ToastUtils.showShortToast(context, getString(R.string.net_error));
	}

	/**
	 * 加载完成后返回内容
	 */
	@Override
	public void showExploreList(ExploreMainListBean bean) {
		// Marks that a response has arrived, so showRefreshing no longer shows the full-screen
		// error panel.
		hasLoaded = true;
		// pageIndex 0 means this response answers a refresh.
		if (pageIndex == 0) {
			if (flNetError.getVisibility() == View.VISIBLE) {
				flNetError.setVisibility(View.GONE);
			}
			// An empty first page returns before pageIndex advances, leaving the old items in
			// place and load-more unchanged.
			if (bean.getBody().getExploreList().size() <= 0) {
				refreshLayout.finishRefreshWithNoMoreData();
				return;
			}
			// Load-more stays disabled from onViewCreated until a first page with items arrives.
			refreshLayout.setEnableLoadMore(true);
			// The shared list is replaced first and then handed to the adapter; onActivityResult
			// later reloads the adapter from this same list.
			AppFlags.exploreList.clear();
			AppFlags.exploreList.addAll(bean.getBody().getExploreList());
			// Autoplay targets the first item because the list is scrolled back to the top.
			adapter.setAutoPlayPosition(0);
			adapter.setExploreList(AppFlags.exploreList);
			rv.scrollToPosition(0);
			refreshLayout.finishRefresh();
		} else {
			// An empty later page marks no more data and returns without advancing pageIndex, so
			// another load-more asks for the same page.
			if (bean.getBody().getExploreList().size() <= 0) {
				refreshLayout.finishLoadMoreWithNoMoreData();
				return;
			}
			// The shared list and the adapter grow by the same items, so positions stay aligned
			// for later like updates.
			AppFlags.exploreList.addAll(bean.getBody().getExploreList());
			adapter.appendExploreList(bean.getBody().getExploreList());
			int footerHeight = 0;
			if (refreshLayout.getRefreshFooter() != null) {
				View footerView = refreshLayout.getRefreshFooter().getView();
				footerHeight = footerView.getHeight();
			}
			// The footer closes with no delay, and the list is then scrolled back by the footer's
			// measured height, which is 0 when there is no footer.
			refreshLayout.finishLoadMore(0);
			rv.scrollBy(0, -footerHeight);
		}
		// Advances only for non-empty pages, for example from 0 to 1 after the first refresh.
		pageIndex++;
	}

	@Override
	public void onResult(boolean isPause) {
		this.isPaused = isPause;
		// A pause adds the time since the last resume to playedDuration; with resumeTime at 10,000
		// ms and a pause at 25,500 ms, 15,500 ms are added. A resume only restarts the interval.
		if (isPause) {
			pauseTime = System.currentTimeMillis();
			playedDuration += pauseTime - resumeTime;
		} else {
			resumeTime = System.currentTimeMillis();
		}
		Logger2.debug(" isPause == " + isPause);
	}

	/**
	 * 点赞或取消点赞后更新当前条目的点赞数和图标
	 */
	@Override
	public void showPageState(boolean isLike, int playProgress) {
		// Takes the first attached child as the holder of the item on screen when the like result
		// arrives.
		View view = rv.getChildAt(0);
		RecyclerView.ViewHolder viewHolder = rv.getChildViewHolder(view);
		if (viewHolder != null && viewHolder instanceof ExploreVerticalViewHolder) {
			// Here playProgress is the change to the like count; once applied, it is reused as the
			// new like flag, 1 for liked and 0 for not liked.
			long likeCount = adapter.getExploreList().get(likePosition).getLikeCount();
			int heartResId = 0;
			if (isLike) {
				// With 5 likes and playProgress 1, liking shows 6 and stores isLike 1.
				likeCount += playProgress;
				heartResId = R.drawable.red_heart;
				playProgress = 1;
			} else {
				likeCount -= playProgress;
				heartResId = R.drawable.white_heart;
				playProgress = 0;
			}
			adapter.getExploreList().get(likePosition).setIsLike(playProgress);
			adapter.getExploreList().get(likePosition).setLikeCount(likeCount);
			((ExploreVerticalViewHolder) viewHolder).tvLike.setText(String.valueOf(likeCount));
			((ExploreVerticalViewHolder) viewHolder).btnLike.setBackgroundResource(heartResId);
			// The shared list gets the same count and flag at this position, so it matches the
			// adapter's entry.
			AppFlags.exploreList.get(likePosition).setLikeCount(likeCount);
			AppFlags.exploreList.get(likePosition).setIsLike(playProgress);
		}
	}

	@Override
	public void showRefreshing(boolean isLinkServerFailed) {
		// The error panel appears only before any successful load and while the adapter is empty;
		// otherwise the current items stay visible.
		if (!hasLoaded && adapter.getExploreList().size() == 0) {
			if (isLinkServerFailed) {
				tvHint.setText(getString(R.string.net_link_fail));
			} else {
				tvHint.setText(getString(R.string.net_request_fail));
			}
			flNetError.setVisibility(View.VISIBLE);
		}
		// Closes whichever indicator matches the request: the refresh one for page 0, the
		// load-more one otherwise.
		if (pageIndex == 0) {
			refreshLayout.finishRefresh();
		} else {
			refreshLayout.finishLoadMore();
		}
	}

	@Override
	public void showIntegralResult(int classId, MyIntegralResultBean bean) {
		// Sign-in succeeded: the loading dialog opened by the sign button closes, the sign-in item
		// hides and the returned points info is stored.
		loadingHelper.dismiss();
		setSignInVisible(false);
		UserSession.saveIntegralInfo(bean);
		SignSuccessToast.show(getContext(), "", 10);
	}

	@Override
	public void showAlert(String error, String code) {
		loadingHelper.dismiss();
		ToastUtils.showShortToast(getContext(), error);
		// Code "100" also hides the sign-in item, the same as a successful sign-in.
		if(code.equals("100")){
			setSignInVisible(false);
		}
	}

	/**
	 * 初始化监听
	 */
	private void initListeners() {
        // Must run after onViewCreated has created the adapter and layout manager, because it
        // dereferences both.
        adapter.setItemActionListener(this);
		// The adapter calls this with a video id and an album id, which are passed on as a view
		// report.
		adapter.setHistoryListener(new SizeChangeListener() {
			@Override
			public void onSizeChanged(int videoId, int albumId) {
				Logger2.debug("videoId == " + videoId);
				explorePresenter.reportVideoView(videoId, albumId);
			}
		});
		llSignToGetIntegral.getBtnSign().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A user who is not logged in is sent to the login screen, and the method stops
				// here, so no loading dialog is shown.
				if (needLogin()) return;
				loadingHelper.show("");
				// The result comes back through showIntegralResult or showAlert, and both close
				// this dialog.
				explorePresenter.signIn(String.valueOf(UserUtils.getUid()), 1);
			}
		});
		adapter.setVideoStateListener(this);
		layoutManager.setViewActionListener(new ViewActionListener() {

			@Override
			public void onItemSelected(int position, boolean isNext, View view) {
				Logger2.debug("position --> " + position);
				// Kept so the landscape screen can open on the same item.
				selectPosition = position;
				RecyclerView.ViewHolder viewHolder = rv.getChildViewHolder(view);
				if (viewHolder != null && viewHolder instanceof ExploreVerticalViewHolder) {
					((ExploreVerticalViewHolder) viewHolder).videoPlayer.startPlayLogic();
				}
			}

			@Override
			public void onItemChecked(boolean isPointOnChild, int position, View view) {
				Logger2.debug("position --> " + position);
				RecyclerView.ViewHolder viewHolder = rv.getChildViewHolder(view);
				// Whenever the holder is an ExploreVerticalViewHolder, the player of the item
				// being left is released, whether or not progress is recorded.
				if (viewHolder != null && viewHolder instanceof ExploreVerticalViewHolder) {
					// Progress is recorded only for a position inside the list, a stored uid above
					// 0 and a playback position past 0.
					if (position < adapter.getExploreList().size()) {
						int configUid = ConfigManager.getInstance().getInt("uid");
						int currentPosition = ((ExploreVerticalViewHolder) viewHolder).videoPlayer.getCurrentPositionWhenPlaying();
						Logger2.debug("currentPosition == " + currentPosition);
						if (configUid > 0 && currentPosition > 0) {
							int videoID = adapter.getExploreList().get(position).getVideoID();
							int albumID = adapter.getExploreList().get(position).getAlbumID();
							explorePresenter.recordPlayProgress(configUid, videoID, albumID, currentPosition);
						}
					}
					((ExploreVerticalViewHolder) viewHolder).videoPlayer.release();
				}
			}

			@Override
			public void onCancel() {
				Logger2.debug("-->");
			}
		});
		// From here on the refresh layout calls onRefresh and onLoadMore.
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadMoreListener(this);
	}

	/**
	 * 检验登录
	 */
	private boolean needLogin() {
		// Returns true after sending the user to LoginActivity, so callers return early.
		if (UserUtils.isLoggedIn()) {
			return false;
		}
		LoginActivity.start(getActivity(), null, true);
		return true;
	}

	/**
	 * 播放第一个Item的视频
	 */
	public void playFirstVideo() {
		// Starts the first attached child; nothing happens unless its holder is an
		// ExploreVerticalViewHolder.
		View view = rv.getChildAt(0);
		RecyclerView.ViewHolder viewHolder = rv.getChildViewHolder(view);
		if (viewHolder != null && viewHolder instanceof ExploreVerticalViewHolder) {
			((ExploreVerticalViewHolder) viewHolder).videoPlayer.startPlayLogic();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 17：从横屏播放页返回
		if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
			// Clears the paused flag so onResume resumes playback again.
			isPaused = false;
			// Restores the paging state, seek position and selected item that the landscape screen
			// passed back, then rebinds the adapter to the shared list and scrolls to that item.
			int position = data.getIntExtra("position", 0);
			int page = data.getIntExtra("pageIndex", 0);
			selectPosition = data.getIntExtra("selectPosition", 0);
			pageIndex = page;
			adapter.setSeekPlayPosition(position);
			adapter.setAutoPlayPosition(selectPosition);
			adapter.setExploreList(AppFlags.exploreList);
			rv.scrollToPosition(selectPosition);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the two event handlers below receive
		// events only while the fragment exists.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onExitLogin(PushNotifySetting setting) {
		// On a PushNotifySetting event, shows the sign-in item again and empties both lists;
		// hasLoaded is reset so a failed reload can show the error panel again.
		setSignInVisible(true);
		AppFlags.exploreList.clear();
		adapter.getExploreList().clear();
		adapter.notifyDataSetChanged();
		hasLoaded = false;
		refreshLayout.autoRefresh();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNetTypeEvent(PushMessageInfo messageInfo) {
		Logger2.debug("type == " + messageInfo.getName());
		// Disabled means a non-Wi-Fi network, which gets a data usage warning; otherwise a Wi-Fi
		// notice is shown.
		if (!messageInfo.isEnabled()) {
			ToastUtils.showShortToast(context, "当前为非WIFI环境，请注意流量消耗");
			return;
		}
		ToastUtils.showShortToast(context, "已切换为WIFI网络，请放心使用");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The presenters attached in onViewCreated are detached here, and the loading helper and
		// shared video manager are released.
		explorePresenter.detachView();
		playRecordPresenter.detachView();
		loadingHelper.release();
		VideoManager.release();
	}

	@OnClick({R.id.btn_refresh})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_refresh:
				// The refresh starts 500 ms after the tap rather than at once.
				refreshLayout.postDelayed(() -> refreshLayout.autoRefresh(), 500);
				break;
			default:
				break;
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Presenters are attached before the auto refresh, so the first list result has a view to
		// report to.
		explorePresenter.attachView(this);
		playRecordPresenter.attachView(this);
		// The loading dialog is placed over the activity's content frame.
		contentView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
		loadingHelper = new LoadingDialogHelper(contentView);
		layoutManager = new ViewPagerLayoutManager(context, RecyclerView.VERTICAL, false);
		rv.setLayoutManager(layoutManager);
		adapter = new ExploreVerticalAdapter(getActivity());
		rv.setAdapter(adapter);
		// The sign-in item starts hidden for logged-in users and visible otherwise.
		if(UserUtils.isLoggedIn()) {
			setSignInVisible(false);
		}else{
			setSignInVisible(true);
		}
		refreshLayout.autoRefresh();
		// Load-more stays off until showExploreList receives a non-empty first page.
		refreshLayout.setEnableLoadMore(false);
		initListeners();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_explore;
	}

	/**
	 * 用于初始化数据
	 */
	public void refreshData() {
		// Works like a pull-down: pageIndex goes back to 0 and the list is replaced.
		refreshLayout.autoRefresh();
	}



	public void setSignInVisible(boolean isVisible) {
		// Only changes from the opposite state, so repeated calls with the same value do nothing;
		// hiding uses INVISIBLE, which keeps the item's layout space.
		if(isVisible && llSignToGetIntegral.getVisibility() == View.INVISIBLE) {
			llSignToGetIntegral.setVisibility(View.VISIBLE);
			llSignToGetIntegral.animate().alpha(1).setDuration(500).start();
		} else if(!isVisible && llSignToGetIntegral.getVisibility() == View.VISIBLE) {
			llSignToGetIntegral.animate().alpha(0).setDuration(500).start();
			llSignToGetIntegral.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onViewTouch(View view, int contentId, int position) {
		// Stored so showPageState updates this entry when the server answers.
		likePosition = position;
		int uid = ConfigManager.getInstance().getInt("uid");
		likeAnimHelper = new ScaleAnimationHelper(view);
		// The current like state picks the request: isLike 1 cancels the like, any other value
		// likes.
		if (adapter.getExploreList().get(position).getIsLike() == 1) {
			explorePresenter.cancelLike(contentId, uid, 1);
		} else {
			explorePresenter.likeObject(contentId, uid, 1);
		}
		likeAnimHelper.startScale();
	}

	@Override
	public void onPlayerReady(CustomVideoPlayer videoPlayer) {
		if (context != null) {
			// Opens the landscape player with the page index, playback position and selected item;
			// onActivityResult restores them when it returns with request code 17.
			Intent intent = new Intent(context, ExploreLandscapeActivity.class);
			intent.putExtra("pageIndex", pageIndex);
			intent.putExtra("position", videoPlayer.getCurrentPositionWhenPlaying());
			// The shared player is paused before leaving, so playback does not continue behind the
			// landscape screen.
			VideoManager.pause();
			intent.putExtra("selectPosition", selectPosition);
			startActivityForResult(intent, 17);
			Logger2.debug("size == " + AppFlags.exploreList.size());
		}
	}


	@Override
	public void onPause() {
		Logger2.debug(" === >>> onPause");
		// Both branches save the watch time in seconds and reset it; when not paused, the running
		// interval since resumeTime is added first. For example, 15,500 ms saves 15, and integer
		// division drops the remainder.
		if (isPaused) {
			playRecordPresenter.savePlayProgress(UserUtils.getUid(), playedDuration / 1000);
			playedDuration = 0;
		}else {
            pauseTime = System.currentTimeMillis();
			playedDuration += (pauseTime - resumeTime);
			playRecordPresenter.savePlayProgress(UserUtils.getUid(), playedDuration / 1000);
			playedDuration = 0;
		}
		// Tells the adapter the page is hidden and pauses the shared player before the base class
		// handles the pause.
		adapter.setUserVisible(false);
		VideoManager.pause();
		super.onPause();
		Logger2.debug(" onPause == >>");
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger2.debug(" onResume == >>");
		adapter.setUserVisible(true);
		// Playback resumes only if the user had not paused it, and the timing interval restarts
		// either way.
		if (!isPaused) {
			VideoManager.resume();
		}
		resumeTime = System.currentTimeMillis();
	}
}
