/*
 * Pairs a presenter that fetches recommended albums with callbacks for the album list or a
 * failure.
 */
package com.syvotix.mobile.media.api.presenter;

import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Album;

import java.util.List;

public interface RecommendContract {
    interface Presenter extends BasePresenter {
        void getRecommend();
    }

    interface View {
        void loadSuccess(List<Album> data);

        void loadFailed();
    }
}
