/*
 * Callbacks for the payment screen: the menu of options, separate Alipay and WeChat Pay results
 * that each carry a success flag and a bean, the current user, and showing or hiding a loading
 * view.
 */
package app.mvp.mine;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.ALiPayBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MenuBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.WechatPayBean;

import app.mvp.base.IView;

/**
 * 支付
 */
public interface PaymentView extends IView {
    void showMenu(MenuBean data);

    /** 展示支付宝支付结果 */
    void showAliPayResult(boolean success, ALiPayBean data);

    /** 展示微信支付结果 */
    void showWechatPayResult(boolean success, WechatPayBean data);

    void showPaymentUser(UserBean data);

    /** 展示加载视图 */
    void showPaymentLoading();

    /** 隐藏加载视图 */
    void hidePaymentLoading();
}
