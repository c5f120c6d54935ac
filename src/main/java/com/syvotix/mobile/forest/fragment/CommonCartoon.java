/*
 * Drives the cartoon tab: loadData requests the list through a CommonPresenterImpl, and the
 * CommonListView callbacks onSuccess and loadFailed update the page. onSuccess flattens HomeData
 * into one list of banners, section titles and items for the inherited adapter, stops the refresh
 * spinner, then calls onLoadSuccess so BaseFragment's onResume will not request again. The
 * registration and SMS callbacks only show toasts.
 */
package com.syvotix.mobile.forest.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvotix.mobile.forest.R;
import com.syvotix.mobile.forest.bean.ForestCommonBean;
import com.syvotix.mobile.forest.bean.base.BannerSet;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Album;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Video;

import app.api.presenter.CommonListView;
import app.api.presenter.CommonPresenterImpl;
import app.api.presenter.RegisterView;
import app.util.Logger;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonCartoon extends ForestHomeFragment implements SwipeRefreshLayout.OnRefreshListener,
        CommonListView,
        RegisterView {

    /**
     * Set in onCreate and replaced in onDestroyView, so it is non-null whenever loadData runs
     * after onCreate.
     */
    public CommonPresenterImpl cartoonPresenter;

    /**
     * Factory that stores the tab title in a plain field through BaseFragment.setTitle.
     */
    public static CommonCartoon newInstance(String title){
        CommonCartoon fragment = new CommonCartoon();
        fragment.setTitle(title);
        return fragment;
    }

    @Override
    public void onSuccess(ForestCommonBean.HomeData homeData) {
        // Items are built first, so if buildItems throws, the spinner is not stopped and
        // onLoadSuccess is not called.
        buildItems(homeData);
        refreshLayout.setRefreshing(false);
        super.onLoadSuccess();
    }

    /**
     * Adds sections in a fixed order: banners, recommended albums, newest videos, all albums. A
     * section is skipped when its set is null or its list is null or empty, and each kept section
     * except the banners starts with a title string. For example, a HomeData with two banners, a
     * null Top, one video and an empty Total gives the BannerSet, the newly title, then whatever
     * addTopVideos appends.
     */
    public final void buildItems(ForestCommonBean.HomeData homeData) {
        Logger.log("当前页面后台数据 = " + homeData);
        List<Object> list = new ArrayList<>();

            // Banner filter id for this tab; it equals the first argument that loadData passes to
            // loadCommonList.
            final int typeId = 4;
            //头部广告
            if (homeData.getTabList() != null && !homeData.getTabList().isEmpty()) {
                BannerSet bannerSet = new BannerSet();
                // Only the unfiltered TabList is checked for emptiness, so the BannerSet is added
                // even when filterBanners returns nothing.
                bannerSet.setBanners(filterBanners(homeData.getTabList(), typeId));
                list.add(bannerSet);
            }
            Logger.log("当前页面后台typeId = " + typeId);

            //推荐专辑
            if (homeData.getTop() != null){
                List<Album> albums = homeData.getTop().getAlbumList();
                if (albums != null && !albums.isEmpty()) {
                    list.add(getResources().getString(R.string.title_recommend));
                    addTopAlbums(list, albums);
                }
            }

            //最新视频
            if (homeData.getNewly() != null){
                List<Video> videos = homeData.getNewly().getVideoList();
                if (videos != null && !videos.isEmpty()) {
                    list.add(getResources().getString(R.string.title_newly));
                    addTopVideos(list, videos);
                }
            }

            //全部专辑
            if (homeData.getTotal() != null){
                List<Album> albums = homeData.getTotal().getAlbumList();
                if (albums != null && !albums.isEmpty()) {
                    list.add(getResources().getString(R.string.title_all));
                    addAllAlbums(list, albums);
                }
            }

        adapter.setItems(list);
    }

    @Override
    public void onRegisterSuccess() {
        ToastUtils.showShortToast(getContext(), getResources().getString(R.string.register_success));
    }

    @Override
    public void onRegisterFailed(String message) {
        ToastUtils.showShortToast(getContext(), message);
    }

    @Override
    public void onSmsSent() {
        ToastUtils.showShortToast(getContext(), getResources().getString(R.string.get_code_success));
    }

    @Override
    public void onSmsFailed(String message) {
        ToastUtils.showShortToast(getContext(), message);
    }

    @Override
    public void loadData() {
        cartoonPresenter.loadCommonList(4, 3);
    }

    @Override
    public void releaseData() {

    }

    @Override
    public void loadFailed() {
        refreshLayout.setRefreshing(false);
        super.onLoadFailed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartoonPresenter = new CommonPresenterImpl(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cartoonPresenter.detachView();
        // A fresh presenter serves the next view, which may be created without onCreate.
        cartoonPresenter = new CommonPresenterImpl(this);
    }
}
