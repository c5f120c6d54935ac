/*
 * Loads one page of either the user's recently played albums or favourite albums, and passes the
 * album list to the view. getHistoryFavourite encrypts the user id once, then the type value picks
 * the endpoint. Both branches enqueue a call whose callback reports to the view unless release has
 * cleared it. Both share the same pageIndex and pageSize handling, which is passed through
 * unchanged.
 */
package com.syvotix.mobile.media.api.presenter;

import com.syvotix.mobile.media.api.RequestManager;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.MediaCommonAlbumsBean;

import app.util.CryptoUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryFavoritePresenterImpl implements HistoryFavoriteContract.Presenter {

    public HistoryFavoriteContract.View mView;

    public HistoryFavoritePresenterImpl(HistoryFavoriteContract.View view) {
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
    public void getHistoryFavourite(int typeIsFavourite_OR_History, int userId, int pageIndex, int pageSize) {
        String uId = CryptoUtils.encrypt(String.valueOf(userId));
        // Type 0 requests play history and type 1 requests favourites. Any other value sends no
        // request, so neither loadSuccess nor loadFailed is ever called.
        if (typeIsFavourite_OR_History == 0) {
            Call<MediaCommonAlbumsBean> call = RequestManager.getInstance().getService().getHistory(uId, pageIndex, pageSize);
            call.enqueue(new Callback<MediaCommonAlbumsBean>() {
                @Override
                public void onResponse(Call<MediaCommonAlbumsBean> call, Response<MediaCommonAlbumsBean> response) {
                    MediaCommonAlbumsBean bean = response.body();
                    if (mView != null) {
                        // History counts as loaded only when ErrorCode is 0 and both Body and its
                        // album list are present. An empty but non-null list still goes to
                        // loadSuccess.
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
        } else if (typeIsFavourite_OR_History == 1) {
            Call<MediaCommonAlbumsBean> call = RequestManager.getInstance().getService().getFavorite(uId, pageIndex, pageSize);
            call.enqueue(new Callback<MediaCommonAlbumsBean>() {
                @Override
                public void onResponse(Call<MediaCommonAlbumsBean> call, Response<MediaCommonAlbumsBean> response) {
                    MediaCommonAlbumsBean bean = response.body();
                    if (mView != null) {
                        // Favourites are delivered whenever Body and its album list are present,
                        // whatever the ErrorCode. A null body, as Retrofit gives for a non-2xx
                        // reply, goes to loadFailed.
                        if (bean != null && bean.getBody() != null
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
}
