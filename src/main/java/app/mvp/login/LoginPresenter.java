package app.mvp.login;

import app.mvp.base.IPresenter;

/**
 * 登录相关
 */
public interface LoginPresenter extends IPresenter<LoginView> {

}
