/*
 * View contract that receives a single pay outcome with its message.
 */
package app.mvp.mine;

import app.mvp.base.IView;

public interface PayView extends IView {
    /** 展示支付成功或失败 */
    void showPayResult(boolean success, String msg);
}
