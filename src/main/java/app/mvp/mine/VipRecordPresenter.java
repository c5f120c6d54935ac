package app.mvp.mine;

import app.mvp.base.IPresenter;

/**
 * vip充值记录
 */
public interface VipRecordPresenter extends IPresenter<VipRecordView> {

}
