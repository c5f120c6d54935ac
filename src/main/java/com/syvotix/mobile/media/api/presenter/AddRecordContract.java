package com.syvotix.mobile.media.api.presenter;

import androidx.annotation.IntRange;

/**
 * Contract for posting a play record.
 */
public interface AddRecordContract {
    interface Presenter extends BasePresenter {
        /**
         * @param uId      用户Id
         * @param videoId  视频id
         * @param albumId  专辑id
         * @param progress 播放进度
         */
        void addRecord(int uId, int videoId, int albumId, int progress, @IntRange(from = 1, to = 2) int type);
    }

    interface View {
        void addSuccess();

        void addFailed();
    }
}
