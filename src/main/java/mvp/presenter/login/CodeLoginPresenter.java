/*
 * Signs a user in with a phone number and an SMS code, and requests that code. Both methods build
 * a string map of form fields and hand the model's reactive call to addDisposable. Results go back
 * through the attached ForgetPasswordView: login results go to showResetResult and code requests
 * go to showVerifyResult. A successful login stores the returned UserBean through UserSession
 * before the view is told.
 */
package mvp.presenter.login;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.GetCodeBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;

import app.login.model.RegisterModel;
import app.mvp.base.BasePresenter2;
import app.mvp.login.ForgetPasswordPresenter;
import app.mvp.login.ForgetPasswordView;
import app.retrofit.gson.ErrorMessageUtil;
import app.user2.UserSession;
import app.util.ChannelUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

//验证码登陆
public class CodeLoginPresenter extends BasePresenter2<ForgetPasswordView> implements ForgetPasswordPresenter {

    /**
     * Public, non-final and created with the presenter, so a caller can replace the model before
     * making requests.
     */
    public RegisterModel model = new RegisterModel();

    /**
     * 验证码登陆
     *
     * @param phone phone
     * @param code  code
     */
    @Override
    public void loginWithCode(String phone, String code) {
        // Checked before the request is built, because both callbacks below use view.
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code); //短信验证码
        map.put("MobileType", "Android");
        // The channel name is prefixed with "APP_", so a channel name "abc" is sent as "APP_abc".
        map.put("RegisteredChannels", "APP_" + ChannelUtils.getChannelName());
        map.put("SourceType", "1");
        addDisposable(model.register(map)
                .subscribe(new Consumer<UserBean>() {
                    @Override
                    public void accept(UserBean s) throws Exception {
                        // Error code 0 means success. The first argument of showResetResult is an
                        // error flag: false with an empty message and the user means success, and
                        // true with the server message and null means failure.
                        if (s.getErrorCode() == 0) {//错误码
                            // Saved before the view is notified, so the session already holds the
                            // user when the view handles the result.
                            UserSession.saveUserInfo(s);//保存用户信息
                            view.showResetResult(false, "", s);
                        } else {
                            view.showResetResult(true, s.getMsg(), null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse failures are turned into text and reported the same way
                        // as a server-side error.
                        String errorMsg = ErrorMessageUtil.getErrorMessage(throwable);
                        view.showResetResult(true, errorMsg, null);

                    }
                }));
    }

    /**
     * 发送验证码
     *
     * @param phone phone
     * @param type  type
     */
    @Override
    public void sendLoginCode(String phone, int type) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", String.valueOf(type));
        addDisposable(model.requestRegisterCode(map)
                .subscribe(new Consumer<GetCodeBean>() {
                    @Override
                    public void accept(GetCodeBean s) throws Exception {
                        // Success needs two checks: the outer error code must be 0 and the body's
                        // code string must equal "0". Here the first argument of showVerifyResult
                        // means success, which is the opposite of showResetResult.
                        if (s.getErrorCode() == 0) {//错误码没有
                            if (s.getBody().getCode().equals("0")) {//响应码
                                view.showVerifyResult(true, "");
                            } else {
                                view.showVerifyResult(false, s.getBody().getMsg());
                            }

                        } else {
                            // An outer error code and a thrown failure both report false with an
                            // empty message, so the view gets no server text in those cases.
                            view.showVerifyResult(false, "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showVerifyResult(false, "");
                    }
                }));
    }
}
