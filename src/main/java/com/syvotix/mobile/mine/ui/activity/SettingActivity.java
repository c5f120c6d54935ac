/*
 * Settings screen whose only live row is logout. The row shows only when UserUtils reports a
 * logged-in user, and a tap opens ExitLoginDialog. The screen registers with the default EventBus
 * in initView, unregisters in onDestroy, and closes itself when a PushNotifySetting event arrives
 * on the main thread.
 */
package com.syvotix.mobile.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvotix.mobile.mine.R;
import com.syvotix.mobile.mine.ui.widget.SettingItem;
import com.syvotix.mobile.mvplib.base.BaseActivity;

import app.event.PushNotifySetting;
import app.mine.dialog.ExitLoginDialog;
import app.user.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置: the logout row shows only while a user is logged in and asks through ExitLoginDialog.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public SettingItem exitLoginItem;

    /**
     * Starts the screen directly and adds the bundle's extras only when a bundle is given; unlike
     * the other screens' start methods, it takes no transition flag.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, SettingActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.mine_setting));
        findViewById(R.id.btn_back).setOnClickListener(this);
        exitLoginItem = findViewById(R.id.si_exit_login);
        exitLoginItem.tvLeft.setText(getString(R.string.mine_exit_login));
        exitLoginItem.setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // The login state is read here and nowhere else in this class.
        exitLoginItem.setVisibility(UserUtils.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.si_exit_login) {
            new ExitLoginDialog(this).show();
        }
    }

    // ExitLoginDialog has cleared the user: there is nothing left to set for this account.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitLogin(PushNotifySetting event) {
        finish();
    }

    @Override
    public void onDestroy() {
        // This call pairs with the register in initView. Without it the bus would keep a reference
        // to the finished activity and still deliver events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
