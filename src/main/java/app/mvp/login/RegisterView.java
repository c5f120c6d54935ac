/*
 * Callback that receives the register outcome, a message, and the resulting user data.
 */
package app.mvp.login;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;

import app.mvp.base.IView;

/**
 * 注册相关
 */
public interface RegisterView extends IView {
    void showRegisterResult(boolean success, String message, UserBean data);
}
