/*
 * Presenter contract for the forgotten-password flow: sending a typed login code, then logging in
 * with it.
 */
package app.mvp.login;

import app.mvp.base.IPresenter;

/**
 * 忘记密码相关
 */
public interface ForgetPasswordPresenter extends IPresenter<ForgetPasswordView> {

    void loginWithCode(String phone, String code);
    void sendLoginCode(String phone, int type);
}
