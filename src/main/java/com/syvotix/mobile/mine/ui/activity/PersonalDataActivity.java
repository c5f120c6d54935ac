/*
 * Edits the child's name, birthday and sex. The name is first filled from the local ConfigManager
 * store; then the server copy from UserInfoPresenter overwrites all three fields when it arrives.
 * Save sends the form through ChildInfoPresenter, whose answer comes back as
 * showResetPasswordResult, and only a successful save writes the name back to the local store and
 * closes the screen. Both presenters are attached in initView and detached in onDestroy.
 */
package com.syvotix.mobile.mine.ui.activity;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvotix.mobile.mine.R;
import com.syvotix.mobile.mvplib.base.BaseActivity;
import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;

import app.config.ConfigManager;
import app.mine.presenter.impl.ChildInfoPresenter;
import app.mine.presenter.impl.UserInfoPresenter;
import app.mvp.mine.ResetPasswordView;
import app.mvp.mine.UserInfoView;
import app.user.UserUtils;
import app.util.ToastUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * 个人资料: the child's name, birthday and sex, read with UserInfoPresenter and saved through
 * ChildInfoPresenter.
 */
public class PersonalDataActivity extends BaseActivity implements ResetPasswordView, UserInfoView, View.OnClickListener {

    public ChildInfoPresenter presenter = new ChildInfoPresenter();
    public UserInfoPresenter userInfoPresenter = new UserInfoPresenter();
    public EditText childNameEdit;
    public TextView childBirthdayText;
    public RadioGroup childSexGroup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.mine_personal_data));
        childNameEdit = findViewById(R.id.et_child_name);
        childBirthdayText = findViewById(R.id.tv_child_birthday);
        childSexGroup = findViewById(R.id.rg_child_sex);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        childBirthdayText.setOnClickListener(this);
        presenter.attachView(this);
        userInfoPresenter.attachView(this);
    }

    @Override
    public void initData() {
        // The stored name shows right away, before the server answer that replaces it.
        childNameEdit.setText(ConfigManager.getInstance().getString("name"));
        userInfoPresenter.loadUserInfo(String.valueOf(UserUtils.getUid()));
    }

    @Override
    public void showUserInfo(UserBean data) {
        UserBean.BodyBean body = data.getBody();
        childNameEdit.setText(body.getChildName());
        childBirthdayText.setText(body.getChildBirthday());
        // Sex 1 checks boy and 2 checks girl; any other value leaves the group as it was, so an
        // earlier check is not cleared.
        if (body.getChildSex() == 1) {
            childSexGroup.check(R.id.rb_boy);
        } else if (body.getChildSex() == 2) {
            childSexGroup.check(R.id.rb_girl);
        }
    }

    // The user could not be read: the stored name stays.
    @Override
    public void showUserInfoLoading() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.tv_child_birthday) {
            // The picker always opens on today's date, not on the birthday already in the field.
            Calendar calendar = Calendar.getInstance();
            // Calendar months start at 0, so month + 1 is formatted; a picked month 0 prints as 01
            // and day 7 as 07. Locale.US keeps the digits ASCII whatever the device language.
            new DatePickerDialog(this, (view, year, month, day) ->
                    childBirthdayText.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        } else if (v.getId() == R.id.btn_save) {
            // The name is sent trimmed, and the birthday is sent exactly as the field shows it,
            // whether it was picked or loaded from the server.
            String childName = childNameEdit.getText().toString().trim();
            // 1 = boy, 2 = girl, 0 = not given
            int childSex = childSexGroup.getCheckedRadioButtonId() == R.id.rb_boy ? 1
                    : childSexGroup.getCheckedRadioButtonId() == R.id.rb_girl ? 2 : 0;
            presenter.saveChildInfo(String.valueOf(UserUtils.getUid()), childName, childBirthdayText.getText().toString(), childSex);
        }
    }

    @Override
    public void showResetPasswordResult(boolean success, String msg) {
        if (success) {
            // The trimmed name is written to the local store only after the server accepts the
            // save, so the local copy follows the saved one.
            ConfigManager.getInstance().putString("name", childNameEdit.getText().toString().trim());
            ToastUtils.showShortToast(this, "保存成功");
            finish();
        } else {
            // An empty message from the presenter falls back to a fixed failure text.
            ToastUtils.showShortToast(this, TextUtils.isEmpty(msg) ? "保存失败" : msg);
        }
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        userInfoPresenter.detachView();
        super.onDestroy();
    }
}
