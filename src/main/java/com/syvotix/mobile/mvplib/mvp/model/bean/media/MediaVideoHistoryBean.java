package com.syvotix.mobile.mvplib.mvp.model.bean.media;

import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.BaseMediaBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.VideoHistoryWrapper;

/**
 * Description：获取视频播放记录  bean
 */
public class MediaVideoHistoryBean extends BaseMediaBean<VideoHistoryWrapper> {


}
