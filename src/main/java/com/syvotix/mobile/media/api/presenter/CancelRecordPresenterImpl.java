/*
 * Removes an album from the user's favourites and reports the outcome. cancelRecord turns the user
 * id into a string, passes it through CryptoUtils.encrypt and enqueues cancelFavoriteRecord. The
 * callback then reports to the view unless release has cleared it.
 */
package com.syvotix.mobile.media.api.presenter;

import com.syvotix.mobile.media.api.RequestManager;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.MediaAddRecordBean;

import app.util.CryptoUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelRecordPresenterImpl implements CancelRecordContract.Presenter {

    public CancelRecordContract.View mView;

    public CancelRecordPresenterImpl(CancelRecordContract.View view) {
        this.mView = view;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void release() {
        // Callbacks check for null, so once this runs, any reply still in flight is ignored.
        mView = null;
    }

    @Override
    public void cancelRecord(int uId, int albumId) {
        String userId = CryptoUtils.encrypt(String.valueOf(uId));
        Call<MediaAddRecordBean> call = RequestManager.getInstance().getService().cancelFavoriteRecord(userId,
                albumId);
        call.enqueue(new Callback<MediaAddRecordBean>() {
            @Override
            public void onResponse(Call<MediaAddRecordBean> call, Response<MediaAddRecordBean> response) {
                MediaAddRecordBean bean = response.body();
                if (mView != null) {
                    // Same test as adding a record: ErrorCode 0, a non-null Body and Data equal to
                    // 1. Anything else, including the null body Retrofit gives for a non-2xx
                    // reply, becomes cancelFailed.
                    if (bean != null && bean.getErrorCode() == 0 && bean.getBody() != null &&
                            bean.getBody().getData() == 1) {
                        mView.cancelSuccess();
                    } else {
                        mView.cancelFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<MediaAddRecordBean> call, Throwable t) {
                if (mView != null) {
                    mView.cancelFailed();
                }
            }
        });
    }
}
