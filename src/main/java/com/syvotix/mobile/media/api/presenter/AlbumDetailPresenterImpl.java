/*
 * Loads one page of an album's detail and hands it to the view. getAlbumDetail passes the album
 * id, page index and page size straight to the service. The enqueued callback delivers the body or
 * a failure, unless release has cleared the view first.
 */
package com.syvotix.mobile.media.api.presenter;

import com.syvotix.mobile.media.api.RequestManager;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.AlbumDetailBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlbumDetailPresenterImpl implements AlbumDetailContract.Presenter {

    public AlbumDetailContract.View mView;

    public AlbumDetailPresenterImpl(AlbumDetailContract.View view) {
        this.mView = view;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void release() {
        // With the view null, a reply that arrives later is dropped instead of reaching a released
        // view.
        mView = null;
    }

    @Override
    public void getAlbumDetail(int albumId, int pageIndex, int pageSize) {
        Call<AlbumDetailBean> call = RequestManager.getInstance().getService().getAlbumDetail(albumId,
                pageIndex, pageSize);
        call.enqueue(new Callback<AlbumDetailBean>() {
            @Override
            public void onResponse(Call<AlbumDetailBean> call, Response<AlbumDetailBean> response) {
                AlbumDetailBean bean = response.body();
                if (mView != null) {
                    // The body is passed on only when both the video model and the video list are
                    // present, so the view can read both without null checks. A reply missing
                    // either is a failure, even with ErrorCode 0.
                    if (bean != null && bean.getErrorCode() == 0 && bean.getBody() != null
                            && bean.getBody().getVideoModel() != null && bean.getBody().getVideoList() != null) {
                        mView.loadAlbumDetailSuccess(bean.getBody());
                    } else {
                        mView.loadAlbumDetailFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<AlbumDetailBean> call, Throwable t) {
                if (mView != null) {
                    mView.loadAlbumDetailFailed();
                }
            }
        });
    }
}
