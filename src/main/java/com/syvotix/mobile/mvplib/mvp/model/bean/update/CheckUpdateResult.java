/*
 * Wraps the version-check reply, with the body read as an UpdateInfo.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.update;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

/**
 * Reply to the version check; Body is the update on offer.
 */
public class CheckUpdateResult extends BaseBean {

    /**
     * An UpdateInfo rather than a nested BodyBean class.
     */
    public UpdateInfo Body;

    public UpdateInfo getBody() {
        return Body;
    }
}
