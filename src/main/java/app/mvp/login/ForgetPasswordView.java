/*
 * Callbacks for the forgotten-password screen: one reports code verification, the other the reset
 * outcome together with the user data.
 */
package app.mvp.login;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;

import app.mvp.base.IView;

/**
 * 忘记密码相关
 */
public interface ForgetPasswordView extends IView {
    void showVerifyResult(boolean success, String message);

    void showResetResult(boolean success, String message, UserBean data);
}
