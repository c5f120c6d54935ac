/*
 * Presenter contract for phone login: sending a typed verification code, and registering the phone
 * together with the third-party profile fields and language.
 */
package app.mvp.login;

import app.mvp.base.IPresenter;

/**
 * 登录相关
 */
public interface LoginPresenter extends IPresenter<LoginView> {

    void sendCode(String phone, int type);
    void registerPhone(String phone, String code, String unionId, String openId, String nickName, int sex,
                       String headImgUrl, String city, String province, String country, String inLanguage);
}
