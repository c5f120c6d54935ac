/*
 * Shows the tab for list 6 and adds a registration entry to it. loadData creates the
 * RegisterPresenterImpl that the inherited click listener uses for SMS codes and sign-up, then
 * asks the CommonPresenterImpl for data. Results come back through onSuccess or loadFailed.
 * bindHomeData flattens them into the adapter's mixed item list, with an AdRegister item placed
 * right after the banners. Register and SMS outcomes are reported only as toasts.
 */
package com.syvotix.mobile.forest.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvotix.mobile.forest.R;
import com.syvotix.mobile.forest.bean.ForestCommonBean;
import com.syvotix.mobile.forest.bean.base.AdRegister;
import com.syvotix.mobile.forest.bean.base.BannerSet;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Album;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Video;

import app.api.presenter.CommonListView;
import app.api.presenter.CommonPresenterImpl;
import app.api.presenter.RegisterPresenterImpl;
import app.api.presenter.RegisterView;
import app.util.Logger;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonVip extends ForestHomeFragment
        implements SwipeRefreshLayout.OnRefreshListener, CommonListView, RegisterView {

    /**
     * Created in onCreate and recreated in onDestroyView, so loadData always finds a presenter
     * while the fragment lives.
     */
    public CommonPresenterImpl presenter;

    public static CommonVip newInstance(String title) {
        CommonVip fragment = new CommonVip();
        fragment.setTitle(title);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CommonPresenterImpl(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        // A fresh presenter serves the next view, which may be created without onCreate.
        presenter = new CommonPresenterImpl(this);
        // The register presenter exists only once loadData has run, hence the null check;
        // ForestHomeFragment.onDestroy detaches it as well.
        if (loginPresenter != null) loginPresenter.detachView();
    }

    @Override
    public void loadData() {
        // Assigned on every call, including each pull-to-refresh, so the click paths for view
        // types 7 and 8 find a presenter. Before the first load those clicks do nothing.
        loginPresenter = new RegisterPresenterImpl(this);
        // The first argument matches the typeId 6 used below for banner filtering and logging.
        presenter.loadCommonList(6, 0);
    }

    @Override
    public void loadFailed() {
        // Ends the pull-to-refresh spinner before the inherited failure handler shows the error
        // hint.
        refreshLayout.setRefreshing(false);
        super.onLoadFailed();
    }

    @Override
    public void releaseData() {
    }

    @Override
    public void onSuccess(ForestCommonBean.HomeData data) {
        // Binds before stopping the spinner; the inherited onLoadSuccess then hides the error
        // hint.
        bindHomeData(data);
        refreshLayout.setRefreshing(false);
        super.onLoadSuccess();
    }

    public final void bindHomeData(ForestCommonBean.HomeData data) {
        Logger.log("当前页面后台数据 = " + data);
        List<Object> list = new ArrayList<>();
        //banner广告
        if (!data.getTabList().isEmpty()) {
            final BannerSet bannerSet = new BannerSet();
            // filterBanners maps typeId 6 to the show code "7", so only banners whose getShow()
            // equals "7" are kept.
            bannerSet.setBanners(filterBanners(data.getTabList(), 6));
            list.add(bannerSet);
        }
        Logger.log("当前页面后台typeId = 6");
        //注册入口
        Logger.log("增加注册模块");
        // Added on every bind whatever the response holds, so the registration block always sits
        // after the banners, or first when the tab list is empty.
        list.add(new AdRegister());
        //今日推荐
        if (data.getTop() != null) {
            List<Album> albumList = data.getTop().getAlbumList();
            if (albumList != null && !albumList.isEmpty()) {
                list.add(getResources().getString(R.string.title_recommend));
                // The recommended and newly sections add at most four items each; the all-albums
                // section adds every album it receives.
                addTopAlbums(list, albumList);
            }
        }
        //最新上架
        if (data.getNewly() != null) {
            List<Video> videoList = data.getNewly().getVideoList();
            if (videoList != null && !videoList.isEmpty()) {
                list.add(getResources().getString(R.string.title_newly));
                addTopVideos(list, videoList);
            }
        }
        //全部专辑
        if (data.getTotal() != null) {
            List<Album> albumList = data.getTotal().getAlbumList();
            if (albumList != null && !albumList.isEmpty()) {
                list.add(getResources().getString(R.string.title_all));
                addAllAlbums(list, albumList);
            }
        }

        adapter.setItems(list);
    }

    @Override
    public void onRegisterSuccess() {
        ToastUtils.showShortToast(getContext(), getResources().getString(R.string.register_success));
    }

    @Override
    public void onRegisterFailed(String hintMsg) {
        ToastUtils.showShortToast(getContext(), hintMsg);
    }

    @Override
    public void onSmsSent() {
        ToastUtils.showShortToast(getContext(), getResources().getString(R.string.get_code_success));
    }

    @Override
    public void onSmsFailed(String hintMsg) {
        ToastUtils.showShortToast(getContext(), hintMsg);
    }
}
