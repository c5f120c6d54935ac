/*
 * Runs the school tab: loadData builds a RegisterPresenterImpl and asks schoolPresenter for the
 * list with this tab's arguments. buildItems lays out banners, a registration row, then titled
 * recommended, newest and all-album sections for the inherited adapter. Registration and SMS
 * results come back through the RegisterView callbacks as toasts. onSuccess and loadFailed end the
 * refresh and record the outcome in BaseFragment, which decides whether onResume loads again.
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
import app.api.presenter.RegisterView;
import app.api.presenter.RegisterPresenterImpl;
import app.util.Logger;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonSchool extends ForestHomeFragment implements SwipeRefreshLayout.OnRefreshListener,
        CommonListView,
        RegisterView {

    public CommonPresenterImpl schoolPresenter;

    public static CommonSchool newInstance(String title){
        CommonSchool fragment = new CommonSchool();
        fragment.setTitle(title);
        return fragment;
    }

    @Override
    public void onSuccess(ForestCommonBean.HomeData homeData) {
        buildItems(homeData);
        refreshLayout.setRefreshing(false);
        super.onLoadSuccess();
    }

    /**
     * Unlike the other tabs, this one puts an AdRegister row right after the banners, before the
     * first titled section. With TabList null and Top holding two albums, the list is the
     * AdRegister, the recommend title, then what addTopAlbums appends.
     */
    public final void buildItems(ForestCommonBean.HomeData homeData) {
        Logger.log("当前页面后台数据 = " + homeData);
        List<Object> list = new ArrayList<>();

            // Banner filter id for this tab, equal to the first loadCommonList argument in
            // loadData.
            final int typeId = 5;
            //头部广告
            if (homeData.getTabList() != null && !homeData.getTabList().isEmpty()) {
                BannerSet bannerSet = new BannerSet();
                bannerSet.setBanners(filterBanners(homeData.getTabList(), typeId));
                list.add(bannerSet);
            }
            Logger.log("当前页面后台typeId = " + typeId);

            //注册模块
            Logger.log("增加注册模块");
            // Added unconditionally, so even a HomeData with every section null produces a
            // one-item list.
            list.add(new AdRegister());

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
        // Each time loadData runs, a new RegisterPresenterImpl built with this fragment is stored
        // in the inherited loginPresenter, before the list request is made.
        loginPresenter = new RegisterPresenterImpl(this);
        schoolPresenter.loadCommonList(5, 4);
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
        schoolPresenter = new CommonPresenterImpl(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        schoolPresenter.detachView();
        // A fresh presenter serves the next view, which may be created without onCreate.
        schoolPresenter = new CommonPresenterImpl(this);
        // In this class loginPresenter is assigned only in loadData, so it is null if the view is
        // destroyed before any load; it is detached after schoolPresenter has been replaced.
        if (loginPresenter != null)
            loginPresenter.detachView();
    }
}
