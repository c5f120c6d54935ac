/*
 * Binds a phone number to a third-party account profile after SMS verification, and requests that
 * SMS code. sendCode reports through showLoginResult, where the first argument is true on success.
 * registerPhone reports through showLoginUser, where the first argument is an error flag.
 * registerPhone sends the received code together with the third-party profile fields, and on error
 * code 0 saves the returned user to UserSession before passing it to the view. Both calls are
 * handed to addDisposable.
 */
package mvp.presenter.login;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.GetCodeBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;

import app.login.model.LoginModel;
import app.mvp.base.BasePresenter2;
import app.mvp.login.LoginPresenter;
import app.mvp.login.LoginView;
import app.retrofit.gson.ErrorMessageUtil;
import app.user2.UserSession;
import app.util.ChannelUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives a LoginView, which here receives the code-request and phone-binding results.
 */
public class PhoneBindPresenter extends BasePresenter2<LoginView> implements LoginPresenter{

    public LoginModel model = new LoginModel();

    /**
     * 发送验证码
     *
     * @param phone phone
     * @param type  type
     */
    @Override
    public void sendCode(String phone, int type) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("phone",phone);
        // type is sent as decimal text, so 2 becomes "2".
        map.put("type", String.valueOf(type));
        map.put("MobileType","Android");
        map.put("RegisteredChannels","APP_" + ChannelUtils.getChannelName());
        map.put("SourceType","1");
        addDisposable(model.fetchVerificationCode(map)
                .subscribe(new Consumer<GetCodeBean>() {
                    @Override
                    public void accept(GetCodeBean s) throws Exception {
                        if(s.getErrorCode() == 0){//错误码没有
                            // Success needs both the outer error code 0 and the body code string
                            // "0". A body code other than "0" reports the body's own message.
                            if(s.getBody().getCode().equals("0")){//响应码
                                view.showLoginResult(true,"");
                            }else{
                                view.showLoginResult(false,s.getBody().getMsg());
                            }
                        }else{
                            // Unlike CodeLoginPresenter.sendLoginCode, this passes on the outer
                            // error message. Thrown failures are also converted with
                            // ErrorMessageUtil rather than sent with an empty message.
                            view.showLoginResult(false,s.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String errorMsg = ErrorMessageUtil.getErrorMessage(throwable);//api error
                        view.showLoginResult(false,errorMsg);
                    }
                }));
    }





    /**
     * 手机绑定
     *
     * @param phone
     * @param code
     * @param unionId
     * @param openId
     * @param nickName
     * @param sex
     * @param headImgUrl
     * @param city
     * @param province
     * @param country
     */
    @Override
    public void registerPhone(String phone, String code,
                              String unionId, String openId, String nickName, int sex,
                              String headImgUrl, String city, String province, String country,String inLanguage) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("phone",phone);
        map.put("code", code);
        map.put("MobileType","Android");
        map.put("RegisteredChannels","APP_" + ChannelUtils.getChannelName());
        map.put("SourceType","1");
        // The third-party identifiers use the lower-case keys unionid and openid.
        // ThirdPartyLoginPresenter sends them as UnionId and OpenId, and each is sent exactly as
        // written.
        map.put("unionid",unionId);
        map.put("openid",openId);
        map.put("NickName",nickName);
        // sex is sent as decimal text, so 1 becomes "1".
        map.put("Sex",String.valueOf(sex));
        map.put("HeadPortrait",headImgUrl);
        map.put("City",city);
        map.put("Province",province);
        map.put("Country", country);
        map.put("InLanguage",inLanguage);

        addDisposable(model.bindPhone(map)
                .subscribe(new Consumer<UserBean>() {
                    @Override
                    public void accept(UserBean s) throws Exception {
                        // false with an empty message and the user means success; true with the
                        // server message and null means failure.
                        if(s.getErrorCode() == 0){//错误码没有
                            UserSession.saveUserInfo(s);//保存用户信息
                            view.showLoginUser(false,"",s);
                        }else{
                            view.showLoginUser(true,s.getMsg(),null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Thrown failures use the same failure path as a server error, with text
                        // from ErrorMessageUtil.
                        String errorMsg = ErrorMessageUtil.getErrorMessage(throwable);//api error
                        view.showLoginUser(true,errorMsg,null);
                    }
                }));
    }

}
