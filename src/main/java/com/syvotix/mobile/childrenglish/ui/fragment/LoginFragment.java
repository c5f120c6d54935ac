/*
 * Handles password login: the entered phone number and password are trimmed, checked, encrypted
 * with CryptoUtils and sent through PasswordLoginPresenter, whose answer arrives in
 * showRegisterResult. A failed login shows the returned alert. A successful one may first show a
 * seven-day or thirty-day VIP dialog, chosen by the response's window type and a stored flag, then
 * navigates according to the needToGoVip and fromGuideActivity arguments and finishes the host
 * activity. The presenter, LoginWaysView and loading helper are created in onViewCreated and
 * released in onDestroyView.
 */
package com.syvotix.mobile.childrenglish.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.syvotix.mobile.childrenglish.R;
import com.syvotix.mobile.childrenglish.ui.activity.MainActivity;
import com.syvotix.mobile.mvplib.base.BaseFragment;
import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;
import com.alibaba.android.arouter.launcher.ARouter;

import app.config.ConfigManager;
import app.login.view.LoginWaysView;
import ui.dialog.SevenDayVipDialog;
import ui.dialog.ThirtyDayVipDialog;
import app.mvp.login.RegisterView;
import app.util.CryptoUtils;
import app.util.ToastUtils;
import mvp.presenter.login.PasswordLoginPresenter;
import ui.feedback.LoadingDialogHelper;

public class LoginFragment extends BaseFragment implements RegisterView {

	@BindView(R.id.et_phone_number)
	EditText etPhoneNumber;
	@BindView(R.id.et_pwd)
	EditText etPwd;
	private PasswordLoginPresenter loginPresenter = new PasswordLoginPresenter();
	private LoadingDialogHelper loadingHelper;
	private FrameLayout contentView;
	private String phoneNumber;
	private String password;
	private SevenDayVipDialog vipDialog;
	private ThirtyDayVipDialog thirtyVipDialog;
	private boolean fromGuideActivity = false;
	private boolean needToGoVip;
	private LoginWaysView loginWays;

	@OnCheckedChanged(R.id.cb_show_pwd)
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// Checked shows the password as plain text, unchecked masks it; the cursor is then moved
		// to the end of the text.
		if (isChecked) {
			etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		etPwd.setSelection(etPwd.getText().length());
	}

	private boolean validateInput(String phone, String pwd) {
		// The phone number must be exactly 11 characters long, and only its length is checked; an
		// empty password is rejected next.
		if (phone.length() != 11) {
			ToastUtils.showShortToast(getContext(), getString(R.string.please_input_right_phone_nun));
			return false;
		}
		if (TextUtils.isEmpty(pwd)) {
			ToastUtils.showShortToast(getContext(), getString(R.string.pwd_could_not_be_null));
			return false;
		}
		return true;
	}

	@Override
	public void onDestroyView() {
		// Releases what onViewCreated created before the base class tears down the view.
		loginPresenter.detachView();
		loginWays.detach();
		loadingHelper.release();
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loginPresenter.attachView(this);
		loginWays = new LoginWaysView(this, view);
		contentView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
		loadingHelper = new LoadingDialogHelper(contentView);
		// readArguments expects the fragment to have an arguments bundle; both flags default to
		// false.
		readArguments();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_login;
	}

	@Override
	public void showRegisterResult(boolean isShowAlert, String alertContent, UserBean bean) {
		loadingHelper.dismiss();
		// An alert means the login failed: its text is shown and no navigation happens.
		if (isShowAlert) {
			ToastUtils.showShortToast(getContext(), alertContent);
			return;
		}
		showVipDialogOrNavigate(bean);
	}

	private void readArguments() {
		needToGoVip = this.getArguments().getBoolean("needToGoVip", false);
		fromGuideActivity = this.getArguments().getBoolean("fromGuideActivity", false);
	}

	private void showVipDialogOrNavigate(UserBean body) {
		// Window type 1 shows the seven-day dialog and type 2 the thirty-day one, each only while
		// its stored flag is true, which is the default; navigation then waits until the dialog is
		// dismissed. Any other case navigates at once.
		if (body.getBody().getShowWindowType() == 1 && ConfigManager.getInstance().getBoolean("sevenVipDialogShow", true)) {
			vipDialog = new SevenDayVipDialog(getContext());
			vipDialog.show();
			vipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					navigateNext();
				}
			});
		} else if (body.getBody().getShowWindowType() == 2 && ConfigManager.getInstance().getBoolean("thirtyVipDialogShow", true)) {
			thirtyVipDialog = new ThirtyDayVipDialog(getContext());
			thirtyVipDialog.show();
			thirtyVipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					navigateNext();
				}
			});
		} else {
			navigateNext();
		}
	}

	private void navigateNext() {
		// needToGoVip takes priority over fromGuideActivity; with neither set, the activity is
		// only finished.
		if(needToGoVip) {
			ARouter.getInstance().build("/mine/vip").navigation();
		} else if (fromGuideActivity) {
			MainActivity.startMainActivity(getActivity());
		}
		getActivity().finish();
	}

	@OnClick(R.id.btn_login)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_login:
				// Both inputs are trimmed, so a password made only of spaces counts as empty.
				phoneNumber = etPhoneNumber.getText().toString().trim();
				password = etPwd.getText().toString().trim();
				if (validateInput(phoneNumber, password)) {
					// The loading dialog stays open until showRegisterResult dismisses it.
					loadingHelper.show("登录中。。。");
					loginPresenter.loginWithPassword(CryptoUtils.encrypt(phoneNumber), CryptoUtils.encrypt(password));
				}
				break;
			default:
				break;
		}
	}
}
