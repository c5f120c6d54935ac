package com.syvotix.mobile.mvplib.mvp.model.bean.media;

import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.BaseMediaBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.MediaAlbumSet;

/**
 * Description：专辑集合 bean
 */

public class MediaCommonAlbumsBean extends BaseMediaBean<MediaAlbumSet> {

}
