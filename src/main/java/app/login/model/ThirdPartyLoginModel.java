/*
 * loginByThirdParty forwards its params map to the api's general login method and returns a
 * UserBean Observable composed with Schedulers.ioMain().
 */
package app.login.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;

import io.reactivex.Observable;

import java.util.Map;

public class ThirdPartyLoginModel {
    public Observable<UserBean> loginByThirdParty(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .login(params)
                .compose(Schedulers.ioMain());
    }
}
