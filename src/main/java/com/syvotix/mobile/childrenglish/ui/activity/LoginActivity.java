/*
 * Opens the login screen and places a LoginFragment in its container, passing the intent's extras,
 * or an empty Bundle, as the fragment's arguments.
 */
package com.syvotix.mobile.childrenglish.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvotix.mobile.childrenglish.R;
import com.syvotix.mobile.childrenglish.ui.fragment.LoginFragment;
import com.syvotix.mobile.mvplib.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Hosts LoginFragment; its extras (needToGoVip, fromGuideActivity) become the fragment's arguments.
 */
@Route(path = "/app/login")
public class LoginActivity extends BaseActivity {

    /**
     * @param fromInside true when the caller is a screen inside the app that stays beneath the login
     *                   screen; the guide passes false and finishes itself.
     */
    public static void start(Context context, Bundle bundle, boolean fromInside) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Extras are copied only when a bundle is given; with a null bundle the fragment ends up
        // with empty arguments.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // After the activity is recreated, the fragment manager already holds the old fragment, so
        // a new one is added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            LoginFragment fragment = new LoginFragment();
            Bundle arguments = getIntent().getExtras();
            // An empty Bundle stands in for missing extras, so the fragment's arguments are never
            // null.
            fragment.setArguments(arguments == null ? new Bundle() : arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    public void initData() {
    }
}
