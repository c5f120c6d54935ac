/*
 * Shows the recommend tab. loadData asks a RecommendPresenterImpl2 for data, which comes back
 * through onSuccess or loadFailed, and bindRecommend flattens the response into the inherited
 * adapter's item list. The presenter is created in onCreate and replaced after each destroyed
 * view. The list holds a fixed RecommendSpecial item followed by up to seven preview sections.
 */
package com.syvotix.mobile.forest.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvotix.mobile.forest.R;
import com.syvotix.mobile.forest.bean.ForestRecommendBean;
import com.syvotix.mobile.forest.bean.base.BannerSet;
import com.syvotix.mobile.forest.bean.base.RecommendSpecial;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Album;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Video;

import app.api.presenter.RecommendListView;
import app.api.presenter.RecommendPresenterImpl2;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends ForestHomeFragment implements RecommendListView {

    public static RecommendFragment newInstance(String title) {
        RecommendFragment fragment = new RecommendFragment();
        fragment.setTitle(title);
        return fragment;
    }

    /**
     * Created in onCreate and recreated in onDestroyView, so loadData has a presenter whenever a
     * view exists.
     */
    public RecommendPresenterImpl2 presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RecommendPresenterImpl2(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        // A fresh presenter serves the next view, which may be created without onCreate.
        presenter = new RecommendPresenterImpl2(this);
    }

    @Override
    public void loadData() {
        presenter.loadRecommendList();
    }

    @Override
    public void loadFailed() {
        // Ends the refresh spinner; the inherited onLoadFailed then shows the error hint.
        refreshLayout.setRefreshing(false);
        super.onLoadFailed();
    }

    @Override
    public void releaseData() {
    }

    @Override
    public void onSuccess(ForestRecommendBean.Recommend data) {
        // Binds the data first, then stops the spinner and lets the inherited handler hide the
        // error hint.
        bindRecommend(data);
        refreshLayout.setRefreshing(false);
        super.onLoadSuccess();
    }

    public final void bindRecommend(ForestRecommendBean.Recommend recommend) {
        // Builds the list in display order: banners, the special item, then each section as a
        // String header plus its items. A null or empty section adds nothing, header included.
        List<Object> list = new ArrayList<>();
        //banner广告
        if (!recommend.getTabList().isEmpty()) {
            final BannerSet bannerSet = new BannerSet();
            // filterBanners maps typeId 1 to the show code "4", so only banners whose getShow()
            // equals "4" are kept.
            bannerSet.setBanners(filterBanners(recommend.getTabList(), 1));
            list.add(bannerSet);
        }
        // Always added, right after the banners or first when the tab list is empty.
        list.add(new RecommendSpecial());
        //今日推荐
        if (recommend.getTop() != null) {
            List<Album> albumList = recommend.getTop().getAlbumList();
            if (albumList != null && !albumList.isEmpty()) {
                list.add(getResources().getString(R.string.title_recommend));
                // Every section here goes through addTopAlbums or addTopVideos, so each adds a
                // header plus at most four items; for example, 10 VIP albums contribute 5 list
                // entries.
                addTopAlbums(list, albumList);
            }
        }
        //最新上架
        if (recommend.getNewly() != null) {
            List<Video> videoList = recommend.getNewly().getVideoList();
            if (videoList != null && !videoList.isEmpty()) {
                list.add(getResources().getString(R.string.title_newly));
                addTopVideos(list, videoList);
            }
        }
        //VIP
        if (recommend.getVIP() != null) {
            List<Album> albumList = recommend.getVIP().getAlbumList();
            if (albumList != null && !albumList.isEmpty()) {
                list.add(getResources().getString(R.string.title_vip));
                // The VIP, school, song, early-education and cartoon sections repeat the same
                // four-album cap with their own header strings.
                addTopAlbums(list, albumList);
            }
        }
        //名师
        if (recommend.getPrimaryschoolforeignteachers() != null) {
            List<Album> albumList = recommend.getPrimaryschoolforeignteachers().getAlbumList();
            if (albumList != null && !albumList.isEmpty()) {
                list.add(getResources().getString(R.string.title_school));
                addTopAlbums(list, albumList);
            }
        }
        //单曲
        if (recommend.getEnglishsong() != null) {
            List<Album> albumList = recommend.getEnglishsong().getAlbumList();
            if (albumList != null && !albumList.isEmpty()) {
                list.add(getResources().getString(R.string.title_song));
                addTopAlbums(list, albumList);
            }
        }
        //早教
        if (recommend.getEarlyEnlightenment() != null) {
            List<Album> albumList = recommend.getEarlyEnlightenment().getAlbumList();
            if (albumList != null && !albumList.isEmpty()) {
                list.add(getResources().getString(R.string.title_early_edu));
                addTopAlbums(list, albumList);
            }
        }
        //动画
        if (recommend.getEnglishanimation() != null) {
            List<Album> albumList = recommend.getEnglishanimation().getAlbumList();
            if (albumList != null && !albumList.isEmpty()) {
                list.add(getResources().getString(R.string.title_cartoon));
                addTopAlbums(list, albumList);
            }
        }

        adapter.setItems(list);
    }
}
