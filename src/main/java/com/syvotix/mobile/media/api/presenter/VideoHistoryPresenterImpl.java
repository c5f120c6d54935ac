/*
 * Fetches the user's video history entry for one album and passes it to the view. getVideoHistory
 * encrypts the user id and enqueues the request. The callback reports unless release has cleared
 * the view, and a network failure and a rejected reply both end in loadVideoHistoryFailed.
 */
package com.syvotix.mobile.media.api.presenter;

import com.syvotix.mobile.media.api.RequestManager;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.MediaVideoHistoryBean;

import app.util.CryptoUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoHistoryPresenterImpl implements VideoHistoryContract.Presenter {

    public VideoHistoryContract.View mView;

    public VideoHistoryPresenterImpl(VideoHistoryContract.View view) {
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
    public void getVideoHistory(int userId, int albumId) {
        String uId = CryptoUtils.encrypt(String.valueOf(userId));
        Call<MediaVideoHistoryBean> call = RequestManager.getInstance().getService().getVideoHistory(uId, albumId);
        call.enqueue(new Callback<MediaVideoHistoryBean>() {
            @Override
            public void onResponse(Call<MediaVideoHistoryBean> call, Response<MediaVideoHistoryBean> response) {
                MediaVideoHistoryBean bean = response.body();
                if (mView != null) {
                    // Only the video model inside Body reaches the view. It is passed on only when
                    // ErrorCode is 0 and both Body and the model are non-null, so the view never
                    // receives null from loadVideoHistorySuccess.
                    if (bean != null && bean.getErrorCode() == 0 && bean.getBody() != null
                            && bean.getBody().getVideoModel() != null) {
                        mView.loadVideoHistorySuccess(bean.getBody().getVideoModel());
                    } else {
                        mView.loadVideoHistoryFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<MediaVideoHistoryBean> call, Throwable t) {
                if (mView != null) {
                    mView.loadVideoHistoryFailed();
                }
            }
        });
    }
}
