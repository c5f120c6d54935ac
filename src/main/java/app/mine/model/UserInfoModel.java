/*
 * fetchUserInfo forwards params to getAppUserInfo, the same call that
 * PaymentModel.fetchUserProfile makes. It returns a UserBean Observable with Schedulers.ioMain()
 * applied.
 */
package app.mine.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;

import io.reactivex.Observable;

import java.util.Map;

public class UserInfoModel {
    public Observable<UserBean> fetchUserInfo(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getAppUserInfo(params)
                .compose(Schedulers.ioMain());
    }
}
