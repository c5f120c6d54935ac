/*
 * Callback that reports whether a password change succeeded, with a message.
 */
package app.mvp.mine;

import app.mvp.base.IView;

/**
 * 修改密码的相关回调
 */
public interface ResetPasswordView extends IView {
    void showResetPasswordResult(boolean success, String msg);
}
