package app.mvp.login;

import app.mvp.base.IPresenter;

/**
 * 绑定手机相关
 */
public interface BindPhonePresenter extends IPresenter<BindPhoneView> {

}
