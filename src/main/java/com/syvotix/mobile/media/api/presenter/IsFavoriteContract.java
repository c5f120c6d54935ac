/*
 * Pairs a presenter that asks whether a user has favourited an album with callbacks for the
 * yes-or-no answer or a failure.
 */
package com.syvotix.mobile.media.api.presenter;

public interface IsFavoriteContract {

    interface Presenter extends BasePresenter {
        void checkUserFavorite(int userId, int albumId);
    }

    interface View {
        void checkUserFavoriteSuccess(boolean isFavourite);

        void checkUserFavoriteFailed();
    }

}
