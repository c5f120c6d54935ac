/*
 * Presenter contract for binding a phone, starting from a third-party login that carries the
 * user's profile fields and language.
 */
package app.mvp.login;

import app.mvp.base.IPresenter;

/**
 * 绑定手机相关
 */
public interface BindPhonePresenter extends IPresenter<BindPhoneView> {

    void loginWithThirdParty(String unionId, String openId, String nickName, int sex, String headImgUrl, String city,
                             String province, String country, String inLanguage);
}
