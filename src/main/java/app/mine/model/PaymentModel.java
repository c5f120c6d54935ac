/*
 * Payment-screen calls: creating an order through aliPay or weChatPay, loading the package list as
 * a MenuBean, and reading the user's profile. Each method forwards its params map unchanged to the
 * api and composes the result with Schedulers.ioMain(). The class holds no state.
 */
package app.mine.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.ALiPayBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MenuBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.WechatPayBean;

import io.reactivex.Observable;

import java.util.Map;

public class PaymentModel {
    public Observable<ALiPayBean> createAlipayOrder(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .aliPay(params)
                .compose(Schedulers.ioMain());
    }

    /**
     * Reads packages through getPackageList, even though the result type is MenuBean.
     */
    public Observable<MenuBean> fetchMenu(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getPackageList(params)
                .compose(Schedulers.ioMain());
    }

    /**
     * Makes the same getAppUserInfo call as UserInfoModel.fetchUserInfo, so both return an
     * identical UserBean request.
     */
    public Observable<UserBean> fetchUserProfile(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getAppUserInfo(params)
                .compose(Schedulers.ioMain());
    }

    public Observable<WechatPayBean> createWechatOrder(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .weChatPay(params)
                .compose(Schedulers.ioMain());
    }
}
