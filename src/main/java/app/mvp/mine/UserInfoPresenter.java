package app.mvp.mine;

import app.mvp.base.IPresenter;

/**
 * 我的
 */
public interface UserInfoPresenter extends IPresenter<UserInfoView> {

}
