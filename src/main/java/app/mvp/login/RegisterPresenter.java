/*
 * Presenter contract for the register screen, logging in by phone and password.
 */
package app.mvp.login;

import app.mvp.base.IPresenter;

/**
 * 注册相关
 */
public interface RegisterPresenter extends IPresenter<RegisterView> {

    void loginWithPassword(String phone, String password);
}
