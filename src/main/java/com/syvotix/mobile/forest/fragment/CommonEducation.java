/*
 * Runs the education tab in the same way as the cartoon tab: loadData asks educationPresenter for
 * the list with this tab's own arguments, and the view callbacks then fill the page or report a
 * failure. buildItems turns HomeData into a banner section, titled album and video sections and a
 * full album section for the inherited adapter. onSuccess then ends the refresh and records the
 * success in BaseFragment. loadFailed ends the refresh and clears loaded, so the next onResume
 * tries again.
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

public class CommonEducation extends ForestHomeFragment implements SwipeRefreshLayout.OnRefreshListener,
        CommonListView,
        RegisterView {

    public CommonPresenterImpl educationPresenter;

    public static CommonEducation newInstance(String title){
        CommonEducation fragment = new CommonEducation();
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
     * Each section needs a non-null set with a non-empty list; its title string goes in first,
     * then the rows from the inherited add helper. With TabList null and only Total holding three
     * albums, the list becomes the all title followed by what addAllAlbums appends for those three
     * albums.
     */
    public final void buildItems(ForestCommonBean.HomeData homeData) {
        Logger.log("当前页面后台数据 = " + homeData);
        List<Object> list = new ArrayList<>();

            // Banner filter id for this tab, equal to the first loadCommonList argument in
            // loadData.
            final int typeId = 3;
            //头部广告
            if (homeData.getTabList() != null && !homeData.getTabList().isEmpty()) {
                BannerSet bannerSet = new BannerSet();
                // filterBanners receives the full TabList and this tab's id, and its result fills
                // the BannerSet even if it is empty.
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

    @Override
    public void loadData() {
        educationPresenter.loadCommonList(3, 2);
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
        // Built here with this fragment as its view; loadData depends on it being set before
        // onResume calls it.
        educationPresenter = new CommonPresenterImpl(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        educationPresenter.detachView();
        // A fresh presenter serves the next view, which may be created without onCreate.
        educationPresenter = new CommonPresenterImpl(this);
    }
}
