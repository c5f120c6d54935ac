/*
 * Serves as the shared base for the list tabs. It inflates the list layout and sets up a
 * two-column grid with per-item spacing. It pauses and resumes Glide loading while the list
 * scrolls, and it routes pull-to-refresh to loadData. Subclasses build a mixed item list with the
 * helpers here (section capping and banner filtering) and hand it to the adapter. The shared click
 * listener then dispatches each tap by the adapter's view type to navigation routes, the login
 * screen or the register presenter.
 */
package com.syvotix.mobile.forest.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvotix.mobile.forest.R;
import com.syvotix.mobile.forest.adapter.CommonListAdapter;
import com.syvotix.mobile.forest.bean.base.Banner;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Album;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Video;
import com.alibaba.android.arouter.launcher.ARouter;

import app.api.presenter.RegisterPresenterImpl;
import app.event.PushChannelSetting;
import app.image.ImageLoader;
import app.user.UserUtils;
import app.util.ChannelUtils;
import app.util.DensityUtils;
import app.util.Logger;
import app.util.ToastUtils;
import app.device.DeviceUtil;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses override loadData, loadFailed and releaseData and report results through
 * onLoadSuccess or onLoadFailed, which toggle errorHint.
 */
public abstract class ForestHomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These view fields are set in onViewCreated and are null before the first view exists.
     */
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public CommonListAdapter adapter;
    public View errorHint;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorHint = view.findViewById(R.id.error_hint);
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);

        // Shows the spinner at once for the first load; the subclasses turn it off in their
        // success and failure callbacks.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this);

        adapter = new CommonListAdapter(recyclerView);
        // itemClickListener is a field initializer, so it already exists when onViewCreated runs.
        adapter.setListener(itemClickListener);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // items of view type 4 take one column, all others the full row
                int viewType = adapter.getItemViewType(position);
                // With span count 2, two type-4 items in a row share one line. A type-4 item
                // followed by a full-width item leaves the second column empty.
                return viewType != 4 ? 2 : 1;
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 5.5dp on each side and 15dp below, so neighbouring columns are
                // 11dp apart; no top offset is set.
                int pixelWidth = DensityUtils.dp2px(5.5f);
                int pixelHeight = DensityUtils.dp2px(15f);
                outRect.left = pixelWidth;
                outRect.right = pixelWidth;
                outRect.bottom = pixelHeight;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, image loading resumes. releaseData runs only if the list
                // is away from the top, that is, it can still scroll upward.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (getActivity() != null) {
                        ImageLoader.resumeGlide(getActivity());
                    }
                    if (recyclerView.canScrollVertically(-1)) {
                        releaseData();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (getActivity() != null) {
                        ImageLoader.pauseGlide(getActivity());
                    }
                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Stops the spinner and drops the refresh listener before the base cleanup, and detaches
        // the register presenter if one was made.
        refreshLayout.setRefreshing(false);
        refreshLayout.setOnRefreshListener(null);
        if (loginPresenter != null) loginPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Starts a new load and hides the error hint from a previous failure; the swipe gesture
        // has already shown the spinner.
        loadData();
        errorHint.setVisibility(View.INVISIBLE);
    }

    /**
     * Appends every album in order; an empty list adds nothing.
     */
    public void addAllAlbums(List<Object> list, List<Album> albumList) {
        for (int i = 0, size = albumList.size(); i < size; i++) {
            list.add(albumList.get(i));
        }
    }

    public void addTopVideos(List<Object> list, List<Video> videoList) {
        // Caps the section at four: 7 videos add indexes 0 to 3, and 2 videos add both.
        int size = Math.min(4, videoList.size());
        for (int i = 0; i < size; i++) {
            list.add(videoList.get(i));
        }
    }

    public void addTopAlbums(List<Object> list, List<Album> albumList) {
        // Same cap of four as addTopVideos, applied to albums.
        int size = Math.min(4, albumList.size());
        for (int i = 0; i < size; i++) {
            list.add(albumList.get(i));
        }
    }

    /**
     * Maps a tab's typeId to the show code its banners carry, then keeps the matching banners in
     * their original order. Traced: typeId 1 gives "4", 2 gives "6", 3 gives "8", 4 gives "9", 5
     * gives "5", 6 gives "7".
     */
    public List<Banner> filterBanners(List<Banner> tabList, int typeId) {
        List<Banner> result = new ArrayList<>();
        String type = "";
        switch (typeId) {
            case 1://推荐
                type = "4";
                break;
            case 2:
                type = "6";
                break;
            case 3:
                type = "8";
                break;
            case 4:
                type = "9";
                break;
            case 5:
                type = "5";
                break;
            case 6:
                type = "7";
                break;
            default:
                break;
        }
        for (Banner banner : tabList) {
            // String equality, so a banner matches only if its show code is exactly the mapped
            // text.
            if (banner.getShow().equals(type)) {
                result.add(banner);
            }
        }
        return result;
    }

    @Override
    public void onLoadFailed() {
        // Runs the base handler first, then shows the error view over the list.
        super.onLoadFailed();
        errorHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadSuccess() {
        super.onLoadSuccess();
        errorHint.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // loaded comes from BaseFragment; once it is set, leaving the page hides any error hint.
        if (loaded) {
            errorHint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only assigned by subclasses that need registration; among the fragments here CommonVip
     * creates it in loadData, so the SMS and register branches check for null.
     */
    public RegisterPresenterImpl loginPresenter;
    /**
     * Dispatches on the adapter's view type. The datum's runtime type must match each branch's
     * cast (Banner, Album, Video, String or Pair), or a ClassCastException is thrown.
     */
    public CommonListAdapter.ItemClickListener itemClickListener = new CommonListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position, int viewType, Object datum) {
            Logger.log("--->" + viewType);
            if (viewType == 0) { // banner
                Banner banner = (Banner) datum;
                String associationTypes = banner.getAssociationTypes();
                String href = banner.getHref();
                Logger.log("associationTypes =" + associationTypes);
                // associationTypes "2" opens href in the web route, "3" treats href as an album
                // id, and any other value does nothing.
                if (associationTypes.equals("2")) {
                    ARouter.getInstance().build("/media/web")
                            .withString("url", href)
                            .navigation();
                } else if (associationTypes.equals("3")) {
                    // A non-numeric href such as "abc" makes Integer.valueOf throw
                    // NumberFormatException; the error is logged and no navigation happens.
                    try {
                        ARouter.getInstance().build("/media/main")
                                .withInt("albumId", Integer.valueOf(href))//专辑id
                                .withInt("play_type", 2)
                                .navigation();
                    } catch (NumberFormatException e) {
                        Logger.logError("后台专辑id上传错误:" + e.getMessage());
                    }
                }
            } else if (viewType == 1) { // album
                ARouter.getInstance().build("/media/main")
                        .withInt("albumId", ((Album) datum).getAlbumID())//专辑id
                        .withInt("play_type", 2)
                        .navigation();
            } else if (viewType == 2) { // video
                // Videos open the album route with the video's album id and no play_type extra.
                ARouter.getInstance().build("/media/main")
                        .withInt("albumId", ((Video) datum).getAlbumID())
                        .navigation();
            } else if (viewType == 7) { // request sms code
                String phoneNumber = (String) datum;
                // Without a register presenter the SMS request is skipped silently.
                if (loginPresenter != null)
                    loginPresenter.sendSmsCode(phoneNumber, DeviceUtil.getDeviceId());
            } else if (viewType == 8) { // register button
                Pair<String, String> pair = (Pair<String, String>) datum;
                // Checks run in order: missing pair, empty phone, then empty code. register is
                // called only when both strings are non-empty.
                if (pair != null) {
                    String phoneNumber = pair.first;
                    String code = pair.second;
                    if (TextUtils.isEmpty(phoneNumber)) {
                        ToastUtils.showShortToast(getContext(), getResources().getString(R.string.empty_phone_hint));
                    } else if (TextUtils.isEmpty(code)) {
                        ToastUtils.showShortToast(getContext(), getResources().getString(R.string.empty_code_hint));
                    } else {
                        if (loginPresenter != null) loginPresenter.register(phoneNumber, code);
                    }
                } else {
                    ToastUtils.showShortToast(getContext(), getResources().getString(R.string.empty_hint));
                }
            } else if (viewType == 3) { // history label
                // Types 3, 4 and 10 need a logged-in user; otherwise they show a hint and open the
                // login route instead.
                if (UserUtils.isLoggedIn()) {
                    ARouter.getInstance().build("/mine/history")
                            .withInt("history_type", 0)
                            .navigation();
                } else {
                    ToastUtils.showShortToast(getContext(), getResources().getString(R.string.login_hint));
                    ARouter.getInstance().build("/app/login").navigation();
                }
            } else if (viewType == 4) { // album history label
                if (UserUtils.isLoggedIn()) {
                    ARouter.getInstance().build("/mine/history")
                            .withInt("history_type", 1)
                            .navigation();
                } else {
                    ToastUtils.showShortToast(getContext(), getResources().getString(R.string.login_hint));
                    ARouter.getInstance().build("/app/login").navigation();
                }
            } else if (viewType == 5) { // vip label
                if (UserUtils.isLoggedIn()) {
                    ARouter.getInstance().build("/mine/vip").navigation();
                } else {
                    ToastUtils.showShortToast(getContext(), getResources().getString(R.string.login_hint));
                    // Only this branch passes needToGoVip=true along to the login route.
                    ARouter.getInstance().build("/app/login").withBoolean("needToGoVip", true).navigation();
                }
            } else if (viewType == 6) { // campaign label
                // The channel code from ChannelUtils is appended as the value of the search query
                // parameter.
                ARouter.getInstance().build("/media/web")
                        .withString("url", "https://www.kids-english.example/xcx/childrenTG-C1.htm?search=" + ChannelUtils.getChannelCode())
                        .navigation();
            } else if (viewType == 10) { // integral task label
                if (UserUtils.isLoggedIn()) {
                    ARouter.getInstance().build("/mine/integral_task").navigation();
                } else {
                    ToastUtils.showShortToast(getContext(), getResources().getString(R.string.login_hint));
                    ARouter.getInstance().build("/app/login").navigation();
                }
            } else if (viewType == 9) { // notification label
                // Only posts a PushChannelSetting event on the default bus; subscribers elsewhere
                // decide what happens.
                EventBus.getDefault().post(new PushChannelSetting());
            }
        }
    };
}
