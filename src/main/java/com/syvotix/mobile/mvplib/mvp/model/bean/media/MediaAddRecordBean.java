package com.syvotix.mobile.mvplib.mvp.model.bean.media;

import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.BaseMediaBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.OperateResult;

/**
 * Description：添加播放记录/分享  bean
 */
public class MediaAddRecordBean extends BaseMediaBean<OperateResult> {

}
