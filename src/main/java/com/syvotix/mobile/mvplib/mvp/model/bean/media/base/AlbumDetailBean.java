package com.syvotix.mobile.mvplib.mvp.model.bean.media.base;

/**
 * Description：专辑详情 bean
 */

public class AlbumDetailBean extends BaseMediaBean<AlbumDetail> {

}
