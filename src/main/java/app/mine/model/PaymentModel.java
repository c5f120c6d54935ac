package app.mine.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.ALiPayBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MenuBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.WechatPayBean;

import g.a.j_2;

import java.util.Map;

/**
 * Every call is put on Schedulers.ioMain() before it is returned.
 */
public class PaymentModel {
    /**
     * Creates an Alipay order; the reply bean is separate from the WeChat one.
     */
    public j_2<ALiPayBean> createAlipayOrder(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .createAliPayOrder(params)
                .a(Schedulers.ioMain());
    }

    public j_2<MenuBean> fetchMenu(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getMenu(params)
                .a(Schedulers.ioMain());
    }

    /**
     * Calls the same getUserInfo endpoint as UserInfoModel.fetchUserInfo.
     */
    public j_2<UserBean> fetchUserProfile(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getUserInfo(params)
                .a(Schedulers.ioMain());
    }

    /**
     * Creates a WeChat order; the params must hold the fields that endpoint needs.
     */
    public j_2<WechatPayBean> createWechatOrder(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .createWechatOrder(params)
                .a(Schedulers.ioMain());
    }
}
