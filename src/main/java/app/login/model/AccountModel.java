/*
 * Binds an account by sending params to the api's wechatLogin method, which yields a UserBean. The
 * call is composed with Schedulers.ioMain().
 */
package app.login.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;

import io.reactivex.Observable;

import java.util.Map;

public class AccountModel {
    public Observable<UserBean> bindAccount(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .wechatLogin(params)
                .compose(Schedulers.ioMain());
    }
}
