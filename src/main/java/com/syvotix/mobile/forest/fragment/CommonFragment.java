/*
 * Builds the same sectioned list as the tab fragments, using banner typeId 0, but its loadData is
 * empty. BaseFragment's onResume therefore sends no request from this class, and buildItems runs
 * only when onSuccess is called. It has no newInstance factory, so no title is set here.
 * onDestroyView detaches commonPresenter and, when it is set, the inherited loginPresenter, then
 * creates a new commonPresenter.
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

@Deprecated
public class CommonFragment extends ForestHomeFragment implements SwipeRefreshLayout.OnRefreshListener,
        CommonListView,
        RegisterView {

    public CommonPresenterImpl commonPresenter;

    @Override
    public void onSuccess(ForestCommonBean.HomeData homeData) {
        buildItems(homeData);
        refreshLayout.setRefreshing(false);
        super.onLoadSuccess();
    }

    /**
     * Follows the other tabs: banners come first, null or empty sections are skipped, and a title
     * precedes each album and video section. With only Top holding albums, the list is the
     * recommend title followed by what addTopAlbums appends.
     */
    public final void buildItems(ForestCommonBean.HomeData homeData) {
        Logger.log("当前页面后台数据 = " + homeData);
        List<Object> list = new ArrayList<>();

            // Banner filter id passed to filterBanners for this fragment.
            final int typeId = 0;
            //头部广告
            if (homeData.getTabList() != null && !homeData.getTabList().isEmpty()) {
                BannerSet bannerSet = new BannerSet();
                bannerSet.setBanners(filterBanners(homeData.getTabList(), typeId));
                list.add(bannerSet);
            }
            Logger.log("当前页面后台typeId = " + typeId);
            //推荐专辑
            if (homeData.getTop() != null){
                List<Album> albums = homeData.getTop().getAlbumList();
                if (albums != null && !albums.isEmpty()) {
                    list.add(getResources().getString(R.string.title_recommend));
                    addTopAlbums(list,albums);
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

    /**
     * Issues no request; onResume still calls it on every resume while loaded is false.
     */
    @Override
    public void loadData() {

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
        commonPresenter = new CommonPresenterImpl(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        commonPresenter.detachView();
        // loginPresenter is inherited and is detached only when set; this happens before the new
        // commonPresenter is created.
        if (loginPresenter != null)
            loginPresenter.detachView();
        // A fresh presenter serves the next view, which may be created without onCreate.
        commonPresenter = new CommonPresenterImpl(this);
    }
}
