/*
 * Pairs a presenter that loads one page of a user's albums, either play history or favourites,
 * with callbacks for the album list or a failure.
 */
package com.syvotix.mobile.media.api.presenter;

import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Album;

import java.util.List;

public interface HistoryFavoriteContract {
    interface Presenter extends BasePresenter {
        void getHistoryFavourite(int typeIsFavourite_OR_History, int userId, int pageIndex, int pageSize);
    }

    interface View {
        void loadSuccess(List<Album> data);

        void loadFailed();
    }
}
