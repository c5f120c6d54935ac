/*
 * Callback that receives the bind outcome, a message, and the resulting user data.
 */
package app.mvp.login;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;

import app.mvp.base.IView;

/**
 * 绑定手机相关
 */
public interface BindPhoneView extends IView {
    void showBindResult(boolean success, String message, UserBean data);
}
