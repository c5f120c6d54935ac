/*
 * Pairs a presenter that removes an album from a user's favourites with success and failure
 * callbacks.
 */
package com.syvotix.mobile.media.api.presenter;

public interface CancelRecordContract {
    interface Presenter extends BasePresenter {
        void cancelRecord(int uId, int albumId);
    }

    interface View {
        void cancelSuccess();

        void cancelFailed();
    }
}
