/*
 * Sends one play record to the server and reports the outcome to the view. addRecord turns the
 * numeric user id into a string and passes it through CryptoUtils.encrypt. It then enqueues the
 * request, and when the reply arrives it calls addSuccess or addFailed, unless release has already
 * cleared the view.
 */
package com.syvotix.mobile.media.api.presenter;

import androidx.annotation.IntRange;

import com.syvotix.mobile.media.api.RequestManager;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.MediaAddRecordBean;

import app.util.CryptoUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddRecordPresenterImpl implements AddRecordContract.Presenter {

    public AddRecordContract.View mView;

    public AddRecordPresenterImpl(AddRecordContract.View view) {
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
    public void addRecord(int uId, int videoId, int albumId, int progress, @IntRange(from = 1, to = 2) int type) {
        String userId = CryptoUtils.encrypt(String.valueOf(uId));
        Call<MediaAddRecordBean> call = RequestManager.getInstance().getService().addVideosRecord(userId,
                videoId, albumId, progress, type);
        call.enqueue(new Callback<MediaAddRecordBean>() {
            @Override
            public void onResponse(Call<MediaAddRecordBean> call, Response<MediaAddRecordBean> response) {
                MediaAddRecordBean bean = response.body();
                if (mView != null) {
                    // Success needs a parsed body, ErrorCode 0, a non-null Body and Data equal to
                    // 1. For example, ErrorCode 0 with Data 0 still ends in addFailed.
                    if (bean != null && bean.getErrorCode() == 0 && bean.getBody() != null &&
                            bean.getBody().getData() == 1) {
                        mView.addSuccess();
                    } else {
                        mView.addFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<MediaAddRecordBean> call, Throwable t) {
                if (mView != null) {
                    mView.addFailed();
                }
            }
        });
    }
}
