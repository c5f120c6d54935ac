/*
 * Pairs a presenter that fetches a user's video history entry for one album with callbacks for
 * that entry or a failure.
 */
package com.syvotix.mobile.media.api.presenter;

import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.VideoHistory;

public interface VideoHistoryContract {
    interface Presenter extends BasePresenter {
        void getVideoHistory(int userId, int albumId);
    }

    interface View {
        void loadVideoHistorySuccess(VideoHistory data);

        void loadVideoHistoryFailed();
    }
}
