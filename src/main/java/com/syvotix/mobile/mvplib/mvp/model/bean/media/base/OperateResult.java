/*
 * Body type of MediaAddRecordBean, holding a single int Data that stays 0 when never set; this
 * class gives it no further meaning.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.media.base;

import java.io.Serializable;

/**
 * Description：添加播放记录/分享 操作结果
 */
public class OperateResult implements Serializable {

    public int Data;

    public int getData() {
        return Data;
    }

    public void setData(int data) {
        Data = data;
    }

    @Override
    public String toString() {
        return "OperateResult{" +
                "Data=" + Data +
                '}';
    }

}
