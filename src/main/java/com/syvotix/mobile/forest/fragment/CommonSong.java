/*
 * Shows one tab's home list. loadData asks a CommonPresenterImpl for list 2, and the presenter
 * answers through onSuccess or loadFailed. bindHomeData then flattens the response into the mixed
 * item list that the inherited grid adapter renders. The presenter is made in onCreate and
 * replaced after each destroyed view, so a later view still has one to call. The register and SMS
 * callbacks only show toasts with fixed or server-supplied text.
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

public class CommonSong extends ForestHomeFragment
        implements SwipeRefreshLayout.OnRefreshListener, CommonListView, RegisterView {

    /**
     * Created in onCreate and recreated in onDestroyView, so it is non-null from onCreate until
     * the fragment itself is gone.
     */
    public CommonPresenterImpl presenter;

    public static CommonSong newInstance(String title) {
        CommonSong fragment = new CommonSong();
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
    }

    @Override
    public void loadData() {
        // The first argument matches the typeId 2 that bindHomeData uses for banner filtering and
        // logging.
        presenter.loadCommonList(2, 1);
    }

    @Override
    public void loadFailed() {
        // Stops the spinner that was turned on in onViewCreated or by a pull; super.onLoadFailed
        // then runs ForestHomeFragment's override, which shows the error hint.
        refreshLayout.setRefreshing(false);
        super.onLoadFailed();
    }

    @Override
    public void releaseData() {
    }

    @Override
    public void onSuccess(ForestCommonBean.HomeData data) {
        // The list is bound first, then the spinner stops, and the inherited success handler hides
        // any error hint left from an earlier failure.
        bindHomeData(data);
        refreshLayout.setRefreshing(false);
        super.onLoadSuccess();
    }

    public final void bindHomeData(ForestCommonBean.HomeData data) {
        Logger.log("当前页面后台数据 = " + data);
        // Builds a fresh list in display order: the banner set, then each section as a String
        // header followed by its items. A section whose list is null or empty adds nothing, not
        // even its header. For example, 6 top albums, a null newly block and 3 total albums give
        // [BannerSet, header, 4 albums, header, 3 albums].
        List<Object> list = new ArrayList<>();
        //banner广告
        if (!data.getTabList().isEmpty()) {
            final BannerSet bannerSet = new BannerSet();
            // filterBanners maps typeId 2 to the show code "6", so only banners whose getShow()
            // equals "6" are kept; the BannerSet is still added if none match.
            bannerSet.setBanners(filterBanners(data.getTabList(), 2));
            list.add(bannerSet);
        }
        Logger.log("当前页面后台typeId = 2");
        //今日推荐
        if (data.getTop() != null) {
            List<Album> albumList = data.getTop().getAlbumList();
            if (albumList != null && !albumList.isEmpty()) {
                list.add(getResources().getString(R.string.title_recommend));
                // Keeps only the first four recommended albums, while addAllAlbums below keeps
                // every album.
                addTopAlbums(list, albumList);
            }
        }
        //最新上架
        if (data.getNewly() != null) {
            List<Video> videoList = data.getNewly().getVideoList();
            if (videoList != null && !videoList.isEmpty()) {
                list.add(getResources().getString(R.string.title_newly));
                // The newly added videos are capped at four in the same way.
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
