/*
 * Callbacks for the VIP recharge record screen: the record list, an error message, and a renew
 * outcome with its message.
 */
package app.mvp.mine;

import com.syvotix.mobile.mvplib.mvp.model.bean.mine.VipRecordBean;

import app.mvp.base.IView;

/**
 * vip充值记录
 */
public interface VipRecordView extends IView {
    /** 展示出错信息 */
    void showRecordError(String msg);

    /** 展示充值记录 */
    void showVipRecords(VipRecordBean data);

    void showRenewResult(boolean success, String msg);
}
