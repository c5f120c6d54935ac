/*
 * Binds LoginFragment's views and handlers through ButterKnife. The constructor looks up each view
 * by id, stores the two text fields on the target, and routes the checkbox and button events to
 * its methods. unbind undoes all of this exactly once.
 */
package com.syvotix.mobile.childrenglish.ui.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.mobile.childrenglish.R;

public class LoginFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind; a null value is how a second unbind is detected.
	 */
	private LoginFragment target;

	private View viewCbShowPwd;

	private View viewBtnLogin;

	@UiThread
	public LoginFragment_ViewBinding(final LoginFragment target, View source) {
		this.target = target;

		View view;
		// Throws with a message naming the field when the id is missing or the view has another
		// type.
		target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
		target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
		view = Utils.findRequiredView(source, R.id.cb_show_pwd, "method 'onCheckedChanged'");
		viewCbShowPwd = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton p0, boolean p1) {
				target.onCheckedChanged(p0, p1);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
		viewBtnLogin = view;
		// Drops a repeat click that arrives before the first one is handled, so a quick double tap
		// runs onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		LoginFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etPhoneNumber = null;
		target.etPwd = null;

		((CompoundButton) viewCbShowPwd).setOnCheckedChangeListener(null);
		viewCbShowPwd = null;
		viewBtnLogin.setOnClickListener(null);
		viewBtnLogin = null;
	}
}
