/*
 * Pairs a presenter that loads one page of an album's detail with callbacks for the loaded data or
 * a failure.
 */
package com.syvotix.mobile.media.api.presenter;

import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.AlbumDetail;

public interface AlbumDetailContract {
    interface Presenter extends BasePresenter {
        void getAlbumDetail(int albumId, int pageIndex, int pageSize);
    }

    interface View {
        void loadAlbumDetailSuccess(AlbumDetail data);

        void loadAlbumDetailFailed();
    }
}
