package app.login.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;

import g.a.j_2;

import java.util.Map;

/**
 * The bind reply is a UserBean, so callers get the updated user.
 */
public class AccountModel {
    public j_2<UserBean> bindAccount(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .bindAccount(params)
                .a(Schedulers.ioMain());
    }
}
