package app.mvp.mine;

import app.mvp.base.IPresenter;

/**
 * 支付
 */
public interface PaymentPresenter extends IPresenter<PaymentView> {

}
