/*
 * On the invite button, the invite is first recorded for the current user through
 * ShareInvitePresenter. The system chooser then opens with a plain-text message built from the
 * invite hint and an address that ends in the channel code. The chooser opens at once and does not
 * wait for an answer from the presenter.
 */
package com.syvotix.mobile.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvotix.mobile.mine.R;
import com.syvotix.mobile.mvplib.base.BaseActivity;

import app.mine.presenter.impl.ShareInvitePresenter;
import app.mvp.mine.SettingsView;
import app.user.UserUtils;
import app.util.ChannelUtils;

/**
 * 邀请好友得会员: records the invite through ShareInvitePresenter and hands the invite text to
 * the system share sheet.
 */
public class InviteGetVipActivity extends BaseActivity implements SettingsView, View.OnClickListener {

    public ShareInvitePresenter presenter = new ShareInvitePresenter();

    public static void start(Activity activity, Bundle bundle, boolean withTransition) {
        start(activity, InviteGetVipActivity.class, bundle, withTransition);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_get_vip;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.mine_invite));
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_invite).setOnClickListener(this);
        presenter.attachView(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.btn_invite) {
            // This call runs before the chooser opens, so the invite is recorded even if the user
            // then cancels sharing.
            presenter.shareInvite(String.valueOf(UserUtils.getUid()));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // The channel code goes last in the address, so the install's channel travels with the
            // shared text.
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.mine_invite_hint)
                    + " https://www.learning.example/xcx/childrenTG-C1.htm?search=" + ChannelUtils.getChannelCode());
            // createChooser shows the system picker every time instead of going straight to a
            // remembered default app.
            startActivity(Intent.createChooser(share, getString(R.string.mine_invite)));
        }
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
