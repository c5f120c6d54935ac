/*
 * Drives a payment page: it loads the menu of charge items and the user profile, and creates
 * Alipay or WeChat Pay orders through the payment model. Each method encrypts the user id into a
 * request map, subscribes once and passes the subscription to addDisposable. Menu and profile
 * failures only call a loading method on the view and carry no error text. Order requests always
 * report through a result callback with a success flag and the reply bean, or a null bean when the
 * request throws.
 */
package app.mine.presenter.impl;

import com.syvotix.mobile.mvplib.mvp.model.bean.mine.ALiPayBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.WechatPayBean;

import app.mine.model.PaymentModel;
import app.mvp.base.BasePresenter2;
import app.mvp.mine.PaymentPresenter;
import app.mvp.mine.PaymentView;
import app.user2.UserSession;
import app.util.CryptoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Description:页面加载
 */

public class MinePresenter extends BasePresenter2<PaymentView> implements PaymentPresenter {

    public PaymentModel model = new PaymentModel();

    //获取收费项目信息
    public void loadMenu(String uId) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        // The key here is upper-case UID, as in both order requests, while loadUser sends
        // lower-case uId.
        map.put("UID", CryptoUtils.encrypt(uId));
        addDisposable(model.fetchMenu(map)
                .subscribe(bean -> {
                            if (bean.getErrorCode() == 0) {
                                mView.showMenu(bean);
                            } else {//其他错误，都算作加载失败
                                // A non-zero code and a thrown error both end in
                                // showPaymentLoading, with nothing else passed to the view.
                                mView.showPaymentLoading();
                            }
                        },
                        throwable -> mView.showPaymentLoading()));
    }

    //获取用户信息
    public void loadUser(String uId) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("uId", CryptoUtils.encrypt(uId));
        addDisposable(model.fetchUserProfile(map)
                .subscribe(bean -> {
                            // Only a zero error code saves the bean to UserSession, and it does so
                            // before the view receives it; both failure paths call
                            // hidePaymentLoading and leave the session untouched.
                            if (bean.getErrorCode() == 0) {
                                //更新用户信息状态
                                UserSession.saveUserInfo(bean);
                                mView.showPaymentUser(bean);
                            } else {
                                mView.hidePaymentLoading();
                            }
                        },
                        throwable -> mView.hidePaymentLoading()));
    }

    //获取阿里订单支付
    public void requestAliPay(int packageID, String uId) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("PackageID", String.valueOf(packageID));
        map.put("UID", CryptoUtils.encrypt(uId));
        // AppType is the fixed value 8 for both order types, sent as the text "8".
        map.put("AppType", String.valueOf(8));
        addDisposable(model.createAlipayOrder(map)
                .subscribe(bean -> {
                            // A non-zero code still passes the reply bean with false; only a
                            // thrown error passes null, cast to ALiPayBean.
                            if (bean.getErrorCode() == 0) {
                                mView.showAliPayResult(true, bean);
                            } else {
                                mView.showAliPayResult(false, bean);
                            }
                        },
                        throwable -> mView.showAliPayResult(false, (ALiPayBean) null)));
    }

    //获取微信订单支付
    public void requestWechatPay(int packageID, String uId) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("PackageID", String.valueOf(packageID));
        map.put("UID", CryptoUtils.encrypt(uId));
        map.put("AppType", String.valueOf(8));
        addDisposable(model.createWechatOrder(map)
                .subscribe(bean -> {
                            // Follows the Alipay pattern: the bean goes through for both codes,
                            // and a thrown error passes null typed as WechatPayBean.
                            if (bean.getErrorCode() == 0) {
                                mView.showWechatPayResult(true, bean);
                            } else {
                                mView.showWechatPayResult(false, bean);
                            }
                        },
                        throwable -> mView.showWechatPayResult(false, (WechatPayBean) null)
                ));
    }



}
