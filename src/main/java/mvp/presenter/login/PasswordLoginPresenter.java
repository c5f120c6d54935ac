/*
 * Signs a user in with a phone number and password through the model's loginByThirdParty call, and
 * reports to the attached RegisterView via showRegisterResult. On error code 0 the returned user
 * is saved to UserSession and then passed to the view. Otherwise the view gets the error flag true
 * and a message.
 */
package mvp.presenter.login;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;

import app.login.model.ThirdPartyLoginModel;
import app.mvp.base.BasePresenter2;
import app.mvp.login.RegisterPresenter;
import app.mvp.login.RegisterView;
import app.retrofit.gson.ErrorMessageUtil;
import app.user2.UserSession;
import app.util.ChannelUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码登录
 */
public class PasswordLoginPresenter extends BasePresenter2<RegisterView> implements RegisterPresenter{

    public ThirdPartyLoginModel model = new ThirdPartyLoginModel();

    /**
     * 登陆
     *
     * @param phone    phone
     * @param password password
     */
    @Override
    public void loginWithPassword(String phone, String password) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("phone",phone);
        // The password is sent under the key "pwd", alongside the same fixed client fields the
        // code login sends.
        map.put("pwd", password);
        map.put("MobileType","Android");
        map.put("RegisteredChannels","APP_" + ChannelUtils.getChannelName());
        map.put("SourceType","1");
        addDisposable(model.loginByThirdParty(map)
                .subscribe(new Consumer<UserBean>() {
                    @Override
                    public void accept(UserBean s) throws Exception {
                        // showRegisterResult takes an error flag first: false plus the user on
                        // success, and true plus the server message and null on failure.
                        if(s.getErrorCode() == 0){//错误码没有
                            UserSession.saveUserInfo(s);//保存用户信息
                            view.showRegisterResult(false,"",s);
                        }else{
                            view.showRegisterResult(true,s.getMsg(),null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Thrown failures follow the same failure path, with the message converted
                        // by ErrorMessageUtil.
                        String errorMsg = ErrorMessageUtil.getErrorMessage(throwable);//api error
                        view.showRegisterResult(true,errorMsg,null);
                    }
                }));

    }



}
