package app.api.presenter;

/**
 * 用户注册视图回调接口
 *
 * <p>功能说明：
 * <ul>
 *     <li>定义用户注册相关的 UI 回调方法</li>
 * </ul>
 *
 *
 * @see RegisterPresenter
 */
public interface RegisterView {
    /**
     * 注册成功后的回调方法
     */
    void onRegisterSuccess();

    /**
     * 注册失败后的回调方法
     *
     * @param msg 失败信息
     */
    void onRegisterFailed(String msg);

    /**
     * 验证码请求成功后的回调方法
     */
    void onSmsSent();

    /**
     * 验证码请求失败后的回调方法
     *
     * @param s 失败信息
     */
    void onSmsFailed(String s);
}
