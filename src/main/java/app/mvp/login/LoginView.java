/*
 * Callbacks for the login screen: a plain success-and-message result, and one that also carries
 * the user.
 */
package app.mvp.login;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;

import app.mvp.base.IView;

/**
 * 登录相关
 */
public interface LoginView extends IView {
    void showLoginResult(boolean success, String message);

    void showLoginUser(boolean success, String message, UserBean data);
}
