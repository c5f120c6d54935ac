/*
 * Asks the server whether a user has favourited an album and passes the boolean answer to the
 * view. checkUserFavorite encrypts the user id and enqueues the check. The callback then reports,
 * unless release has set the view field to null.
 */
package com.syvotix.mobile.media.api.presenter;

import com.syvotix.mobile.media.api.IsFavouriteResult;
import com.syvotix.mobile.media.api.RequestManager;

import app.util.CryptoUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IsFavoritePresenterImpl implements IsFavoriteContract.Presenter {
    public IsFavoriteContract.View view;

    public IsFavoritePresenterImpl(IsFavoriteContract.View view) {
        this.view = view;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void release() {
        view = null;
    }

    @Override
    public void checkUserFavorite(int userId, int albumId) {
        String encrypt = CryptoUtils.encrypt(String.valueOf(userId));
        Call<IsFavouriteResult> call = RequestManager.getInstance().getService().checkUserFavorite(encrypt, albumId);
        call.enqueue(new Callback<IsFavouriteResult>() {
            @Override
            public void onResponse(Call<IsFavouriteResult> call, Response<IsFavouriteResult> response) {
                IsFavouriteResult body = response.body();
                if (view != null) {
                    // A reply with ErrorCode 0 and a Body counts as an answer, so Data false means
                    // "not favourited" rather than a failure. Only a missing body, a missing Body
                    // or a non-zero code leads to checkUserFavoriteFailed.
                    if (body != null && body.getErrorCode() == 0 && body.getBody() != null) {
                        boolean isFavourite = body.getBody().isData();
                        view.checkUserFavoriteSuccess(isFavourite);
                    } else view.checkUserFavoriteFailed();
                }
            }

            @Override
            public void onFailure(Call<IsFavouriteResult> call, Throwable t) {
                if (view != null) view.checkUserFavoriteFailed();
            }
        });
    }
}
