package app.mvp.mine;

import app.mvp.base.IPresenter;

/**
 * 修改密码
 */
public interface ResetPasswordPresenter extends IPresenter<ResetPasswordView> {
}
