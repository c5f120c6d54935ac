/*
 * Runs the SMS-code and WeChat sign-in controls of the login screen and routes them to three
 * presenters, all of which report back to this object. The bindingAccount field switches the
 * send-code and login buttons between plain code login and binding a phone to the WeChat account.
 * It is set when the WeChat callback fires and is cleared by any bind result other than the
 * no-phone answer. Results that carry a user go on to the RegisterView, while code and login
 * results become toasts. detach must follow when the screen goes away.
 */
package app.login.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvotix.mobile.childrenglish.R;
import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;

import app.mvp.login.BindPhoneView;
import app.mvp.login.ForgetPasswordView;
import app.mvp.login.LoginView;
import app.mvp.login.RegisterView;
import app.util.CryptoUtils;
import app.util.ToastUtils;
import mvp.presenter.login.CodeLoginPresenter;
import mvp.presenter.login.PhoneBindPresenter;
import mvp.presenter.login.ThirdPartyLoginPresenter;
import wechat.WeChatSignIn;

/**
 * The login screen's other ways in: SMS-code login, WeChat login and, when the WeChat account has
 * no phone yet, binding one. A signed-in user goes on like a password login (RegisterView).
 */
public class LoginWaysView implements ForgetPasswordView, BindPhoneView, LoginView {
    /**
     * Code type sent with both the login code request and the bind code request.
     */
    public static final int CODE_TYPE_LOGIN = 1;

    public RegisterView loginScreen;
    public EditText etPhone;
    public EditText etCode;
    public TextView btnCodeLogin;
    public CodeLoginPresenter codeLoginPresenter = new CodeLoginPresenter();
    public ThirdPartyLoginPresenter thirdPartyPresenter = new ThirdPartyLoginPresenter();
    public PhoneBindPresenter phoneBindPresenter = new PhoneBindPresenter();
    /** Set once WeChat sign-in says the account must bind a phone first. */
    public WeChatSignIn.Account bindingAccount;

    /**
     * Attaches this view to each presenter before wiring the buttons, so no tap reaches a
     * presenter that has no view yet.
     */
    public LoginWaysView(RegisterView loginScreen, View root) {
        this.loginScreen = loginScreen;
        etPhone = root.findViewById(R.id.et_phone_number);
        etCode = root.findViewById(R.id.et_code);
        btnCodeLogin = root.findViewById(R.id.btn_code_login);
        codeLoginPresenter.attachView(this);
        thirdPartyPresenter.attachView(this);
        phoneBindPresenter.attachView(this);
        root.findViewById(R.id.btn_send_code).setOnClickListener(v -> sendCode());
        btnCodeLogin.setOnClickListener(v -> loginWithCode());
        // The callback stores the account before the server answers, so from here on sendCode and
        // loginWithCode take the bind path until showBindResult clears it.
        root.findViewById(R.id.btn_wechat_login).setOnClickListener(v -> WeChatSignIn.signIn(account -> {
            bindingAccount = account;
            thirdPartyPresenter.loginWithThirdParty(account.unionId, account.openId, account.nickName, account.sex,
                    account.headImgUrl, account.city, account.province, account.country, account.language);
        }));
    }

    /**
     * Undoes the three attachView calls made in the constructor.
     */
    public void detach() {
        codeLoginPresenter.detachView();
        thirdPartyPresenter.detachView();
        phoneBindPresenter.detachView();
    }

    /** The typed phone, encrypted, or null after telling the user it is not a phone number. */
    public String phone() {
        String phone = etPhone.getText().toString().trim();
        // Only the trimmed length is checked: any eleven characters pass, while ten characters get
        // the toast and null.
        if (phone.length() != 11) {
            ToastUtils.showShortToast(etPhone.getContext(), etPhone.getContext().getString(R.string.please_input_right_phone_nun));
            return null;
        }
        // Both presenter paths receive only this ciphertext; CryptoUtils.encrypt throws
        // IllegalStateException if the cipher fails.
        return CryptoUtils.encrypt(phone);
    }

    public void sendCode() {
        String phone = phone();
        if (phone == null) {
            return;
        }
        // The code type is the same either way; only the presenter differs.
        if (bindingAccount != null) {
            phoneBindPresenter.sendCode(phone, CODE_TYPE_LOGIN);
        } else {
            codeLoginPresenter.sendLoginCode(phone, CODE_TYPE_LOGIN);
        }
    }

    public void loginWithCode() {
        String phone = phone();
        // The code is read before the phone check, but an invalid phone returns first, so only the
        // phone toast shows.
        String code = etCode.getText().toString().trim();
        if (phone == null) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortToast(etCode.getContext(), etCode.getContext().getString(R.string.login_code_hint));
            return;
        }
        // Reads the field once, so every bind argument comes from the same account.
        WeChatSignIn.Account a = bindingAccount;
        if (a != null) {
            phoneBindPresenter.registerPhone(phone, code, a.unionId, a.openId, a.nickName, a.sex, a.headImgUrl,
                    a.city, a.province, a.country, a.language);
        } else {
            codeLoginPresenter.loginWithCode(phone, code);
        }
    }

    public void showCodeSent(boolean success, String message) {
        // On success the server's message is replaced by the fixed sent text; on failure it is
        // kept unless empty, in which case the fixed failure text is used.
        if (success) {
            message = etCode.getContext().getString(R.string.login_code_sent);
        } else if (TextUtils.isEmpty(message)) {
            message = etCode.getContext().getString(R.string.login_code_failed);
        }
        ToastUtils.showShortToast(etCode.getContext(), message);
    }

    /**
     * Verify and login results reuse the same toast rules.
     */
    @Override
    public void showVerifyResult(boolean success, String message) {
        showCodeSent(success, message);
    }

    @Override
    public void showLoginResult(boolean success, String message) {
        showCodeSent(success, message);
    }

    /**
     * Reset and login results that carry a user are passed to the RegisterView unchanged.
     */
    @Override
    public void showResetResult(boolean isShowAlert, String message, UserBean data) {
        loginScreen.showRegisterResult(isShowAlert, message, data);
    }

    @Override
    public void showLoginUser(boolean isShowAlert, String message, UserBean data) {
        loginScreen.showRegisterResult(isShowAlert, message, data);
    }

    @Override
    public void showBindResult(boolean isShowAlert, String message, UserBean data) {
        // No alert and no user is the no-phone answer; bindingAccount stays set, so the next code
        // request and login go through phoneBindPresenter.
        if (!isShowAlert && data == null) {
            // "10001": the WeChat account has no phone; the code login button now binds one.
            btnCodeLogin.setText(R.string.login_bind_btn);
            ToastUtils.showShortToast(etCode.getContext(), etCode.getContext().getString(R.string.login_bind_phone));
            return;
        }
        // Any other outcome ends bind mode before the result is handed on.
        bindingAccount = null;
        loginScreen.showRegisterResult(isShowAlert, message, data);
    }
}
