/*
 * Signs in with a third-party account profile and reports to the attached BindPhoneView through
 * showBindResult. The profile fields and fixed client fields are sent through the model's
 * bindAccount call. The response has three outcomes. Error code 10001 is reported without saving
 * anything. Code 0 saves the user to UserSession and passes it on. Any other code reports failure
 * with the server message.
 */
package mvp.presenter.login;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;

import app.login.model.AccountModel;
import app.mvp.base.BasePresenter2;
import app.mvp.login.BindPhonePresenter;
import app.mvp.login.BindPhoneView;
import app.retrofit.gson.ErrorMessageUtil;
import app.user2.UserSession;
import app.util.ChannelUtils;
import app.util.Logger2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyLoginPresenter extends BasePresenter2<BindPhoneView> implements BindPhonePresenter {

    public AccountModel model = new AccountModel();

    /**
     * 第三方登陆 去绑定手机号
     *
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
    public void loginWithThirdParty(String unionId, String openId,
                                    String nickName, int sex, String headImgUrl, String city,
                                    String province, String country,String inLanguage) {
        // Debug marker logged on every call, before the view check.
        Logger2.debug("=============");
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("UnionId",unionId);
        map.put("OpenId",openId);
        map.put("NickName",nickName);
        // sex is sent as decimal text, so 0 becomes "0".
        map.put("Sex",String.valueOf(sex));
        map.put("HeadPortrait",headImgUrl);
        map.put("City",city);
        map.put("Province",province);
        map.put("Country", country);
        map.put("InLanguage",inLanguage);
        map.put("MobileType","Android");
        map.put("RegisteredChannels","APP_" + ChannelUtils.getChannelName());
        map.put("SourceType","1");
        addDisposable(model.bindAccount(map)
                .subscribe(new Consumer<UserBean>() {
                    @Override
                    public void accept(UserBean s) throws Exception {
                        // Code 10001 is checked first. It is reported with the error flag false,
                        // the message "10001" and no user, so the view must tell it apart from
                        // success by the message or the null user. Nothing is saved to the
                        // session.
                        if(s.getErrorCode()==10001){
                            view.showBindResult(false,String.valueOf(s.getErrorCode()),null);
                        }else if(s.getErrorCode() == 0){
                            //0代表成功,绑定成功
                            UserSession.saveUserInfo(s);//保存用户信息
                            view.showBindResult(false,"",s);
                        }else{
                            //非0代表失败,绑定失败
                            view.showBindResult(true,s.getMsg(),null);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Thrown failures are reported with the error flag true. Both the raw
                        // exception message and the converted message are then logged.
                        String errorMsg = ErrorMessageUtil.getErrorMessage(throwable);
                        view.showBindResult(true,errorMsg,null);
                        Logger2.debug("throwable.getMessage == " + throwable.getMessage());
                        Logger2.debug("ExceptionHandle.errorMsg == " + errorMsg);
                    }
                }));
    }


}
