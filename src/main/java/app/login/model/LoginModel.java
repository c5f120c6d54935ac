/*
 * Login-screen calls for requesting a verification code and binding a phone. Each passes its
 * params map unchanged to the api and composes the result with Schedulers.ioMain().
 */
package app.login.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.GetCodeBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;

import io.reactivex.Observable;

import java.util.Map;

public class LoginModel {
    /**
     * Binds the phone (phone, code) to a third-party account (unionid, openid) and logs that user in.
     */
    public Observable<UserBean> bindPhone(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .bindPhone(params)
                .compose(Schedulers.ioMain());
    }

    /**
     * Both this method and RegisterModel.requestRegisterCode send through sendVerificationCode,
     * and both return a GetCodeBean.
     */
    public Observable<GetCodeBean> fetchVerificationCode(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .sendVerificationCode(params)
                .compose(Schedulers.ioMain());
    }
}
