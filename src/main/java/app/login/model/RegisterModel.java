/*
 * Registration calls: requestRegisterCode asks for a code through sendVerificationCode, and
 * register sends params to loginOrRegister. Both forward the map unchanged and apply
 * Schedulers.ioMain().
 */
package app.login.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.GetCodeBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;

import io.reactivex.Observable;

import java.util.Map;

public class RegisterModel {
    public Observable<GetCodeBean> requestRegisterCode(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .sendVerificationCode(params)
                .compose(Schedulers.ioMain());
    }

    /**
     * Goes to the api's loginOrRegister method rather than a separate register endpoint, and
     * yields a UserBean.
     */
    public Observable<UserBean> register(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .loginOrRegister(params)
                .compose(Schedulers.ioMain());
    }
}
