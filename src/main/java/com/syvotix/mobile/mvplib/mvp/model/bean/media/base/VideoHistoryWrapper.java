/*
 * Body of MediaVideoHistoryBean, wrapping one VideoHistory in VideoModel, which is null when
 * absent.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.media.base;

import java.io.Serializable;

/**
 * Description：VideoModel  bean
 */

public class VideoHistoryWrapper implements Serializable{

    public VideoHistory VideoModel;

    public VideoHistory getVideoModel() {
        return VideoModel;
    }

    public void setVideoModel(VideoHistory VideoModel) {
        this.VideoModel = VideoModel;
    }
}
