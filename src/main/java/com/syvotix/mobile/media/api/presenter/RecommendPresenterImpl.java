/*
 * Fetches recommended albums and hands the list to the view. Unlike the other presenters, it sends
 * no user id. The enqueued callback reports success or failure unless release has cleared the
 * view.
 */
package com.syvotix.mobile.media.api.presenter;

import com.syvotix.mobile.media.api.RequestManager;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.MediaCommonAlbumsBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendPresenterImpl implements RecommendContract.Presenter {

    public RecommendContract.View mView;

    public RecommendPresenterImpl(RecommendContract.View view) {
        this.mView = view;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void release() {
        mView = null;
    }

    @Override
    public void getRecommend() {
        // An empty map is passed, so the presenter adds no form fields of its own to the request.
        Call<MediaCommonAlbumsBean> call = RequestManager.getInstance().getService().getRecommend(new HashMap<>());
        call.enqueue(new Callback<MediaCommonAlbumsBean>() {
            @Override
            public void onResponse(Call<MediaCommonAlbumsBean> call, Response<MediaCommonAlbumsBean> response) {
                MediaCommonAlbumsBean bean = response.body();
                if (mView != null) {
                    // Success needs ErrorCode 0, a Body and a non-null album list, and an empty
                    // list still counts as success. A null body, as from a non-2xx reply, goes to
                    // loadFailed.
                    if (bean != null && bean.getErrorCode() == 0 && bean.getBody() != null
                            && bean.getBody().getAlbumList() != null) {
                        mView.loadSuccess(bean.getBody().getAlbumList());
                    } else {
                        mView.loadFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<MediaCommonAlbumsBean> call, Throwable t) {
                if (mView != null) {
                    mView.loadFailed();
                }
            }
        });
    }
}
